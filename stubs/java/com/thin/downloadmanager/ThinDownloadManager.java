// Stand-in for the Thin Download Manager library (com.thin.downloadmanager). Downloads for real:
// each added request is fetched over HTTP (HttpURLConnection) on one of poolSize worker threads
// and written to its destination path; progress (each time the whole percentage changes),
// completion and failure reach the request's listener on the main thread. Ids are unique in the
// process; query answers STATUS_NOT_FOUND (64) for an id that is not queued or running.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {

    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 8;
    public static final int STATUS_NOT_FOUND = 64;

    public static final int ERROR_FILE_ERROR = 1001;
    public static final int ERROR_UNHANDLED_HTTP_CODE = 1002;
    public static final int ERROR_HTTP_DATA_ERROR = 1004;

    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final int TIMEOUT_MS = 20000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Integer> statuses = new ConcurrentHashMap<>();
    private final ThreadPoolExecutor executor;

    public ThinDownloadManager(int threadPoolSize) {
        executor = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), runnable -> {
                    Thread thread = new Thread(runnable, "ThinDownloadManager");
                    thread.setDaemon(true);
                    return thread;
                });
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Queues the request.
     *
     * @return its download id
     */
    public int add(final DownloadRequest request) {
        final int id = NEXT_ID.incrementAndGet();
        request.setDownloadId(id);
        statuses.put(id, STATUS_PENDING);
        executor.execute(() -> {
            statuses.put(id, STATUS_RUNNING);
            try {
                download(request);
            } finally {
                statuses.remove(id);
            }
        });
        return id;
    }

    /**
     * @return STATUS_PENDING or STATUS_RUNNING, or STATUS_NOT_FOUND (64) when the id is neither
     */
    public int query(int downloadId) {
        // This stub keeps only the pending and running states and forgets an id once its download
        // ends, so a finished or failed download gives STATUS_NOT_FOUND, unlike the library, which
        // also has states for connecting, success and failure.
        Integer status = statuses.get(downloadId);
        return status == null ? STATUS_NOT_FOUND : status;
    }

    private void download(DownloadRequest request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            // Only a 200 response is downloaded in this stub: a redirect or any other status fails
            // with ERROR_UNHANDLED_HTTP_CODE, whereas the library follows redirects itself and
            // also accepts partial content.
            if (code != HttpURLConnection.HTTP_OK) {
                failed(request, ERROR_UNHANDLED_HTTP_CODE, "Unhandled HTTP response:" + code + " message:"
                        + connection.getResponseMessage());
                return;
            }
            long total = connection.getContentLengthLong();
            File destination = new File(request.getDestinationURI().getPath());
            File parent = destination.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            OutputStream out;
            try {
                out = new FileOutputStream(destination);
            } catch (IOException e) {
                failed(request, ERROR_FILE_ERROR, "Error in creating destination file: " + e.getMessage());
                return;
            }
            try (out; InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        int progress = (int) (done * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            progress(request, total, done, progress);
                        }
                    }
                }
            } catch (IOException e) {
                destination.delete();
                failed(request, ERROR_HTTP_DATA_ERROR, "Download failed: " + e);
                return;
            }
            completed(request);
        } catch (IOException | RuntimeException e) {
            failed(request, ERROR_HTTP_DATA_ERROR, "Download failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void progress(final DownloadRequest request, final long total, final long done, final int progress) {
        final DownloadStatusListenerV1 listener = request.getStatusListener();
        if (listener != null) {
            mainHandler.post(() -> listener.onProgress(request, total, done, progress));
        }
    }

    private void completed(final DownloadRequest request) {
        final DownloadStatusListenerV1 listener = request.getStatusListener();
        if (listener != null) {
            mainHandler.post(() -> listener.onDownloadComplete(request));
        }
    }

    private void failed(final DownloadRequest request, final int errorCode, final String message) {
        final DownloadStatusListenerV1 listener = request.getStatusListener();
        if (listener != null) {
            mainHandler.post(() -> listener.onDownloadFailed(request, errorCode, message));
        }
    }
}
