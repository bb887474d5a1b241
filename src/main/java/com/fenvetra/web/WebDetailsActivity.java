/*
 * Shows a web page inside the app. start() packs a WebBean into the Intent, and onCreate() unpacks
 * it, configures the WebView, sets the title and loads the bean's URL. A WebViewClient keeps link
 * navigation in the same view and shows the refresh view while a page loads.
 */
package com.fenvetra.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenvetra.R;
import com.fenvetra.base.BaseActivity;

public class WebDetailsActivity extends BaseActivity implements View.OnClickListener {
    private WebView mWebView;
    private View mViewRefresh;
    private WebBean webBean;
    private TextView mTvTitle;
    private String TAG = "WebDetailsActivity";
    private static final String ARG_DATA = "web_data";

    /**
     * The bean goes in under ARG_DATA, the key onCreate() reads it back with, so both must stay in
     * step.
     */
    public static void start(Context context, WebBean webBean) {
        Intent intent = new Intent(context, WebDetailsActivity.class);
        intent.putExtra(ARG_DATA, webBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the activity starts without the extra; then nothing under the null
        // check runs and the WebView stays empty.
        webBean = getIntent().getParcelableExtra(ARG_DATA);

        // mWebView has to be bound before this line, or getSettings() throws a
        // NullPointerException.
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every load goes to the network instead of the cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (webBean != null) {
            // An empty or null title leaves whatever text the layout gives tv_title.
            if (!TextUtils.isEmpty(webBean.getTitle())) {
                mTvTitle.setText(webBean.getTitle());
            }
            //启用JavaScript
            webSetting.setJavaScriptEnabled(true);
            //允许访问文件
            webSetting.setAllowFileAccess(true);
            // File pages still load, but their scripts cannot read other files or content from
            // other origins.
            webSetting.setAllowFileAccessFromFileURLs(false);
            webSetting.setAllowUniversalAccessFromFileURLs(false);
            //是否使用内置缩放机制
            webSetting.setBuiltInZoomControls(false);
            //设置编码
            webSetting.setDefaultTextEncodingName("utf-8");
            Log.e(TAG, "url:" + webBean.getUrl());
            mWebView.loadUrl(webBean.getUrl());
            mWebView.setWebChromeClient(new WebChromeClient());

            //当需要从一个网页跳转到另一个网页时，我们希望目标网页仍然在当前WebView中显示，而不是打开系统浏览器
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets this WebView load the new URL itself instead of handing
                    // it to another app.
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Together with onPageStarted, this keeps the refresh view visible only while
                    // a page is loading.
                    mViewRefresh.setVisibility(View.GONE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    mViewRefresh.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    @Override
    public int inflaterLayout() {
        // The layout must contain webView, view_refresh and tv_title, the ids bound below.
        return R.layout.activity_web_details;
    }

    @Override
    public void findViewById() {
        mWebView = (WebView) findViewById(R.id.webView);
        mViewRefresh = findViewById(R.id.view_refresh);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * The handler is empty, so any view registered with this listener does nothing on click.
     */
    @Override
    public void onClick(View v) {

    }


}
