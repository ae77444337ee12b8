package com.iflytek.cip.activity;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * Join us, opened by the route Join; shows the page its extras name.
 */
public class JoinActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.screens_join;
    }
}
