package com.iflytek.mobilex.plugin.whitelist;

/**
 * 自动生成的R.java文件
 *
 */
public final class R {

    public static final class string {

        /**
         * app应用名称
         */
        public static final int app_name = 0x7f0800bb;

    }
}
