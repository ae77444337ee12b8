// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): the access token read from an
// authorisation result bundle (keys uid, access_token, expires_in in seconds, phone_num).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String uid;
    private String token;
    private long expiresTime;
    private String phoneNum;

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        if (values != null) {
            accessToken.uid = values.getString("uid");
            accessToken.token = values.getString("access_token");
            accessToken.phoneNum = values.getString("phone_num");
            try {
                long expiresIn = Long.parseLong(values.getString("expires_in", "0"));
                accessToken.expiresTime = System.currentTimeMillis() + expiresIn * 1000;
            } catch (NumberFormatException e) {
                accessToken.expiresTime = 0;
            }
        }
        return accessToken;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
