/*
 * Stand-in for the iflytek mobilex hybrid plugin entry: a page-side service name bound either to a
 * plugin object or to the name of a plugin class that is loaded on the first call.
 */
package com.iflytek.mobilex.hybrid;

import com.iflytek.mobilex.hybrid.plugin.AbsPlugin;

public class PluginEntry {

    public final String service;
    public final String pluginClass;
    public final AbsPlugin plugin;

    public PluginEntry(String service, AbsPlugin plugin) {
        this.service = service;
        this.pluginClass = plugin.getClass().getName();
        this.plugin = plugin;
    }

    public PluginEntry(String service, String pluginClass) {
        this.service = service;
        this.pluginClass = pluginClass;
        this.plugin = null;
    }
}
