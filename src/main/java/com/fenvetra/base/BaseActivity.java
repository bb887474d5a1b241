/*
 * Base for the app's screens: onCreate sets the layout id returned by inflaterLayout() and only
 * then calls findViewById(), so subclasses look up their views after the content view exists.
 */
package com.fenvetra.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 所有界面的基类：先设置 inflaterLayout() 给出的布局，再调用 findViewById() 取控件
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(inflaterLayout());
        findViewById();
    }

    public abstract int inflaterLayout();

    public abstract void findViewById();
}
