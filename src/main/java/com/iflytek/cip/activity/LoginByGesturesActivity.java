/*
 * Draws a gesture pattern on a LocusPassWordView either to create a gesture password or to check
 * one, depending on the GESTURES_SETTING extra. In create mode the first valid drawing is held in
 * mPassword, and a second drawing must match it before the password is sent through VolleyUtil.
 * The reply comes back to handleMessage, which stores the password locally and returns RESULT_OK.
 * In check mode the drawing is compared with the gesture_password extra, and mLocalErrorMAX counts
 * down the attempts until a reset dialog appears instead. The draw callback, the handler and the
 * back handling all share mPassword, mLocalErrorMAX and isSetting.
 */
package com.iflytek.cip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.customview.CommonDialog;
import com.iflytek.cip.customview.gesture.LocusPassWordView;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建手势密码
 */
public class LoginByGesturesActivity extends BaseActivity implements Handler.Callback {

    private static final String TAG = "LoginByGesturesActivity";

    /**
     * 当前类的handle
     */
    private Handler handler;
    /**
     * ApplicationContext
     */
    private CIPApplication mAPP;
    /**
     * 是否为设置手势
     */
    private boolean isSetting = true;
    /**
     * 手势密码的缓存
     */
    private String mPassword = "";
    /**
     * Built with this activity's handler, so server replies arrive in handleMessage.
     */
    private VolleyUtil mVolleyUtil;

