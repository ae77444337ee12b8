/*
 * Stores one boolean in the default shared preferences; apply returns before the write reaches
 * disk.
 */
package com.iflytek.cip.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Writes to the app's default preferences.
 */
public class PFUtils {

    public static void putBooleanValue(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
