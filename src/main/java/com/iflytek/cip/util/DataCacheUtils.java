/*
 * getInstance builds one shared instance, and each key maps to a file of that name under
 * filesDir/data_cache. saveObject writes an object with Java serialisation and readObject reads it
 * back, so a key returns what was last saved under it. Both methods print any error and go on
 * without throwing.
 */
package com.iflytek.cip.util;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serialised objects in the app's files, one file per key.
 */
public class DataCacheUtils {

    private static DataCacheUtils instance;

    private final File dir;

    private DataCacheUtils(Context context) {
        dir = new File(context.getFilesDir(), "data_cache");
    }

    public static synchronized DataCacheUtils getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the instance does not hold on to an activity.
            instance = new DataCacheUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The object saved under key, or null when there is none or it cannot be read.
     */
    public Object readObject(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Saves obj under key, replacing what was there.
     */
    public void saveObject(Serializable obj, String key) {
        // The directory may not exist before the first save, and the output stream replaces any
        // old file.
        dir.mkdirs();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)));
            out.writeObject(obj);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