    /**
     * 手势密码的错误次数
     */
    private int mLocalErrorMAX = SysCode.GESTURES_MAX_ERROR_LENGTH;
    private CommonDialog mGestureDialog;
    private LocusPassWordView mGesturesLPWV;
    @ViewInject(id = R.id.ll_back, listenerName = "onClick", methodName = "btnClick")
    private LinearLayout mBackButton;
    @ViewInject(id = R.id.title_tv)
    private TextView mTitleTV;
    @ViewInject(id = R.id.login_toast)
    private TextView mNotifyTv;
    private CIPAccountDao accountDao;
    private CIPAccount account;
    private String uuid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gestures_login);
        initData();
        initViews();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        mAPP = (CIPApplication) getApplication();
        uuid=mAPP.getString(SysCode.GESTURES_OBJECTID);
        // Reset on every creation. The counter is shared by check mode, where it limits attempts,
        // and create mode, where it limits mismatched repeats before starting over.
        mLocalErrorMAX = SysCode.GESTURES_MAX_ERROR_LENGTH;
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to create mode. In create mode a non-blank gesture_password
            // skips the first drawing, so the next drawing is treated as the repeat; in check mode
            // it is the password to match.
            isSetting = intent.getBooleanExtra(SysCode.GESTURES_SETTING, true);
            mPassword = intent.getStringExtra("gesture_password");
        }

        handler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, handler);
        accountDao = new CIPAccountDao(this);
        // May be null, in which case sendGesturesToServer sends nothing.
        account = accountDao.getUserInfo();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        mGesturesLPWV = (LocusPassWordView) findViewById(R.id.locus_paassword_lpv);
        mGesturesLPWV.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
            @Override
            public void onComplete(String password) {//手势绘制完成
                doWithDrawComplete(password);
            }
        });
        mNotifyTv.setText(R.string.please_draw_gestures);
        // Only the title differs between the two modes; the prompt always starts as
        // please_draw_gestures.
        if (isSetting) {
            mTitleTV.setText(R.string.gestures_setting);
        } else {
            mTitleTV.setText(R.string.gestures_check);
        }
    }

    /**
     * 手势完成输入
     */
    private void doWithDrawComplete(String password) {
        //无参数
        if (StringUtils.isBlank(password)) {
            Log.i(TAG, "password is empty");
        }
        //验证密码,最多不能超过5次
        else if (!isSetting) {
            // A match sets the gesture_vertify flag and ends the screen with RESULT_OK, while each
            // miss first decrements the counter. Example with three attempts left: a miss leaves
            // two and shows the error toast, and the miss that brings it to zero opens the reset
            // dialog instead. Because a match also requires the counter to be above zero, once it
            // reaches zero every later drawing, right or wrong, reopens the dialog.
            if (mLocalErrorMAX > 0 && password.equals(mPassword)) {
                mAPP.setBoolean("gesture_vertify", true);
                setResult(RESULT_OK);
                finish();
            } else {
                mLocalErrorMAX--;
                if (mLocalErrorMAX <= 0) {
                    //弹出重置手势密码界面
                    showResetGesture();
                } else {
                    //延迟500毫秒后清除
                    BaseToast.showToastNotRepeat(LoginByGesturesActivity.this, R.string.gestures_vertufy_error, 500);
                    gestureDrawError(500);
                }
            }
        }
        //第一次输入
        else if (isSetting && StringUtils.isBlank(mPassword)) {
            // A too-short first drawing is rejected and not stored, while an acceptable one
            // becomes mPassword and the prompt switches to asking for a repeat. The view is
            // cleared after 500 ms in both cases.
            if (mGesturesLPWV.isShort()) {
                mGesturesLPWV.error();
                BaseToast.showToastNotRepeat(LoginByGesturesActivity.this, "最少连接4个点", 500);
            } else {
                //二次验证,更新提示语
                mNotifyTv.setText(R.string.gestures_repeat_please);
                mPassword = password;
            }
            mGesturesLPWV.clearPassword(500);
        }//第二次输入
        else if (isSetting) {
            // A matching repeat is sent to the server; a mismatch shows an error and counts toward
            // checkErrorCount.
            if (isValidPassword(password)) {
                this.sendGesturesToServer(SysCode.HANDLE_MSG.HANDLER_SETTING_GESTURES);
            } else {
                BaseToast.showToastNotRepeat(LoginByGesturesActivity.this, R.string.gestures_repeat_error, 1000);
                gestureDrawError(500);
                checkErrorCount();
            }
        }
    }

    /**
     * Marks the drawing as wrong and clears it after the given delay in milliseconds.
     */
    private void gestureDrawError(long time) {
        mGesturesLPWV.error();
        mGesturesLPWV.clearPassword(time);
    }

    private void checkErrorCount() {
        // When mismatched repeats use up the counter, the first pattern is dropped and the counter
        // refilled, so the next drawing is treated as a new first drawing.
        mLocalErrorMAX--;
        if (mLocalErrorMAX <= 0) {
            mPassword = "";
            mLocalErrorMAX = SysCode.GESTURES_MAX_ERROR_LENGTH;
            mNotifyTv.setText(R.string.gestures_init_please);
        }
    }

    /**
     * 显示重置密码界面
     */
    private void showResetGesture() {
        // Created lazily once and then reused; the isShowing check keeps repeated failures from
        // stacking another popup on top.
        if (mGestureDialog == null) {
            mGestureDialog = new CommonDialog("忘记手势密码可以在设置界面重置，重新打开并设置手势密码",
                    "以后再说", "去设置", this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //cancel
                    mGestureDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //go to 设置
                    mGestureDialog.dismiss();

                    Intent intent = new Intent(LoginByGesturesActivity.this, SettingActivity.class);
                    mAPP.saveSwitchType("{\"fragment_type_1\":\"3\"}");
                    startActivity(intent);
                    finish();
                }
            });
        }
        if (!mGestureDialog.isShowing()) {
            // The inflated layout serves only as the anchor view that showAtLocation needs in
            // order to centre the dialog.
            View view = LayoutInflater.from(LoginByGesturesActivity.this).inflate(R.layout.activity_sample_html, null);
            mGestureDialog.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 提交手势密码到后台
     */
    protected void sendGesturesToServer(int msgWhat) {
        // Posts loginName, userId and the confirmed mPassword under request CREATE_GESTURE, with
        // the reply tagged CREATE_GESTURE so that handleMessage picks it up.
        if (account != null) {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("loginName", account.getLoginName());
            dataMap.put("userId", account.getId());
            dataMap.put("gesturePassword", mPassword);
            mVolleyUtil.init(SysCode.REQUEST_CODE.CREATE_GESTURE, dataMap, SysCode.HANDLE_MSG.CREATE_GESTURE, true, true, "");
        }
    }


    @Override
    protected void onStart() {

        super.onStart();

    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    /**
     * 认证是否之前存入的手势密码
     */
    public boolean isValidPassword(String pw) {
        boolean valid = false;
        // A blank drawing never counts as a match, even when mPassword is blank.
        if (StringUtils.isNotBlank(pw) && pw.equals(mPassword)) {
            valid = true;
        }
        return valid;
    }


    /**
     * 嵌入handle处理
     */
    @Override
    public boolean handleMessage(Message msg) {
        // A reply whose what equals the cancel marker belongs to a cancelled request. It is
        // dropped and the marker is cleared to -1, so later replies with that code are handled
        // again.
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {//已被取消了
            mVolleyUtil.setmCancelWhat(-1);
        } else {
            // Every other message must carry a SoapResult in obj.
            final SoapResult result = (SoapResult) msg.obj;
            switch (msg.what) {
                case SysCode.HANDLE_MSG.HANDLER_SETTING_GESTURES:
                    if (result.isFlag()) {
                        mAPP.setString(SysCode.GESTURES_STATUS, SysCode.GESTURES_STATUS_TYPE.TYPE_SET);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        BaseToast.showToastNotRepeat(LoginByGesturesActivity.this, result.getErrorName(), 1000);
                        mAPP.setString(SysCode.GESTURES_STATUS, SysCode.GESTURES_STATUS_TYPE.TYPE_NOT_SET);
                    }
                    break;
                case SysCode.HANDLE_MSG.HANDLER_VERIFY_GESTURES:
                    if (result.isFlag()) {
                        result.getData();
                    } else {
                        BaseToast.showToastNotRepeat(LoginByGesturesActivity.this, result.getErrorName(), 1000);
                        // On the verify-failure code the drawing is flagged and cleared after one
                        // second. The chance code instead marks gestures as frozen and sends the
                        // user to LoginActivity.
                        if (result.getErrorCode().equals(SysCode.ERROR_CODE.GESTUREVERIFY_ERROR)) {//验证手势密码失败
                            mGesturesLPWV.markError();
                            mGesturesLPWV.clearPassword(1000);
                        } else if (result.getErrorCode().equals(SysCode.ERROR_CODE.GESTUREVERIFY_CHANCE)) {
                            mAPP.setString(SysCode.GESTURES_STATUS, SysCode.GESTURES_STATUS_TYPE.TYPE_FREEZE);
                            Intent intent = new Intent(LoginByGesturesActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                    break;
                case 4098://拉取用户绑定的办事项
                    if (!result.isFlag()) {
                        BaseToast.showToastNotRepeat(LoginByGesturesActivity.this, "用户绑定办事项获取失败", 1000);
                    }
                    break;
                case SysCode.HANDLE_MSG.CREATE_GESTURE:
                    if (result.isFlag()) {
                        BaseToast.showToastNotRepeat(LoginByGesturesActivity.this, "手势密码设置成功", SysCode.TOAST_TIME);
                        // The "set" flag is stored per user by appending gesture_status to the
                        // saved loginName (loginName abc gives the key abcgesture_status), while
                        // the pattern itself is saved under gesture_pwd.
                        String gesKey = mAPP.getString("loginName") + "gesture_status";
                        mAPP.setBoolean(gesKey, true);
                        mAPP.setString("gesture_pwd", mPassword);//设置本地手势密码存储
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        BaseToast.showToastNotRepeat(LoginByGesturesActivity.this, result.getErrorName(), SysCode.TOAST_TIME);
                    }
                    break;
                default:
                    break;
            }
        }
        return false;//返回true则其他handle不再处理,否则其他handle继续接收处理
    }

    /**
     * 辅助按钮处理
     */
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // The on-screen back button reports RESULT_CANCELED without touching
                // GESTURES_STATUS, unlike the system back key below.
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving create mode with the system back key records the gesture as not set.
        if (isSetting) {
            mAPP.setString(SysCode.GESTURES_STATUS, SysCode.GESTURES_STATUS_TYPE.TYPE_NOT_SET);
        }
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGesturesLPWV != null) {
            // Stops the gesture view's timer when the activity is destroyed.
            mGesturesLPWV.cancelTimer();
        }
    }
}
