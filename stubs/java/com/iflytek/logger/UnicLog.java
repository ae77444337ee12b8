/*
 * Stand-in for the iflytek logger: writes to the Android log.
 */
package com.iflytek.logger;

import android.util.Log;

public class UnicLog {

    private UnicLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
