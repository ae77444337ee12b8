// Stand-in for the Baidu map SDK (com.baidu.mapapi): no map engine or key check; initialize only
// notes that the SDK was started.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
