/*
 * Stand-in for the iflytek mobilex hybrid web fragment (a support Fragment). onCreateView takes the
 * view from createView, puts an Android WebView (mAppView) into the container buildWebContainer
 * returns and registers the plugins loadConfig lists (by default every ConfigParser registration,
 * loaded on first use). A page calls a plugin through exec, which the WebView offers to
 * JavaScript as PluginManager.JS_OBJECT; tests call it the same way. Plugins start activities
 * through the host Activity, so request codes reach it unchanged. onVisibilityChangedToUser
 * reports when the fragment is shown or hidden while resumed.
 */
package com.iflytek.mobilex.hybrid.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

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

public abstract class BaseWebFragment extends Fragment {

    protected IFlyWebView mAppView;
    private PluginManager pluginManager;

    private final ActivityInterface pluginHost = new ActivityInterface() {
        @Override
        public Activity getActivity() {
            return BaseWebFragment.this.getActivity();
        }

        @Override
        public void startActivityForResult(AbsPlugin plugin, Intent intent, int requestCode) {
            BaseWebFragment.this.getActivity().startActivityForResult(intent, requestCode);
        }
    };

    /** The fragment's own view. */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** The view group inside the fragment's view that the page's WebView is placed in. */
    protected abstract ViewGroup buildWebContainer(View view);

    /** Lists the page's plugins; subclasses call super and add their own. */
    protected void loadConfig(Context context, IFlyPreferences preferences, List<PluginEntry> pluginEntries) {
        for (Map.Entry<String, String> plugin : ConfigParser.getPlugins().entrySet()) {
            pluginEntries.add(new PluginEntry(plugin.getKey(), plugin.getValue()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        IFlyWebView.Engine engine = IFlyWebViewImpl.a(getActivity());
        engine.getView().addJavascriptInterface(this, PluginManager.JS_OBJECT);
        mAppView = new IFlyWebViewImpl(engine);
        buildWebContainer(view).addView(engine.getView(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        List<PluginEntry> entries = new ArrayList<PluginEntry>();
        loadConfig(getActivity(), new IFlyPreferences(), entries);
        pluginManager = new PluginManager(pluginHost, mAppView, entries);
        return view;
    }

    public void loadUrl(String url) {
        mAppView.loadUrl(url);
    }

    /** A page's plugin call: runs action of the plugin registered as service. */
    @JavascriptInterface
    public void exec(String service, String action, String rawArgs, String callbackId) {
        if (pluginManager == null) {
            throw new IllegalStateException("no page view");
        }
        pluginManager.exec(service, action, rawArgs, callbackId);
    }

    /** Called with true when the fragment becomes visible to the user and false when it stops being so. */
    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onVisibilityChangedToUser(true);
        }
        if (pluginManager != null) {
            pluginManager.onResume(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onVisibilityChangedToUser(false);
        }
        if (pluginManager != null) {
            pluginManager.onPause(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            onVisibilityChangedToUser(!hidden);
        }
    }
}
