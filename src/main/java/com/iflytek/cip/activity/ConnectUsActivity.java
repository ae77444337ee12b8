package com.iflytek.cip.activity;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * Contact us, opened from the settings and the new-user guide.
 */
public class ConnectUsActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.screens_connect_us;
    }
}
