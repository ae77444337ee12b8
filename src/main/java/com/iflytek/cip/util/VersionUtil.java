/*
 * Reads the running package's version name and label from the package manager.
 */
package com.iflytek.cip.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version and name.
 */
public class VersionUtil {

    /**
     * The app's versionName, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package without a versionName also gives "", so a caller such as CrossLadder can
            // compare the result without a null check.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // String.valueOf turns a null label into the text "null" rather than returning null.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
