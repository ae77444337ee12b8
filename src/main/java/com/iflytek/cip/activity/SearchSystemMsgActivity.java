package com.iflytek.cip.activity;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * Message search, opened from the system message list with request 0; the list reloads on return.
 */
public class SearchSystemMsgActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.screens_search_system_msg;
    }
}
