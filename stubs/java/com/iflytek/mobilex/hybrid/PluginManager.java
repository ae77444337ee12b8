/*
 * Part of the iflytek mobilex hybrid container stand-in: the plugins of one page. A page call
 * (service, action, raw arguments, callback id) goes to the service's plugin execute on the main
 * thread; an unknown service, an unknown action or a JSONException answers the page through
 * CallbackContext.error. Plugins named only by class are made and initialised on their first
 * call. The page reaches exec through the JavaScript object named JS_OBJECT.
 */
package com.iflytek.mobilex.hybrid;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.iflytek.mobilex.hybrid.plugin.AbsPlugin;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PluginManager {

    /** Name of the JavaScript object whose exec(service, action, rawArgs, callbackId) pages call. */
    public static final String JS_OBJECT = "IFlyBridge";

    private static final String TAG = "PluginManager";

    private final Map<String, PluginEntry> entries = new LinkedHashMap<String, PluginEntry>();
    private final Map<String, AbsPlugin> plugins = new LinkedHashMap<String, AbsPlugin>();
    private final ActivityInterface activityInterface;
    private final IFlyWebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PluginManager(ActivityInterface activityInterface, IFlyWebView webView, List<PluginEntry> pluginEntries) {
        this.activityInterface = activityInterface;
        this.webView = webView;
        for (PluginEntry entry : pluginEntries) {
            entries.put(entry.service, entry);
        }
        for (PluginEntry entry : pluginEntries) {
            if (entry.plugin != null) {
                getPlugin(entry.service);
            }
        }
    }

    public void exec(final String service, final String action, final String rawArgs, final String callbackId) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run(service, action, rawArgs, callbackId);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PluginManager.this.run(service, action, rawArgs, callbackId);
                }
            });
        }
    }

    private void run(String service, String action, String rawArgs, String callbackId) {
        CallbackContext callbackContext = new CallbackContext(callbackId, webView);
        AbsPlugin plugin = getPlugin(service);
        if (plugin == null) {
            callbackContext.error("Class not found: " + service);
            return;
        }
        try {
            if (!plugin.execute(action, rawArgs, callbackContext)) {
                callbackContext.error("Invalid action: " + action);
            }
        } catch (JSONException e) {
            callbackContext.error(e.getMessage());
        }
    }

    /** The initialised plugin of the service, or null when none can be made. */
    public AbsPlugin getPlugin(String service) {
        AbsPlugin plugin = plugins.get(service);
        if (plugin != null) {
            return plugin;
        }
        PluginEntry entry = entries.get(service);
        if (entry == null) {
            return null;
        }
        plugin = entry.plugin;
        if (plugin == null) {
            try {
                plugin = (AbsPlugin) Class.forName(entry.pluginClass).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                Log.w(TAG, "cannot make plugin " + service + " (" + entry.pluginClass + "): " + e);
                return null;
            }
        }
        plugin.initialize(activityInterface, webView);
        plugins.put(service, plugin);
        return plugin;
    }

    public void onResume(boolean multitasking) {
        for (AbsPlugin plugin : new ArrayList<AbsPlugin>(plugins.values())) {
            plugin.onResume(multitasking);
        }
    }

    public void onPause(boolean multitasking) {
        for (AbsPlugin plugin : new ArrayList<AbsPlugin>(plugins.values())) {
            plugin.onPause(multitasking);
        }
    }

    /** Returns true when a plugin has handled the back press. */
    public boolean onBackPressed() {
        for (AbsPlugin plugin : new ArrayList<AbsPlugin>(plugins.values())) {
            if (plugin.onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
