package com.iflytek.cip.activity;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * About, opened by the route About; shows the page its extras name.
 */
public class AboutActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.screens_about;
    }
}
