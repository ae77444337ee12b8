package com.iflytek.cip.activity;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * Changing the phone number, opened after the current password is verified (with password).
 */
public class ModifyTelephoneActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.screens_modify_telephone;
    }
}
