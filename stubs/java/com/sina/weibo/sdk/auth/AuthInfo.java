// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): the app's Weibo sign-in settings. Weibo
// sign-in is not rebuilt; the app only declares a field of this type.
package com.sina.weibo.sdk.auth;

public class AuthInfo {
}
