package com.iflytek.cip.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.base.PlainActivity;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.util.MessageBus;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's information, opened by the route MyInfo; shows the page its extras name. A signed-in
 * user can log out here: once the server ends the session, the login is cleared, "exit_login" is
 * posted on the app's bus and the screen closes.
 */
public class MyInfoActivity extends PlainActivity implements Handler.Callback {

    private CIPApplication application;
    private VolleyUtil mVolleyUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (CIPApplication) getApplication();
        mVolleyUtil = new VolleyUtil(this, new Handler(this));
        if (application.isLogin()) {
            addButton(R.string.screens_log_out, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Map<String, String> dataMap = new HashMap<String, String>();
                    dataMap.put("token", new CIPAccountDao(MyInfoActivity.this)
                            .getAccountByUserId(application.getString("userId")).getToken());
                    mVolleyUtil.init(SysCode.REQUEST_CODE.EXIT_LOGIN, dataMap, 4097, true, true, "");
                }
            });
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (((SoapResult) msg.obj).isFlag()) {
            // An empty userId makes isLogin clear the login preferences.
            application.setString("userId", "");
            application.isLogin();
            BaseToast.showToastNotRepeat(this, SysCode.STRING.EXIT_SUCCESS, 2000);
            MessageBus.getBusInstance().post(SysCode.BASICBUS_EXIT_LOGIN);
            finish();
        } else {
            BaseToast.showToastNotRepeat(this, SysCode.STRING.EXIT_FAIL, 2000);
        }
        return false;
    }

    @Override
    protected int getTitleRes() {
        return R.string.screens_my_info;
    }
}
