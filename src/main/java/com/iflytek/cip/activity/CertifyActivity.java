package com.iflytek.cip.activity;

import android.os.Bundle;
import android.view.View;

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
        addButton(R.string.screens_confirm, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected int getTitleRes() {
        return R.string.screens_certify;
    }
}
