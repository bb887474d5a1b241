/*
 * Shows an about screen with two content rows and a toolbar whose up arrow closes the activity.
 * Tapping the group row copies its text to the clipboard and shows a long toast. Tapping the net
 * row opens that text as an http address in the web details screen.
 */
package com.fenvetra.main.page;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.fenvetra.R;
import com.fenvetra.base.BaseActivity;
import com.fenvetra.base.toast.Ts;
import com.fenvetra.base.view.ItemContentView;
import com.fenvetra.web.WebBean;
import com.fenvetra.web.WebDetailsActivity;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener
{
	private ItemContentView mViewGroup;
	private ItemContentView mViewNet;
	private ClipboardManager manager;
	private Toolbar mTooBar;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The clipboard service is fetched once here and reused by every tap on the group row.
		manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

	}

	@Override
	public int inflaterLayout()
	{
		return R.layout.activity_about_us;
	}

	@Override
	public void findViewById()
	{

		mViewGroup = (ItemContentView) findViewById(R.id.view_group);
		mViewNet = (ItemContentView) findViewById(R.id.view_net);
		mViewGroup.setOnClickListener(this);
		mViewNet.setOnClickListener(this);

		mTooBar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(mTooBar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.view_group:
				String qq = mViewGroup.getContent();
				ClipData clipData = ClipData.newPlainText("qq", qq);
				manager.setPrimaryClip(clipData);
				Ts.longToast(getApplicationContext(), "已经复制到剪切板");
				break;
			case R.id.view_net:
				String net = mViewNet.getContent();
				WebDetailsActivity.start(this, new WebBean("", String.format("http://%s", net)));
				break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// android.R.id.home is the toolbar's up arrow, which findViewById enables.
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
