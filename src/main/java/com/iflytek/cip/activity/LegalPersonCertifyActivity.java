package com.iflytek.cip.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * Legal person certification, opened by LegalPersonInfoActivity for request 6 with the collected
 * fields; legal_person_time is "" for a long-term licence. Confirming returns RESULT_OK.
 */
public class LegalPersonCertifyActivity extends PlainActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String time = getIntent().getStringExtra("legal_person_time");
        addText(getString(R.string.screens_legal_person_name, getIntent().getStringExtra("legal_person_name")));
        addText(getString(R.string.screens_legal_person_card, getIntent().getStringExtra("legal_person_card")));
        addText(getString(R.string.screens_legal_person_code, getIntent().getStringExtra("legal_person_shxydmz")));
        addText(getString(R.string.screens_legal_person_time,
                TextUtils.isEmpty(time) ? getString(R.string.screens_long_term) : time));
        addText(getString(R.string.screens_company_name, getIntent().getStringExtra("legal_person_company_name")));
        addOkButton(R.string.screens_confirm);
    }

    @Override
    protected int getTitleRes() {
        return R.string.screens_legal_person_certify;
    }
}
