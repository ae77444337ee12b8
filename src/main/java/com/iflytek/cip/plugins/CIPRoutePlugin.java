/*
 * Bridges JavaScript calls from a hybrid web view to native Android features: opening a
 * full-screen image viewer, routing to in-app pages, and downloading files with progress reported
 * back to the page. Work that `execute` receives is posted to a `Handler` and carried out in
 * `handleMessage`, so routing and downloads run on the handler's looper after the bridge call
 * returns. Routing to "mine" pages may first pass through a gesture-password check, using a
 * password cached in the application and refreshed from the server in `onResume`. Download
 * requests are recorded in a cached list, written to external storage, and their progress or
 * failure is pushed back into the page through `loadUrl` JavaScript calls.
 */
package com.iflytek.cip.plugins;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.activity.BigImageActivity;
import com.iflytek.cip.activity.LoginByGesturesActivity;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.customview.CommonDialog;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.domain.AppInfo;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.domain.DownloadUrl;
import com.iflytek.cip.domain.JsRequest;
import com.iflytek.cip.util.CommUtil;
import com.iflytek.cip.util.ConfigUtil;
import com.iflytek.cip.util.DataCacheUtils;
import com.iflytek.cip.util.OpenFile;
import com.iflytek.cip.util.RootManager;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.Util;
import com.iflytek.cip.util.VolleyUtil;
import com.iflytek.mobilex.hybrid.CallbackContext;
import com.iflytek.mobilex.hybrid.IFlyWebView;
import com.iflytek.mobilex.hybrid.plugin.AbsPlugin;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class CIPRoutePlugin extends AbsPlugin implements Handler.Callback {

    public static final String PLUGIN_NAME = "CIPRoutePlugin";
    /**
     * Loaded in `pluginInitialize` for the stored userId; it can be null, and then
     * `getGestureSetting` sends no request.
     */
    public CIPAccountDao cipAccountDao;
    public Gson gson;
    public CIPApplication application;
    private Handler mHandler;
    /**
     * `url`, `appInfo` and `type` hold the last internal route requested by JavaScript, so it can
     * be replayed in `onResume` after gesture verification.
     */
    private String url;
    private AppInfo appInfo;
    private String type;
    private VolleyUtil mVolleyUtil;
    private CommonDialog mGestureDialog;
    private CIPAccount account;
    private String mGesturePassword = "";
    private DataCacheUtils mDataCacheUtils;
    private IFlyWebView mAppView;

    @Override
    protected void pluginInitialize() {
        Log.w("CIPPlugin", "--- pluginInitialize ---");
        super.pluginInitialize();
        gson = new Gson();
        application = (CIPApplication) activityInterface.getActivity().getApplication();
        mDataCacheUtils = DataCacheUtils.getInstance(application);
        mAppView = webView;
        cipAccountDao = new CIPAccountDao(activityInterface.getActivity());
        mHandler = new Handler(this);
        account = cipAccountDao.getAccountByUserId(application.getString("userId"));
        mVolleyUtil = new VolleyUtil(activityInterface.getActivity(), mHandler);
        mGesturePassword = application.getString("gesture_pwd", "");
    }

    private ArrayList<String> imageList = new ArrayList<>();
    private String imageUrl;
    private View contentView;

    @Override
    public void onPause(boolean multitasking) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume(boolean multitasking) {
        Log.w("CIPPlugin", "--- onResume ---");
        mGesturePassword = application.getString("gesture_pwd", "");
        if (application.isLogin() && StringUtils.isBlank(mGesturePassword))
            getGestureSetting();
        boolean gestureVerify = application.getBoolean("gesture_vertify", false);
        // A true `gesture_vertify` flag is consumed by resetting it to false, so the saved route
        // is replayed only once.
        if (gestureVerify) {
            Log.w("CIPPlugin", "--- gestureVertify ---");
            application.setBoolean("gesture_vertify", false);
            RootManager.routeUrl(this, activityInterface, url, appInfo, type, webView);
        }
    }

    /**
     * Asynchronous: the reply is delivered to `handleMessage` under `CHECK_GESTURE_SETTING`, not
     * returned here.
     */
    private void getGestureSetting() {
        if (account != null) {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("loginName", account.getLoginName());
            dataMap.put("userId", account.getId());
            mVolleyUtil.init(SysCode.REQUEST_CODE.CHECK_GESTURE_SETTING, dataMap,
                    SysCode.HANDLE_MSG.CHECK_GESTURE_SETTING, false, true, "");
        }
    }

    /**
     * 处理页面跳转,先验证手势密码，再进入界面；
     */
    private void doCheckedGesture(String pwd) {
        // The first-time flag is kept per login name, so each user sees the setup prompt once; on
        // that visit the page is not routed at all.
        String key = application.getString("loginName") + "gesture_first";
        boolean isFirstGesture = application.getBoolean(key, true);
        if (isFirstGesture) {
            showSettingGesture();
            application.setBoolean(key, false);
        } else {
            String gesKey = application.getString("loginName") + "gesture_status";
            boolean gesStatus = application.getBoolean(gesKey, false);
            // When gestures are enabled, the verification activity is given the cached password,
            // and its result comes back to this plugin under `CHECK_GESTURE`.
            if (gesStatus) {
                Intent intent = new Intent(activityInterface.getActivity(), LoginByGesturesActivity.class);
                intent.putExtra(SysCode.GESTURES_SETTING, false);
                intent.putExtra("gesture_password", pwd);
                activityInterface.startActivityForResult(this, intent, SysCode.INTENT_CODE.CHECK_GESTURE);
            } else {
                RootManager.routeUrl(this, activityInterface, url, appInfo, type, webView);
            }
        }
    }

    /**
     * 提示设置手势密码，可跳转手势设置界面
     */
    private void showSettingGesture() {
        // The dialog is built once and reused on later prompts.
        if (mGestureDialog == null) {
            mGestureDialog = new CommonDialog(
                    "为保障您的敏感数据安全，建议您设置手势密码"
                    , "以后再说"
                    , "去设置"
                    , activityInterface.getActivity(),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mGestureDialog.dismiss();
                        }
                    },
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mGestureDialog.dismiss();
                            Intent intent = new Intent(application, LoginByGesturesActivity.class);
                            // This launch goes through the activity directly rather than through
                            // `activityInterface`, so its result reaches the hosting activity, not
                            // this plugin.
                            activityInterface.getActivity().startActivityForResult(intent, SysCode.INTENT_CODE.SETTING_GESTURE);
                        }
                    }
            );

        }
        mGestureDialog.showInCenter();
    }

    @Override
    public boolean execute(String action, String rawArgs, CallbackContext callbackContext) throws JSONException {
        boolean result;
        Map<String, String> params = new HashMap<>();
        JsRequest jsRequest = gson.fromJson(rawArgs, JsRequest.class);
        if (StringUtils.isEquals("BigImage", action)) {
            params = jsRequest.getParams();
            // Cleared first so images from an earlier call do not carry into this gallery.
            imageList.clear();
            imageUrl = params.get("src");
            String position = params.get("position");
            // `src` is a JSON array string; for example, src `["a.jpg","b.jpg"]` with position "1"
            // opens the viewer on the second image. A non-numeric position makes `parseInt` throw.
            if (!"".equals(imageUrl) && imageUrl != null) {
                List<String> list = gson.fromJson(imageUrl, new TypeToken<List<String>>() {
                }.getType());
                imageList.addAll(list);
            }
            Intent intent = new Intent(activityInterface.getActivity(), BigImageActivity.class);
            intent.putStringArrayListExtra("addimagelist", imageList);
            if (position != null) {
                intent.putExtra("currentpage", Integer.parseInt(position));
            }
            intent.putExtra("title", "图片查看");
            activityInterface.getActivity().startActivity(intent);
            result = true;
        } else if (StringUtils.isEquals("action", action)) {
            Log.i("tag", "进来了");
            // This local `type` is the link kind and shadows the field; the field is set below
            // from `pageType` and defaults to an empty string.
            String type = jsRequest.getType();
            //"type":"1",内链
            if ("1".equals(type)) {
                url = jsRequest.getJumpUrl();
                appInfo = new AppInfo();
                appInfo.setIntentParams(jsRequest.getParams());
                // The callback id travels in `appInfo` so the routed page can answer the original
                // JavaScript caller.
                appInfo.setCallbackMethod(callbackContext.getCallbackId());
                this.type = "";
                if (StringUtils.isNotBlank(jsRequest.getPageType()))
                    this.type = jsRequest.getPageType();
                // Routing is posted rather than run inline, so it happens on the handler's looper
                // once `execute` has returned.
                Message msg = new Message();
                msg.what = 20486;
                mHandler.sendMessage(msg);
            }
            result = true;
        } else if (StringUtils.isEquals("download", action)) {
            Message msg = new Message();
            msg.what = 12408;
            // The raw arguments are passed as they are and parsed again in `handleMessage`.
            msg.obj = rawArgs;
            mHandler.sendMessage(msg);

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private DownloadRequest downloadRequest;
    int downloadId = 0;
    private ThinDownloadManager downloadManager;
    String localPath;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20486:
                // Only pages of type "mine" go through the gesture check; any other type routes
                // immediately.
                if ("mine".equals(type)) {
                    doCheckedGesture(mGesturePassword);
                } else {
                    RootManager.routeUrl(this, activityInterface, url, appInfo, type, webView);
                }
                break;
            case SysCode.HANDLE_MSG.CHECK_GESTURE_SETTING:
                // On success, `data` is either JSON carrying `gesturePassword` or blank/"null" for
                // no password, and either way the result is cached under `gesture_pwd`.
                SoapResult result = (SoapResult) msg.obj;
                if (result.isFlag()) {
                    String data = result.getData();
                    if (StringUtils.isNotBlank(data) && !"null".equals(data)) {
                        JsonParser jsonParser = new JsonParser();
                        JsonObject jsonObject = jsonParser.parse(data).getAsJsonObject();
                        mGesturePassword = jsonObject.get("gesturePassword").getAsString();
                        application.setString("gesture_pwd", mGesturePassword);
                    } else {
                        mGesturePassword = "";
                        application.setString("gesture_pwd", "");
                    }
                } else {
                    BaseToast.showToastNotRepeat(activityInterface.getActivity(), result.getErrorName(), SysCode.TOAST_TIME);
                }
                break;
            case 12408:
                String rawArgs = (String) msg.obj;
                JsRequest jsRequest = gson.fromJson(rawArgs, JsRequest.class);
                final Map<String, String> params = jsRequest.getParams();
                String downloadUrl = "", fileName = "", urlId = "";
                DownloadUrl download = new DownloadUrl();
                downloadUrl = params.get("downloadUrl");
                fileName = params.get("fileName");
                urlId = params.get("id");
                download.downloadUrl = downloadUrl;
                download.fileName = fileName;
                download.urlId = urlId;
                // The request is recorded before the storage check, so it is saved even when no SD
                // card is mounted.
                saveDownloadUrl(download);
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {

                    String dirPath = Environment.getExternalStorageDirectory() + File.separator + ConfigUtil.ROOT_FILE;
                    final File file = new File(dirPath + File.separator + fileName);
                    // Guards against names such as "../x" that resolve outside the download
                    // folder; such a message is dropped silently.
                    if (!isInsideDirectory(new File(dirPath), file)) {
                        break;
                    }
                    // An existing file is treated as already downloaded: the page is told 100% and
                    // the file opens in a viewer chosen by MIME type. `NEW_TASK` is needed because
                    // the activity is started from the application context.
                    if (file.exists()) {
                        Map<String, String> dataMap = new HashMap<>();
                        dataMap.put("id", urlId);
                        dataMap.put("progress", "100");
                        mAppView.loadUrl(CommUtil.formatJsMethod("showProgress", new Gson().toJson(dataMap)));

                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        String type = OpenFile.getMIMEType(file);
                        intent.setDataAndType(Uri.fromFile(file), type);
                        application.startActivity(intent);
                        return true;
                    }
                    // The download is written to `localPath`, while the `dirPath` file path is
                    // handed to the listener only so it can delete it on failure.
                    localPath = Util.downloadSDCardDir(fileName);
                    // A fresh manager with a pool of three download threads is created for each
                    // request.
                    downloadManager = new ThinDownloadManager(3);
                    initDownload(downloadUrl, urlId, dirPath + File.separator + fileName);
                    // no download with this id is known yet
                    if (downloadManager.query(downloadId) == ThinDownloadManager.STATUS_NOT_FOUND) {
                        downloadId = downloadManager.add(downloadRequest);
                    }
                    BaseToast.showToastNotRepeat(application, "开始下载", SysCode.TOAST_TIME);
                } else {
                    BaseToast.showToastNotRepeat(application, "SD卡不存在", SysCode.TOAST_TIME);

                }
                break;

        }
        return false;
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved before the check; an
     * `IOException` counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            // The trailing separator stops a sibling such as "/sd/rootx" from matching the prefix
            // "/sd/root".
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Matches runs of CJK unified ideographs in the range U+4E00 to U+9FA5.
     */
    private static String zhPattern = "[\u4e00-\u9fa5]+";

    /**
     * 对URL中的中文进行编码
     */
    public static String encode(String str, String charset)
            throws UnsupportedEncodingException {
        // Only the Chinese runs are percent-encoded and all other characters are kept; with utf-8,
        // "a/文件.pdf" becomes "a/%E6%96%87%E4%BB%B6.pdf".
        Pattern p = Pattern.compile(zhPattern);
        Matcher m = p.matcher(str);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(b,
                    URLEncoder.encode(m.group(0), charset));
        }
        m.appendTail(b);
        return b.toString();
    }

    private void initDownload(String downloadUrl, final String urlId, final String filePath) {
        // If encoding throws, the URL is used as given; spaces become %20 because `encode` leaves
        // them untouched.
        try {
            downloadUrl = encode(downloadUrl,
                    "utf-8");
            downloadUrl = downloadUrl.replaceAll(" ", "%20");

        } catch (Exception e) {

        }
        Uri downloadUri = Uri.parse(downloadUrl);
        Uri destinationUri = Uri.fromFile(new File(localPath));
        // Each listener compares the id of the `downloadRequest` field with `downloadId`, so
        // callbacks only act when that field still holds the request most recently added to a
        // manager.
        downloadRequest = new DownloadRequest(downloadUri)
                .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH)
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest request) {
                        if (downloadRequest.getDownloadId() == downloadId) {

                            BaseToast.showToastNotRepeat(application, "下载完成，已保存至" + localPath, SysCode.TOAST_TIME);
                        }
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest request,
                                                 int errorCode, String errorMessage) {
                        if (downloadRequest.getDownloadId() == downloadId) {
                            BaseToast.showToastNotRepeat(application, "下载失败,请检查网络是否连接", SysCode.TOAST_TIME);
                            // Tells the page which item failed by its id, then removes the partial
                            // file at `filePath`.
                            final String jsString = "javascript: downloadFail('" + urlId + "')";
                            mAppView.loadUrl(jsString);
                            File file = new File(filePath);
                            file.delete();


                        }
                    }

                    @Override
                    public void onProgress(DownloadRequest request, long totalBytes,
                                           long downloadedBytes, int progress) {
                        Log.i("progress11", "progress" + progress);
                        Log.i("downloadedBytes11", "downloadedBytes" + downloadedBytes);
                        Log.i("totalBytes11", "totalBytes" + totalBytes);
                        if (downloadRequest.getDownloadId() == downloadId) {
                            Log.i("progress22", "progress" + progress);
                            Log.i("downloadedBytes22", "downloadedBytes" + downloadedBytes);
                            Log.i("totalBytes22", "totalBytes" + totalBytes);
                            // Reporting only multiples of ten limits the page to at most eleven
                            // progress updates (0, 10, …, 100) per download.
                            if (progress % 10 == 0) {
                                Log.i("progress33", "progress" + progress);
                                Log.i("downloadedBytes33", "downloadedBytes" + downloadedBytes);
                                Log.i("totalBytes33", "totalBytes" + totalBytes);
                                Map<String, String> dataMap = new HashMap<>();
                                dataMap.put("id", urlId);
                                dataMap.put("progress", progress + "");
                                final String jsString = "javascript: showProgress(" + new Gson().toJson(dataMap) + ")";
                                mAppView.loadUrl(jsString);
                            }

                        }
                    }
                });

    }

    /**
     * Keeps a cached history newest-first with one entry per `urlId`; for example, cached [B(id2),
     * A(id1)] plus a new A′(id1) becomes [A′, B, A] and then [A′, B].
     */
    private void saveDownloadUrl(DownloadUrl downloadUrl) {
        List<DownloadUrl> downloadUrlList = new ArrayList<>();
        @SuppressWarnings("unchecked")
        List<DownloadUrl> downloadUrls = (List<DownloadUrl>) mDataCacheUtils.readObject("data_cache_for_download_url");
        // A missing cache entry reads as null and starts an empty list.
        if (downloadUrls != null) {
            downloadUrlList.addAll(downloadUrls);
        }
        downloadUrlList.add(0, downloadUrl);
        for (int i = 1; i < downloadUrlList.size(); i++) {
            if (downloadUrlList.get(i).urlId.equals(downloadUrl.urlId)) {
                downloadUrlList.remove(downloadUrlList.get(i));
            }
        }
        // The whole list is written back under the same key, replacing the previous copy.
        mDataCacheUtils.saveObject((Serializable) downloadUrlList, "data_cache_for_download_url");
    }

}
