/*
 * Stand-in for the iflytek mobilex hybrid configuration. It keeps the registry of page-side
 * service names and plugin class names that the web screens' loadConfig lists, and turns page
 * paths into urls: in publish mode a url without a scheme is a file below the app's files
 * directory (where the local pages are unpacked); urls with a scheme are kept.
 */
package com.iflytek.mobilex.hybrid;

import android.content.Context;
import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ConfigParser {

    private static final Pattern SCHEME = Pattern.compile("^[A-Za-z][A-Za-z0-9+.-]*:");
    private static final Map<String, String> PLUGINS = new LinkedHashMap<String, String>();
    private static String localRoot;

    private ConfigParser() {
    }

    /** Binds a service name to a plugin class; a later registration of the name replaces it. */
    public static synchronized void registerPlugins(String serviceName, String className) {
        PLUGINS.put(serviceName, className);
    }

    /** Service name to plugin class name, in registration order. */
    public static synchronized Map<String, String> getPlugins() {
        return new LinkedHashMap<String, String>(PLUGINS);
    }

    public static void openPublish(Context context) {
        localRoot = context.getFilesDir().getAbsolutePath();
    }

    public static void openDebugger() {
        WebView.setWebContentsDebuggingEnabled(true);
    }

    public static String parseUrl(String url) {
        if (url == null || localRoot == null || SCHEME.matcher(url).find()) {
            return url;
        }
        if (url.startsWith("/")) {
            return "file://" + url;
        }
        return "file://" + localRoot + "/" + url;
    }
}
