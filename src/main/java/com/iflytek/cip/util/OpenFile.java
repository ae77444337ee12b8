package com.iflytek.cip.util;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * The type a viewer is asked to open a downloaded file as.
 */
public class OpenFile {

    /**
     * The MIME type of the file's extension, or any type when it is unknown.
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot >= 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        }
        return type == null ? "*/*" : type;
    }
}
