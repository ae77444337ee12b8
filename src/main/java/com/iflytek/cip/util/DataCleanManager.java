/*
 * cleanCache empties both cache directories with the recursive deleteContents, adds up the bytes
 * of the files it meets, and formats the total.
 */
package com.iflytek.cip.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Clears the app's caches.
 */
public class DataCleanManager {

    /**
     * Deletes what the internal and external cache directories hold and returns the size freed,
     * such as "1.5MB".
     */
    public static String cleanCache(Context context) {
        long freed = deleteContents(context.getCacheDir());
        freed += deleteContents(context.getExternalCacheDir());
        return formatSize(freed);
    }

    private static long deleteContents(File dir) {
        long size = 0;
        // getExternalCacheDir can be null when shared storage is unavailable; a null dir, or one
        // that cannot be listed, counts as 0.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                size += deleteContents(file);
            } else {
                size += file.length();
            }
            // A directory is emptied first so that its own delete can succeed; only file lengths
            // go into the sum.
            file.delete();
        }
        return size;
    }

    private static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            // Locale.US keeps "." as the decimal point: 1536 bytes gives "1.5KB" and 1572864 gives
            // "1.5MB".
            return String.format(Locale.US, "%.1fKB", kb);
        }
        return String.format(Locale.US, "%.1fMB", kb / 1024);
    }
}
