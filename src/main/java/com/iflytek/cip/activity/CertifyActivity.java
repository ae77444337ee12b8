/*
 * Shows the name, ID number and type from the launching intent, sends them when Confirm is tapped,
 * and on a successful reply updates the stored account and app flags before returning RESULT_OK.
 * name and sfzh are normalised once in onCreate and reused for display, for the request and for
 * the saved account, so all three agree.
 */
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
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Real-name certification, opened by CertifyConfirmActivity for request CERTIFY_BEGIN with the checked
 * name, sfzh (ID number) and type ("1" or "2"). Confirming sends them to the server; once it
 * accepts, the account is stored as certified and RESULT_OK returned.
 */
public class CertifyActivity extends PlainActivity implements Handler.Callback {

    private VolleyUtil mVolleyUtil;
    private String name;
    private String sfzh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVolleyUtil = new VolleyUtil(this, new Handler(this));
        // Trimmed here so the shown, sent and saved values match, e.g. " A B " becomes "A B".
        name = getIntent().getStringExtra("name").trim();
        // Upper-cased as CertifyConfirmActivity sends it for the check.
        sfzh = getIntent().getStringExtra("sfzh").toUpperCase();
        addText(getString(R.string.screens_name, name));
        addText(getString(R.string.screens_id_card, sfzh));
        addText(getString(R.string.screens_certify_type, getIntent().getStringExtra("type")));
        addButton(R.string.screens_confirm, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, String> dataMap = new HashMap<String, String>();
                dataMap.put("name", name);
                dataMap.put("sfzh", sfzh);
                // type is not kept in a field; it is read from the intent again and sent
                // unchanged.
                dataMap.put("type", getIntent().getStringExtra("type"));
                // 4097 is the what-code handed to VolleyUtil; handleMessage does not check it,
                // since this screen sends only this one request.
                mVolleyUtil.init(SysCode.REQUEST_CODE.CERTIFY, dataMap, 4097, true, true, "正在认证，请稍后...");
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        SoapResult result = (SoapResult) msg.obj;
        if (result.isFlag()) {
            // Recorded as after an Alipay certification (CertifyChannelActivity.updateCertifyData).
            CIPApplication application = (CIPApplication) getApplication();
            CIPAccountDao accountDao = new CIPAccountDao(this);
            CIPAccount account = accountDao.getAccountByUserId(application.getString("userId"));
            // "1" marks the account certified, and the same status is then copied into the app's
            // "user_certify" string.
            account.setAUTH_STATUS("1");
            account.setSfzh(sfzh);
            account.setName(name);
            accountDao.saveOrUpdateAccount(account);
            application.setString("user_certify", account.getAUTH_STATUS());
            application.setIsRefresh("isRefreshUser", true);
            // setResult comes before finish so the caller's onActivityResult receives RESULT_OK.
            setResult(RESULT_OK);
            finish();
        } else {
            // On a failed reply the screen stays open, so the user can tap Confirm again.
            BaseToast.showToastNotRepeat(this, result.getErrorName(), SysCode.TOAST_TIME);
        }
        return false;
    }

    @Override
    protected int getTitleRes() {
        return R.string.screens_certify;
    }
}
