/*
 * Stand-in for the iflytek mobileX core file helper: really deletes a file or folder tree and
 * really unpacks a zip file into a folder (entries that would land outside it are refused).
 */
package com.iflytek.mobileXCorebusiness.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileManager {

    private FileManager() {
    }

    /** Deletes the file, or the folder with everything in it; a missing path is left alone. */
    public static void deleteFileFromPath(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Unpacks every entry of zipFile below destDir, making folders as needed. */
    public static void unZip(String zipFile, String destDir) throws IOException {
        File dest = new File(destDir).getCanonicalFile();
        String destPath = dest.getPath() + File.separator;
        InputStream in = new FileInputStream(zipFile);
        try {
            ZipInputStream zip = new ZipInputStream(in);
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File target = new File(dest, entry.getName()).getCanonicalFile();
                if (!target.getPath().startsWith(destPath)) {
                    throw new IOException("zip entry outside " + destDir + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try {
                    int n;
                    while ((n = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
    }
}
