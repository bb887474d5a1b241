/*
 * Shows short messages through Toast.makeText. createToastConfig hands out a new, stateless
 * instance on every call, so callers need not keep one.
 */
package com.fenvetra.base.toast;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

public class ToastCommom {

    public static ToastCommom createToastConfig() {
        return new ToastCommom();
    }

    /**
     * 以系统默认样式显示文字；root 暂未使用（Ts 传 null）
     */
    public void ToastShow(Context context, ViewGroup root, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
