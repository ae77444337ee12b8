/*
 * Turns a routing string received through a hybrid plugin call into an Android screen launch or a
 * third-party service launch. routeUrl parses the string with exchangeUrlToApp and then branches.
 * "LocalService" targets build the static intent field and hand it to transmitParams, which adds
 * extras and starts the activity. "ThirdService" targets pass login and certification checks and
 * are then dispatched by type to jumpThirdApp, jumpThirdH5ZIP or jumpThirdHtml. Those methods may
 * download a package through initDownload. The static fields basePath, intent, request, downloadId
 * and isExists are shared by all these calls, so routeUrl must run first in each flow and only the
 * most recently queued download reacts to its callbacks.
 */
package com.iflytek.cip.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.activity.AboutActivity;
import com.iflytek.cip.activity.AgeActivity;
import com.iflytek.cip.activity.AttentionAreaActivity;
import com.iflytek.cip.activity.CameraFilmActivity;
import com.iflytek.cip.activity.CommonWebActivity;
import com.iflytek.cip.activity.CompleteInfoActivity;
import com.iflytek.cip.activity.CrossActivity;
import com.iflytek.cip.activity.HelpFeedbackActivity;
import com.iflytek.cip.activity.HomeActivity;
import com.iflytek.cip.activity.InfoWithCommentDetailActivity;
import com.iflytek.cip.activity.InformationListActivity;
import com.iflytek.cip.activity.JoinActivity;
import com.iflytek.cip.activity.LoginActivity;
import com.iflytek.cip.activity.MessageActivity;
import com.iflytek.cip.activity.MyCommentsActivity;
import com.iflytek.cip.activity.MyInfoActivity;
import com.iflytek.cip.activity.SearchServiceActivity;
import com.iflytek.cip.activity.SelectTitleActivity;
import com.iflytek.cip.activity.ServiceDetailActivity;
import com.iflytek.cip.activity.ServicesActivity;
import com.iflytek.cip.activity.SettingActivity;
import com.iflytek.cip.activity.map.ConvenienceMapActivity;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.customview.DownloadDialog;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.dao.ThirdServiceDao;
import com.iflytek.cip.domain.AndroidDetail;
import com.iflytek.cip.domain.AppInfo;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.plugins.CIPRoutePlugin;
import com.iflytek.mobilex.hybrid.ActivityInterface;
import com.iflytek.mobilex.hybrid.IFlyWebView;
import com.melratec.fairy.manager.PluginManagerHelper;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Has only static routing helpers; handleMessage returns false, so an instance used as a Handler
 * callback leaves every message to the Handler's own handling.
 */
public class RootManager implements Handler.Callback {

    /**
     * String constants compared, case-sensitively, against the parsed type of a ThirdService
     * target to pick a native app or a plain web page.
     */
    private interface TYPE {
        public String app = "app";
        public String html = "html";
    }

    private static int state = -1;

    /**
     * Most recent download request built by initDownload; the jump methods enqueue this field
     * immediately after calling initDownload, so the two calls must stay in that order.
     */
    private static DownloadRequest request;
    private CIPApplication application;
    /**
     * Absolute app files directory, written by every routeUrl call; jumpThirdApp, jumpThirdH5ZIP
     * and the download callbacks build package and folder paths from it, so calling them before
     * any routeUrl leaves it null.
     */
    private static String basePath;
    /**
     * Worker thread count passed to each new ThinDownloadManager created by the jump methods.
     */
    private static int DOWNLOAD_THREAD_POOL_SIZE = 3;
    /**
     * Id returned by the last enqueue; download callbacks compare the firing request's id against
     * it and ignore everything else, so a newer download silences the callbacks of an older one.
     */
    private static int downloadId = 0;
    /**
     * Result of the last FileUtil.checkFile call; when that call throws IOException the flag keeps
     * the value from the previous check.
     */
    private static boolean isExists = false;
    /**
     * Target intent for LocalService screens; routeUrl assigns it and transmitParams reads it, so
     * transmitParams must only run after routeUrl has set a new intent.
     */
    private static Intent intent;

    /**
     * Returning false tells the Handler the message was not consumed.
     */
    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    /**
     * Stores the plugin, interface, url, parsed info, type and web view on the public fields of
     * the host activity when it is a HomeActivity or ServicesActivity; other hosts keep nothing.
     * Called before each login or certification screen started with request code 100, so the
     * interrupted route is held by the host while that screen is open.
     */
    private static void saveInterface(CIPRoutePlugin absPlugin, ActivityInterface activityInterface, String url, AppInfo appInfo, String mType, IFlyWebView webview){

        // The host is taken from activityInterface each time, so the same six fields are written
        // on whichever of the two activity types is current.
        if (HomeActivity.class.isInstance(activityInterface.getActivity())) {
            ((HomeActivity)activityInterface.getActivity()).activityInterface = activityInterface;
            ((HomeActivity)activityInterface.getActivity()).cipRoutePlugin = absPlugin;
            ((HomeActivity)activityInterface.getActivity()).url = url;
            ((HomeActivity)activityInterface.getActivity()).appInfo = appInfo;
            ((HomeActivity)activityInterface.getActivity()).type = mType;
            ((HomeActivity)activityInterface.getActivity()).webView = webview;
        } else if (ServicesActivity.class.isInstance(activityInterface.getActivity())) {
            ((ServicesActivity)activityInterface.getActivity()).activityInterface = activityInterface;
            ((ServicesActivity)activityInterface.getActivity()).cipRoutePlugin = absPlugin;
            ((ServicesActivity)activityInterface.getActivity()).url = url;
            ((ServicesActivity)activityInterface.getActivity()).appInfo = appInfo;
            ((ServicesActivity)activityInterface.getActivity()).type = mType;
            ((ServicesActivity)activityInterface.getActivity()).webView = webview;
        }
    }


