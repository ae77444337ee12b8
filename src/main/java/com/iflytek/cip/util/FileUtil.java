package com.iflytek.cip.util;

import java.io.File;
import java.io.IOException;

/**
 * Checks on downloaded service files.
 */
public class FileUtil {

    /**
     * True when the service is still on disk: unpacked at dirPath, or still packed at zipPath.
     */
    public static boolean checkFile(String dirPath, String zipPath) throws IOException {
        return new File(dirPath).exists() || new File(zipPath).exists();
    }
}
