/*
 * Answers connectivity questions from the system's active network. Both public checks read it
 * through activeNetwork, which NetStateUtil in this package also calls.
 */
package com.iflytek.cip.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the device's network.
 */
public class NetUtil {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * True when the connected network is Wi-Fi.
     */
    public static boolean isWiFi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Wi-Fi counts only when it is also connected, so a Wi-Fi network that is still connecting
        // gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network, so callers need
        // only the null check.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
