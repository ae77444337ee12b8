/*
 * Subclasses read their own extras in onStartCommand and call download. download queues the file
 * on a ThinDownloadManager kept for the service's life. On success the listener calls onDownloaded
 * and then stopSelf(startId); on failure it only calls stopSelf.
 */
package com.iflytek.cip.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;

/**
 * 下载服务基类：把一个文件下载到 CIP_DOWNLOAD 目录，完成后交给 onDownloaded，成功与否都结束本次服务。
 */
abstract class DownloadingService extends Service {
    /**
     * With one thread, queued downloads run one after another.
     */
    private static final int DOWNLOAD_THREAD_POOL_SIZE = 1;

    private ThinDownloadManager downloadManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** 下载完成后的处理，intent 为启动这次下载的 intent */
    protected abstract void onDownloaded(File file, Intent intent);

    protected void download(final Intent intent, String url, String fileName, final int startId) {
        // Files go to CIP_DOWNLOAD on external storage, and mkdirs makes that directory the first
        // time.
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "CIP_DOWNLOAD");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File file = new File(dir, fileName);
        // Made on first use and then reused, so later starts of the same service share one queue.
        if (downloadManager == null) {
            downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
        }
        final String tag = getClass().getSimpleName();
        DownloadRequest request = new DownloadRequest(Uri.parse(url))
                .setDestinationURI(Uri.parse(file.getAbsolutePath()))
                .setPriority(DownloadRequest.Priority.HIGH)
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        Log.i(tag, "下载完成 " + file);
                        // The subclass finishes its work with the file before this start is marked
                        // done.
                        onDownloaded(file, intent);
                        // stopSelf(startId) stops the service only when startId is the latest
                        // start, so a download still queued for a later start keeps the service
                        // running.
                        stopSelf(startId);
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        Log.i(tag, "下载失败 " + errorCode + " " + errorMessage);
                        stopSelf(startId);
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                    }
                });
        downloadManager.add(request);
    }
}
