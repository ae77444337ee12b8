package com.iflytek.cip.activity;

import android.os.Bundle;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * Completing the phone number of a third-party account, opened by LoginActivity for request 100
 * with openId and thirdType ("1" QQ, "2" Weibo); finishing returns RESULT_OK.
 */
public class CompletePhoneActivity extends PlainActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addOkButton(R.string.screens_done);
    }

    @Override
    protected int getTitleRes() {
        return R.string.screens_complete_phone;
    }
}
