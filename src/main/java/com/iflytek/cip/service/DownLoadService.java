/*
 * onStartCommand checks the url and hands it to the base class's download. The base class calls
 * onDownloaded when the file is complete and only then stops this start, so the unzip and the
 * version record both happen before the service may end.
 */
package com.iflytek.cip.service;

import android.content.Intent;
import android.util.Log;

import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.dao.HtmlDao;
import com.iflytek.cip.domain.HtmlBean;
import com.iflytek.cip.util.Util;

import java.io.File;
import java.io.IOException;

/**
 * 区域 H5 包下载服务：下载 extra "downLoadUrl" 的 zip 包，解压到 filesDir（包内为
 * cip/public/wcportal/0.0.1/&lt;areaCode&gt;/...），再把该区域的包版本 "upkVersion" 记入 HtmlDao，
 * 之后结束服务。
 */
public class DownLoadService extends DownloadingService {
    private static final String TAG = "DownLoadService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("downLoadUrl");
        // A null intent or a blank url ends this start at once, with nothing downloaded.
        if (StringUtils.isBlank(url)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The file takes the url's last path segment as its name, so a url ending in /pkg.zip
        // saves pkg.zip.
        download(intent, url, url.substring(url.lastIndexOf("/") + 1), startId);
        return START_NOT_STICKY;
    }

    /**
     * 解压 H5 包并记录该区域的包版本
     */
    @Override
    protected void onDownloaded(File zip, Intent intent) {
        try {
            Util.upZipFileDel(zip, getFilesDir().getAbsolutePath() + "/");
            HtmlBean htmlBean = new HtmlBean();
            htmlBean.setAreaCode(intent.getStringExtra("areaCode"));
            htmlBean.setVersion(intent.getStringExtra("upkVersion"));
            new HtmlDao(this).saveOrUpdateHtml(htmlBean);
        } catch (IOException e) {
            Log.d(TAG, "解压失败", e);
        }
    }
}
