package com.iflytek.cip.activity;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * Messages, opened by the route Message; shows the page its extras name.
 */
public class MessageActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.screens_message;
    }
}
