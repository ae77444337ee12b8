package com.iflytek.cip.util.frameconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.croods.cross.update.IVersionHandler;

/**
 * Tells the hosting page's callback, as message 111, that the app changed version and the page
 * should be reloaded.
 */
public class CrossVersionHandler implements IVersionHandler {

    public static final int MSG_REFRESH = 111;

    private final Handler handler;

    public CrossVersionHandler(Context context, Handler.Callback callback) {
        handler = new Handler(Looper.getMainLooper(), callback);
    }

    public void onVersionChanged() {
        handler.sendEmptyMessage(MSG_REFRESH);
    }
}
