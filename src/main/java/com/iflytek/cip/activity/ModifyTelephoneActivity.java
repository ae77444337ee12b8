/*
 * Two requests share one handler: the code request comes back with what LOGIN_CODE and only shows
 * a toast, while the change request comes back with any other what and saves the number. The
 * number saved is read from the field when the reply arrives. A failed reply of either kind shows
 * only the server's error and changes nothing.
 */
package com.iflytek.cip.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.base.PlainActivity;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.util.CommUtil;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Changing the phone number, opened after the current password is verified (with password). An
 * SMS code is sent to the new number as ForgetPassWordActivity asks for one; the password, the
 * number and the code go to the server, and once it accepts, the number is stored as the user's
 * phone and RESULT_OK returned.
 */
public class ModifyTelephoneActivity extends PlainActivity implements Handler.Callback {

    private VolleyUtil mVolleyUtil;
    private EditText editTelephone;
    private EditText editInputCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVolleyUtil = new VolleyUtil(this, new Handler(this));
        editTelephone = addField(R.string.screens_new_phone);
        editInputCode = addField(R.string.screens_sms_code);
        addButton(R.string.screens_get_code, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only this button checks the number's format; the confirm button sends the fields
                // as typed.
                if (!CommUtil.isMobilePhone(editTelephone.getText().toString())) {
                    BaseToast.showToastNotRepeat(ModifyTelephoneActivity.this, "请输入正确的手机号", SysCode.TOAST_TIME);
                } else {
                    Map<String, String> dataMap = new HashMap<String, String>();
                    dataMap.put("phone", editTelephone.getText().toString());
                    dataMap.put("type", "3");//验证码类型，修改手机号
                    // The code request goes through initNoAuth, unlike the change itself, and its
                    // LOGIN_CODE what-code routes the reply to handleMessage's second branch.
                    mVolleyUtil.initNoAuth(SysCode.REQUEST_CODE.MESSAGE_CAPTCHA, dataMap, SysCode.HANDLE_MSG.LOGIN_CODE, false, true, "", "");
                }
            }
        });
        addButton(R.string.screens_confirm, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, String> dataMap = new HashMap<String, String>();
                // The password extra from the launching intent is forwarded unchanged.
                dataMap.put("password", getIntent().getStringExtra("password"));
                dataMap.put("phone", editTelephone.getText().toString());
                dataMap.put("code", editInputCode.getText().toString());
                // This reply is told apart from the code request's only by msg.what.
                mVolleyUtil.init(SysCode.REQUEST_CODE.CHANGE_MOBILE, dataMap, 4097, true, true, "修改手机号中...");
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        SoapResult result = (SoapResult) msg.obj;
        // Failure is checked first, so a failed code request and a failed change both stop at the
        // error toast.
        if (!result.isFlag()) {
            BaseToast.showToastNotRepeat(this, result.getErrorName(), SysCode.TOAST_TIME);
        } else if (msg.what == SysCode.HANDLE_MSG.LOGIN_CODE) {
            BaseToast.showToastNotRepeat(this, "验证码已发送，请耐心等待", SysCode.TOAST_TIME);
        } else {
            String phone = editTelephone.getText().toString();
            CIPApplication application = (CIPApplication) getApplication();
            // The new number is written both to the app's "userPhone" string and to the stored
            // account, so readers of either see it.
            application.setString("userPhone", phone);
            CIPAccountDao accountDao = new CIPAccountDao(this);
            CIPAccount account = accountDao.getAccountByUserId(application.getString("userId"));
            account.setMOBILE_PHONE(phone);
            accountDao.saveOrUpdateAccount(account);
            // setResult comes before finish so the caller receives RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }
        return false;
    }

    @Override
    protected int getTitleRes() {
        return R.string.screens_modify_telephone;
    }
}
