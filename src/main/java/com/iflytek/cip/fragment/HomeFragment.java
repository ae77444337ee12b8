/*
 * Shows the home page in a hybrid web view and keeps it supplied with data fetched over HTTP: the
 * user's area, the recommended and full service lists, the H5 package version, the app update
 * check and a home notice. Each request goes to VolleyUtil with a handler code, and handleMessage
 * switches on that code to parse the SoapResult. It then updates the fields, stores the area in
 * the application's string store and calls JavaScript functions on the page. The page calls back
 * through HomePlugin, which posts handler messages or starts requests. Otto events for area,
 * account and string actions re-request the area or refresh the page.
 */
package com.iflytek.cip.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.BuildConfig;
import com.iflytek.cip.R;
import com.iflytek.cip.activity.CustomMadeActivity;
import com.iflytek.cip.activity.HomeActivity;
import com.iflytek.cip.activity.IntelligentSpeechActivity;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.customview.CachePopupwindow;
import com.iflytek.cip.customview.CustomDataStatusView;
import com.iflytek.cip.customview.SelectAreaDialog;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.dao.HtmlDao;
import com.iflytek.cip.dao.LocalServiceDao;
import com.iflytek.cip.domain.AreaBean;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.domain.HomeInfo;
import com.iflytek.cip.domain.HtmlBean;
import com.iflytek.cip.domain.LocalServiceBean;
import com.iflytek.cip.domain.ServiceBean;
import com.iflytek.cip.domain.VersionVo;
import com.iflytek.cip.service.MyService;
import com.iflytek.cip.util.CommUtil;
import com.iflytek.cip.util.MessageBus;
import com.iflytek.cip.util.OnItemListener;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.Util;
import com.iflytek.cip.util.VersionUtil;
import com.iflytek.cip.util.VolleyUtil;
import com.iflytek.mobilex.hybrid.CallbackContext;
import com.iflytek.mobilex.hybrid.IFlyPreferences;
import com.iflytek.mobilex.hybrid.PluginEntry;
import com.iflytek.mobilex.hybrid.base.BaseWebFragment;
import com.iflytek.mobilex.hybrid.plugin.AbsPlugin;
import com.iflytek.mobilex.hybrid.plugin.bean.DeviceInfo;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class HomeFragment extends BaseWebFragment implements Handler.Callback {

    /**
     * The web container, the same view that buildWebContainer returns; it is hidden while
     * statusView shows the offline state after a failed area request.
     */
    private LinearLayout webLayout;
    private CIPAccountDao cipAccountDao;
    /**
     * An empty token means no logged-in user. It decides whether a recommend reply is shown as is
     * or followed by a full-service request, and whether "more" opens customization.
     */
    private String token = "";
    /**
     * Stays empty until an area reply succeeds or an area is chosen. It is sent with the H5
     * version and all-service requests and keys the saved customization record.
     */
    private String areaId = "";

    /**
     * Holds the version update popup. It is only rebuilt when it is null or not showing, so
     * repeated update checks never stack popups.
     */
    private CachePopupwindow exitLoginDialog;
    /**
     * Set in onAttach; the cast throws ClassCastException if the host is any other activity.
     */
    private HomeActivity activity;
    private CIPApplication application;
    private AreaBean areaBean;
    public Bus mBus = MessageBus.getBusInstance();

    private ImageView ivXiao;

    private boolean isFirst = true;
    private LocalServiceDao localServiceDao;
    /**
     * The saved add and delete lists for the current user and area. It is loaded in the
     * ALL_SERVICE reply and created on the first customization result.
     */
    private LocalServiceBean localServiceBean;
    /**
     * These are ArrayList rather than List because "more" passes them with
     * putStringArrayListExtra.
     */
    private ArrayList<String> addList = new ArrayList<String>();
    private ArrayList<String> deleteList = new ArrayList<String>();
    /**
     * recommendList comes from the recommend reply, allList from the all-service reply, and
     * showList is what the page is told to show. noShowList is what Util.getNoShowList derives
     * from allList and showList.
     */
    private List<ServiceBean> recommendList = new ArrayList<>();
    private List<ServiceBean> showList = new ArrayList<>();
    private List<ServiceBean> allList = new ArrayList<>();
    private List<ServiceBean> noShowList = new ArrayList<>();
    private CustomDataStatusView statusView;
    public String areaCode = "";
    /**
     * Set to false after an account change or noNetChange, so the next time the fragment is shown
     * it re-requests the area exactly once and sets the flag back.
     */
    private boolean isRepeat = true;
    private static final int REQUEST_CUSTOM = 999;
    private Gson gson;
    private HtmlDao htmlDao;
    private VersionVo versionVo;
    /**
     * Toast text for cancelling a forced update; it is replaced once the download has started.
     */
    private String updateTip = "该版本是强制更新版本，请确认更新";
    public static final String REFRESH_MINE = "refresh_mine";
    public static final String START_DOWNLOAD_SERVICE = "start_download_service";
    /**
     * Posted on the bus once the area is known after noNetChange. autoService makes this a
     * one-shot post.
     */
    public static final String AUTO_SERVICE = "auto_serice";
    private boolean autoService;
    /**
     * The last update-check reply, replayed to the host activity when the area request fails for
     * lack of network.
     */
    private SoapResult updateResult;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (HomeActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBus.register(this);
    }

    @Override
    protected ViewGroup buildWebContainer(View view) {
        return (ViewGroup) view.findViewById(R.id.home_web_view);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadUrl("file://" + getActivity().getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/page/home.html");
    }

    private Handler mHandler;
    private VolleyUtil mVolleyUtil;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(activity, mHandler);
        gson = new Gson();
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        cipAccountDao = new CIPAccountDao(getActivity());
        localServiceDao = new LocalServiceDao(getActivity());
        htmlDao = new HtmlDao(getActivity());

        application = (CIPApplication) getActivity().getApplication();

        statusView = (CustomDataStatusView) view.findViewById(R.id.cdsv_data);
        statusView.setVisibility(View.GONE);
        webLayout = (LinearLayout) view.findViewById(R.id.home_web_view);
        // Retry tap on the offline view: it restores the web view, then re-requests the area if
        // none is known, or else re-sends the known area to the page's HomeRefresh.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.setVisibility(View.GONE);
                webLayout.setVisibility(View.VISIBLE);
                ((HomeActivity) getActivity()).changeService();
                ((HomeActivity) getActivity()).changeDiscover();
                if(TextUtils.isEmpty(areaId)){
                    requestDelArea();
                }else{
                    mAppView.loadUrl("javascript: HomeRefresh(" + new Gson().toJson(areaBean) + ")");
                }
            }
        });
        CIPAccount account;
        account = cipAccountDao.getAccountByUserId(application.getString("userId"));
        if (!TextUtils.isEmpty(application.getString("userId")) && account != null) {
            token = account.getToken();
        }
        ivXiao = (ImageView) view.findViewById(R.id.iv_xiao_da_ling);
        ivXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IntelligentSpeechActivity.class);
                startActivity(intent);
            }
        });
        // Area, update check and notice are fired together; their replies arrive independently in
        // handleMessage.
        requestDelArea();
        checkUpdate();
        getInfoDialog();
        return view;
    }

    /**
     * 获取H5最新版本号
     *
     * @param version
     */
    private void getHtml(String version) {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("version", version);
        dataMap.put("type", "2");
        dataMap.put("areaId", areaId);
        mVolleyUtil.init(SysCode.REQUEST_CODE.HTML_VERSION, dataMap, SysCode.HANDLE_MSG.HTML_VERSION, false, true, "");
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("version", String.valueOf(VersionUtil.getVersionName(getActivity())));
        if (StringUtils.isBlank(BuildConfig.AreaId)) {
            dataMap.put("type", "5");
        } else {
            dataMap.put("type", "1");
        }
        dataMap.put("areaId", BuildConfig.AreaId);
        mVolleyUtil.init(SysCode.REQUEST_CODE.CHECK_UPDATE, dataMap, SysCode.HANDLE_MSG.HANDLER_CHECK_UPDATE, false, false, "");
    }


    /**
     * 请求地区
     */
    public void requestDelArea() {
        token = "";
        CIPAccount account;
        account = cipAccountDao.getAccountByUserId(application.getString("userId"));
        if (!TextUtils.isEmpty(application.getString("userId")) && account != null) {
            token = account.getToken();
        }
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("token", token);
        mVolleyUtil.init(SysCode.REQUEST_CODE.DEL_AREA, dataMap, SysCode.HANDLE_MSG.DEL_AREA, false, true, "");
    }


    /**
     * 请求全部服务
     */
    private void requestAllService() {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("areaId", areaId);
        mVolleyUtil.init(SysCode.REQUEST_CODE.ALL_SERVICE, dataMap, SysCode.HANDLE_MSG.ALL_SERVICE, false, true, "");
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!isRepeat) {
                isRepeat = true;
                requestDelArea();
            }

        }
    }


    @Override
    protected void loadConfig(Context context, IFlyPreferences pref, List<PluginEntry> pluginList) {
        super.loadConfig(context, pref, pluginList);
        pluginList.add(new PluginEntry("HomePlugin", new HomePlugin()));
    }


    /**
     * 请求推荐服务列表
     */
    private void requestTJFWCommon(String cmd) {
        token = "";
        CIPAccount account;
        account = cipAccountDao.getAccountByUserId(application.getString("userId"));
        if (!TextUtils.isEmpty(application.getString("userId")) && account != null) {
            token = account.getToken();
        }
        Map<String, String> dataMap = new HashMap<String, String>();
        String areaBeanJson = application.getString("area_bean");
        AreaBean area = new Gson().fromJson(areaBeanJson, AreaBean.class);
        dataMap.put("token", token);
        if (area != null) {
            dataMap.put("areaId", area.getAreaId());
        } else {
            dataMap.put("areaId", "");
        }
        mVolleyUtil.init(cmd, dataMap, SysCode.HANDLE_MSG.TJFW, false, true, "", "");
    }


    @Subscribe
    public void onAreaChanged(AreaBean action) {
        areaId = action.getAreaId();
        areaCode = action.getAreaCode();
        areaBean = action;
        application.setString("area_code", areaId);
        application.setString("area_encode", areaCode);
        application.setString("area_bean", new Gson().toJson(areaBean));
        ((HomeActivity) getActivity()).changeService();
        ((HomeActivity) getActivity()).changeMine();
        ((HomeActivity) getActivity()).changeDiscover();
        HtmlBean htmlBean = htmlDao.getByAreaCode(areaCode);
        if(htmlBean!=null){
            getHtml(htmlBean.getVersion());
        }else{
            getHtml("");
        }
    }

    @Subscribe
    public void onAccountChanged(CIPAccount account) {
        isRepeat = false;
        ((HomeActivity) getActivity()).changeService();
        ((HomeActivity) getActivity()).changeMine();
        ((HomeActivity) getActivity()).changeDiscover();
        token = account.getToken();
        requestDelArea();

    }

    @Subscribe
    public void onAction(String action) {
        if (StringUtils.isNotBlank(action) && areaId.equals(action)) {
            // js回调
            mAppView.loadUrl("javascript: changeState()");
        }
        if (StringUtils.isNotBlank(action) && "showDialog".equals(action)) {
            if(exitLoginDialog == null || !exitLoginDialog.isShowing()){
               checkUpdate();
            }
        }
    }

    @Subscribe
    public void onActionRefresh(String action) {
        ((HomeActivity) getActivity()).changeService();
        ((HomeActivity) getActivity()).changeDiscover();
        if (StringUtils.isNotBlank(action) && "exit_login".equals(action)) {
            // js回调
            token = "";
            mAppView.loadUrl("javascript: loginOut()");
        }
    }


    /**
     * autoService is set before the branch. If the area is already known, AUTO_SERVICE is posted
     * here; otherwise it is posted when the area reply succeeds.
     */
    public void noNetChange() {
        statusView.setVisibility(View.GONE);
        webLayout.setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).changeService();
        ((HomeActivity) getActivity()).changeDiscover();
        isRepeat = false;
        autoService = true;
        if(TextUtils.isEmpty(areaId)){
            requestDelArea();
        }else{
            mAppView.loadUrl("javascript: HomeRefresh(" + new Gson().toJson(areaBean) + ")");
            if(autoService){
                mBus.post(AUTO_SERVICE);
                autoService = false;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CUSTOM && data != null
                    && (StringUtils.isNotBlank(data.getStringExtra("addListJson")) ||
                    StringUtils.isNotBlank(data.getStringExtra("deleteListJson")) ||
                    StringUtils.isNotBlank(data.getStringExtra("showListJson")))) {
                String addListJson = data.getStringExtra("addListJson");
                addList = new Gson().fromJson(addListJson, new TypeToken<List<String>>() {
                }.getType());
                String deleteListJson = data.getStringExtra("deleteListJson");
                deleteList = new Gson().fromJson(deleteListJson, new TypeToken<List<String>>() {
                }.getType());
                String showListJson = data.getStringExtra("showListJson");
                showList = new Gson().fromJson(showListJson, new TypeToken<List<ServiceBean>>() {
                }.getType());
                noShowList = Util.getNoShowList(allList, showList);
                // The first customization in this area creates the record; later ones update the
                // loaded record in place.
                if (localServiceBean == null) {
                    localServiceBean = new LocalServiceBean();
                    localServiceBean.setUserId(application.getString("userId"));
                    localServiceBean.setAreaId(areaId);
                    localServiceBean.setAddList(addListJson);
                    localServiceBean.setDeleteList(deleteListJson);
                    localServiceDao.saveOrUpdateLocalService(localServiceBean);
                } else {
                    localServiceBean.setAddList(addListJson);
                    localServiceBean.setDeleteList(deleteListJson);
                    localServiceDao.saveOrUpdateLocalService(localServiceBean);
                }
                mAppView.loadUrl(CommUtil.formatJsMethod("showList", new Gson().toJson(showList)));
            }
        }
    }

    @Override
    public void onDestroy() {
        // VolleyUtil is dismissed first, then the bus subscription is removed, before the base
        // class tears down the web view.
        if(mVolleyUtil != null){
            mVolleyUtil.dismiss();
        }
        mBus.unregister(this);
        super.onDestroy();
    }

    /**
     * 显示版本更新弹框
     */
    public void showUpdate(final Boolean isForceUpdate) {
        if (exitLoginDialog == null || !exitLoginDialog.isShowing()) {
            exitLoginDialog = new CachePopupwindow("版本有更新", "下次再说", "立即更新", getActivity(),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.dialog_btnCancel:
                                    if (isForceUpdate) {
                                        BaseToast.showToastNotRepeat(getActivity(), updateTip, SysCode.TOAST_TIME);
                                        mBus.post(true);
                                    } else {
                                        exitLoginDialog.dismiss();
                                    }
                                    break;
                                case R.id.dialog_btnOK:
                                    BaseToast.showToastNotRepeat(getActivity(), "开始下载", SysCode.TOAST_TIME);
                                    Intent intent = new Intent(getActivity(), MyService.class);
                                    intent.putExtra("apk_name", versionVo.getUpkName());
                                    intent.putExtra("url", versionVo.getDownloadUrl());
                                    getActivity().startService(intent);
                                    if (!isForceUpdate) {
                                        exitLoginDialog.dismiss();
                                    } else {
                                        updateTip = "正在更新，请耐心等待";
                                    }
                                    break;
                            }

                        }

                    },
                    isForceUpdate, versionVo);
            // The inflated layout serves only as the anchor for showing the popup at the bottom.
            View parent = LayoutInflater.from(getActivity()).inflate(
                    R.layout.activity_setting, null);
            exitLoginDialog.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        SoapResult result = (SoapResult) msg.obj;
        switch (msg.what) {
            case SysCode.HANDLE_MSG.HANDLER_CHECK_UPDATE:
                updateResult = result;
                // Only a successful reply that also flags an update shows the popup. A forced
                // update also posts true on the bus.
                if (result.isFlag()) { // 更新提示
                    versionVo = new Gson().fromJson(result.getData(), new TypeToken<VersionVo>() {
                    }.getType());
                    if (versionVo.isUpdate()) {
                        if (versionVo.isUpdateForce()) {
                            showUpdate(true);
                            mBus.post(true);
                        } else {
                            showUpdate(false);
                        }

                    }
                }
                break;
            case SysCode.HANDLE_MSG.TJFW:
                if (result.isFlag()) {
                    recommendList = new Gson().fromJson(result.getData(), new TypeToken<List<ServiceBean>>() {
                    }.getType());
                    Util.getrecommendList(recommendList);
                    // For a logged-out user, showList becomes exactly the recommended list;
                    // otherwise the full list is fetched so saved customization can be merged in.
                    if (TextUtils.isEmpty(token)) {
                        if (showList != null && showList.size() > 0) {
                            showList.clear();
                        }
                        if (recommendList != null && recommendList.size() > 0) {
                            showList.addAll(recommendList);
                        }
                        mAppView.loadUrl("javascript: showList(" + new Gson().toJson(showList) + ")");
                    } else {
                        requestAllService();
                    }
                } else {
                    // With no network, the page gets an empty list. Other failures parse the error
                    // code as a JSON number, and 20008 gives a re-login toast and a fresh area
                    // request.
                    if (SysCode.ERROR_CODE.NET_NOT_CONNECT.equals(result.getErrorCode())) {
                        mAppView.loadUrl("javascript: showList([])");
                    } else {
                        int errorCode = new JsonParser().parse(result.getErrorCode()).getAsInt();
                        if (20008 == errorCode) {
                            BaseToast.showToastNotRepeat(getActivity(), "用户信息失效,请重新登录", SysCode.TOAST_TIME);
                            requestDelArea();
                        }
                    }
                }
                break;
            case SysCode.HANDLE_MSG.ALL_SERVICE:
                if (result.isFlag()) {
                    allList = new Gson().fromJson(result.getData(), new TypeToken<List<ServiceBean>>() {
                    }.getType());
                    Util.getAllList(allList, recommendList);
                    localServiceBean = localServiceDao.getLocalService(application.getString("userId"), areaId);
                    // showList is rebuilt from the recommended list, and then, only if a saved
                    // record exists, handed with the saved lists and allList to Util.getOwnList.
                    // An empty saved string keeps the previous addList or deleteList.
                    if (showList != null && showList.size() > 0) {
                        showList.clear();
                    }
                    if (recommendList != null && recommendList.size() > 0) {
                        showList.addAll(recommendList);
                    }

                    if (localServiceBean != null) {
                        if (!TextUtils.isEmpty(localServiceBean.getAddList())) {
                            addList = gson.fromJson(localServiceBean.getAddList(), new TypeToken<List<String>>() {
                            }.getType());
                        }

                        if (!TextUtils.isEmpty(localServiceBean.getDeleteList())) {
                            deleteList = gson.fromJson(localServiceBean.getDeleteList(), new TypeToken<List<String>>() {
                            }.getType());
                        }
                        Util.getOwnList(showList, addList, deleteList, allList);
                    }
                    noShowList = Util.getNoShowList(allList, showList);
                    mAppView.loadUrl("javascript: showList(" + new Gson().toJson(showList) + ")");
                } else {
                    mAppView.loadUrl("javascript: showList([])");
                }
                break;
            case SysCode.HANDLE_MSG.HTML_VERSION:
                // Whatever the reply, the page is reloaded: the area-specific copy is used if a
                // directory named after areaCode exists under the package folder, otherwise the
                // default page. A successful reply that flags an update is then posted on the bus
                // as a VersionVo.
                if (StringUtils.isNotBlank(areaCode)) {
                    File file = new File(getActivity().getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/" + areaCode);
                    if (file.exists()) {
                        loadUrl("file://" + getActivity().getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/" + areaCode + "/page/home.html");
                    } else {
                        loadUrl("file://" + getActivity().getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/page/home.html");
                    }
                } else {
                    loadUrl("file://" + getActivity().getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/page/home.html");
                }
                if (result.isFlag()) {
                    VersionVo versionVo = new Gson().fromJson(result.getData(), VersionVo.class);
                    if (versionVo.isUpdate()) {
                        mBus.post(versionVo);
                    }
                }
                break;
            case SysCode.HANDLE_MSG.DEL_AREA:
                if (result.isFlag()) {
                    // Same storage as onAreaChanged, except that the mine tab is not refreshed; a
                    // pending autoService is posted once here before the H5 version is requested.
                    areaBean = new Gson().fromJson(result.getData(), AreaBean.class);
                    areaId = areaBean.getAreaId();
                    areaCode = areaBean.getAreaCode();
                    application.setString("area_code", areaId);
                    application.setString("area_encode", areaCode);
                    application.setString("area_bean", new Gson().toJson(areaBean));
                    ((HomeActivity) getActivity()).changeService();
                    ((HomeActivity) getActivity()).changeDiscover();
                    if(autoService){
                        mBus.post(AUTO_SERVICE);
                        autoService = false;
                    }
                    HtmlBean htmlBean = htmlDao.getByAreaCode(areaCode);
                    getHtml(htmlBean != null ? htmlBean.getVersion() : "");
                } else {
                    // Offline: the status view replaces the web view, and the last update-check
                    // reply, if any, is handed to the host activity under the HTML_VERSION code.
                    if (SysCode.ERROR_CODE.NET_NOT_CONNECT.equals(result.getErrorCode())) {
                        statusView.setVisibility(View.VISIBLE);
                        webLayout.setVisibility(View.GONE);
                        if(updateResult != null){
                            Message message = new Message();
                            message.what = SysCode.HANDLE_MSG.HTML_VERSION;
                            message.obj = updateResult;
                            activity.handleMessage(message);
                        }
                    } else {
                        int errorCode = new JsonParser().parse(result.getErrorCode()).getAsInt();
                        if (20008 == errorCode) {
                            BaseToast.showToastNotRepeat(getActivity(), "用户信息失效,请重新登录", SysCode.TOAST_TIME);
                            requestDelArea();
                        }
                    }
                }
                break;
            case SysCode.HANDLE_MSG.LODEHOME_CODE:
                // Answers the page's getData: the stored area is sent to HomeRefresh, or a
                // built-in default area when nothing has been stored yet.
                String areaBeanJson = application.getString("area_bean");
                AreaBean areaBean = new AreaBean();
                if (StringUtils.isNotBlank(areaBeanJson)) {
                    areaBean = new Gson().fromJson(areaBeanJson, AreaBean.class);
                } else {
                    areaBean.setAreaName("新余市");
                    areaBean.setAreaId("2c9f81985a7e35ee015a83dce2360000");
                    areaBean.setAreaCode("360500000000");
                    areaBean.setAreaAlias("xinyu");
                    areaBean.setCountyName("");
                }

                mAppView.loadUrl("javascript: HomeRefresh(" + new Gson().toJson(areaBean) + ")");
                break;
            case SysCode.HANDLE_MSG.LODEHF_CODE:
                // Answers the page's areaClick. The dialog's callback stores the chosen area
                // exactly as onAreaChanged does, then asks for that area's H5 version.
                SelectAreaDialog selectAreaDialog = new SelectAreaDialog(getActivity(), new OnItemListener() {
                    @Override
                    public void refresh(AreaBean areaBean) {
                        HomeFragment.this.areaBean = areaBean;
                        areaId = areaBean.getAreaId();
                        areaCode = areaBean.getAreaCode();
                        application.setString("area_code", areaId);
                        application.setString("area_encode", areaCode);
                        application.setString("area_bean", new Gson().toJson(areaBean));
                        ((HomeActivity) getActivity()).changeService();
                        ((HomeActivity) getActivity()).changeMine();
                        ((HomeActivity) getActivity()).changeDiscover();
                        HtmlBean htmlBean = htmlDao.getByAreaCode(areaCode);
                        getHtml(htmlBean != null ? htmlBean.getVersion() : "");
                    }
                });
                selectAreaDialog.show();
                break;
            case SysCode.HANDLE_MSG.LODEHF_CODE1:
                ((HomeActivity) getActivity()).jumpServiceFragment();
                break;
            case SysCode.HANDLE_MSG.HOMEINFO:
                // The notice is passed to the activity only when the reply succeeds and the
                // notice's own flag is false.
                if (result.isFlag()) {
                    HomeInfo homeInfo = new Gson().fromJson(result.getData(), new TypeToken<HomeInfo>() {
                    }.getType());
                    if (!homeInfo.isFlag()) {
                        ((HomeActivity) getActivity()).showInfo(homeInfo);
                    }
                }
                break;

            default:
                // Replies with no dedicated case carry the JavaScript function name themselves;
                // non-empty data is passed straight to it.
                if (result.isFlag()) {
                    if(result.getData() != null && !TextUtils.isEmpty(result.getData())){
                        mAppView.loadUrl(CommUtil.formatJsMethod(result.getJsMethod(), result.getData()));
                    }
                } else {
                    if (!SysCode.ERROR_CODE.NET_NOT_CONNECT.equals(result.getErrorCode())) {
                        int errorCode = new JsonParser().parse(result.getErrorCode()).getAsInt();
                        if (20008 == errorCode) {
                            BaseToast.showToastNotRepeat(getActivity(), "用户信息失效,请重新登录", SysCode.TOAST_TIME);
                            requestDelArea();
                        }
                    }
                }
                break;
        }
        return false;
    }

    /**
     * 首页弹框消息提醒
     */
    private void getInfoDialog() {
        // The area id is read from the store, so at startup it is whatever an earlier session
        // saved. deviceId is the user id when logged in, otherwise the device UUID.
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("alias", "bengbu-APPGG");
        dataMap.put("areaId", application.getString("area_code"));
        if (application.isLogin()) {
            dataMap.put("deviceId", application.getString("userId"));
        } else {
            dataMap.put("deviceId", DeviceInfo.getDefaultDeviceInfo(getActivity()).getUUID());
        }
        mVolleyUtil.init(SysCode.REQUEST_CODE.HOMEINFO, dataMap, SysCode.HANDLE_MSG.HOMEINFO, false, true, "");
    }


    /**
     * Maps page actions to native work: UI steps go through mHandler, getTJFWService starts a
     * recommend request, and unknown actions return false.
     */
    public class HomePlugin extends AbsPlugin {

        @Override
        public boolean execute(String action, String rawArgs, CallbackContext callbackContext)
                throws JSONException {

            boolean validAction = true;

            if (StringUtils.isEquals("areaClick", action)) {
                mHandler.sendEmptyMessage(SysCode.HANDLE_MSG.LODEHF_CODE);
            } else if (StringUtils.isEquals("getData", action)) {
                mHandler.sendEmptyMessage(SysCode.HANDLE_MSG.LODEHOME_CODE);
            } else if (StringUtils.isEquals("getTJFWService", action)) {
                requestTJFWCommon(SysCode.REQUEST_CODE.RECOMMEND_SERVICE);
            } else {
                if (StringUtils.isEquals("more", action)) {
                    // Customization needs a login. Without one, the user is sent to the service
                    // tab; with one, the current lists are passed and the result returns in
                    // onActivityResult under REQUEST_CUSTOM.
                    if(TextUtils.isEmpty(token)){
                        mHandler.sendEmptyMessage(SysCode.HANDLE_MSG.LODEHF_CODE1);
                    }else {
                        Intent customIntent = new Intent(getActivity(), CustomMadeActivity.class);
                        customIntent.putExtra("showList", gson.toJson(showList));
                        customIntent.putExtra("noShowList", gson.toJson(noShowList));
                        customIntent.putExtra("recommendList", gson.toJson(recommendList));
                        customIntent.putStringArrayListExtra("addList", addList);
                        customIntent.putStringArrayListExtra("deleteList", deleteList);
                        startActivityForResult(customIntent, REQUEST_CUSTOM);
                    }
                } else if (StringUtils.isEquals("update", action)){
                    // Only sets the application's "isRefresh" flag; nothing in this fragment reads
                    // it.
                    application.setIsRefresh("isRefresh", true);
                } else {
                    validAction = false;
                }
            }
            return validAction;
        }
    }

}
