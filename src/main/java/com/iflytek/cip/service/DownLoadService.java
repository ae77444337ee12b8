package com.iflytek.cip.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.dao.HtmlDao;
import com.iflytek.cip.domain.HtmlBean;
import com.iflytek.cip.util.Util;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.io.IOException;

/**
 * 区域 H5 包下载服务：下载 extra "downLoadUrl" 的 zip 包，解压到 filesDir（包内为
 * cip/public/wcportal/0.0.1/&lt;areaCode&gt;/...），再把该区域的包版本 "upkVersion" 记入 HtmlDao，
 * 之后结束服务。
 */
public class DownLoadService extends Service {
    private static final String TAG = "DownLoadService";
    private static final int DOWNLOAD_THREAD_POOL_SIZE = 1;

    private ThinDownloadManager downloadManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("downLoadUrl");
        if (StringUtils.isBlank(url)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String areaCode = intent.getStringExtra("areaCode");
        final String upkVersion = intent.getStringExtra("upkVersion");
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "CIP_DOWNLOAD");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File zip = new File(dir, url.substring(url.lastIndexOf("/") + 1));
        if (downloadManager == null) {
            downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
        }
        final int id = startId;
        DownloadRequest request = new DownloadRequest(Uri.parse(url))
                .setDestinationURI(Uri.parse(zip.getAbsolutePath()))
                .setPriority(DownloadRequest.Priority.HIGH)
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        Log.i(TAG, "html包下载完成");
                        try {
                            Util.upZipFileDel(zip, getFilesDir().getAbsolutePath() + "/");
                            saveVersion(areaCode, upkVersion);
                        } catch (IOException e) {
                            Log.d(TAG, "解压失败", e);
                        }
                        stopSelf(id);
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        Log.i(TAG, "html包下载失败 " + errorCode + " " + errorMessage);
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
     * 记录该区域已解压的 H5 包版本
     */
    private void saveVersion(String areaCode, String upkVersion) {
        HtmlBean htmlBean = new HtmlBean();
        htmlBean.setAreaCode(areaCode);
        htmlBean.setVersion(upkVersion);
        new HtmlDao(this).saveOrUpdateHtml(htmlBean);
    }
}
