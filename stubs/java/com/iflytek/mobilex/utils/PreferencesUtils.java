/*
 * Stand-in for the iflytek mobilex preferences helper. Values live in the hybrid container's
 * preferences file "cross_prefers".
 */
package com.iflytek.mobilex.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

    private PreferencesUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cross_prefers", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }
}
