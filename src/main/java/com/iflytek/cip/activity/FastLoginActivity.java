package com.iflytek.cip.activity;

import android.os.Bundle;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * Fast login, opened by LoginActivity for request 12309; logging in returns RESULT_OK.
 */
public class FastLoginActivity extends PlainActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addOkButton(R.string.screens_login);
    }

    @Override
    protected int getTitleRes() {
        return R.string.screens_fast_login;
    }
}
