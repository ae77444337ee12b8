package com.iflytek.cip.activity;

import android.os.Bundle;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * Real-name certification, opened by CertifyConfirmActivity for request 12296 with the checked
 * name, sfzh (ID number) and type ("1" or "2"). Confirming returns RESULT_OK.
 */
public class CertifyActivity extends PlainActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addText(getString(R.string.screens_name, getIntent().getStringExtra("name")));
        addText(getString(R.string.screens_id_card, getIntent().getStringExtra("sfzh")));
        addText(getString(R.string.screens_certify_type, getIntent().getStringExtra("type")));
        addOkButton(R.string.screens_confirm);
    }

    @Override
    protected int getTitleRes() {
        return R.string.screens_certify;
    }
}
