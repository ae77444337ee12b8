// Stand-in for the Fairy plugin loader (com.melratec.fairy). Plugin APKs are not loaded into the
// app's process here: initLoader keeps the application for PluginManagerHelper, and the base
// context handed to receivers is the app's own.
package com.melratec.fairy.core;

import android.app.Application;
import android.content.Context;

public class PluginLoader {

    private static Application sApplication;

    public static void initLoader(Application application) {
        sApplication = application;
    }

    public static Context fixBaseContextForReceiver(Context base) {
        return base;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
