/*
 * Static shortcuts that show a short or long toast through one ToastCommom obtained when the class
 * loads, passing null as its second argument. The static block logs when that loading happens.
 */
package com.fenvetra.base.toast;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class Ts {

    private static final String TAG = Ts.class.getSimpleName();
    private static ToastCommom toastConfig = ToastCommom.createToastConfig();

    static {
        Log.e(TAG, "static{}");
    }

    public static void shortToast(Context context, String text) {
        toastConfig.ToastShow(context, null, text, Toast.LENGTH_SHORT);
    }

    public static void longToast(Context context, String text) {
        toastConfig.ToastShow(context, null, text, Toast.LENGTH_LONG);
    }
}
