package com.iflytek.cip.activity;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * Help topic choice, opened by the route HelpSelectTitle with request 2; shows the page its extras name.
 */
public class SelectTitleActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.screens_select_title;
    }
}
