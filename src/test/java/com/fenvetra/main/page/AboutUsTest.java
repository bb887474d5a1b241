package com.fenvetra.main.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetra.R;
import com.fenvetra.web.WebBean;
import com.fenvetra.web.WebDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    private AboutUsActivity about;

    @Before
    public void open() {
        about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
    }

    private String text(int rowId, int viewId) {
        return ((TextView) about.findViewById(rowId).findViewById(viewId)).getText().toString();
    }

    @Test
    public void rowsShowWhatTheirAttributesGive() {
        assertEquals("官方群", text(R.id.view_group, R.id.tv_title));
        assertEquals("20160801", text(R.id.view_group, R.id.tv_content));
        assertEquals("www.jobsite.example", text(R.id.view_net, R.id.tv_content));
        TextView label = (TextView) about.findViewById(R.id.view_net).findViewById(R.id.tv_content);
        assertEquals(Gravity.RIGHT, label.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(View.INVISIBLE, about.findViewById(R.id.view_group).findViewById(R.id.image_next).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.view_net).findViewById(R.id.image_next).getVisibility());
        assertNotNull(((ImageView) about.findViewById(R.id.view_net).findViewById(R.id.image_left)).getDrawable());
    }

    @Test
    public void tappingTheGroupRowCopiesItsNumber() {
        about.findViewById(R.id.view_group).performClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("20160801", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已经复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingTheWebsiteRowOpensItsPageWhichShowsLoadingUntilFinished() {
        about.findViewById(R.id.view_net).performClick();
        WebDetailsActivity web = Robolectric.buildActivity(WebDetailsActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        WebView webView = (WebView) web.findViewById(R.id.webView);
        assertEquals("http://www.jobsite.example", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        View loading = web.findViewById(R.id.view_refresh);
        client.onPageStarted(webView, "http://www.jobsite.example/a", null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        client.onPageFinished(webView, "http://www.jobsite.example/a");
        assertEquals(View.GONE, loading.getVisibility());
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://www.jobsite.example/b"));

        WebDetailsActivity.start(about, new WebBean("官网", "http://www.jobsite.example"));
        WebDetailsActivity titled = Robolectric.buildActivity(WebDetailsActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        assertEquals("官网", ((TextView) titled.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void upArrowFinishes() {
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
