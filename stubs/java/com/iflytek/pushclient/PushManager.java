/*
 * Stand-in for the iflytek push client's manager. startWork turns push on and binds this device:
 * it sends the app's PushReceiver an ACTION_BIND broadcast with a device id (made once at random
 * and kept in the "pushclient" preferences) and the app id. stopWork turns push off and sends
 * ACTION_UNBIND. No push server is contacted.
 */
package com.iflytek.pushclient;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private PushManager() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pushclient", Context.MODE_PRIVATE);
    }

    public static boolean isPushEnabled(Context context) {
        return prefs(context).getBoolean("enabled", false);
    }

    public static void startWork(Context context, String appId) {
        SharedPreferences prefs = prefs(context);
        String did = prefs.getString("did", null);
        if (did == null) {
            did = UUID.randomUUID().toString();
        }
        prefs.edit().putBoolean("enabled", true).putString("did", did).putString("appid", appId).apply();
        context.sendBroadcast(new Intent(PushReceiver.ACTION_BIND).setPackage(context.getPackageName())
                .putExtra("did", did).putExtra("appid", appId).putExtra("state", 0));
    }

    public static void stopWork(Context context) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putBoolean("enabled", false).apply();
        context.sendBroadcast(new Intent(PushReceiver.ACTION_UNBIND).setPackage(context.getPackageName())
                .putExtra("clientid", prefs.getString("did", null)).putExtra("appid", prefs.getString("appid", null))
                .putExtra("state", 0));
    }
}