    /**
     * Entry point for plugin routing. A blank url does nothing. Otherwise the url is parsed into
     * info, the current account is loaded by the stored userId, and the token is read from the
     * "cross_prefers" preferences for the certification pages. Only targets whose app is "ct" are
     * handled, with LocalService branches opening in-app screens and ThirdService branches
     * launching external services. Unmatched url names silently do nothing. Login and
     * certification redirects use startActivityForResult with request code 100 through
     * activityInterface, so the result returns to absPlugin.
     */
    public static void routeUrl(CIPRoutePlugin absPlugin, ActivityInterface
            activityInterface, String url, AppInfo appInfo, String mType, IFlyWebView webview) {

        // The activity doubles as the Context, so every later cast of context to Activity relies
        // on this being an Activity.
        Context context = activityInterface.getActivity();

        if (StringUtils.isNotBlank(url)) {

            // exchangeUrlToApp fills and returns the same appInfo object passed in, so the
            // caller's AppInfo is changed as well.
            AppInfo info = exchangeUrlToApp(url, appInfo);
            CIPApplication application = (CIPApplication) context.getApplicationContext();
            CIPAccountDao cipAccountDao = new CIPAccountDao(context);
            // May return null when no account is stored for the userId; it is only read on the
            // certification branches below.
            CIPAccount cipAccount = cipAccountDao.getAccountByUserId(application.getString("userId"));

            SharedPreferences sp = context.getSharedPreferences("cross_prefers", Context.MODE_PRIVATE);

            // Refreshed on every route because the download helpers read this static copy rather
            // than the Context.
            basePath = application.getFilesDir().getAbsolutePath();
            // exchangeUrlToApp always sets app to "ct" when parsing succeeds, so this check mostly
            // filters inputs whose parsing failed early.
            if ("ct".equals(info.getApp())) {

                if ("LocalService".equals(info.getService())) {
                    // Lowercasing makes "App" and "APP" match here, unlike the case-sensitive type
                    // checks on the ThirdService branch.
                    if ("app".equals(info.getType().toLowerCase())) {

                        // Each branch below picks the target activity by the parsed url name,
                        // assigns the static intent, optionally sets a page or request code on
                        // info, and calls transmitParams to add extras and start it.
                        if ("AllService".equals(info.getUrl())) {
                            //全部服务
                            intent = new Intent(context, ServicesActivity.class);
                            transmitParams(info, context);
                        } else if ("SearchService".equals(info.getUrl())) {
                            //搜索服务页面
                            intent = new Intent(context, SearchServiceActivity.class);
                            transmitParams(info, context);
                        } else if ("HelpFeedback".equals(info.getUrl())) {
                            //意见反馈
                            intent = new Intent(context, HelpFeedbackActivity.class);
                            transmitParams(info, context);
                        } else if ("Login".equals(info.getUrl())) {
                            //登录
                            intent = new Intent(context, LoginActivity.class);
                            // A non-null request code makes transmitParams use
                            // startActivityForResult, here with code 1.
                            info.setRequestCode(1);
                            transmitParams(info, context);
                        } else if ("MyInfo".equals(info.getUrl())) {
                            //我的信息
                            intent = new Intent(context, MyInfoActivity.class);
                            transmitParams(info, context);
                        } else if ("CertifyConfirmMy".equals(info.getUrl())) {
                            //实名认证（不提示）
                            String certify = application.getString("user_certify");
                            // Not logged in: show the login-required toast, save the route on the
                            // host, and open the login screen with code 100.
                            if (!application.isLogin()) {
                                BaseToast.showToastNotRepeat(context, "该服务需要登录", SysCode.TOAST_TIME);
                                // Saved before launching so the host activity holds the route data
                                // for when the result comes back.
                                saveInterface(absPlugin, activityInterface, url, info, mType, webview);
                                Intent intent = new Intent(context, LoginActivity.class);
                                // A local intent shadows the static field here, so the static
                                // intent is not changed by the login redirect.
                                activityInterface.startActivityForResult(absPlugin, intent, 100);
                            } else {
                                // Only the uncertified value "0" opens the certification page; any
                                // other value leaves this branch without launching anything.
                                if ("0".equals(certify)) {
                                    intent = new Intent(context, CrossActivity.class);
                                    // User type "1" opens the legal-person certification page and
                                    // any other type opens the personal page; both carry the saved
                                    // token as a query parameter and load in CrossActivity.
                                    if ("1".equals(cipAccount.getUSER_TYPE())) {
                                        intent.putExtra("extra_url", "https://sso.govportal.example" +
                                                "/uccp-user/resources/appSystem/legal/homeIndex.html?token=" + sp.getString("token", ""));
                                    } else {
                                        intent.putExtra("extra_url", "https://sso.govportal.example" +
                                                "/uccp-user/resources/appSystem/personal/homeIndex.html?token=" + sp.getString("token", ""));
                                    }
                                    // This variant starts certification without the
                                    // certification-required toast that the CertifyConfirm branch
                                    // shows.
                                    saveInterface(absPlugin, activityInterface, url, info, mType, webview);
                                    activityInterface.startActivityForResult(absPlugin, intent, 100);
                                }

                            }
                        } else if ("CertifyConfirm".equals(info.getUrl())) {
                            //实名认证
                            String certify = application.getString("user_certify");
                            if (!application.isLogin()) {
                                BaseToast.showToastNotRepeat(context, "该服务需要登录", SysCode.TOAST_TIME);
                                saveInterface(absPlugin, activityInterface, url, info, mType, webview);
                                Intent intent = new Intent(context, LoginActivity.class);
                                activityInterface.startActivityForResult(absPlugin, intent, 100);
                            } else {
                                if ("0".equals(certify)) {
                                    intent = new Intent(context, CrossActivity.class);
                                    if ("1".equals(cipAccount.getUSER_TYPE())) {
                                        intent.putExtra("extra_url", "https://sso.govportal.example" +
                                                "/uccp-user/resources/appSystem/legal/homeIndex.html?token=" + sp.getString("token", ""));
                                    } else {
                                        intent.putExtra("extra_url", "https://sso.govportal.example" +
                                                "/uccp-user/resources/appSystem/personal/homeIndex.html?token=" + sp.getString("token", ""));
                                    }
                                    // Same flow as CertifyConfirmMy, except that a toast
                                    // announcing that certification is required is shown before
                                    // the page opens.
                                    BaseToast.showToastNotRepeat(context, "该服务需要实名，请认证！", SysCode.TOAST_TIME);
                                    saveInterface(absPlugin, activityInterface, url, info, mType, webview);
                                    activityInterface.startActivityForResult(absPlugin, intent, 100);
                                }

                            }
                        } else if ("AttentionArea".equals(info.getUrl())) {
                            //关注地区
                            intent = new Intent(context, AttentionAreaActivity.class);
                            transmitParams(info, context);
                        } else if ("Setting".equals(info.getUrl())) {
                            //设置
                            intent = new Intent(context, SettingActivity.class);
                            transmitParams(info, context);
                        } else if ("About".equals(info.getUrl())) {
                            //关于
                            intent = new Intent(context, AboutActivity.class);
                            transmitParams(info, context);
                        } else if ("Join".equals(info.getUrl())) {
                            //加入
                            intent = new Intent(context, JoinActivity.class);
                            transmitParams(info, context);
                        } else if ("CameraFilm".equals(info.getUrl())) {
                            //相机
                            intent = new Intent(context, CameraFilmActivity.class);
                            transmitParams(info, context);
                        } else if ("CustomMade".equals(info.getUrl())) {
                            //定制

                        } else if ("InformationList".equals(info.getUrl())) {
                            //资讯列表
                            intent = new Intent(context, InformationListActivity.class);
                            transmitParams(info, context);
                        } else if ("ServiceDetail".equals(info.getUrl())) {
                            // The detail page is a local judge.html that receives the parsed
                            // params as its query string, resolved by refreshHtml to the
                            // area-specific folder when one exists.
                            info.setPageName(refreshHtml(context, "judge.html?" + info.getParams()));
                            intent = new Intent(context, ServiceDetailActivity.class);
                            transmitParams(info, context);
                        } else if ("CommonWeb".equals(info.getUrl())) {
                            //网页
                            intent = new Intent(context, CommonWebActivity.class);
                            transmitParams(info, context);
                        } else if ("InformationDetail".equals(info.getUrl())) {
                            //资讯详情
                            intent = new Intent(context, InfoWithCommentDetailActivity.class);
                            transmitParams(info, context);
                        } else if ("BannerDetail".equals(info.getUrl())) {
                            //阅读Banner详情
                            intent = new Intent(context, CrossActivity.class);
                            // Keeps everything after the first "=" as the page address: params
                            // "url=x" gives "x", and params with no "=" stay whole because indexOf
                            // returns -1.
                            String params = info.getParams();
                            params = params.substring(params.indexOf("=") + 1, params
                                    .length());
                            info.setPageName(params);
                            transmitParams(info, context);
                        } else if ("Message".equals(info.getUrl())) {
                            //消息界面
                            intent = new Intent(context, MessageActivity.class);
                            transmitParams(info, context);
                        } else if ("CompleteInfo".equals(info.getUrl())) {
                            //完善个人信息界面
                            intent = new Intent(context, CompleteInfoActivity.class);
                            transmitParams(info, context);
                        } else if ("InfoWithCommentDetail".equals(info.getUrl())) {
                            //具有评论功能的咨询详情
                            intent = new Intent(context, InfoWithCommentDetailActivity.class);
                            transmitParams(info, context);
                        } else if ("MyComments".equals(info.getUrl())) {
                            //我的评论
                            intent = new Intent(context, MyCommentsActivity.class);
                            transmitParams(info, context);
                        } else if ("AgeSelectTitle".equals(info.getUrl())) {
                            //年龄选择界面
                            info.setRequestCode(0);
                            intent = new Intent(context, AgeActivity.class);
                            transmitParams(info, context);
                        } else if ("HelpSelectTitle".equals(info.getUrl())) {
                            //帮助选择界面
                            info.setRequestCode(2);
                            intent = new Intent(context, SelectTitleActivity.class);
                            transmitParams(info, context);
                        } else if ("ClickCameraFilm".equals(info.getUrl())) {
                            //点击插入照片
                            info.setRequestCode(1);
                            intent = new Intent(context, CameraFilmActivity.class);
                            transmitParams(info, context);
                        } else if ("EventViewInfo".equals(info.getUrl())) {
                            //事件详情界面
                            intent = new Intent(context, CrossActivity.class);
                            transmitParams(info, context);
                        } else if ("Base".equals(info.getUrl())) {
                            //基础URL
                            intent = new Intent(context, CrossActivity.class);
                            transmitParams(info, context);
                        } else if ("ConvenienceMap".equals(info.getUrl())) {
                            //便民地图
                            intent = new Intent(context, ConvenienceMapActivity.class);
                            transmitParams(info, context);
                        } else if ("LifeInfo".equals(info.getUrl())) {
                            //生活资讯
                            intent = new Intent(context, CrossActivity.class);
                            // Page names set here become the extra_url extra in transmitParams,
                            // which also keeps CrossActivity from being skipped for a blank
                            // address.
                            info.setPageName(refreshHtml(context, "life-offers.html "));
                            transmitParams(info, context);
                        } else if ("QuestionSearch".equals(info.getUrl())) {
                            //问题查询
                            intent = new Intent(context, CrossActivity.class);
                            info.setPageName(refreshHtml(context, "question-search.html "));
                            transmitParams(info, context);
                        } else if ("SpecialRocommendInfo".equals(info.getUrl())) {
                            //特别推荐
                            intent = new Intent(context, CrossActivity.class);
                            info.setPageName(refreshHtml(context, "special-recommend.html"));
                            transmitParams(info, context);
                        } else if ("RocoomendListInfo".equals(info.getUrl())) {
                            //推荐列表
                            intent = new Intent(context, CrossActivity.class);
                            // The recommendation list page receives the parsed params as its query
                            // string, just like judge.html above.
                            info.setPageName(refreshHtml(context, "recommend-list.html?" + info.getParams()));
                            transmitParams(info, context);
                        } else if ("CityActivityInfo".equals(info.getUrl())) {
                            //城市活动
                            intent = new Intent(context, CrossActivity.class);
                            info.setPageName(refreshHtml(context, "city-activity.html"));
                            transmitParams(info, context);
                        } else if ("FunList".equals(info.getUrl())) {
                            // 有事不求人列表
                            if (!TextUtils.isEmpty(info.getParams())) {
                                // With params "type=2" the page becomes fun.html?type=2; empty
                                // params fall back to the bare page name below.
                                info.setPageName(refreshHtml(context, "fun.html?" + info.getParams()));
                            }else{
                                info.setPageName(refreshHtml(context, "fun.html "));
                            }
                            intent = new Intent(context, CrossActivity.class);
                            transmitParams(info, context);
                        } else if ("HandClapList".equals(info.getUrl())) {
                            //举报列表
                            intent = new Intent(context, CrossActivity.class);
                            transmitParams(info, context);
                        } else if ("HandClapDetail".equals(info.getUrl())) {
                            //举报详情
                            if (!TextUtils.isEmpty(info.getParams())) {
                                info.setPageName(refreshHtml(context, "disclose.html?" + info.getParams()));
                            }else{
                                info.setPageName(refreshHtml(context, "disclose.html "));
                            }
                            // Request code 400 makes transmitParams start the disclose page for a
                            // result.
                            info.setRequestCode(400);
                            intent = new Intent(context, CrossActivity.class);
                            transmitParams(info, context);
                        }

                    }
                } else if ("ThirdService".equals(info.getService())) {
                    // For ThirdService the params segment carries the service description as JSON
                    // after a four-character lead-in, which substring(4) drops before parsing.
                    String jsonUrl = info.getParams();
                    AndroidDetail androidDetail = null;
                    try {
                        // A parse failure or a params string shorter than four characters is
                        // caught and printed, leaving androidDetail null so nothing is launched.
                        androidDetail = new Gson().fromJson(jsonUrl.substring(4, jsonUrl.length()), AndroidDetail.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (androidDetail != null) {
                        // Auth type "2" means the service needs a login; without one the route is
                        // saved and the login screen opens with code 100.
                        if ("2".equals(androidDetail.getAuthType()) && !application.isLogin()) {
                            BaseToast.showToastNotRepeat(context, "该服务需要登录", SysCode.TOAST_TIME);
                            saveInterface(absPlugin, activityInterface, url, info, mType, webview);
                            Intent intent = new Intent(context, LoginActivity.class);
                            activityInterface.startActivityForResult(absPlugin, intent, 100);
                        } else {
                            // Auth type "3" demands certification; when the application reports
                            // the user as uncertified, login is checked first and then the stored
                            // certify flag.
                            if ("3".equals(androidDetail.getAuthType()) && !application.isCertify()) {
                                // If the flag is anything other than "0" the code falls through
                                // and launches the service even though isCertify returned false.
                                String certify = application.getString("user_certify");
                                if (!application.isLogin()) {
                                    BaseToast.showToastNotRepeat(context, "该服务需要登录", SysCode.TOAST_TIME);
                                    saveInterface(absPlugin, activityInterface, url, info, mType, webview);
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    activityInterface.startActivityForResult(absPlugin, intent, 100);
                                    // Returning stops the service from launching until the login
                                    // result returns.
                                    return;
                                } else {
                                    if ("0".equals(certify)) {
                                        intent = new Intent(context, CrossActivity.class);
                                        if ("1".equals(cipAccount.getUSER_TYPE())) {
                                            intent.putExtra("extra_url", "https://sso" +
                                                    ".govportal.example/uccp-user/resources/appSystem/legal/homeIndex.html?token=" + sp.getString("token", ""));
                                        } else {
                                            intent.putExtra("extra_url", "https://sso" +
                                                    ".govportal.example/uccp-user/resources/appSystem/personal/homeIndex" +
                                                    ".html?token=" + sp.getString("token", ""));
                                        }
                                        BaseToast.showToastNotRepeat(context, "该服务需要实名，请认证！", SysCode.TOAST_TIME);
                                        saveInterface(absPlugin, activityInterface, url, info, mType, webview);
                                        activityInterface.startActivityForResult(absPlugin, intent, 100);
                                        return;
                                    }

                                }
                            }
                            // Click statistics are sent only once the auth checks have passed,
                            // just before the service is launched.
                            serviceClickAnalysis(context, androidDetail.getId());

                            // Type strings are compared exactly here: "app" launches a native
                            // package, "h5zip" a downloaded web bundle, "html" a remote page;
                            // other types do nothing.
                            if (TYPE.app.equals(info.getType())) {
                                jumpThirdApp(androidDetail, context, mType, webview);
                            } else if ("h5zip".equals(info.getType())) {
                                jumpThirdH5ZIP(androidDetail, context, mType, webview);
                            } else if (TYPE.html.equals(info.getType())) {
                                jumpThirdHtml(androidDetail, mType, context);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Reports a service click by passing the current area code and the service id to VolleyUtil
     * under the SERVICE_CLICK request and message codes. A fresh Handler on the calling thread
     * receives any reply, and nothing in this class reads it.
     */
    private static void serviceClickAnalysis(Context context, String serviceID) {
        String areaId = ((CIPApplication) context.getApplicationContext()).getString("area_code");
        Map<String, String> paMap = new HashMap<String, String>();
        paMap.put("areaId", areaId);
        paMap.put("serviceId", serviceID);
        // The Handler is created on the calling thread, so this method needs a Looper there, as
        // the main thread has.
        VolleyUtil mVolleyUtil = new VolleyUtil(context, new Handler());
        mVolleyUtil.init(SysCode.REQUEST_CODE.SERVICE_CLICK, paMap, SysCode.HANDLE_MSG.SERVICE_CLICK, false, false, "");
    }

    /**
     * 拼接本地h5页面地址，优先使用当前地区目录
     *
     * @param context
     */

    private static String refreshHtml(Context context, String pageName) {
        String url;
        // The empty default makes a missing area code take the shared page folder.
        String areaCode = ((CIPApplication) context.getApplicationContext()).getString("area_encode", "");
        if (!TextUtils.isEmpty(areaCode)) {
            File f = new File(context.getApplicationContext().getFilesDir().getAbsolutePath() + "/cip" + "/public/wcportal/0" +
                    ".0.1" + "/" + areaCode);
            // Only the folder's existence is checked, not the page itself, so a present area
            // folder missing the page still wins over the shared one.
            if (f.exists()) {
                url = "file://" + context.getApplicationContext().getFilesDir().getAbsolutePath() + "/cip" + "/public/wcportal/0" +
                        ".0.1" + "/" + areaCode + "/page" + "/" + pageName;
            } else {
                url = "file://" + context.getApplicationContext().getFilesDir().getAbsolutePath() + "/cip" + "/public/wcportal/0" +
                        ".0.1" + "/page" + "/" + pageName;
            }
        } else {
            url = "file://" + context.getApplicationContext().getFilesDir().getAbsolutePath() + "/cip" + "/public/wcportal/0" +
                    ".0.1" + "/page" + "/" + pageName;
        }
        return url;
    }

    /**
     * Launches a native third-party service, downloading its package first when needed. The stored
     * record for the service id is checked against its unpacked files and dropped if they are
     * gone. When the stored version matches the incoming one, the component is started directly. A
     * blank service address also starts it directly and saves the record. Otherwise the package is
     * downloaded, and initDownload's completion callback installs and starts it. Started
     * activities receive the current account as JSON with the password cleared, plus jumpParams
     * when mType is non-empty. The context must be an Activity.
     */
    public static void jumpThirdApp(final AndroidDetail androidDetail, final Context context, String mType, IFlyWebView
            webview) {

        ThirdServiceDao thirdServiceDao = new ThirdServiceDao(context);
        // Null means the service has never been stored, which sends the flow to the download
        // branch unless the incoming address is blank.
        AndroidDetail ad = thirdServiceDao.getThirdService(androidDetail.getServiceId());
        if (ad != null) {
            // A stored record without an address has no files to verify, so it is kept as is.
            if (StringUtils.isNotBlank(ad.getServiceAddr())) {

                try {
                    // The file name is the last path segment of the stored address: ".../svc.zip"
                    // gives dirPath <base>/svc and zipPath <base>/svc.zip.
                    String[] segments = ad.getServiceAddr().split("/");
                    String dirPath = basePath + File.separator + segments[segments.length - 1].replace(".zip", "");
                    String zipPath = basePath + File.separator + segments[segments.length - 1];
                    // Writes the shared static flag; the check below reads whatever value the flag
                    // holds after this call.
                    isExists = FileUtil.checkFile(dirPath, zipPath);

                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // Missing files invalidate the record; after deleting it, the lookup is repeated
                // and normally yields null, which forces a fresh download.
                if (!isExists) {
                    thirdServiceDao.deleteService(ad);
                    ad = thirdServiceDao.getThirdService(androidDetail.getServiceId());
                }
            }
        }


        // Up to date means a stored record exists, its version equals the incoming version, and
        // the incoming address is non-blank.
        if (ad != null && StringUtils.isEquals(ad.getServiceVersion(), androidDetail.getServiceVersion()) && StringUtils
                .isNotBlank(
                androidDetail.getServiceAddr())) {
            Intent intent = new Intent();
            ComponentName component = new ComponentName(androidDetail.getPackageName(), androidDetail.getStartPage());
            intent.setComponent(component);
            CIPAccountDao cipAccountDao = new CIPAccountDao(context);
            // The account is looked up twice with the same userId; only a non-null result is
            // serialized into the "user" extra.
            if (cipAccountDao.getAccountByUserId(((CIPApplication) ((Activity) context).getApplication()).getString("userId",
                    "")) != null) {
                CIPAccount account = cipAccountDao.getAccountByUserId(((CIPApplication) ((Activity) context).getApplication()).getString
                        ("userId", ""));
                // The password is blanked on the loaded object before serialization so it is not
                // handed to the external component.
                account.setPassword("");
                intent.putExtra("user", new Gson().toJson(account));
            }
            // jumpParams is added only when mType is non-empty.
            if (!TextUtils.isEmpty(mType)) {
                intent.putExtra("jumpParams", mType);
            }
            context.startActivity(intent);
        } else if (StringUtils.isBlank(androidDetail.getServiceAddr())) {

            // A blank address means there is nothing to download, so the component is launched
            // directly and the incoming record is saved.
            Intent intent = new Intent();
            ComponentName component = new ComponentName(androidDetail.getPackageName(), androidDetail.getStartPage());
            intent.setComponent(component);
            CIPAccountDao cipAccountDao = new CIPAccountDao(context);
            if (cipAccountDao.getAccountByUserId(((CIPApplication) ((Activity) context).getApplication()).getString("userId",
                    "")) != null) {
                CIPAccount account = cipAccountDao.getAccountByUserId(((CIPApplication) ((Activity) context).getApplication()).getString
                        ("userId", ""));
                account.setPassword("");
                intent.putExtra("user", new Gson().toJson(account));
            }
            if (!TextUtils.isEmpty(mType)) {
                intent.putExtra("jumpParams", mType);
            }
            context.startActivity(intent);
            // Saving after the launch records the service for the next version comparison.
            new ThirdServiceDao(context).saveOrUpdateService(androidDetail);
        } else {
            // The dialog's listener runs the same enqueue steps as the no-dialog path below, but
            // only after the user confirms.
            DownloadDialog downloadDialog = new DownloadDialog(context, new DownloadDialogListener() {
                @Override
                public void download() {

                    // downUrls on the application works as an in-flight set, so a second tap on
                    // the same address while it downloads starts nothing.
                    if (!((CIPApplication) ((Activity) context).getApplication()).downUrls.contains(androidDetail.getServiceAddr())) {
                        ((CIPApplication) ((Activity) context).getApplication()).downUrls.add(androidDetail.getServiceAddr());
                        // A new manager is created on each call; query asks this new instance
                        // about the last stored downloadId.
                        ThinDownloadManager downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
                        initDownload(androidDetail.getServiceAddr(), basePath + File.separator + androidDetail.getInstallPackageName(),
                                context, androidDetail, mType, webview);
                        // 该下载任务不在队列中
                        if (downloadManager.query(downloadId) == ThinDownloadManager.STATUS_NOT_FOUND) {
                            // Stores the new id so the callbacks set up in initDownload react to
                            // this download only.
                            downloadId = downloadManager.add(request);
                        }
                    }
                }
            });

            // The confirmation dialog appears only on a non-Wi-Fi connection; on Wi-Fi, and also
            // when no network is reported, the download is queued at once.
            if (NetUtil.isNetworkAvailable(context) && !NetUtil.isWiFi(context)) {
                downloadDialog.show();
            } else {
                // Same in-flight guard as in the dialog listener, applied without asking the user.
                if (!((CIPApplication) ((Activity) context).getApplication()).downUrls.contains(androidDetail.getServiceAddr())) {
                    ((CIPApplication) ((Activity) context).getApplication()).downUrls.add(androidDetail.getServiceAddr());
                    ThinDownloadManager downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
                    initDownload(androidDetail.getServiceAddr(), basePath + File.separator + androidDetail.getInstallPackageName(),
                            context, androidDetail, mType, webview);
                    if (downloadManager.query(downloadId) == ThinDownloadManager.STATUS_NOT_FOUND) {
                        downloadId = downloadManager.add(request);
                    }
                }
            }
        }

    }


    /**
     * Builds the high-priority download request for url saved to localPath and stores it in the
     * static request field for the caller to enqueue. Every callback ignores events unless the
     * static request's id equals the static downloadId, so only the latest queued download acts.
     * On completion, address type "1" installs the file as a plugin and starts its component with
     * the account and jumpParams extras. Address type "2" unzips the file into basePath and opens
     * its start page in CrossActivity. Both save the service record and then remove the address
     * from downUrls.
     */
    private static void initDownload(String url, String localPath, final Context context, final AndroidDetail androidDetail,
                              final String mType, final IFlyWebView webview) {
        Uri downloadUri = Uri.parse(url);
        Uri destinationUri = Uri.parse(localPath);
        request = new DownloadRequest(downloadUri)
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        // Compares the shared static request, not the downloadRequest argument,
                        // against downloadId.
                        if (request.getDownloadId() == downloadId) {
                            BaseToast.showToastNotRepeat(context, "正在启动服务请稍后...", SysCode.TOAST_TIME);
                            Log.i("test", "apk下载完成");

                            // Only address types "1" and "2" are handled; any other type finishes
                            // without a launch but still clears the in-flight entry below.
                            if ("1".equals(androidDetail.getServiceAddrType())) {
                                try {
                                    // localPath is the downloaded package; installation must
                                    // succeed before the component below can start, and any
                                    // exception shows the start-failed toast.
                                    PluginManagerHelper.installPlugin(localPath);
                                    Intent intent = new Intent();
                                    ComponentName component = new ComponentName(androidDetail.getPackageName(), androidDetail.getStartPage
                                            ());
                                    intent.setComponent(component);
                                    CIPAccountDao cipAccountDao = new CIPAccountDao(context);
                                    if (cipAccountDao.getAccountByUserId(((CIPApplication) ((Activity) context).getApplication())
                                            .getString("userId", "")) != null) {
                                        CIPAccount account = cipAccountDao.getAccountByUserId(((CIPApplication) ((Activity) context)
                                                .getApplication()).getString("userId", ""));
                                        account.setPassword("");
                                        intent.putExtra("user", new Gson().toJson(account));
                                    }
                                    if (!TextUtils.isEmpty(mType)) {
                                        intent.putExtra("jumpParams", mType);
                                    }

                                    ThirdServiceDao thirdServiceDao = new ThirdServiceDao(context);
                                    thirdServiceDao.saveOrUpdateService(androidDetail);

                                    context.startActivity(intent);
                                } catch (final Exception e) {
                                    e.printStackTrace();
                                    BaseToast.showToastNotRepeat(context, "服务启动失败", SysCode.TOAST_TIME);
                                }

                            } else if ("2".equals(androidDetail.getServiceAddrType())) {

                                // Rebuilds the same path that the caller passed as localPath, from
                                // basePath and the install package name.
                                File f = new File(basePath + File.separator + androidDetail.getInstallPackageName());
                                try {
                                    // Unpacks into basePath; the start page address below is
                                    // relative to that folder, so the archive must contain it at
                                    // that relative path.
                                    Util.upZipFileDel(f, basePath + File.separator);
                                    Intent intent = new Intent(context, CrossActivity.class);
                                    intent.putExtra("areaId", ((CIPApplication) ((Activity) context).getApplication()).getString
                                            ("area_code", ""));
                                    intent.putExtra("userId", ((CIPApplication) ((Activity) context).getApplication()).getString("userId",
                                            ""));
                                    String url = "file://" + basePath + File.separator + androidDetail.getStartPage();
                                    if (!TextUtils.isEmpty(mType)) {
                                        url = url + "?jumpParams=" + mType;
                                    }
                                    intent.putExtra("extra_url", url);
                                    ThirdServiceDao thirdServiceDao = new ThirdServiceDao(context);
                                    thirdServiceDao.saveOrUpdateService(androidDetail);
                                    context.startActivity(intent);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Log.d("test", "解压失败");
                                    BaseToast.showToastNotRepeat(context, "服务启动失败", SysCode.TOAST_TIME);
                                }
                            }
                            // Clearing the address lets a later tap download it again; this runs
                            // after either address type, whether launching succeeded or failed.
                            if (((CIPApplication) ((Activity) context).getApplication()).downUrls.contains(androidDetail
                                    .getServiceAddr())) {
                                ((CIPApplication) ((Activity) context).getApplication()).downUrls.remove(androidDetail
                                        .getServiceAddr());
                            }
                        }
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        // A failed download only logs and clears the in-flight entry, so the next
                        // tap can retry; the user sees no message.
                        if (request.getDownloadId() == downloadId) {
                            Log.i("test", "apk下载失败");
                            if (((CIPApplication) ((Activity) context).getApplication()).downUrls.contains(androidDetail
                                    .getServiceAddr())) {
                                ((CIPApplication) ((Activity) context).getApplication()).downUrls.remove(androidDetail
                                        .getServiceAddr());
                            }
                        }
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                        // Pushes progress into the page that started the download, through its web
                        // view.
                        if (request.getDownloadId() == downloadId) {
                            Log.i("test", "progress=" + progress);
                            // Only multiples of ten are forwarded: progress 30 calls showProgress
                            // with a JSON object holding id set to the service id and progress
                            // "30", while 31 is only logged.
                            if (progress % 10 == 0) {
                                Map<String, String> dataMap = new HashMap<>();
                                dataMap.put("id", androidDetail.getServiceId() + "");
                                dataMap.put("progress", progress + "");
                                // The page must define a global showProgress function; the map is
                                // serialized by Gson so its values arrive as strings.
                                webview.loadUrl("javascript: showProgress(" + new Gson().toJson(dataMap) + ")");
                            }
                        }
                    }
                });
    }

    /**
     * Opens a remote third-party page in CrossActivity with the area code and user id as extras.
     * Addresses containing "govportal" also get flag=true. A non-empty type is appended as
     * ?jumpParams=type, so address P with type t becomes P?jumpParams=t. A non-empty auth type is
     * passed as authType. Nothing starts when the final address is empty.
     */
    public static void jumpThirdHtml(AndroidDetail androidDetail, String type, Context context) {
        Intent intent = new Intent(context, CrossActivity.class);
        intent.putExtra("areaId", ((CIPApplication) ((Activity) context).getApplication()).getString("area_code", ""));
        intent.putExtra("userId", ((CIPApplication) ((Activity) context).getApplication()).getString("userId", ""));

        String url = androidDetail.getServiceAddr();
        // The null check leaves url null, and the launch below is then skipped.
        if (url != null && url.contains("govportal")) {
            intent.putExtra("flag", true);
        }
        // The suffix always starts with "?", so an address that already has a query string ends up
        // with a second "?".
        if (url != null && !TextUtils.isEmpty(type)) {
            url = androidDetail.getServiceAddr() + "?jumpParams=" + type;
        }

        // The auth type is forwarded only when present.
        if (androidDetail != null && !TextUtils.isEmpty(androidDetail.getAuthType())) {
            intent.putExtra("authType", androidDetail.getAuthType());
        }
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("extra_url", url);
            context.startActivity(intent);
        }
    }

    /**
     * Same launch as the three-argument overload, except that authType is never added; the page
     * address still comes from androidDetail's service address.
     */
    public static void jumpThirdHtml(AndroidDetail androidDetail, String type, Context context, String hurl) {
        Intent intent = new Intent(context, CrossActivity.class);
        intent.putExtra("areaId", ((CIPApplication) ((Activity) context).getApplication()).getString("area_code", ""));
        intent.putExtra("userId", ((CIPApplication) ((Activity) context).getApplication()).getString("userId", ""));
        String url = androidDetail.getServiceAddr();
        if (url != null && url.contains("govportal")) {
            intent.putExtra("flag", true);
        }
        if (url != null && !TextUtils.isEmpty(type)) {
            url = androidDetail.getServiceAddr() + "?jumpParams=" + type;
        }

        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("extra_url", url);
            context.startActivity(intent);
        }
    }

    public static void jumpThirdH5ZIP(final AndroidDetail androidDetail, final Context context, final String type,
                               final IFlyWebView webview) {

        ThirdServiceDao thirdServiceDao = new ThirdServiceDao(context);
        // Unlike jumpThirdApp, the stored address is split without a blank check, so a stored
        // record must carry a service address.
        AndroidDetail ad = thirdServiceDao.getThirdService(androidDetail.getServiceId());
        if (ad != null) {
            // Same last-segment path derivation as jumpThirdApp: ".../bundle.zip" is checked as
            // <base>/bundle and <base>/bundle.zip.
            try {
                String[] segments = ad.getServiceAddr().split("/");
                String dirPath = basePath + File.separator + segments[segments.length - 1].replace(".zip", "");
                String zipPath = basePath + File.separator + segments[segments.length - 1];
                isExists = FileUtil.checkFile(dirPath, zipPath);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if (!isExists) {
                thirdServiceDao.deleteService(ad);
                ad = thirdServiceDao.getThirdService(androidDetail.getServiceId());
            }
        }

        // The version is compared with equals on the stored value, so a stored record needs a
        // non-null version here.
        if (ad != null && ad.getServiceVersion().equals(androidDetail.getServiceVersion())) {
            Intent intent = new Intent(context, CrossActivity.class);
            intent.putExtra("areaId", ((CIPApplication) ((Activity) context).getApplication()).getString("area_code", ""));
            intent.putExtra("userId", ((CIPApplication) ((Activity) context).getApplication()).getString("userId", ""));

            // The start page is resolved against basePath, where the download callback unpacks
            // bundles.
            String url = "file://" + basePath + File.separator + androidDetail.getStartPage();
            if (!TextUtils.isEmpty(type)) {
                url = url + "?jumpParams=" + type;
            }
            intent.putExtra("extra_url", url);
            context.startActivity(intent);

        } else {

            // The dialog's confirm action mirrors the immediate path below: toast and return when
            // this address is already downloading, otherwise mark it, toast, and enqueue.
            DownloadDialog downloadDialog = new DownloadDialog(context, new DownloadDialogListener() {

                @Override
                public void download() {

                    // Repeated taps during a download only show the downloading toast instead of
                    // queuing the address again.
                    if (((CIPApplication) ((Activity) context).getApplication()).downUrls.contains(androidDetail.getServiceAddr())) {
                        BaseToast.showToastNotRepeat(context, "正在下载更新服务...", SysCode.TOAST_TIME);
                    } else {
                        ((CIPApplication) ((Activity) context).getApplication()).downUrls.add(androidDetail.getServiceAddr());
                        BaseToast.showToastNotRepeat(context, "正在启动服务请稍后...", SysCode.TOAST_TIME);
                        ThinDownloadManager downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
                        initDownload(androidDetail.getServiceAddr(), basePath + File.separator + androidDetail.getInstallPackageName(),
                                context, androidDetail, type, webview);
                        if (downloadManager.query(downloadId) == ThinDownloadManager.STATUS_NOT_FOUND) {
                            downloadId = downloadManager.add(request);
                        }
                    }
                }
            });
            // Dialog only on a non-Wi-Fi network; on Wi-Fi, or with no network reported, the
            // bundle is queued at once.
            if (NetUtil.isNetworkAvailable(context) && !NetUtil.isWiFi(context)) {
                downloadDialog.show();
            } else {
                // Same in-flight check and enqueue steps as in the dialog listener.
                if (((CIPApplication) ((Activity) context).getApplication()).downUrls.contains(androidDetail.getServiceAddr())) {
                    BaseToast.showToastNotRepeat(context, "正在下载更新服务...", SysCode.TOAST_TIME);
                } else {
                    ((CIPApplication) ((Activity) context).getApplication()).downUrls.add(androidDetail.getServiceAddr());
                    BaseToast.showToastNotRepeat(context, "正在启动服务请稍后...", SysCode.TOAST_TIME);
                    ThinDownloadManager downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
                    initDownload(androidDetail.getServiceAddr(), basePath + File.separator + androidDetail.getInstallPackageName(),
                            context, androidDetail, type, webview);
                    if (downloadManager.query(downloadId) == ThinDownloadManager.STATUS_NOT_FOUND) {
                        downloadId = downloadManager.add(request);
                    }
                }
            }
        }
    }

    /**
     * Callback passed to DownloadDialog; the implementations in this class mark the address as in
     * flight and enqueue the download.
     */
    public interface DownloadDialogListener {
        public void download();
    }

    /**
     * Copies route parameters into the static intent and starts it, so routeUrl must assign the
     * intent first. Params are split on "&", and each pair is split at its first "=" into an
     * extra. Then come the intentParams map, callbackMethod, and pageName as extra_url, added last
     * so it overrides an extra_url from params. A CrossActivity with no extra_url is never
     * started. A non-null request code uses startActivityForResult and needs context to be an
     * Activity.
     */
    public static void transmitParams(AppInfo appInfo, Context context) {
        if (!TextUtils.isEmpty(appInfo.getParams())) {

            String params = appInfo.getParams();
            String[] pairs = params.split("&");
            // Detects a lone empty first value: params "url=" split to "url" plus "=" equals the
            // whole string, so the empty-address toast shows and nothing starts.
            if (TextUtils.equals(params, pairs[0].split("=")[0] + "=")) {
                BaseToast.showToastNotRepeat(context, "服务网址为空！", SysCode.TOAST_TIME);
                return;
            }
            // A first value of "999" ends the method before any extra is set or any activity
            // started, e.g. "code=999&x=1".
            if (TextUtils.equals(pairs[0].split("=", -1)[1], "999")) {
                return;
            }
            // Pairs with no value are skipped: "k=" or "k" split into one part and add nothing.
            for (int i = 0; i < pairs.length; i++) {

                // "a=1" splits into two parts and gives extra a="1".
                if (pairs[i].split("=").length == 2) {
                    intent.putExtra(pairs[i].split("=")[0], pairs[i].split("=")[1]);
                } else if (pairs[i].split("=").length > 2) {

                    // A value containing "=" is kept whole by cutting at the first "=": "u=p?q=1"
                    // gives extra u="p?q=1".
                    int p = pairs[i].indexOf("=");
                    intent.putExtra(pairs[i].substring(0, p), pairs[i].substring(p + 1, pairs[i].length()));

                }
            }

        }
        // Map entries are added after the params, so a key present in both ends up with the map's
        // value.
        if (appInfo.getIntentParams() != null && appInfo.getIntentParams().size() > 0) {
            for (String key : appInfo.getIntentParams().keySet()) {
                intent.putExtra(key, appInfo.getIntentParams().get(key));
            }
        }
        if (StringUtils.isNotBlank(appInfo.getCallbackMethod())) {
            intent.putExtra("callbackMethod", appInfo.getCallbackMethod());
        }

        // pageName, when set, becomes the address CrossActivity loads, replacing any extra_url
        // copied from params.
        if (StringUtils.isNotBlank(appInfo.getPageName())) {
            intent.putExtra("extra_url", appInfo.getPageName());
        }
        // Skips only the case of a CrossActivity target with a blank address; every other target
        // starts even without extras.
        if (!(CrossActivity.class.getName().equals(intent.getComponent().getClassName()) &&
                StringUtils.isBlank(intent.getStringExtra("extra_url")))) {
            // Request codes set in routeUrl, such as 0, 1, 2 or 400, route the result back to the
            // calling activity.
            if (appInfo.getRequestCode() != null) {
                ((Activity) context).startActivityForResult(intent, appInfo.getRequestCode());
            } else {
                context.startActivity(intent);
            }
        }
    }

    private static String getPackageName(String action) {

        String[] actions = action.split("\\.");
        if (actions.length > 3) {
            return actions[0] + "." + actions[1] + "." + actions[2];
        } else {
            return null;
        }
    }

    /**
     * Parses a routing string into appInfo after skipping its first five characters and splitting
     * the rest on "@". The first three pieces are service, type and url name, and any further
     * pieces are joined into params without a separator. Example: the tail
     * "LocalService@app@FunList@id=3" gives service LocalService, type app, url FunList and params
     * "id=3". A blank input returns null. Other failures are logged and return appInfo as filled
     * so far.
     */
    private static AppInfo exchangeUrlToApp(String url, AppInfo appInfo) {

        if (StringUtils.isNotBlank(url)) {
            try {
                // Inputs shorter than five characters, or with fewer than three pieces after the
                // split, throw here or on the setters below and land in the catch.
                String[] apps = url.substring(5, url.length()).split("@");
                // Set before the pieces are read, so a string with too few pieces still returns
                // app "ct" with only some fields changed.
                appInfo.setApp("ct");
                appInfo.setService(apps[0]);
                appInfo.setType(apps[1]);
                appInfo.setUrl(apps[2]);
                // Joining drops the "@" separators: trailing pieces "a" and "b" become params
                // "ab".
                if (apps.length > 3) {
                    String params = "";
                    for (int i = 3; i < apps.length; i++) {
                        params += apps[i];
                    }
                    appInfo.setParams(params);
                }
            } catch (Exception e) {
                // The exception is only logged; the caller continues with whatever fields were
                // set.
                Log.d("RootManager", "URL error");
            }

        } else {
            // The caller checks for a blank url before calling, so this null is not returned on
            // the routeUrl path.
            appInfo = null;
        }
        return appInfo;
    }
}
