// Stand-in for the Fairy plugin manager (com.melratec.fairy). Installing a plugin APK only
// records its package and version ("<versionName>_<versionCode>", the form the app asks about)
// in the "fairy_plugins" preferences; isInstalled answers from that record. The plugin's own
// activities are not loaded.
package com.melratec.fairy.manager;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.melratec.fairy.core.PluginLoader;

public class PluginManagerHelper {

    private static final String PREFS = "fairy_plugins";

    /**
     * @return true when the APK could be read and its package was recorded
     */
    public static boolean installPlugin(String apkPath) {
        Application app = PluginLoader.getApplication();
        if (app == null) {
            return false;
        }
        PackageInfo info = app.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info == null) {
            return false;
        }
        String version = info.versionName + "_" + info.getLongVersionCode();
        app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(info.packageName, version).apply();
        return true;
    }

    public static boolean isInstalled(String packageName, String version) {
        Application app = PluginLoader.getApplication();
        if (app == null || packageName == null) {
            return false;
        }
        String installed = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(packageName, null);
        return installed != null && installed.equals(version);
    }
}
