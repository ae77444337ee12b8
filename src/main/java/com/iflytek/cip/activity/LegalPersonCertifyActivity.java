/*
 * Displays five legal-person fields from the launching intent, then on Confirm copies the same
 * five extras, by name, into the request map. A successful reply stores only the representative's
 * name and ID card on the local account and returns RESULT_OK. A failed reply shows the server's
 * error and keeps the screen open.
 */
package com.iflytek.cip.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
 * Legal person certification, opened by LegalPersonInfoActivity for request 6 with the collected
 * fields; legal_person_time is "" for a long-term licence. Confirming sends the fields to the
 * server under the same names; once it accepts, the legal representative is stored on the account
 * and RESULT_OK returned.
 */
public class LegalPersonCertifyActivity extends PlainActivity implements Handler.Callback {

    /**
     * These names serve as both the intent extra keys and the request keys; a field added here is
     * sent but not shown unless onCreate also adds text for it.
     */
    private static final String[] FIELDS = {"legal_person_name", "legal_person_card",
            "legal_person_shxydmz", "legal_person_time", "legal_person_company_name"};

    private VolleyUtil mVolleyUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVolleyUtil = new VolleyUtil(this, new Handler(this));
        String time = getIntent().getStringExtra("legal_person_time");
        addText(getString(R.string.screens_legal_person_name, getIntent().getStringExtra("legal_person_name")));
        addText(getString(R.string.screens_legal_person_card, getIntent().getStringExtra("legal_person_card")));
        addText(getString(R.string.screens_legal_person_code, getIntent().getStringExtra("legal_person_shxydmz")));
        // An empty or null time is shown as the long-term text, while the request still sends the
        // raw extra, so "" is sent as "".
        addText(getString(R.string.screens_legal_person_time,
                TextUtils.isEmpty(time) ? getString(R.string.screens_long_term) : time));
        addText(getString(R.string.screens_company_name, getIntent().getStringExtra("legal_person_company_name")));
        addButton(R.string.screens_confirm, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, String> dataMap = new HashMap<String, String>();
                for (String field : FIELDS) {
                    // A missing extra puts null into the map under its key.
                    dataMap.put(field, getIntent().getStringExtra(field));
                }
                // 4097 is the what-code handed to VolleyUtil; handleMessage does not check it, as
                // this is the screen's only request.
                mVolleyUtil.init(SysCode.REQUEST_CODE.LEGAL_CERTIFY, dataMap, 4097, true, true, "正在认证，请稍后...");
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        SoapResult result = (SoapResult) msg.obj;
        if (result.isFlag()) {
            CIPAccountDao accountDao = new CIPAccountDao(this);
            CIPAccount account = accountDao.getAccountByUserId(((CIPApplication) getApplication()).getString("userId"));
            // Only the name and ID card are kept locally; the credit code, licence time and
            // company name go to the server only.
            account.setLEGAL_REPRESENTATIVE_NAME(getIntent().getStringExtra("legal_person_name"));
            account.setLEGAL_REPRESENTATIVE_IDCARD(getIntent().getStringExtra("legal_person_card"));
            accountDao.saveOrUpdateAccount(account);
            setResult(RESULT_OK);
            finish();
        } else {
            BaseToast.showToastNotRepeat(this, result.getErrorName(), SysCode.TOAST_TIME);
        }
        return false;
    }

    @Override
    protected int getTitleRes() {
        return R.string.screens_legal_person_certify;
    }
}
