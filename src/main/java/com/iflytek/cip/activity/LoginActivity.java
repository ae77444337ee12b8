/*
 * Runs the login screen by opening the unified login page for a result, then finishing the login
 * with what that page returns. When the page returns a token, the token is stored in application
 * preferences and an account login request is sent through VolleyUtil. Replies reach handleMessage
 * through a Handler built over this activity. A successful reply becomes a CIPAccount that is
 * saved through CIPAccountDao, posted on the Otto bus and handed back to the caller as the
 * activity's result. QQ and Weibo authorization feed an openId into the same reply path, and an
 * unbound third-party account is sent to a phone-completion screen. Preferences such as token,
 * did, LOGIN_TYPE and userId carry state between steps, so the token must be stored before
 * onClickLogin runs.
 */
package com.iflytek.cip.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.adapter.NumHistoryAdapter;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.dao.AccountDao;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.props.BaseUiListener;
import com.iflytek.cip.util.DataCacheUtils;
import com.iflytek.cip.util.ImageUtil;
import com.iflytek.cip.util.MessageBus;
import com.iflytek.cip.util.NetStateUtil;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;
import com.iflytek.sunflower.FlowerCollector;
import com.iflytek.uaac.HTMLAddress;
import com.iflytek.uaac.activity.UccpLoginActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.squareup.otto.Bus;
import com.tencent.tauth.Tencent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Login screen. onCreate hands off straight to the unified login page, and this activity finishes
 * the login with the token it returns. Network replies come back through handleMessage, keyed by
 * message.what: HANDLER_LOGIN is account login, HANDLER_THIRD_LOGIN third-party login,
 * CHECK_GESTURE_SETTING the gesture query and 12289 the QQ openId.
 */
public class LoginActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {

    /**
     * 登录账号历史缓存文件
     */
    public final static String DATA_CACHE_FOR_NUM = "data_cache_for_num";
    /**
     * 防止多次点击的间隔
     */
    public static final int MIN_CLICK_DELAY_TIME = 2000;
    private static final String TAG = LoginActivity.class.getSimpleName();
    private int certifyState = -1;
    private RelativeLayout allView, personalLogin, companyLogin;
    private Context context;
    private View personalLine, companyLine;
    private TextView login_txtRegister, login_txtForget, tvFastLogin, personalText, companyText, companyRegisterText;
    private ListView mHistoryListView;
    private EditText login_editUser, login_editPassword;
    private NumHistoryAdapter numAdapter;
    private ImageUtil imageUtil;
    private VolleyUtil mVolleyUtil;
    private Button btnLogin;
    private Handler mHandler;
    private LinearLayout btnBack, weiboLogin, qqLogin;
    /**
     * Keys of pending requests, kept as strings of their handler codes; the account login reply
     * removes the string form of HANDLER_LOGIN when it arrives.
     */
    private List<String> mRequestKey = new ArrayList<>();
    private CIPApplication application;
    private DataCacheUtils mDataCacheUtils;
    /**
     * Backing list of NumHistoryAdapter. It is always cleared and refilled in place rather than
     * reassigned, so the adapter keeps the same list reference and notifyDataSetChanged shows the
     * new rows.
     */
    private List<String> historyDatas = new ArrayList<>();
    private ImageView login_imageEye;
    /**
     * Shared Otto bus. It is registered in onCreate and unregistered in onDestroy, and the saved
     * account is posted on it after a successful login.
     */
    public Bus mBus = MessageBus.getBusInstance();
    private CIPAccountDao cipAccountDao;
    /**
     * true:账号从历史记录中选取
     */
    private boolean isHistory;
    /**
     * Full account text picked from the history list. The input field may show a masked copy, so
     * the history save uses this value instead of the field text whenever isHistory is set.
     */
    private String realName = "";
    /**
     * Counts username text changes after a history pick. The pick sets it to 1 so that the setText
     * of the pick itself passes; any later change sees a value other than 1 and wipes the field.
     */
    private int historyCount;
    private AccountDao accountDao;
    private RelativeLayout relativeLayout;

    // QQ登录
    private Tencent mTencent;// qq
    /**
     * QQ app key read from manifest meta-data by getAppID and passed to Tencent.createInstance. It
     * stays null if the lookup throws.
     */
    private String APP_ID;
    /**
     * Built anew on each QQ tap and also handed to mTencent.onActivityResultData, so the QQ
     * authorization result reaches the same listener that started it.
     */
    private BaseUiListener qqListener;

    // 微博登录
    private SsoHandler mSsoHandler;
    private AuthInfo mAuthInfo;
    /**
     * Set in the Weibo onComplete callback from the returned Bundle; its uid becomes openId when
     * the session is valid.
     */
    private Oauth2AccessToken mAccessToken;

