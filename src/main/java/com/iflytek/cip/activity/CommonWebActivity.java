package com.iflytek.cip.activity;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * A web page, opened by the route CommonWeb; shows the page its extras name.
 */
public class CommonWebActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.screens_common_web;
    }
}
