/*
 * Resets an account password by phone: the user enters a phone number, asks for an SMS code, types
 * the code and a new password, and accepts the user agreement before submitting. The three text
 * watchers and the agreement handlers all call checkForgetPassClickable, which switches the submit
 * button's look and clickability. Both network requests go through one VolleyUtil built with this
 * activity's Handler, so their replies come back to handleMessage, chosen by msg.what. The code
 * button is locked by a two-minute CountDownTimer that is reset when it runs out or when the code
 * request fails. A successful reset returns the phone number to the caller with RESULT_OK.
 */
package com.iflytek.cip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.customview.CommonDialog;
import com.iflytek.cip.util.CommUtil;
import com.iflytek.cip.util.DataCacheUtils;
import com.iflytek.cip.util.NetStateUtil;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class ForgetPassWordActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    private LinearLayout btnBack;
    private EditText editTelephone;//手机号
    private RelativeLayout codeBg;
    private EditText editInputCode;//验证码
    private Button btnCode;//获取验证码
    private EditText editPassword;//密码
    private ImageView imageEye;//显示密码
    private Button btnSubmit;//确定放回
    private CIPApplication application;
    private Context context;
    private VolleyUtil mVolleyUtil;
    private Handler handler;
    private CommonDialog infoDialog;
    private CommUtil commUtils;
    /**
     * Created on the first code request and reused by later ones; cancelled in finishTimer and in
     * onDestroy.
     */
    private CountDownTimer mTimer = null;
    /**
     * 2 * 60 * 1000 = 120000 ms, counted down in 1000 ms ticks, so the code button's label starts
     * at about 120 seconds.
     */
    private final int TOTAL_TIME =  2 * 60 * 1000;//倒计时的时间
    private int errorCount = 0;

    private static final String DATA_CACHE_FOR_FORGET_CODE  = "data_cache_for_forget_code";
    private DataCacheUtils mDataCacheUtils;
    private RelativeLayout checkboxLayout;
    private CheckBox checkbox;
    private TextView txtAccept;
    private TextView txtProtocol;

    @Override // 装载视图
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget_password);
        initView();

        mDataCacheUtils = DataCacheUtils.getInstance(getApplicationContext());

        application = (CIPApplication) getApplication();

        // The caller's "num" extra fills the phone field only when the stored LOGIN_TYPE is "1";
        // with no stored value the default "1" applies, so then only an empty or missing extra
        // skips the prefill.
        String type = application.getString("LOGIN_TYPE", "1");
        String num = getIntent().getStringExtra("num");
        if(!TextUtils.isEmpty(num) && "1".equals(type)){
            editTelephone.setText(num);
        }
        context = this;
        commUtils = new CommUtil();
        // The handler calls back into handleMessage and is handed to VolleyUtil on the next line,
        // so it must exist before mVolleyUtil is built.
        handler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, handler);

        //初始化提交按钮不可点击
        btnSubmit.setClickable(false);
        //输入框监听
        txtChangeListener();
        // Starting icon only; the toggle in onClick decides by comparing the field's
        // transformation method, not by this image.
        imageEye.setImageResource(R.drawable.login_eyeclose);

        // Setting the box in code does not fire its OnClickListener, so the submit button stays
        // unclickable until a text change calls checkForgetPassClickable.
        checkbox.setChecked(true);
    }

    // 初始化View
    private void initView() {
        btnBack = (LinearLayout) findViewById(R.id.forget_btnBack);
        btnBack.setOnClickListener(this);
        btnSubmit = (Button) findViewById(R.id.forget_btnSubmit);
        btnSubmit.setOnClickListener(this);
        btnCode = (Button) findViewById(R.id.forget_btnCode);
        btnCode.setOnClickListener(this);

        editTelephone = (EditText) findViewById(R.id.forget_editTelephone);
        codeBg = (RelativeLayout) findViewById(R.id.code_bg);
        editInputCode = (EditText) findViewById(R.id.forget_editInputCode);
        editPassword = (EditText) findViewById(R.id.forget_editInputPass);
        imageEye = (ImageView) findViewById(R.id.forget_imageEye);
        imageEye.setOnClickListener(this);

        checkboxLayout = (RelativeLayout) findViewById(R.id.resetpass_checkbox_layout);
        checkboxLayout.setOnClickListener(this);
        checkbox = (CheckBox) findViewById(R.id.resetpass_checkbox);
        checkbox.setOnClickListener(this);
        txtAccept = (TextView) findViewById(R.id.resetpass_txtAccept);
        txtAccept.setOnClickListener(this);
        txtProtocol = (TextView) findViewById(R.id.resetpass_txtProtocol);
        txtProtocol.setOnClickListener(this);
    }

    /**
     * 文本框监听
     */
    private void txtChangeListener() {
        // For each of the three fields only afterTextChanged does work, so the submit state is
        // recomputed after every edit.
        editTelephone.addTextChangedListener(new TextWatcher() {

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
                checkForgetPassClickable();//判断

            }
        });

        editInputCode.addTextChangedListener(new TextWatcher() {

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
                checkForgetPassClickable();
            }
        });

        editPassword.addTextChangedListener(new TextWatcher() {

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
                checkForgetPassClickable();
            }
        });
    }

    /**
     * 遍历所有的输入框内容，都不为空设置可以点击
     */
    private void checkForgetPassClickable() {
        // Enabling needs all three fields to pass isNotBlank and the agreement box checked; phone
        // format and password rules are checked only on submit, so an enabled button can still end
        // in a toast.
        if (StringUtils.isNotBlank(editTelephone.getText().toString()) && StringUtils.isNotBlank(editInputCode.getText().toString()) && StringUtils.isNotBlank(editPassword.getText().toString()) && checkbox.isChecked()) {
            btnSubmit.setBackgroundResource(R.color.title_color);
            btnSubmit.setClickable(true);
        } else {
            btnSubmit.setBackgroundResource(R.drawable.bg_login_btn_unable);
            btnSubmit.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        Intent i;
        // Views are told apart by resource id; the local Intent is used only by the protocol case.
        switch (v.getId()) {
            case R.id.forget_btnBack://关闭
                this.finish();
                break;
            case R.id.forget_btnCode://获取验证码
                // The phone must be non-blank and pass isMobilePhone before a code is requested;
                // each failure shows its own toast and sends nothing.
                if (StringUtils.isBlank(editTelephone.getText().toString())) {
                    BaseToast.showToastNotRepeat(this, "请输入手机号", SysCode.TOAST_TIME);
                } else if (!CommUtil.isMobilePhone(editTelephone.getText().toString())) {
                    BaseToast.showToastNotRepeat(this, "请输入正确的手机号", SysCode.TOAST_TIME);
                } else {
                    // The button is locked and the countdown started as soon as the request is
                    // sent, before any reply; a failed reply calls finishTimer in handleMessage to
                    // free the button again.
                    if(NetStateUtil.isNetworkConnected(this)){
                        //文本点击状态
                        btnCode.setClickable(false);
                        btnCode.setBackgroundResource(R.drawable.bg_login_btn_unable);
                        //页面请求数据
                        requestSecurityCode();
                        //开始倒计时
                        startTimer();
                    }else{
                        BaseToast.showToastNotRepeat(context, "网络未连接，请先连接网络！", SysCode.TOAST_TIME);
                    }

                }
                break;
            case R.id.forget_imageEye://显示密码
                // Compares against the shared PasswordTransformationMethod instance: if the field
                // is masked it becomes visible, and any other method switches it back to masked.
                if (PasswordTransformationMethod.getInstance() == editPassword.getTransformationMethod()) {
                    editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imageEye.setImageResource(R.drawable.login_eye);
                } else {//隐藏密码
                    editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imageEye.setImageResource(R.drawable.login_eyeclose);
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                editPassword.setSelection(editPassword.getText().toString().length());
                break;
            case R.id.forget_btnSubmit://确定
                // Checks run in order and only the first failure is shown; for example "abc12"
                // passes the blank and phone checks but stops at the length check, since 5 is
                // below 6.
                if (StringUtils.isBlank(editTelephone.getText().toString())) {
                    BaseToast.showToastNotRepeat(this, "请输入用户名", SysCode.TOAST_TIME);
                } else if (StringUtils.isBlank(editInputCode.getText().toString())) {
                    BaseToast.showToastNotRepeat(this, "请输入验证码", SysCode.TOAST_TIME);
                } else if (StringUtils.isBlank(editPassword.getText().toString())) {
                    BaseToast.showToastNotRepeat(this, "请输入密码", SysCode.TOAST_TIME);
                } else if (!CommUtil.isMobilePhone(editTelephone.getText().toString())) {
                    BaseToast.showToastNotRepeat(this, "请输入正确的手机号", SysCode.TOAST_TIME);
                } else if (6 > editPassword.getText().length() || 20 < editPassword.getText().length()) {
                    BaseToast.showToastNotRepeat(this, "密码长度需在6-20位之间", SysCode.TOAST_TIME);
                } else if (!CommUtil.isMatcherPassword(editPassword.getText().toString().trim())) {
                    BaseToast.showToastNotRepeat(this, "密码只能输入数字、字母、符号", SysCode.TOAST_TIME);
                } else if (!checkbox.isChecked()) {
                    BaseToast.showToastNotRepeat(this, "您需阅读并同意《城市令用户协议》", SysCode.TOAST_TIME);
                } else {
                    if(NetStateUtil.isNetworkConnected(this)){
                        //页面请求数据
                        onClickSubmit();

                    }else{
                        BaseToast.showToastNotRepeat(context, "网络未连接，请先连接网络！", SysCode.TOAST_TIME);
                    }
                }
                break;
            // Tapping the agreement text flips the box by hand; setChecked fires no click
            // listener, so the submit state is recomputed here.
            case R.id.resetpass_txtAccept://协议选中事件
                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                } else {
                    checkbox.setChecked(true);
                }
                checkForgetPassClickable();
                break;
            // By the time the click reaches this listener the box has already changed state, so
            // only the submit state needs recomputing.
            case R.id.resetpass_checkbox:
                checkForgetPassClickable();
                break;
            case R.id.resetpass_txtProtocol://查看城市令用户协议
                // Opens ProtocolActivity with a title and a page from the app's assets folder,
                // passed as the "title" and "url" extras.
                i = new Intent(this, ProtocolActivity.class);
                i.putExtra("title", "易铜陵用户协议");
                i.putExtra("url", "file:///android_asset/register_deal.html");
                startActivity(i);
                break;
        }
    }

    /**
     * 开始倒计时
     */
    private void startTimer() {
        // Enables the code field and changes its background, so it becomes usable once a code has
        // been requested.
        editInputCode.setEnabled(true);
        codeBg.setBackgroundResource(R.drawable.password_bg);
        btnCode.setClickable(false);
        // start() on an existing CountDownTimer counts from the full TOTAL_TIME again, so one
        // instance is enough for every resend.
        if (mTimer == null) {
            mTimer = new CountDownTimer(TOTAL_TIME, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates; for example 119980 ms left shows 119.
                    btnCode.setText(String.format(getString(R.string.sms_resend),
                            String.valueOf(millisUntilFinished / 1000)));
                    btnCode.setTextColor(ForgetPassWordActivity.this.getResources().getColor(R.color.comm_gray3));
                    btnCode.setBackgroundResource(R.drawable.bg_login_btn_unable);
                }

                public void onFinish() {
                     // On natural expiry the button is unlocked for a resend.
                     resetCodeBtnOnFinish();
                }
            };
        }
        mTimer.start();
    }

    /**
     * 结束倒计时
     */
    private void finishTimer() {
        // Cancels any running countdown, then resets the button even if no timer was ever created.
        if (mTimer != null) {
            mTimer.cancel();
        }
        resetCodeBtnOnFinish();
    }

    /**
     * 计时结束
     */
    private void resetCodeBtnOnFinish() {
        // Puts the code button back into its active state with the resend label; called both on
        // natural expiry and from finishTimer.
        btnCode.setClickable(true);
        btnCode.setBackgroundResource(R.color.title_color);
        btnCode.setTextColor(getResources().getColor(R.color.white));
        btnCode.setText("重新发送");
    }

    /**
     * 获取验证码
     */
    private void requestSecurityCode() {
        // Sends the typed phone number and code type "4"; the reply arrives in handleMessage under
        // LOGIN_CODE.
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("phone", editTelephone.getText().toString());//手机号
        dataMap.put("type", "4");//验证码类型，通用
        // LOGIN_CODE is the msg.what value that handleMessage treats as the code reply, so both places
        // must use the same code.
        mVolleyUtil.initNoAuth(SysCode.REQUEST_CODE.MESSAGE_CAPTCHA,dataMap,SysCode.HANDLE_MSG.LOGIN_CODE,false,true,"","");
    }

    /**
     * 网络请求
     */
    private void onClickSubmit() {
        // Sends phone, code and new password as typed, untrimmed; the first argument is a fixed
        // request id passed as is, and the reply arrives under FORGETPASSWORD while the given
        // progress text is shown.
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("phone", editTelephone.getText().toString());
        dataMap.put("code", editInputCode.getText().toString());
        dataMap.put("newPassword", editPassword.getText().toString());
        //易铜陵 重置密码
        mVolleyUtil.init("589ec966404fdfa16ccd8b6be19feac7",dataMap,SysCode.HANDLE_MSG.FORGETPASSWORD,true,true,"重置密码中...");
    }

    /**
     * 处理返回结果
     *
     * @param msg
     * @return
     */

    @Override
    public boolean handleMessage(Message msg) {
        Intent intent;
        SoapResult result;
        String errorMsg = null;
        switch (msg.what) {
            // Closes infoDialog and opens ModifyTelephoneActivity.
            case SysCode.HANDLE_MSG.HANDLER_TELEPHONE:
                this.infoDialog.dismiss();
                intent = new Intent(this, ModifyTelephoneActivity.class);
                startActivity(intent);
                break;
            case SysCode.HANDLE_MSG.FORGETPASSWORD:// 重置密码
                // msg.obj is cast to SoapResult; isFlag decides between success and error
                // handling.
                result = (SoapResult) msg.obj;
                // On success, the phone number is returned to the caller with RESULT_OK.
                if (result.isFlag()) {
                    BaseToast.showToastNotRepeat(this, "重置密码成功", SysCode.TOAST_TIME);
                    Intent intentback=new Intent();
                    intentback.putExtra("phoneNumber",editTelephone.getText().toString());
                    setResult(RESULT_OK,intentback);
                    finish();
                } else {
                    JsonParser parser = new JsonParser();
                    parser.parse(result.getErrorCode()).getAsInt();
                    // The server's error name is shown when it is non-blank; otherwise a generic
                    // failure message is used.
                    errorMsg = result.getErrorName();
                    if (StringUtils.isNotBlank(errorMsg)) {
                        BaseToast.showToastNotRepeat(this, errorMsg, SysCode.TOAST_TIME);
                    } else {//未获取到错误信息
                        BaseToast.showToastNotRepeat(this, "重置密码失败", SysCode.TOAST_TIME);//未获取到错误信息
                    }
                }
                break;
            case SysCode.HANDLE_MSG.LOGIN_CODE://获取验证码
                result = (SoapResult) msg.obj;
                if (result.isFlag()) {
                    BaseToast.showToastNotRepeat(this, "验证码已发送，请耐心等待", SysCode.TOAST_TIME);
                } else {
                    JsonParser parser = new JsonParser();
                    parser.parse(result.getErrorCode()).getAsInt();
                    errorMsg = result.getErrorName();
                    // A failed code request ends the countdown at once so the user can ask again;
                    // on success the timer keeps running.
                    finishTimer();
                    if (StringUtils.isNotBlank(errorMsg)) {
                        BaseToast.showToastNotRepeat(this, errorMsg, SysCode.TOAST_TIME);
                    } else {//未获取到错误信息
                        BaseToast.showToastNotRepeat(this, "获取验证码失败", SysCode.TOAST_TIME);//未获取到错误信息
                    }
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run afterwards; the plain Handler
        // built in onCreate does nothing there.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from touching the views of a destroyed
        // activity.
        if (mVolleyUtil != null) {
            mVolleyUtil.dismiss();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
