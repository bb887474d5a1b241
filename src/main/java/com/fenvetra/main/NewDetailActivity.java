/*
 * Shows one article. start() packs a NewBean into the intent under DATA, and onCreate reads it
 * back, renders its detail HTML in the WebView and puts its title in the toolbar. A click on the
 * toolbar's navigation icon acts as Back.
 */
package com.fenvetra.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvetra.R;
import com.fenvetra.base.BaseActivity;
import com.fenvetra.model.bean.NewBean;

/**
 * 详情页
 */

public class  NewDetailActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "NewDetailActivity";

    private Toolbar mToosBar;
    private WebView mWebView;

    /**
     * The single key used both to write the bean in start() and to read it in onCreate(), so both
     * sides must use the same value.
     */
    private final static String DATA = "data";


    final static String mimeType = "text/html";
    final static String encoding ="utf-8";

    /**
     * Because onCreate reads the extra with getParcelableExtra, the bean has to travel as a
     * Parcelable.
     */
    public static void start(Context context, NewBean newBean) {
        Intent intent = new Intent(context, NewDetailActivity.class);
        intent.putExtra(DATA, newBean);
        context.startActivity(intent);
    }

    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewBean data = getIntent().getParcelableExtra(DATA);
        // mWebView is assigned only in findViewById(), which must already have run by this point.
        WebSettings settings = mWebView.getSettings();


        settings.setUseWideViewPort(true);      //将图片调整到适合webview的大小

        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        settings.setSupportZoom(true);          //支持缩放
        // Scripts inside the article HTML do not run.
        settings.setJavaScriptEnabled(false);

        // With a null base URL, relative links or image paths in the HTML have no site to resolve
        // against. The string is read as HTML in UTF-8.
        mWebView.loadDataWithBaseURL(null,data.getNewDetails(), mimeType, encoding, null);
        mTvTitle.setText(data.getTitle());
    }

    @Override
    public int inflaterLayout() {
        return R.layout.activity_new_detail;
    }

    @Override
    public void findViewById() {
        mToosBar = (Toolbar) findViewById(R.id.tool_bar);
        mWebView = (WebView) findViewById(R.id.webView);
        // This is the only view given this listener, so onClick always means the navigation icon.
        mToosBar.setNavigationOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
