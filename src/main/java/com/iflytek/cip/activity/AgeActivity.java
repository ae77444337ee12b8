package com.iflytek.cip.activity;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * Age choice, opened by the route AgeSelectTitle with request 0; shows the page its extras name.
 */
public class AgeActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.screens_age;
    }
}
