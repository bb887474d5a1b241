/*
 * Builds the home screen. The layout's Toolbar becomes the action bar, and a ViewPager gets one
 * NewsFragment per TypeBean from Data.getTypeDatas(). Every NewsFragment attached to this activity
 * gets the activity as its scroll callback, and that callback's up and down calls hide and show
 * the action bar. The options menu has one handled item, which opens AboutUsActivity.
 */
package com.fenvetra.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.fenvetra.R;
import com.fenvetra.base.BaseActivity;
import com.fenvetra.base.Data;
import com.fenvetra.main.bean.TypeBean;
import com.fenvetra.main.page.AboutUsActivity;

import java.util.List;

/**
 * 首页：每个资讯分类一页，列表上滑隐藏标题栏，下滑显示
 */
public class HomeAvtivity extends BaseActivity implements NewsFragment.ScrollCallback {

    @Override
    public int inflaterLayout() {
        return R.layout.activity_home;
    }

    @Override
    public void findViewById() {
        // This Toolbar is the action bar that ScrollToUp and ScrollToDown later hide and show.
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));

        // The list is read once here. The adapter closes over it, so the page count, order and
        // titles all follow this list.
        final List<TypeBean> types = Data.getTypeDatas();
        ((ViewPager) findViewById(R.id.view_pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                TypeBean type = types.get(position);
                // FragmentPagerAdapter calls getItem only when no fragment exists yet for a
                // position. Fragments restored by the system skip this step, so the scroll
                // callback is wired in onAttachFragment instead.
                return NewsFragment.newInstance(type.getmTypeId(), type.getTypeName());
            }

            @Override
            public int getCount() {
                return types.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return types.get(position).getTypeName();
            }
        });
    }

    /**
     * 新建的和系统恢复的页面都经过这里，列表能滚动之前就拿到回调
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof NewsFragment) {
            ((NewsFragment) fragment).setOnScrollListener(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_about_us) {
            startActivity(new Intent(this, AboutUsActivity.class));
            // Returning true marks the item as handled; any other item falls through to the
            // default handling.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void ScrollToUp() {
        getSupportActionBar().hide();
    }

    @Override
    public void ScrollToDown() {
        getSupportActionBar().show();
    }
}
