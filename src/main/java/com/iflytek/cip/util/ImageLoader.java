/*
 * One shared instance decodes files on a single daemon thread with ImageUtil and hands each bitmap
 * back to the view's UI thread through post. The view's tag marks which path the view currently
 * wants.
 */
package com.iflytek.cip.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads local image files into views off the main thread.
 */
public class ImageLoader {

    private static ImageLoader instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ImageLoader");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final ImageUtil imageUtil = new ImageUtil();

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Decodes the file and shows it in target, unless target was given another path meanwhile.
     */
    public void loadImage(final String localPath, final ImageView target) {
        // Set before queuing, so a later call on the same view, as when a list row is reused,
        // replaces the wanted path.
        target.setTag(localPath);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = imageUtil.getImage(localPath);
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops a stale result: if the view was asked for B after A, A's bitmap
                        // arriving late is not shown. A null bitmap from an undecodable file
                        // clears the image.
                        if (localPath.equals(target.getTag())) {
                            target.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
