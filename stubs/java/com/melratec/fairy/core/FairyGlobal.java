// Stand-in for the Fairy plugin framework's global switches (com.melratec.fairy). The plugin
// loader is not rebuilt; this only keeps the flag the app sets at start-up.
package com.melratec.fairy.core;

public class FairyGlobal {

    private static boolean localHtmlEnable;

    public static void setLocalHtmlenable(boolean enable) {
        localHtmlEnable = enable;
    }
}
