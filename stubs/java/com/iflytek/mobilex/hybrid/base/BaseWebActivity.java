/*
 * Stand-in for the iflytek mobilex hybrid web screen. The first loadUrl puts an Android WebView
 * (mAppView) into the container buildWebContainer returns and registers the plugins loadConfig
 * lists (by default every ConfigParser registration, loaded on first use). A page calls a plugin
 * through exec, which the WebView offers to JavaScript as PluginManager.JS_OBJECT; tests call it
 * the same way. Resume, pause and back presses are passed to the plugins.
 */
package com.iflytek.mobilex.hybrid.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iflytek.croods.cross.core.controller.IFlyWebViewImpl;
import com.iflytek.mobilex.hybrid.ActivityInterface;
import com.iflytek.mobilex.hybrid.ConfigParser;
import com.iflytek.mobilex.hybrid.IFlyPreferences;
import com.iflytek.mobilex.hybrid.IFlyWebView;
import com.iflytek.mobilex.hybrid.PluginEntry;
import com.iflytek.mobilex.hybrid.PluginManager;
import com.iflytek.mobilex.hybrid.plugin.AbsPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseWebActivity extends Activity {

    protected IFlyWebView mAppView;
    private PluginManager pluginManager;

    private final ActivityInterface pluginHost = new ActivityInterface() {
        @Override
        public Activity getActivity() {
            return BaseWebActivity.this;
        }

        @Override
        public void startActivityForResult(AbsPlugin plugin, Intent intent, int requestCode) {
            BaseWebActivity.this.startActivityForResult(intent, requestCode);
        }
    };

    /** The view group the page's WebView is placed in. */
    protected abstract ViewGroup buildWebContainer();

    /** Lists the page's plugins; subclasses call super and add their own. */
    protected void loadConfig(IFlyPreferences preferences, List<PluginEntry> pluginEntries) {
        for (Map.Entry<String, String> plugin : ConfigParser.getPlugins().entrySet()) {
            pluginEntries.add(new PluginEntry(plugin.getKey(), plugin.getValue()));
        }
    }

    public void loadUrl(String url) {
        if (mAppView == null) {
            init();
        }
        mAppView.loadUrl(url);
    }

    private void init() {
        IFlyWebView.Engine engine = IFlyWebViewImpl.a(this);
        WebView view = engine.getView();
        view.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView v, int errorCode, String description, String failingUrl) {
                BaseWebActivity.this.onReceivedError(errorCode, description, failingUrl);
            }
        });
        view.addJavascriptInterface(this, PluginManager.JS_OBJECT);
        mAppView = new IFlyWebViewImpl(engine);
        buildWebContainer().addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        List<PluginEntry> entries = new ArrayList<PluginEntry>();
        loadConfig(new IFlyPreferences(), entries);
        pluginManager = new PluginManager(pluginHost, mAppView, entries);
    }

    /** A page's plugin call: runs action of the plugin registered as service. */
    @JavascriptInterface
    public void exec(String service, String action, String rawArgs, String callbackId) {
        if (pluginManager == null) {
            throw new IllegalStateException("no page loaded");
        }
        pluginManager.exec(service, action, rawArgs, callbackId);
    }

    public void refresh() {
        if (mAppView != null) {
            mAppView.reload();
        }
    }

    /** Called when the page cannot be loaded; an unknown host is not offered a reload. */
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        displayError("Application Error", description + " (" + failingUrl + ")", "OK",
                errorCode != WebViewClient.ERROR_HOST_LOOKUP);
    }

    /** Shows the error in a dialog; with reload, its button reloads the page. */
    public void displayError(String title, String message, String button, final boolean reload) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (reload) {
                            refresh();
                        }
                    }
                }).show();
    }

    /** A message from a plugin to the screen; nothing is answered by default. */
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pluginManager != null) {
            pluginManager.onResume(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pluginManager != null) {
            pluginManager.onPause(false);
        }
    }

    @Override
    public void onBackPressed() {
        if (pluginManager != null && pluginManager.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
