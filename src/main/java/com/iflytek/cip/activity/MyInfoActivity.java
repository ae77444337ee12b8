package com.iflytek.cip.activity;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * The user's information, opened by the route MyInfo; shows the page its extras name.
 */
public class MyInfoActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.screens_my_info;
    }
}