    private String loginType;// 登录类型 企业或个人
    /**
     * When non-empty, a successful login attaches the saved account as JSON, with its password
     * blanked, to the activity result.
     */
    private String appIntent;
    /**
     * Kept in a field because a third-party reply with error 20011 must pass the same openId on to
     * CompletePhoneActivity.
     */
    private String openId;
    /**
     * Must be set before thirdLogin, which reads it into the request. It is also passed to
     * CompletePhoneActivity.
     */
    private String thirdType;
    /**
     * Time in milliseconds of the last third-party tap, used by noDoubleClick. Starting at 0 makes
     * the first tap always pass, because the current time is far beyond the 2000 ms gap.
     */
    private long lastClickTime = 0;
    /**
     * Holds the type extra returned by the register screen.
     */
    private String backType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each login path runs through onActivityResult and handleMessage; the views bound by
        // initView are not bound here.
        super.onCreate(savedInstanceState);
        context = LoginActivity.this;
        mDataCacheUtils = DataCacheUtils.getInstance(getApplicationContext());
        mBus.register(this);
        cipAccountDao = new CIPAccountDao(this);
        application = (CIPApplication) getApplication();
        // The handler must exist before VolleyUtil is built, because VolleyUtil is given it and
        // posts every network reply to it, which lands in handleMessage.
        mHandler = new Handler(this);
        imageUtil = new ImageUtil();
        mVolleyUtil = new VolleyUtil(this, mHandler);
        // getAppID has to run first, since createInstance receives APP_ID.
        getAppID();
        mTencent = Tencent.createInstance(APP_ID, getApplicationContext());
        // 跳转统一登录页面
        HTMLAddress.getInstance().initHTMLAddress("https://sso.example/", "LOGIN_SELECT");
        // The appCode query parameter is appended to HTMLAddress.url only after the init call
        // above, so these two lines keep that order.
        HTMLAddress.getInstance().url += "&appCode=YOUR_APP_CODE";
        Intent intent = new Intent(this, UccpLoginActivity.class);
        // A caller that passes requestCode 12345 gets the login page started with flag=true and
        // request code 12345. onActivityResult then answers that caller with result 12345 unless
        // RESULT_OK, 998 or 123 came back first.
        if (getIntent().getIntExtra("requestCode", -1) == 12345) {
            intent.putExtra("flag", true);
            startActivityForResult(intent, 12345);
        } else {
            startActivityForResult(intent, 0);
        }

    }

    /**
     * Reads the QQ_APPKEY meta-data of this package. A missing key gives the string "null" through
     * String.valueOf, while a missing metaData bundle throws and is swallowed, leaving APP_ID
     * null.
     */
    private void getAppID() {
        ApplicationInfo appInfo;
        try {
            appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            APP_ID = String.valueOf(appInfo.metaData.get("QQ_APPKEY"));
        } catch (Exception e) {
        }
    }

    /**
     * Binds the views and registers this activity as click listener for each id that onClick
     * handles. initHistoryListView, txtChangeListener and changeStatus use these fields, so this
     * must run before them.
     */
    private void initView() {
        btnBack = (LinearLayout) findViewById(R.id.login_btnBack);
        btnBack.setOnClickListener(this);
        weiboLogin = (LinearLayout) findViewById(R.id.ll_weibo_login);
        weiboLogin.setOnClickListener(this);
        qqLogin = (LinearLayout) findViewById(R.id.ll_qq_login);
        qqLogin.setOnClickListener(this);
        btnLogin = (Button) findViewById(R.id.login_btnLogin);
        btnLogin.setOnClickListener(this);
        login_txtRegister = (TextView) findViewById(R.id.login_txtRegister);
        login_txtRegister.setOnClickListener(this);

        login_txtForget = (TextView) findViewById(R.id.login_txtForget);
        login_txtForget.setOnClickListener(this);

        tvFastLogin = (TextView) findViewById(R.id.tv_fast_login);
        tvFastLogin.setOnClickListener(this);

        login_imageEye = (ImageView) findViewById(R.id.login_imageEye);
        login_imageEye.setOnClickListener(this);

        login_editUser = (EditText) findViewById(R.id.login_editUser);
        login_editPassword = (EditText) findViewById(R.id.login_editPassword);
        mHistoryListView = (ListView) findViewById(R.id.history_lv);

        allView = (RelativeLayout) findViewById(R.id.all_view);

        // Container of the third-party login buttons; changeStatus shows it only in personal mode.
        relativeLayout = (RelativeLayout) findViewById(R.id.thirdLogin);
        personalLogin = (RelativeLayout) findViewById(R.id.personal_login);
        personalLogin.setOnClickListener(this);
        personalText = (TextView) findViewById(R.id.personal_login_text);
        personalLine = findViewById(R.id.personal_login_line);

        companyLogin = (RelativeLayout) findViewById(R.id.company_login);
        companyLogin.setOnClickListener(this);
        companyText = (TextView) findViewById(R.id.company_login_text);
        companyLine = findViewById(R.id.company_login_line);
        companyRegisterText = (TextView) findViewById(R.id.login_companyRegister);
        companyRegisterText.setOnClickListener(this);
    }

    @SuppressWarnings("unchecked")
    private void initHistoryListView() {
        // Reads the cached account history saved by the third-party reply path. If nothing is
        // cached, the list is hidden; a cached empty list leaves its visibility unchanged.
        List<String> cachedList = (List<String>) mDataCacheUtils.readObject(DATA_CACHE_FOR_NUM);
        if (cachedList == null) {
        } else {
            // Copies into historyDatas instead of replacing it, because the adapter is built over
            // that same list below.
            historyDatas.addAll(cachedList);
        }
        if (cachedList == null) {
            mHistoryListView.setVisibility(View.GONE);
        }
        numAdapter = new NumHistoryAdapter(historyDatas, LoginActivity.this);
        mHistoryListView.setAdapter(numAdapter);

        mHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Both flags are set before setText, because setText fires the username watcher at
                // once. There, historyCount 1 lets the pick through and raises it to 2, so the
                // next edit by the user clears the field.
                isHistory = true;
                historyCount = 1;
                mHistoryListView.setVisibility(View.GONE);
                // Keeps the unmasked text for the history save, because the field may show stars
                // instead.
                realName = historyDatas.get(position);
                // 长账号中间部分用*遮挡
                if (realName.length() > 11) {
                    StringBuilder maskedName = new StringBuilder();
                    for (int i = 0; i < realName.length(); i++) {
                        if (i >= 6 && i < realName.length() - 2) {
                            maskedName.append("*");
                        } else {
                            maskedName.append(realName.charAt(i));
                        }
                    }
                    login_editUser.setText(maskedName.toString());
                } else {
                    login_editUser.setText(realName);
                }

                // Puts the cursor after the last character of the shown name.
                login_editUser.setSelection(login_editUser.length());
            }
        });
    }

    /**
     * 输入框监控
     */
    private void txtChangeListener() {
        // The username watcher does two jobs: it ends history mode on a manual edit and keeps the
        // login button and the history list in step with the text.
        login_editUser.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // In history mode, any change after the first one clears the whole field, so a
                // masked account cannot be edited into a different one. Clearing sets isHistory
                // false first, so the setText("") it triggers passes through untouched.
                if (isHistory) {
                    if (historyCount != 1) {
                        isHistory = false;
                        login_editUser.setText("");
                    }
                    historyCount++;
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.toString().equals(login_editUser.getText().toString())) {
                    // The button is enabled only when both fields are non-blank. The password
                    // watcher repeats this rule so that a change in either field updates the
                    // button.
                    if (StringUtils.isNotBlank(login_editUser.getText().toString())
                            && StringUtils.isNotBlank(login_editPassword.getText().toString())) {
                        btnLogin.setBackgroundResource(R.color.title_color);
                        btnLogin.setEnabled(true);
                    } else {
                        btnLogin.setBackgroundResource(R.drawable.bg_login_btn_unable);
                        btnLogin.setEnabled(false);
                    }

                    // An empty username reloads the history from the cache and shows the list,
                    // hiding it again if the cache is empty; any text hides the list.
                    if (editable.toString().length() <= 0) {
                        mHistoryListView.setVisibility(View.VISIBLE);
                        @SuppressWarnings("unchecked")
                        List<String> cachedList = (List<String>) mDataCacheUtils
                                .readObject(DATA_CACHE_FOR_NUM);
                        // Cleared and refilled rather than replaced, so the adapter's list
                        // reference stays valid for notifyDataSetChanged.
                        historyDatas.clear();
                        if (cachedList == null) {
                        } else {
                            historyDatas.addAll(cachedList);
                        }
                        if (cachedList == null) {
                            mHistoryListView.setVisibility(View.GONE);
                        }
                        numAdapter.notifyDataSetChanged();
                    } else {
                        mHistoryListView.setVisibility(View.GONE);
                    }
                }

            }
        });

        login_editPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same enable rule as the username watcher; both fields must be non-blank.
                if (StringUtils.isNotBlank(login_editUser.getText().toString())
                        && StringUtils.isNotBlank(login_editPassword.getText().toString())) {
                    btnLogin.setBackgroundResource(R.color.title_color);
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.bg_login_btn_unable);
                    btnLogin.setEnabled(false);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each case matches a view that initView registered with this listener.
        switch (v.getId()) {
            case R.id.login_btnBack:// 返回按钮
                finish();
                break;
            case R.id.login_txtRegister:// 注册
                Intent intentToRegister = new Intent(this, RegisterActivity.class);
                startActivityForResult(intentToRegister, SysCode.INTENT_CODE.INTENT_REGISTER);
                break;
            case R.id.login_companyRegister:
                Intent intent = new Intent(this, LegalPersonRegisterActivity.class);
                startActivityForResult(intent, SysCode.INTENT_CODE.INTENT_REGISTER);
                break;
            case R.id.personal_login:
                changeStatus("personal");
                // LOGIN_TYPE "0" means personal and "1" company. It is stored in the application
                // and read whenever a login request is sent, including after register or token
                // results.
                application.setString("LOGIN_TYPE", "0");
                break;
            case R.id.company_login:
                changeStatus("company");
                application.setString("LOGIN_TYPE", "1");
                break;
            case R.id.login_btnLogin:// 登录操作
                // Checks run in order: blank username, then blank password, then no network. Only
                // when all pass is the request sent, defaulting to personal mode if LOGIN_TYPE was
                // never set.
                if (StringUtils.isBlank(login_editUser.getText().toString())) {
                    BaseToast.showToastNotRepeat(this, "请输入用户名", SysCode.TOAST_TIME);
                } else if (StringUtils.isBlank(login_editPassword.getText().toString())) {
                    BaseToast.showToastNotRepeat(this, "请输入密码", SysCode.TOAST_TIME);
                } else if (NetStateUtil.isNetworkConnected(LoginActivity.this)) {
                    onClickLogin(application.getString("LOGIN_TYPE", "0"));
                } else {
                    BaseToast.showToastNotRepeat(context, "网络未连接，请先连接网络！", SysCode.TOAST_TIME);
                }
                break;
            case R.id.login_txtForget:// 忘记密码
                // History mode is turned off before leaving. Otherwise the phone number written
                // back on result INTENT_FORGET_PASSWORD would trigger the watcher and wipe the field.
                isHistory = false;
                Intent intentToForget = new Intent(this, ForgetPassWordActivity.class);
                intentToForget.putExtra("num", login_editUser.getText().toString().trim());
                startActivityForResult(intentToForget, SysCode.INTENT_CODE.INTENT_FORGET_PASSWORD);
                break;
            case R.id.tv_fast_login:// 快速登录
                Intent intentToFastLogin = new Intent(this, FastLoginActivity.class);
                startActivityForResult(intentToFastLogin, 12309);
                break;
            case R.id.ll_qq_login://qq登录
                if (noDoubleClick()) {
                    break;
                }
                // A new listener per tap, given mHandler so that the openId it obtains reaches
                // handleMessage under what 12289.
                qqListener = new BaseUiListener(this, "1", mTencent, mHandler);
                mTencent.login(this, "all", qqListener);
                break;
            case R.id.ll_weibo_login://微博登录
                // Same double-tap guard as QQ; both buttons share lastClickTime, so a Weibo tap
                // right after a QQ tap is also ignored.
                if (noDoubleClick()) {
                    break;
                }
                BaseToast.showToastNotRepeat(LoginActivity.this, "微博认证打开中...", SysCode.TOAST_TIME);
                mSsoHandler.authorize(new WeiboAuthListener() {


                    @Override
                    public void onComplete(Bundle values) {
                        // 从 Bundle 中解析 Token
                        mAccessToken = Oauth2AccessToken.parseAccessToken(values);
                        String phoneNum = mAccessToken.getPhoneNum();
                        // Only a valid session goes on. thirdType is set before thirdLogin because
                        // thirdLogin reads it, and the phone number from the token is sent with
                        // the request.
                        if (mAccessToken.isSessionValid()) {
                            openId = mAccessToken.getUid();
                            thirdType = SysCode.THIRD_LOGIN.WEIBO;
                            thirdLogin(openId, phoneNum);

                        } else {
                            BaseToast.showToastNotRepeat(LoginActivity.this, "授权失败", SysCode.TOAST_TIME);
                        }
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        BaseToast.showToastNotRepeat(LoginActivity.this, "授权失败", SysCode.TOAST_TIME);
                    }

                    // Cancelling Weibo authorization does nothing; the screen stays as it is.
                    @Override
                    public void onCancel() {

                    }
                });
                break;

            case R.id.login_imageEye:
                // The check compares against the shared PasswordTransformationMethod instance: if
                // the field is masked, the text is revealed and the eye icon changes, otherwise
                // the mask is restored.
                if (PasswordTransformationMethod.getInstance() == login_editPassword
                        .getTransformationMethod()) {// 显示密码
                    login_editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    login_imageEye.setImageResource(R.drawable.login_eye);
                } else {// 隐藏密码
                    login_editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    login_imageEye.setImageResource(R.drawable.login_eyeclose);
                }
                // Moves the cursor back to the end after switching the transformation.
                login_editPassword.setSelection(login_editPassword.getText().toString().length());
                break;
            default:
                break;
        }
    }

    /**
     * Any value other than "personal" is treated as company. This only changes the views; the
     * caller stores LOGIN_TYPE. Company mode hides register, fast login, forget-password and the
     * third-party row and shows company register instead.
     */
    private void changeStatus(String type) {
        if ("personal".equals(type)) {
            personalText.setTextColor(ContextCompat.getColor(application, R.color.title_color));
            companyText.setTextColor(ContextCompat.getColor(application, R.color.comm_gray));
            companyLine.setVisibility(View.INVISIBLE);
            personalLine.setVisibility(View.VISIBLE);
            login_editUser.setHint("手机号码/身份证号/用户名");
            login_txtRegister.setVisibility(View.VISIBLE);
            companyRegisterText.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
            tvFastLogin.setVisibility(View.VISIBLE);
            login_txtForget.setVisibility(View.VISIBLE);
        } else {
            personalText.setTextColor(ContextCompat.getColor(application, R.color.comm_gray));
            companyText.setTextColor(ContextCompat.getColor(application, R.color.title_color));
            personalLine.setVisibility(View.INVISIBLE);
            companyLine.setVisibility(View.VISIBLE);
            login_editUser.setHint("账号/企业证件号码");
            login_txtRegister.setVisibility(View.GONE);
            companyRegisterText.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);
            tvFastLogin.setVisibility(View.GONE);
            login_txtForget.setVisibility(View.GONE);
        }
    }


    /**
     * Third-party login, answered as what HANDLER_THIRD_LOGIN. The caller must set thirdType first.
     */
    private void thirdLogin(String userID, String phoneNum) {

        // 第三方登录
        Map<String, String> dataMap = new HashMap<>();

        // These values are serialized into one JSON string under the loginInfo parameter. For QQ
        // the phone is empty, and did falls back to an empty string when the application has none.
        dataMap.put("thirdType", thirdType);
        dataMap.put("phone", phoneNum);
        dataMap.put("openId", userID);
        dataMap.put("did", application.getString("did", ""));
        dataMap.put("dvcType", "0");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("loginInfo", new Gson().toJson(dataMap));
        mVolleyUtil.init(SysCode.REQUEST_CODE.THIRD_LOGIN, paramMap, SysCode.HANDLE_MSG.HANDLER_THIRD_LOGIN, true, true, "登录中...");
    }

    /**
     * 防止多次点击
     *
     * @return 距上次点击不足间隔时返回true
     */
    public synchronized boolean noDoubleClick() {
        // The timestamp is updated in both branches, so steady tapping keeps being rejected. Taps
        // at 0 s, 1.5 s and 3 s all fall within 2000 ms of the one before, so the second and third
        // are ignored; only a 2-second pause lets a tap through.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        boolean result;
        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            result = true;
        } else {
            lastClickTime = currentTime;
            result = false;
        }
        return result;
    }

    /**
     * Account login, answered as what HANDLER_LOGIN. It sends the stored token and the mode ("0" personal,
     * "1" company), not the text in the input fields.
     */
    private void onClickLogin(String type) {
        // 登录
        Map<String, String> dataMap = new HashMap<>();
        // The token read here is the one stored by the 1234 result branch of onActivityResult, or
        // an earlier one; it is read without a default.
        dataMap.put("token", application.getString("token"));
        dataMap.put("type", type);//    0：个人登录，1：企业登录
        // did falls back to an empty string, and dvcType is always sent as "0".
        dataMap.put("did", application.getString("did", ""));
        dataMap.put("dvcType", "0");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("loginInfo", new Gson().toJson(dataMap));
        mVolleyUtil.init(SysCode.REQUEST_CODE.LOGIN, paramMap, SysCode.HANDLE_MSG.HANDLER_LOGIN, true, true, "登录中...");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Tencent is offered every result first, so a QQ authorization result reaches qqListener
        // no matter which branch follows.
        mTencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // Checks run in order: the RESULT_OK switch, then result 998, then 123, then request
        // 12345, then result 1234, then request 0. For example, request 12345 with result 1234
        // ends in the 12345 branch, so no token login happens.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SysCode.INTENT_CODE.INTENT_FORGET_PASSWORD:
                    // The phone number is written back only in personal mode, because company mode
                    // hides forget-password. The password is cleared and focused for fresh entry.
                    String phoneNumber = data.getStringExtra("phoneNumber");
                    if (StringUtils.isNotBlank(phoneNumber) && "0".equals(application.getString("LOGIN_TYPE", "0"))) {
                        login_editUser.setText(phoneNumber);
                        login_editPassword.setText("");
                        login_editPassword.requestFocus();
                    }
                    break;
                // 100 is the request code used for CompletePhoneActivity; its success finishes
                // this screen with RESULT_OK.
                case 100:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case SysCode.INTENT_CODE.INTENT_REGISTER:
                    // History mode is turned off before setText, so the watcher does not wipe the
                    // returned name. If the application already counts as logged in, the screen
                    // closes; otherwise a login request is sent.
                    isHistory = false;
                    login_editUser.setText(data.getStringExtra("login_name_value"));
                    login_editPassword.setText(data.getStringExtra("password_value"));
                    backType = data.getStringExtra("type");
                    if (application.isLogin()) {
                        setResult(RESULT_OK);
                        BaseToast.showToastNotRepeat(this, "登录成功", SysCode.TOAST_TIME);
                        finish();
                    } else {
                        onClickLogin(application.getString("LOGIN_TYPE", "0"));
                    }
                    break;
                // 12309 is the request code used for FastLoginActivity; its success closes this
                // screen as logged in.
                case 12309:
                    setResult(RESULT_OK);
                    BaseToast.showToastNotRepeat(this, "登录成功", SysCode.TOAST_TIME);
                    finish();
                    break;
                default:
                    break;
            }

        } else if (resultCode == 998) {
            // Result 998 can come from any request. It fills in the returned login name, clears
            // the password and focuses it.
            isHistory = false;
            login_editUser.setText(data.getStringExtra("login_name_value"));
            login_editPassword.setText("");
            login_editPassword.requestFocus();
        } else if (resultCode == 123) {
            String url = data.getStringExtra("url");
            Intent intent = new Intent();
            intent.putExtra("url", url);
            // The returned data intent is passed on unchanged with result 123.
            setResult(123, data);
            finish();
        } else if (requestCode == 12345) {
            // For request 12345, any result not handled above is passed back as result 12345.
            setResult(12345);
            finish();
        } else if (resultCode == 1234) {
            if (data != null) {
                // The token returned by the login page is stored before onClickLogin, which reads
                // it back from the application.
                String token = data.getStringExtra("token");
                application.setString("token", token);
                onClickLogin(application.getString("LOGIN_TYPE", "0"));
            }
        } else if (requestCode == 0) {
            // Any other outcome of the request-0 login page closes this activity as well.
            finish();
        }
    }

    /**
     * Queries the gesture password for the account, answered as what CHECK_GESTURE_SETTING. A null account sends
     * nothing.
     */
    private void getGestureSetting(CIPAccount account) {
        if (account != null) {
            Map<String, String> dataMap = new HashMap<>();
            // Only loginName and id are sent; both are already set on the account when the login
            // reply calls this method.
            dataMap.put("loginName", account.getLoginName());
            dataMap.put("userId", account.getId());
            mVolleyUtil.init(SysCode.REQUEST_CODE.CHECK_GESTURE_SETTING, dataMap, SysCode.HANDLE_MSG.CHECK_GESTURE_SETTING, false, true, "");
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // 如果被取消  则不予处理
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == message.what) {
            mVolleyUtil.setmCancelWhat(-1);
            return false;
        }

        // Network replies carry a SoapResult. The 12289 message carries the openId String instead,
        // so result is null in that case.
        SoapResult result = message.obj instanceof SoapResult ? (SoapResult) message.obj : null;

        switch (message.what) {
            case SysCode.HANDLE_MSG.HANDLER_LOGIN:// login
                mRequestKey.remove(String.valueOf(SysCode.HANDLE_MSG.HANDLER_LOGIN));
                if (result.isFlag()) {
                    if (result.getData() != null) {
                        // The reply data is parsed as a JSON object whose extInfo member holds the
                        // profile fields.
                        JsonObject jo = new JsonParser().parse(result.getData()).getAsJsonObject();
                        JsonObject extInfo = jo.getAsJsonObject("extInfo");

                        CIPAccount cipAccount = new CIPAccount();
                        // These top-level fields are read straight with getAsString; the extInfo
                        // fields below are checked first.
                        cipAccount.setDid(jo.get("did").getAsString());
                        cipAccount.setId(jo.get("id").getAsString());
                        cipAccount.setLoginName(jo.get("loginName").getAsString());
                        cipAccount.setName(jo.get("name").getAsString());
                        cipAccount.setNickName(jo.get("nickName").getAsString());
                        cipAccount.setPassword(jo.get("password").getAsString());
                        cipAccount.setPhotoUrl(jo.get("photoUrl").getAsString());
                        cipAccount.setSfzh(jo.get("sfzh").getAsString());
                        cipAccount.setToken(jo.get("token").getAsString());
                        // utoken keeps the unified-login token stored in the application, next to
                        // the token the server returned.
                        cipAccount.setUtoken(application.getString("token"));

                        // The gesture query goes out before extInfo is copied; it needs only
                        // loginName and id, which are already set.
                        getGestureSetting(cipAccount);

                        // Fields in this first group are copied only when present and non-empty as
                        // strings; for example, "MOBILE_PHONE":"" leaves the account's field
                        // unset.
                        if (extInfo.get("USER_ID") != null && !TextUtils.isEmpty(extInfo.get("USER_ID").getAsString()))
                            cipAccount.setUSER_ID(extInfo.get("USER_ID").getAsString());
                        if (extInfo.get("USER_TYPE") != null && !TextUtils.isEmpty(extInfo.get("USER_TYPE").getAsString()))
                            cipAccount.setUSER_TYPE(extInfo.get("USER_TYPE").getAsString());
                        if (extInfo.get("MOBILE_PHONE") != null && !TextUtils.isEmpty(extInfo.get("MOBILE_PHONE").getAsString()))
                            cipAccount.setMOBILE_PHONE(extInfo.get("MOBILE_PHONE").getAsString());
                        if (extInfo.get("AUTHENTICATE_LEVEL") != null && !TextUtils.isEmpty(extInfo.get("AUTHENTICATE_LEVEL").getAsString()))
                            cipAccount.setAUTHENTICATE_LEVEL(extInfo.get("AUTHENTICATE_LEVEL").getAsString());
                        if (extInfo.get("REALNAME_CODE") != null && !TextUtils.isEmpty(extInfo.get("REALNAME_CODE").getAsString()))
                            cipAccount.setREALNAME_CODE(extInfo.get("REALNAME_CODE").getAsString());
                        if (extInfo.get("SEX") != null && !TextUtils.isEmpty(extInfo.get("SEX").getAsString()))
                            cipAccount.setSEX(extInfo.get("SEX").getAsString());
                        if (extInfo.get("AREA_CODE") != null && !TextUtils.isEmpty(extInfo.get("AREA_CODE").getAsString()))
                            cipAccount.setAREA_CODE(extInfo.get("AREA_CODE").getAsString());
                        if (extInfo.get("AUTH_STATUS") != null && !TextUtils.isEmpty(extInfo.get("AUTH_STATUS").getAsString()))
                            cipAccount.setAUTH_STATUS(extInfo.get("AUTH_STATUS").getAsString());
                        if (extInfo.get("INVITED_CODE") != null && !TextUtils.isEmpty(extInfo.get("INVITED_CODE").getAsString()))
                            cipAccount.setINVITED_CODE(extInfo.get("INVITED_CODE").getAsString());
                        if (extInfo.get("LATITUDE") != null && !TextUtils.isEmpty(extInfo.get("LATITUDE").getAsString()))
                            cipAccount.setLATITUDE(extInfo.get("LATITUDE").getAsString());
                        if (extInfo.get("LONGITUDE") != null && !TextUtils.isEmpty(extInfo.get("LONGITUDE").getAsString()))
                            cipAccount.setLONGITUDE(extInfo.get("LONGITUDE").getAsString());
                        if (extInfo.get("RESIDENCE_FULL") != null && !TextUtils.isEmpty(extInfo.get("RESIDENCE_FULL").getAsString()))
                            cipAccount.setRESIDENCE_FULL(extInfo.get("RESIDENCE_FULL").getAsString());
                        if (extInfo.get("RESIDENCE_DETAIL") != null && !TextUtils.isEmpty(extInfo.get("RESIDENCE_DETAIL").getAsString()))
                            cipAccount.setRESIDENCE_DETAIL(extInfo.get("RESIDENCE_DETAIL").getAsString());
                        if (extInfo.get("AUTH_TYPE") != null && !TextUtils.isEmpty(extInfo.get("AUTH_TYPE").getAsString()))
                            cipAccount.setAUTH_TYPE(extInfo.get("AUTH_TYPE").getAsString());
                        if (extInfo.get("HAND_PHOTO_URL") != null && !TextUtils.isEmpty(extInfo.get("HAND_PHOTO_URL").getAsString()))
                            cipAccount.setHAND_PHOTO_URL(extInfo.get("HAND_PHOTO_URL").getAsString());
                        if (extInfo.get("IDCARD_BACK_URL") != null && !TextUtils.isEmpty(extInfo.get("IDCARD_BACK_URL").getAsString()))
                            cipAccount.setIDCARD_BACK_URL(extInfo.get("IDCARD_BACK_URL").getAsString());
                        if (extInfo.get("IDCARD_FRONT_URL") != null && !TextUtils.isEmpty(extInfo.get("IDCARD_FRONT_URL").getAsString()))
                            cipAccount.setIDCARD_FRONT_URL(extInfo.get("IDCARD_FRONT_URL").getAsString());
                        // toString keeps the JSON form, so an array is stored as text like
                        // ["1","2"]. A present element never gives an empty toString, so these
                        // fields are copied even when their value is an empty string.
                        if (extInfo.get("AUTH_STATUS_ALL") != null && !TextUtils.isEmpty(extInfo.get("AUTH_STATUS_ALL").toString()))
                            cipAccount.setAUTH_STATUS_ALL(extInfo.get("AUTH_STATUS_ALL").toString());
                        if (extInfo.get("AUTH_TYPE_ALL") != null && !TextUtils.isEmpty(extInfo.get("AUTH_TYPE_ALL").toString()))
                            cipAccount.setAUTH_TYPE_ALL(extInfo.get("AUTH_TYPE_ALL").toString());
                        if (extInfo.get("LEGAL_PERSON_TYPE") != null && !TextUtils.isEmpty(extInfo.get("LEGAL_PERSON_TYPE").toString()))
                            cipAccount.setLEGAL_PERSON_TYPE(extInfo.get("LEGAL_PERSON_TYPE").getAsString());
                        if (extInfo.get("LEGAL_REPRESENTATIVE_IDCARD") != null && !TextUtils.isEmpty(extInfo.get("LEGAL_REPRESENTATIVE_IDCARD").toString()))
                            cipAccount.setLEGAL_REPRESENTATIVE_IDCARD(extInfo.get("LEGAL_REPRESENTATIVE_IDCARD").getAsString());
                        if (extInfo.get("LEGAL_REPRESENTATIVE_NAME") != null && !TextUtils.isEmpty(extInfo.get("LEGAL_REPRESENTATIVE_NAME").toString()))
                            cipAccount.setLEGAL_REPRESENTATIVE_NAME(extInfo.get("LEGAL_REPRESENTATIVE_NAME").getAsString());
                        if (extInfo.get("nickName") != null && !TextUtils.isEmpty(extInfo.get("nickName").toString()))
                            cipAccount.setNickName(extInfo.get("nickName").getAsString());
                        if (extInfo.get("OFFICE_PHONE") != null && !TextUtils.isEmpty(extInfo.get("OFFICE_PHONE").toString()))
                            cipAccount.setOFFICE_PHONE(extInfo.get("OFFICE_PHONE").getAsString());
                        if (extInfo.get("ORG_CODE") != null && !TextUtils.isEmpty(extInfo.get("ORG_CODE").toString()))
                            cipAccount.setORG_CODE(extInfo.get("ORG_CODE").getAsString());
                        if (extInfo.get("TAX_CODE") != null && !TextUtils.isEmpty(extInfo.get("TAX_CODE").toString()))
                            cipAccount.setTAX_CODE(extInfo.get("TAX_CODE").getAsString());
                        if (extInfo.get("USC_CODE") != null && !TextUtils.isEmpty(extInfo.get("USC_CODE").toString()))
                            cipAccount.setUSC_CODE(extInfo.get("USC_CODE").getAsString());
                        if (extInfo.get("AIC_CODE") != null && !TextUtils.isEmpty(extInfo.get("AIC_CODE").toString()))
                            cipAccount.setAIC_CODE(extInfo.get("AIC_CODE").getAsString());
                        if (extInfo.get("OTHER_CODE") != null && !TextUtils.isEmpty(extInfo.get("OTHER_CODE").toString()))
                            cipAccount.setOTHER_CODE(extInfo.get("OTHER_CODE").getAsString());
                        // Some keys land under different names: EMAIL goes to setCOMPANY_EMIAL,
                        // ORG_TYPE_NAME to setCOMPANY_TYPE, FOUND_TIME to setBUILD_TIME and
                        // LAST_LOGINTIME to setLAST_LOGIN_TIME.
                        if (extInfo.get("EMAIL") != null && !TextUtils.isEmpty(extInfo.get("EMAIL").toString()))
                            cipAccount.setCOMPANY_EMIAL(extInfo.get("EMAIL").getAsString());
                        if (extInfo.get("ORG_TYPE_NAME") != null && !TextUtils.isEmpty(extInfo.get("ORG_TYPE_NAME").toString()))
                            cipAccount.setCOMPANY_TYPE(extInfo.get("ORG_TYPE_NAME").getAsString());
                        if (extInfo.get("FOUND_TIME") != null && !TextUtils.isEmpty(extInfo.get("FOUND_TIME").toString()))
                            cipAccount.setBUILD_TIME(extInfo.get("FOUND_TIME").getAsString());
                        if (extInfo.get("LAST_LOGINTIME") != null && !TextUtils.isEmpty(extInfo.get("LAST_LOGINTIME").toString()))
                            cipAccount.setLAST_LOGIN_TIME(extInfo.get("LAST_LOGINTIME").getAsString());

                        // userId must be stored before the DAO lookups below, which all read it
                        // back from the application.
                        if (!TextUtils.isEmpty(jo.get("id").getAsString()))
                            application.setString("userId", jo.get("id").getAsString());

                        if (!TextUtils.isEmpty(jo.get("loginName").getAsString()))
                            application.setString("loginName", jo.get("loginName").getAsString());

                        // userPhone is overwritten only when the reply's phone is not blank, so an
                        // earlier stored phone survives a blank one.
                        if (StringUtils.isNotBlank(jo.get("phone").getAsString())) {
                            application.setString("userPhone", jo.get("phone").getAsString());
                        }

                        // user_certify mirrors AUTH_STATUS from extInfo when it was copied.
                        if (!TextUtils.isEmpty(cipAccount.getAUTH_STATUS()))
                            application.setString("user_certify", cipAccount.getAUTH_STATUS());

                        // Carries the stored row's isShow onto the new object, so saving the fresh
                        // account does not replace that value.
                        CIPAccount storedAccount = cipAccountDao.getAccountByUserId(application.getString("userId"));
                        if (storedAccount != null) {
                            cipAccount.setIsShow(storedAccount.getIsShow());
                        }
                        cipAccountDao.saveOrUpdateAccount(cipAccount);
                        cipAccountDao.getAccountList();
                        // The saved row is read back by userId, and that row, not the local
                        // object, is posted on the bus.
                        CIPAccount savedAccount = cipAccountDao.getAccountByUserId(application.getString("userId"));
                        savedAccount.getToken();
                        mBus.post(savedAccount);
                        // Sets the isRefresh flag in the application before the activity closes.
                        application.setIsRefresh("isRefresh", true);
                        setResult(12307);

                        if (!TextUtils.isEmpty(appIntent)) {
                            Intent intent = new Intent();
                            CIPAccount resultAccount = cipAccountDao.getAccountByUserId(application.getString("userId"));
                            resultAccount.setPassword("");
                            intent.putExtra("user", new Gson().toJson(resultAccount));
                            setResult(RESULT_OK, intent);
                        }

                        BaseToast.showToastNotRepeat(LoginActivity.this, "登录成功", SysCode.TOAST_TIME);
                        // Only the last setResult before finish reaches the caller, so this
                        // RESULT_OK with no data is what the account login path returns.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // A success flag with no data only shows a toast, and the activity stays
                        // open.
                        BaseToast.showToastNotRepeat(LoginActivity.this, "登录失败", SysCode.TOAST_TIME);
                    }
                } else {
                    new JsonParser().parse(result.getErrorCode()).getAsInt();

                    // The server's error name is shown when it has one, otherwise a generic
                    // failure toast; the activity closes either way.
                    String msg = result.getErrorName();
                    if (StringUtils.isNotBlank(msg))
                        BaseToast.showToastNotRepeat(context, msg, SysCode.TOAST_TIME);
                    else
                        BaseToast.showToastNotRepeat(context, "登录失败", SysCode.TOAST_TIME);

                    finish();
                }
                break;
            case SysCode.HANDLE_MSG.CHECK_GESTURE_SETTING:// 手势查询
                // On success the gesture password is stored; any failure to read it stores an
                // empty string instead. A failed reply shows the server's error name.
                if (result.isFlag()) {
                    try {
                        JsonObject jo = new JsonParser().parse(
                                result.getData()).getAsJsonObject();
                        String gesturePassword = jo.get("gesturePassword")
                                .getAsString();
                        application.setString("gesture_pwd", gesturePassword);
                    } catch (Exception e) {
                        application.setString("gesture_pwd", "");
                        e.printStackTrace();
                    }
                } else {
                    BaseToast.showToastNotRepeat(LoginActivity.this,
                            result.getErrorName(), SysCode.TOAST_TIME);
                }
                break;
            case 12289:// QQ授权返回openId
                // The openId arrives as message.obj. QQ supplies no phone, so an empty one is
                // sent, and thirdType is set first because thirdLogin reads it.
                openId = (String) message.obj;
                thirdType = SysCode.THIRD_LOGIN.QQ;
                thirdLogin(openId, "");
                break;
            // This path builds the account like the account login path, but it copies extInfo only
            // up to OTHER_CODE and sends no gesture query.
            case SysCode.HANDLE_MSG.HANDLER_THIRD_LOGIN:// 第三方登录
                String data = result.getData();
                if (result.isFlag()) {
                    JsonObject jo = new JsonParser().parse(result
                            .getData()).getAsJsonObject();

                    JsonObject extInfo = jo.getAsJsonObject("extInfo");

                    CIPAccount cipAccount = new CIPAccount();
                    cipAccount.setDid(jo.get("did").getAsString());
                    cipAccount.setId(jo.get("id").getAsString());
                    cipAccount.setLoginName(jo.get("loginName").getAsString());
                    cipAccount.setName(jo.get("name").getAsString());
                    cipAccount.setNickName(jo.get("nickName").getAsString());
                    cipAccount.setPassword(jo.get("password").getAsString());
                    cipAccount.setPhotoUrl(jo.get("photoUrl").getAsString());
                    cipAccount.setSfzh(jo.get("sfzh").getAsString());
                    cipAccount.setToken(jo.get("token").getAsString());
                    cipAccount.setUtoken(application.getString("token"));

                    if (extInfo.get("USER_ID") != null && !TextUtils.isEmpty(extInfo.get("USER_ID").getAsString()))
                        cipAccount.setUSER_ID(extInfo.get("USER_ID").getAsString());
                    if (extInfo.get("USER_TYPE") != null && !TextUtils.isEmpty(extInfo.get("USER_TYPE").getAsString()))
                        cipAccount.setUSER_TYPE(extInfo.get("USER_TYPE").getAsString());
                    if (extInfo.get("MOBILE_PHONE") != null && !TextUtils.isEmpty(extInfo.get("MOBILE_PHONE").getAsString()))
                        cipAccount.setMOBILE_PHONE(extInfo.get("MOBILE_PHONE").getAsString());
                    if (extInfo.get("AUTHENTICATE_LEVEL") != null && !TextUtils.isEmpty(extInfo.get("AUTHENTICATE_LEVEL").getAsString()))
                        cipAccount.setAUTHENTICATE_LEVEL(extInfo.get("AUTHENTICATE_LEVEL").getAsString());
                    if (extInfo.get("REALNAME_CODE") != null && !TextUtils.isEmpty(extInfo.get("REALNAME_CODE").getAsString()))
                        cipAccount.setREALNAME_CODE(extInfo.get("REALNAME_CODE").getAsString());
                    if (extInfo.get("SEX") != null && !TextUtils.isEmpty(extInfo.get("SEX").getAsString()))
                        cipAccount.setSEX(extInfo.get("SEX").getAsString());
                    if (extInfo.get("AREA_CODE") != null && !TextUtils.isEmpty(extInfo.get("AREA_CODE").getAsString()))
                        cipAccount.setAREA_CODE(extInfo.get("AREA_CODE").getAsString());
                    if (extInfo.get("AUTH_STATUS") != null && !TextUtils.isEmpty(extInfo.get("AUTH_STATUS").getAsString()))
                        cipAccount.setAUTH_STATUS(extInfo.get("AUTH_STATUS").getAsString());
                    if (extInfo.get("INVITED_CODE") != null && !TextUtils.isEmpty(extInfo.get("INVITED_CODE").getAsString()))
                        cipAccount.setINVITED_CODE(extInfo.get("INVITED_CODE").getAsString());
                    if (extInfo.get("LATITUDE") != null && !TextUtils.isEmpty(extInfo.get("LATITUDE").getAsString()))
                        cipAccount.setLATITUDE(extInfo.get("LATITUDE").getAsString());
                    if (extInfo.get("LONGITUDE") != null && !TextUtils.isEmpty(extInfo.get("LONGITUDE").getAsString()))
                        cipAccount.setLONGITUDE(extInfo.get("LONGITUDE").getAsString());
                    if (extInfo.get("RESIDENCE_FULL") != null && !TextUtils.isEmpty(extInfo.get("RESIDENCE_FULL").getAsString()))
                        cipAccount.setRESIDENCE_FULL(extInfo.get("RESIDENCE_FULL").getAsString());
                    if (extInfo.get("RESIDENCE_DETAIL") != null && !TextUtils.isEmpty(extInfo.get("RESIDENCE_DETAIL").getAsString()))
                        cipAccount.setRESIDENCE_DETAIL(extInfo.get("RESIDENCE_DETAIL").getAsString());
                    if (extInfo.get("AUTH_TYPE") != null && !TextUtils.isEmpty(extInfo.get("AUTH_TYPE").getAsString()))
                        cipAccount.setAUTH_TYPE(extInfo.get("AUTH_TYPE").getAsString());
                    if (extInfo.get("HAND_PHOTO_URL") != null && !TextUtils.isEmpty(extInfo.get("HAND_PHOTO_URL").getAsString()))
                        cipAccount.setHAND_PHOTO_URL(extInfo.get("HAND_PHOTO_URL").getAsString());
                    if (extInfo.get("IDCARD_BACK_URL") != null && !TextUtils.isEmpty(extInfo.get("IDCARD_BACK_URL").getAsString()))
                        cipAccount.setIDCARD_BACK_URL(extInfo.get("IDCARD_BACK_URL").getAsString());
                    if (extInfo.get("IDCARD_FRONT_URL") != null && !TextUtils.isEmpty(extInfo.get("IDCARD_FRONT_URL").getAsString()))
                        cipAccount.setIDCARD_FRONT_URL(extInfo.get("IDCARD_FRONT_URL").getAsString());
                    if (extInfo.get("AUTH_STATUS_ALL") != null && !TextUtils.isEmpty(extInfo.get("AUTH_STATUS_ALL").toString()))
                        cipAccount.setAUTH_STATUS_ALL(extInfo.get("AUTH_STATUS_ALL").toString());
                    if (extInfo.get("AUTH_TYPE_ALL") != null && !TextUtils.isEmpty(extInfo.get("AUTH_TYPE_ALL").toString()))
                        cipAccount.setAUTH_TYPE_ALL(extInfo.get("AUTH_TYPE_ALL").toString());
                    if (extInfo.get("LEGAL_PERSON_TYPE") != null && !TextUtils.isEmpty(extInfo.get("LEGAL_PERSON_TYPE").toString()))
                        cipAccount.setLEGAL_PERSON_TYPE(extInfo.get("LEGAL_PERSON_TYPE").getAsString());
                    if (extInfo.get("LEGAL_REPRESENTATIVE_IDCARD") != null && !TextUtils.isEmpty(extInfo.get("LEGAL_REPRESENTATIVE_IDCARD").toString()))
                        cipAccount.setLEGAL_REPRESENTATIVE_IDCARD(extInfo.get("LEGAL_REPRESENTATIVE_IDCARD").getAsString());
                    if (extInfo.get("LEGAL_REPRESENTATIVE_NAME") != null && !TextUtils.isEmpty(extInfo.get("LEGAL_REPRESENTATIVE_NAME").toString()))
                        cipAccount.setLEGAL_REPRESENTATIVE_NAME(extInfo.get("LEGAL_REPRESENTATIVE_NAME").getAsString());
                    if (extInfo.get("nickName") != null && !TextUtils.isEmpty(extInfo.get("nickName").toString()))
                        cipAccount.setNickName(extInfo.get("nickName").getAsString());
                    if (extInfo.get("OFFICE_PHONE") != null && !TextUtils.isEmpty(extInfo.get("OFFICE_PHONE").toString()))
                        cipAccount.setOFFICE_PHONE(extInfo.get("OFFICE_PHONE").getAsString());
                    if (extInfo.get("ORG_CODE") != null && !TextUtils.isEmpty(extInfo.get("ORG_CODE").toString()))
                        cipAccount.setORG_CODE(extInfo.get("ORG_CODE").getAsString());
                    if (extInfo.get("TAX_CODE") != null && !TextUtils.isEmpty(extInfo.get("TAX_CODE").toString()))
                        cipAccount.setTAX_CODE(extInfo.get("TAX_CODE").getAsString());
                    if (extInfo.get("USC_CODE") != null && !TextUtils.isEmpty(extInfo.get("USC_CODE").toString()))
                        cipAccount.setUSC_CODE(extInfo.get("USC_CODE").getAsString());
                    if (extInfo.get("AIC_CODE") != null && !TextUtils.isEmpty(extInfo.get("AIC_CODE").toString()))
                        cipAccount.setAIC_CODE(extInfo.get("AIC_CODE").getAsString());
                    if (extInfo.get("OTHER_CODE") != null && !TextUtils.isEmpty(extInfo.get("OTHER_CODE").toString()))
                        cipAccount.setOTHER_CODE(extInfo.get("OTHER_CODE").getAsString());

                    if (!TextUtils.isEmpty(jo.get("id").getAsString()))
                        application.setString("userId", jo.get("id").getAsString());

                    if (!TextUtils.isEmpty(jo.get("loginName").getAsString()))
                        application.setString("loginName", jo.get("loginName").getAsString());

                    if (StringUtils.isNotBlank(jo.get("phone").getAsString())) {
                        application.setString("userPhone", jo.get("phone").getAsString());
                    }

                    if (!TextUtils.isEmpty(cipAccount.getAUTH_STATUS()))
                        application.setString("user_certify", cipAccount.getAUTH_STATUS());

                    CIPAccount storedAccount = cipAccountDao.getAccountByUserId(application.getString("userId"));
                    if (storedAccount != null) {
                        cipAccount.setIsShow(storedAccount.getIsShow());
                    }
                    cipAccountDao.saveOrUpdateAccount(cipAccount);

                    cipAccountDao.getAccountList();
                    CIPAccount savedAccount = cipAccountDao.getAccountByUserId(application.getString("userId"));
                    savedAccount.getToken();

                    mBus.post(savedAccount);
                    application.setIsRefresh("isRefresh", true);
                    setResult(12307);
                } else {
                    // 第三方账号未绑定手机号，跳转补全
                    if ("20011".equals(result.getErrorCode())) {
                        Intent intent = new Intent(this, CompletePhoneActivity.class);
                        Log.i("devlog", "in");
                        intent.putExtra("openId", openId);
                        intent.putExtra("thirdType", thirdType);
                        startActivityForResult(intent, 100);
                    } else {
                        new JsonParser().parse(result.getErrorCode()).getAsInt();
                        String msg = result.getErrorName();
                        if (StringUtils.isNotBlank(msg))
                            BaseToast.showToastNotRepeat(this, msg, SysCode.TOAST_TIME);
                    }
                    // Any failure leaves the switch here, before the history save and finish, so
                    // the activity stays open.
                    break;
                }
                // 保存登录账号历史，最多保留5条
                List<String> cachedList = (List<String>) mDataCacheUtils.readObject(DATA_CACHE_FOR_NUM);
                List<String> tempList = new ArrayList<>();
                if (cachedList == null) {
                    if (isHistory) {
                        tempList.add(realName);
                    } else {
                        tempList.add(login_editUser.getText()
                                .toString().trim());
                    }
                } else {
                    if (isHistory) {
                        cachedList.add(0, realName);
                    } else {
                        cachedList.add(0, login_editUser.getText()
                                .toString().trim());
                    }

                    // Removes a later copy of the new first entry. For example, cache [b, a, c]
                    // after logging in as a becomes [a, b, a, c], then [a, b, c].
                    for (int i = 1; i < cachedList.size(); i++) {
                        if (cachedList.get(0).equals(cachedList.get(i))) {
                            cachedList.remove(i);
                        }
                    }

                    // Only indexes 0 through 4 are copied, so at most five names are kept; a
                    // sixth, oldest entry is dropped.
                    for (int i = 0; i < cachedList.size(); i++) {
                        if (i <= 4) {
                            tempList.add(cachedList.get(i));
                        }
                    }
                }

                // tempList is an ArrayList, so the cast to Serializable holds.
                mDataCacheUtils.saveObject((Serializable) tempList,
                        DATA_CACHE_FOR_NUM);

                // With appIntent set, RESULT_OK with the account JSON (password blanked) replaces
                // the 12307 result set earlier; without it the caller receives 12307.
                if (!TextUtils.isEmpty(appIntent)) {
                    Intent intent = new Intent();
                    CIPAccount resultAccount = cipAccountDao.getAccountByUserId(application.getString("userId"));
                    resultAccount.setPassword("");
                    intent.putExtra("user", new Gson().toJson(resultAccount));
                    setResult(RESULT_OK, intent);

                    BaseToast.showToastNotRepeat(this, "登录成功", SysCode.TOAST_TIME);
                }
                finish();

                break;
            default:
                break;
        }
        // Returning false also lets the Handler run its own handleMessage; this Handler is built
        // from the callback alone, and the base Handler.handleMessage does nothing.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops holding this activity once it
        // is destroyed.
        mBus.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 开放统计 移动数据统计分析
        FlowerCollector.onResume(LoginActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 开放统计 移动数据统计分析
        FlowerCollector.onPause(LoginActivity.this);
    }
}
