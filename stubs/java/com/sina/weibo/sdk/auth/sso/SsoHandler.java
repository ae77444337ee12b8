// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk). Weibo sign-in is not rebuilt: authorize
// answers the listener with a cancel, and there is no activity result to take back.
package com.sina.weibo.sdk.auth.sso;

import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    public void authorize(WeiboAuthListener listener) {
        listener.onCancel();
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
