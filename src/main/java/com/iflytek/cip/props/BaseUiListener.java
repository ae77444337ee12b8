/*
 * Turns a finished QQ sign-in into a handler message: onComplete pulls the openid out of the JSON
 * reply and posts it, while errors and cancels are only logged and send nothing.
 */
package com.iflytek.cip.props;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Hears the outcome of a QQ sign-in. On success it sends the user's openId to the handler as
 * message 12289.
 */
public class BaseUiListener implements IUiListener {

    private static final String TAG = "BaseUiListener";
    private static final int QQ_OPEN_ID = 12289;

    /**
     * Only type "1" produces a message; with any other type onComplete does nothing.
     */
    private final String type;// "1": sign-in
    private final Handler handler;

    public BaseUiListener(Context context, String type, Tencent tencent, Handler handler) {
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void onComplete(Object response) {
        if (!(response instanceof JSONObject)) {
            return;
        }
        // optString gives "" when openid is missing, so the length check below skips the message
        // and the handler hears nothing.
        String openId = ((JSONObject) response).optString("openid");
        if ("1".equals(type) && openId.length() > 0) {
            Message msg = handler.obtainMessage(QQ_OPEN_ID, openId);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(UiError error) {
        Log.e(TAG, "QQ: " + error.errorCode + " " + error.errorMessage);
    }

    @Override
    public void onCancel() {
        Log.d(TAG, "QQ cancelled");
    }
}
