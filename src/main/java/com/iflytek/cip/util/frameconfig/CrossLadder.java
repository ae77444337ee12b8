package com.iflytek.cip.util.frameconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.iflytek.cip.util.VersionUtil;
import com.iflytek.croods.cross.update.IVersionHandler;

/**
 * Runs the upgrade steps of a hybrid screen: when the installed app's version differs from the
 * one seen last time, the handler hears of it and the new version is recorded.
 */
public class CrossLadder {

    private static final String KEY_VERSION = "croods.upgrade.version";

    public void upgrade(Context context, IVersionHandler handler) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String current = VersionUtil.getVersionName(context);
        String last = prefs.getString(KEY_VERSION, null);
        if (!current.equals(last)) {
            prefs.edit().putString(KEY_VERSION, current).apply();
            if (last != null && handler instanceof CrossVersionHandler) {
                ((CrossVersionHandler) handler).onVersionChanged();
            }
        }
    }
}
