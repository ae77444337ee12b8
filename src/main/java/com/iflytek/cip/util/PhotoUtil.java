package com.iflytek.cip.util;

import java.util.ArrayList;

/**
 * The paths of the images the user has picked, shared between screens.
 */
public class PhotoUtil {

    private static PhotoUtil sInstance;

    private final ArrayList<String> datas = new ArrayList<String>();

    private PhotoUtil() {
    }

    public static synchronized PhotoUtil getsInstance() {
        if (sInstance == null) {
            sInstance = new PhotoUtil();
        }
        return sInstance;
    }

    /**
     * A copy of the picked paths, in the order they were picked.
     */
    public ArrayList<String> getDatas() {
        return new ArrayList<String>(datas);
    }

    public void add(String path) {
        if (!datas.contains(path)) {
            datas.add(path);
        }
    }

    public void remove(String path) {
        datas.remove(path);
    }
}
