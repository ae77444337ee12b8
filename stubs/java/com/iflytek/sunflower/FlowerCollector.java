/*
 * Stand-in for the iflytek sunflower usage statistics collector. Statistics are not rebuilt: the
 * page-visit calls only write a debug log line.
 */
package com.iflytek.sunflower;

import android.content.Context;
import android.util.Log;

public class FlowerCollector {

    private static final String TAG = "FlowerCollector";

    private FlowerCollector() {
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }
}
