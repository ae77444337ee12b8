/*
 * Stand-in for the iflytek mobilex unified server access. It only keeps the server base url the
 * app gives it; the app's own requests go through VolleyUtil.
 */
package com.iflytek.mobilex.uniform;

import android.content.Context;

public class ServerAPI {

    private static final ServerAPI INSTANCE = new ServerAPI();

    private String baseUrl;

    private ServerAPI() {
    }

    public static ServerAPI getInstance() {
        return INSTANCE;
    }

    /** Keeps baseUrl; the flag is accepted and has no use here. */
    public void init(Context context, String baseUrl, boolean flag) {
        this.baseUrl = baseUrl;
    }
}
