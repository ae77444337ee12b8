package com.iflytek.cip.util;

import android.content.Context;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection.
 */
public class NetStateUtil {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = NetUtil.activeNetwork(context);
        return info != null && info.isConnected();
    }
}
