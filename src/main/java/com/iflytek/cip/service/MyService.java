/*
 * onStartCommand checks both extras and calls download with apk_name as the saved file's name. The
 * base class then calls onDownloaded, which opens the install view, before it stops this start.
 */
package com.iflytek.cip.service;

import android.content.Intent;
import android.net.Uri;

import com.iflytek.android.framework.util.StringUtils;

import java.io.File;

/**
 * 应用更新下载服务：把 extra "url" 的安装包下载为 CIP_DOWNLOAD/&lt;extra "apk_name"&gt;，
 * 下载完成后打开安装界面并结束服务。
 */
public class MyService extends DownloadingService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        String apkName = intent == null ? null : intent.getStringExtra("apk_name");
        // Both extras are required; if either is blank, or the intent is null, this start ends
        // without a download.
        if (StringUtils.isBlank(url) || StringUtils.isBlank(apkName)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        download(intent, url, apkName, startId);
        return START_NOT_STICKY;
    }

    /**
     * 打开安装界面
     */
    @Override
    protected void onDownloaded(File apk, Intent startIntent) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Needed because the activity is started from a service, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
