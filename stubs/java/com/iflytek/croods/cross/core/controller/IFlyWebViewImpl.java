/*
 * Stand-in for the iflytek croods web view implementation. a(Context) makes an engine around a new
 * Android WebView (JavaScript, DOM storage and file pages on, links stay in the view); the
 * IFlyWebViewImpl built on it loads urls and "javascript:" calls into that WebView.
 */
package com.iflytek.croods.cross.core.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iflytek.mobilex.hybrid.IFlyWebView;

public class IFlyWebViewImpl implements IFlyWebView {

    private final Engine engine;

    public IFlyWebViewImpl(Engine engine) {
        this.engine = engine;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static Engine a(Context context) {
        WebView view = new WebView(context);
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        view.setWebViewClient(new WebViewClient());
        return new SystemEngine(view);
    }

    @Override
    public void loadUrl(String url) {
        engine.getView().loadUrl(url);
    }

    @Override
    public void reload() {
        engine.getView().reload();
    }

    @Override
    public Engine getEngine() {
        return engine;
    }

    private static final class SystemEngine implements Engine {

        private final WebView view;

        SystemEngine(WebView view) {
            this.view = view;
        }

        @Override
        public WebView getView() {
            return view;
        }

        @Override
        public IFlyWebView.CookieManager getCookieManager() {
            return new IFlyWebView.CookieManager() {
                @Override
                public void clearCookies() {
                    android.webkit.CookieManager.getInstance().removeAllCookies(null);
                }
            };
        }

        @Override
        public void clearCache() {
            view.clearCache(true);
        }

        @Override
        public void clearHistory() {
            view.clearHistory();
        }
    }
}
