/*
 * Stand-in for the iflytek speech SDK's set-up entry. Speech is not rebuilt: createUtility accepts
 * the app's parameters ("appid=...") and returns an instance that does nothing.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
