/*
 * Holds the OAuth settings for social platform login: an app key, a redirect page, a permission
 * scope list and a separate app id.
 */
package com.iflytek.cip.util;

public class Constants {
    // 微博应用的 APP_KEY
    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    // 微博授权回调页
    public static final String REDIRECT_URL = "http://open.weibo.com/apps/YOUR_WEIBO_APP_ID/privilege/oauth?forcelogin=false";

    // Scope 是 OAuth2.0 授权机制中 authorize 接口的一个参数。通过 Scope，平台将开放其微博的部分功能给第三方开发者来使用。
    public static final String SCOPE = "email,"
            + "direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,"
            + "statuses_to_me_read,follow_app_official_microblog," + "invitation_write";

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
