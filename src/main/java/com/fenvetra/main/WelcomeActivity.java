/*
 * Runs the splash screen. It hides the title bar and status bar, fades the root layout from 30% to
 * full opacity over 1500 ms, then opens HomeAvtivity and finishes itself. Control leaves the
 * splash only through the animation's end callback.
 */
package com.fenvetra.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.fenvetra.R;
import com.fenvetra.base.BaseActivity;

/**
 * Desc:欢迎页
 */
public class WelcomeActivity extends BaseActivity implements Animation.AnimationListener {

    /**
     * Fade length in milliseconds, which alone sets how long the splash stays.
     */
    private static int SLEEPTIME = 1500;
    private RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int inflaterLayout() {
        // Window features must be requested before any content view is set, so this relies on
        // inflaterLayout() being called ahead of that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_welcome;
    }

    /**
     * 设置动画
     */
    @Override
    public void findViewById() {
        rootLayout = (RelativeLayout) findViewById(R.id.splash_root);
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(SLEEPTIME);
        // The listener is attached after the start call, and its end callback below is what moves
        // on to the home screen.
        rootLayout.startAnimation(animation);
        animation.setAnimationListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intent intent = new Intent(getApplicationContext(), HomeAvtivity.class);
        startActivity(intent);
        // finish() drops the splash, so Back from the home screen does not return here.
        finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
