package com.iflytek.cip.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.iflytek.android.framework.util.StringUtils;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;

/**
 * 应用更新下载服务：把 extra "url" 的安装包下载为 CIP_DOWNLOAD/&lt;extra "apk_name"&gt;，
 * 下载完成后打开安装界面并结束服务。
 */
public class MyService extends Service {
    private static final String TAG = "MyService";
    private static final int DOWNLOAD_THREAD_POOL_SIZE = 1;

    private ThinDownloadManager downloadManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        String apkName = intent == null ? null : intent.getStringExtra("apk_name");
        if (StringUtils.isBlank(url) || StringUtils.isBlank(apkName)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "CIP_DOWNLOAD");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File apk = new File(dir, apkName);
        if (downloadManager == null) {
            downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
        }
        final int id = startId;
        DownloadRequest request = new DownloadRequest(Uri.parse(url))
                .setDestinationURI(Uri.parse(apk.getAbsolutePath()))
                .setPriority(DownloadRequest.Priority.HIGH)
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        Log.i(TAG, "apk下载完成");
                        install(apk);
                        stopSelf(id);
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        Log.i(TAG, "apk下载失败 " + errorCode + " " + errorMessage);
                        stopSelf(id);
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                    }
                });
        downloadManager.add(request);
        return START_NOT_STICKY;
    }

    /**
     * 打开安装界面
     */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
