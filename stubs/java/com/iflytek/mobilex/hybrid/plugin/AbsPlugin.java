/*
 * Stand-in for the iflytek mobilex hybrid plugin base class. The container sets activityInterface
 * and webView, then calls pluginInitialize; a page call reaches execute, and the host screen
 * forwards resume, pause and back presses.
 */
package com.iflytek.mobilex.hybrid.plugin;

import com.iflytek.mobilex.hybrid.ActivityInterface;
import com.iflytek.mobilex.hybrid.CallbackContext;
import com.iflytek.mobilex.hybrid.IFlyWebView;

import org.json.JSONException;

public abstract class AbsPlugin {

    protected ActivityInterface activityInterface;
    protected IFlyWebView webView;

    public final void initialize(ActivityInterface activityInterface, IFlyWebView webView) {
        this.activityInterface = activityInterface;
        this.webView = webView;
        pluginInitialize();
    }

    protected void pluginInitialize() {
    }

    /**
     * Runs one page call. Returns false for an action the plugin does not know.
     */
    public abstract boolean execute(String action, String rawArgs, CallbackContext callbackContext)
            throws JSONException;

    public void onPause(boolean multitasking) {
    }

    public void onResume(boolean multitasking) {
    }

    /** Returns true when the plugin has handled the back press. */
    public boolean onBackPressed() {
        return false;
    }
}
