/*
 * Stand-in for the iflytek Android framework's toast helper. showToastNotRepeat cancels the toast
 * it showed before, so toasts do not queue up; DefaultToast shows a plain toast. A duration above
 * 2000 ms shows a long toast, otherwise a short one.
 */
package com.iflytek.android.framework.toast;

import android.content.Context;
import android.widget.Toast;

public class BaseToast {

    private static Toast lastToast;

    private BaseToast() {
    }

    public static void showToastNotRepeat(Context context, String text, int duration) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(context.getApplicationContext(), text, length(duration));
        lastToast.show();
    }

    public static void showToastNotRepeat(Context context, int resId, int duration) {
        showToastNotRepeat(context, context.getString(resId), duration);
    }

    public static void DefaultToast(Context context, String text, int duration) {
        Toast.makeText(context, text, length(duration)).show();
    }

    private static int length(int duration) {
        return duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }
}
