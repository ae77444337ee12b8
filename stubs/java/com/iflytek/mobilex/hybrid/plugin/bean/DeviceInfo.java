/*
 * Stand-in for the iflytek mobilex device information bean. The device UUID is made once at
 * random and kept in the hybrid container's preferences file "cross_prefers".
 */
package com.iflytek.mobilex.hybrid.plugin.bean;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceInfo {

    private static final String KEY_UUID = "device_uuid";

    private final String uuid;

    private DeviceInfo(String uuid) {
        this.uuid = uuid;
    }

    public static DeviceInfo getDefaultDeviceInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("cross_prefers", Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return new DeviceInfo(uuid);
    }

    public String getUUID() {
        return uuid;
    }
}
