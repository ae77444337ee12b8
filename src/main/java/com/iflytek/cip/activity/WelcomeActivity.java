/*
 * Launch screen that requests runtime permissions, waits one second and then routes the user to
 * the guide pages, to a local HTML update or to the home screen. All steps after the permissions
 * run as messages on a Handler whose callback is this activity. The one-second HANDLER_HOME
 * message starts toStartActivity. On first use, that opens GuidePageActivity. On later launches it
 * calls downloadHtml, which either hands the handler to the application's HTML setup or posts
 * COPY_DONE to open HomeActivity. An HTML_VERSION result can first download a zip to external
 * storage, unpack it into the app files folder and store the new version before downloadHtml
 * continues.
 */
package com.iflytek.cip.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.cip.BuildConfig;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.domain.AppsInfo;
import com.iflytek.cip.domain.VersionVo;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.Util;
import com.iflytek.cip.util.VolleyUtil;
import com.iflytek.sunflower.FlowerCollector;
import com.melratec.fairy.manager.PluginManagerHelper;
import com.melratec.fairy.util.FileUtil;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首次启动时欢迎界面
 */
public class WelcomeActivity extends BaseActivity implements Handler.Callback {
    /**
     * 权限对应的requestCode
     */
    private static final int MY_PERMISSIONS_REQUEST = 110;
    private static final String TAG = WelcomeActivity.class.getSimpleName();
    /**
     * Created only in initWelcome, so no message is handled until the permission step has
     * finished.
     */
    private Handler handler;
    private CIPApplication application;
    private boolean isTheFirst;
    private VolleyUtil mVolleyUtil;
    private VersionVo versionVo;
    private ThinDownloadManager downloadManager;
    private DownloadRequest htmlRequest;
    /**
     * Starts at 0, so the first query for it reports that no such task exists and the request gets
     * queued.
     */
    private int htmlDownloadId = 0;
    private static final int DOWNLOAD_THREAD_POOL_SIZE = 3;
    private String localName;
    String[] callPermissions = {
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CONTACTS
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保证在点击应用图标的时候不会生成多个欢迎页面
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_welcome);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0才用动态权限
            List<String> needPermissionList = new ArrayList<>();
            for (int i = 0; i < callPermissions.length; i++) {
                if (checkSelfPermission(callPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    needPermissionList.add(callPermissions[i]);
                }
            }
            // The result holds only the permissions not yet granted. When all are granted it is
            // empty and startup goes straight on.
            String[] needPermission = getNeedPermission(needPermissionList);
            if (needPermission.length > 0) {
                //申请动态权限
                requestPermissions(needPermission, MY_PERMISSIONS_REQUEST);
            } else {
                initWelcome();
            }
        } else {
            initWelcome();
        }
    }

    /**
     * Copies the list into an array of the same size and order, as requestPermissions needs.
     */
    private String[] getNeedPermission(List<String> needPermissionList) {
        String[] needRequestPermission = new String[needPermissionList.size()];
        for (int i = 0; i < needPermissionList.size(); i++) {
            needRequestPermission[i] = needPermissionList.get(i);
        }
        return needRequestPermission;
    }

    private void initWelcome() {
        handler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, handler);
        application = (CIPApplication) getApplication();
        // Startup continues after a one-second delay by way of handleMessage.
        handler.sendEmptyMessageDelayed(SysCode.HANDLE_MSG.HANDLER_HOME, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST) {
            //拒绝的权限不再立即重新申请,以已授予的权限继续启动
            initWelcome();
        }
    }

    /**
     * 复制并安装apk
     */
    private void copyAndInstall(AppsInfo appsInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append(appsInfo.getAppVersionName()).append("_").append(appsInfo.getAppVersionCode());
        if (!(PluginManagerHelper.isInstalled(appsInfo.getAppPackage(), sb.toString()))) {
            try {
                //将assets目录下的apk 复制到缓存目录
                InputStream assetInput = this.getAssets().open(appsInfo.getInstallPackage());
                String dest = getCacheDir().getAbsolutePath() + "/" + appsInfo.getInstallPackage();
                if (FileUtil.copyFile(assetInput, dest)) {
                    PluginManagerHelper.installPlugin(dest);
                } else {
                    Log.e(TAG, "复制文件出错");
                }
            } catch (Exception e) {
                Log.e(TAG, "安装apk包出错:" + e.toString());
            }
        }
    }

    /**
     * 延迟过后启动相关操作
     */
    private void toStartActivity() {
        application.initLazy();
        application.init();
        application.initPush();
        SharedPreferences sharedPreferences = getSharedPreferences("isFirstUse",
                MODE_PRIVATE);
        // Defaults to true, so a launch with no saved preference counts as the first use.
        isTheFirst = sharedPreferences.getBoolean("isFirstUse", true);
        if (isTheFirst) {
            application.initHTMLStart();
            Intent intent = new Intent(WelcomeActivity.this, GuidePageActivity.class);
            startActivity(intent);
            // finish only schedules the activity to close, so the flag below is still written in
            // this call and the next launch skips the guide.
            finish();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            //存入数据
            editor.putBoolean("isFirstUse", false);
            editor.commit();
        } else {
            downloadHtml();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A message whose code matches the request the utility marked as cancelled is dropped, and
        // the mark is reset to -1 so later messages pass.
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
        } else {
            // Only HTML_VERSION reads this result. The other cases ignore msg.obj.
            SoapResult result = (SoapResult) msg.obj;
            switch (msg.what) {
                case SysCode.HANDLE_MSG.COPY_DONE:   //启动服务
                    Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case SysCode.HANDLE_MSG.HANDLER_HOME:  //欢迎界面
                    toStartActivity();
                    break;
                case SysCode.HANDLE_MSG.HTML_VERSION:  //html包更新检查结果
                    if (result.isFlag()) {
                        Gson gson = new Gson();
                        versionVo = gson.fromJson(
                                result.getData(),
                                VersionVo.class);
                        if (versionVo.isUpdate()) {
                            String downLoadHtmlUrl = versionVo.getDownloadUrl();
                            // Keeps the text after the last slash as the local file name. A URL
                            // ending in /pkg.zip is saved as pkg.zip in the CIP_DOWNLOAD folder.
                            localName = downLoadHtmlUrl.substring(downLoadHtmlUrl.lastIndexOf("/") + 1, downLoadHtmlUrl.length());
                            File f = new File(Environment.getExternalStorageDirectory() + File.separator + "CIP_DOWNLOAD");
                            if (!f.exists()) {
                                f.mkdirs();
                            }
                            downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
                            initDownload(downLoadHtmlUrl, Environment.getExternalStorageDirectory() + File.separator + "CIP_DOWNLOAD" + File.separator + localName);
                            // STATUS_NOT_FOUND: 该下载任务不存在
                            if (downloadManager.query(htmlDownloadId) == ThinDownloadManager.STATUS_NOT_FOUND) {
                                htmlDownloadId = downloadManager.add(htmlRequest);
                            }
                        } else {
                            downloadHtml();
                        }
                    } else {
                        // A failed version check, like an answer of no update, falls through to
                        // the local HTML step so startup still continues.
                        downloadHtml();
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * 向服务器请求是否还有html包更新
     */
    private void getHtml() {
        Map<String, String> dataMap = new HashMap<String, String>();
        String htmlVersion = application.getString("html_version", BuildConfig.HTML_VERSION);
        dataMap.put("version", htmlVersion);   //默认
        dataMap.put("type", "2");
        mVolleyUtil.init(SysCode.REQUEST_CODE.HTML_VERSION, dataMap, SysCode.HANDLE_MSG.HTML_VERSION, false, true, "");
    }

    /**
     * Builds a high-priority request that saves the file to localPath. The listener acts only when
     * the request's id matches htmlDownloadId, the id returned when the request was added.
     */
    private void initDownload(String downLoadHtmlUrl, String localPath) {
        Uri downloadUri = Uri.parse(downLoadHtmlUrl);
        Uri destinationUri = Uri.parse(localPath);
        htmlRequest = new DownloadRequest(downloadUri).setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        if (htmlRequest.getDownloadId() == htmlDownloadId) {
                            Log.i("test", "html模板下载完成");
                            String path = getApplicationContext().getFilesDir().getAbsolutePath() + "/";
                            File f = new File(Environment.getExternalStorageDirectory() + File.separator + "CIP_DOWNLOAD" + File.separator + localName);
                            try {
                                // Unpacks the package into the app files folder. The new version
                                // is stored only if that succeeds, but downloadHtml runs in both
                                // cases so the launch is not blocked.
                                Util.upZipFileDel(f, path);
                                application.setString("html_version", versionVo.getUpkVersion());
                                downloadHtml();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.d("test", "解压失败");
                                downloadHtml();
                            }
                        }
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        if (htmlRequest.getDownloadId() == htmlDownloadId) {
                            Log.i("test", "html模板下载失败");
                            // A failed download also continues with the local HTML step.
                            downloadHtml();
                        }
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                        if (htmlRequest.getDownloadId() == htmlDownloadId) {
                        }
                    }
                });

    }

    /**
     * 初始下载html模板
     */
    private void downloadHtml() {
        // The "guide" preferences remember whether HTML setup has ever run and which build HTML
        // version it ran for.
        SharedPreferences preferences = getSharedPreferences("guide",
                MODE_PRIVATE);
        boolean isFirstRun = preferences.getBoolean("isFirstRun", true);
        // The logs below print this stored value as read, from before it is updated.
        int htmlVer = preferences.getInt("htmlVer", 0);
        Log.e("iflytek", "htmlVer=======" + htmlVer);
        if (isFirstRun) {
            application.initHTML(handler);
            preferences.edit().putBoolean("isFirstRun", false).commit();
            preferences.edit().putInt("htmlVer", BuildConfig.HTML_VERSION_DEL).commit();
            Log.e("iflytek", "isFirstRunhtmlVer=======" + htmlVer);
        } else if(BuildConfig.HTML_VERSION_DEL != htmlVer){
            application.initHTML(handler);
            preferences.edit().putInt("htmlVer", BuildConfig.HTML_VERSION_DEL).commit();
            Log.e("iflytek", "11111isFirstRunhtmlVer=======" + htmlVer);
        }else{
            handler.sendEmptyMessage(SysCode.HANDLE_MSG.COPY_DONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 移动数据统计分析
        FlowerCollector.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // 移动数据统计分析
        FlowerCollector.onPause(this);

    }

}
