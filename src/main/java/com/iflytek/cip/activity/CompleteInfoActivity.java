package com.iflytek.cip.activity;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * Completing the user's information, opened by the route CompleteInfo; shows the page its extras name.
 */
public class CompleteInfoActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.screens_complete_info;
    }
}
