package com.iflytek.cip.activity;

import com.iflytek.cip.R;

/**
 * Company registration, opened by LoginActivity for request INTENT_REGISTER; returns like RegisterActivity
 * with type "1" (company).
 */
public class LegalPersonRegisterActivity extends RegisterActivity {

    @Override
    protected String getType() {
        return "1";
    }

    @Override
    protected int getTitleRes() {
        return R.string.screens_legal_person_register;
    }
}
