/*
 * Stand-in for the iflytek mobilex hybrid web view interface: the page view that plugins and the
 * web screens talk to (loadUrl also runs "javascript:" urls in the page). Its engine wraps the
 * Android WebView.
 */
package com.iflytek.mobilex.hybrid;

import android.webkit.WebView;

public interface IFlyWebView {

    void loadUrl(String url);

    void reload();

    Engine getEngine();

    /** The Android WebView behind the page. */
    interface Engine {

        WebView getView();

        CookieManager getCookieManager();

        void clearCache();

        void clearHistory();
    }

    /** The page's cookies. */
    interface CookieManager {

        void clearCookies();
    }
}
