/*
 * Holds app-wide constants for storage names, the database version, server and share addresses,
 * the package name and the development mode. The receiver compares PACKAGE_NAME against the
 * package of a push target activity. DevMode names the three mode codes and maps them to labels.
 */
package com.iflytek.cip.util;

public class ConfigUtil {

    public static final String DATABASE = "CIP";
    public static final boolean ERROR_LOG = false;
    public static final boolean ERROR_OPEN = false;
    public static final String FILE_TEMP = "temp";
    public static final String FILE_DOWNLOAD = "download";
    public static final String FILE_IMG = "img";
    public static final String FILE_UNZIP = "unzip";
    /**
     * A single space, not an empty string.
     */
    public static final String DEFAULT_AREACODE = " ";
    public static final String DEFAULT_IVERSION = "1.0";
    public static final String UPDATE_NAME = "CIP.apk";
    public static final String SHARE_IP = "http://portal.example/download/mobile-share/share.html";
    public static final String SHARE_IMAGE = "http://172.31.1.24/download/app_icon.png";
    /**
     * Not final. %1$s is a positional format argument that String.format replaces with the invite
     * code.
     */
    public static String INVITE_CONTENT = "使用邀请码%1$s，注册后即可获得积分，快来加入城市令吧";

    public static final String HTML_VERSION = "1015";

    public static final int DATABASE_VERSION = 20;
    public static final String ROOT_FILE = "iFlytek_CIP";

    public static final int IMG_SIZE = 1024;

    public static final String DEFAULT_IMG_TYPE = ".jpg";
    /**
     * Not final, so it can be reassigned at runtime, unlike ROUTE_URL.
     */
    public static String PORTAL_IP = "http://203.0.113.10:8800/mserver/rest/ms/";
    public static final String ROUTE_URL = "http://203.0.113.10:8800/mserver";

    // 是否要加密
    public static final boolean IS_SECURITY = true;
    public static final int HTML_VERSION_DEL = 23;
    public static final String PACKAGE_NAME = "com.iflytek.cip";
    public static final String CUT_HEAD_IMAGE = "cutUserHead.jpg";
    public static final String HEAD_IMAGE = "userHead.jpg";
    /**
     * Set to the publish mode; parseMode turns it into the label "publish".
     */
    public static final int DEV_MODE = DevMode.PUBLISH;
    public static final String CERTIFY_DIR = "certifyImg";
    public static final String CERTIFY_IMG = "certify.jpg";
    public static final boolean ROUTE_ENC = true;

    public static class DevMode {

        public static final int PUBLISH = 0;
        public static final int NORMAL_DEV = 1;
        public static final int FAST_DEV = 2;

        /**
         * 转换开发模式
         * 
         * @param mode
         */
        public static String parseMode(int mode) {
            switch (mode) {
            case PUBLISH:
                return "publish";
            case NORMAL_DEV:
                return "normal_dev";
            case FAST_DEV:
                return "fast_dev";
            }
            return "unknown";
        }
    }
}
