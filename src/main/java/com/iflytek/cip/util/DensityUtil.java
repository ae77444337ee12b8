/*
 * Reads the context's current display metrics and configuration on each call, so sizes and
 * orientation follow rotation.
 */
package com.iflytek.cip.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen sizes and unit conversion.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which gives 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isScreenOrientationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
