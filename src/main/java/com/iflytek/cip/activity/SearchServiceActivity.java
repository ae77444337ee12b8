package com.iflytek.cip.activity;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * Service search, opened by the route SearchService; shows the page its extras name.
 */
public class SearchServiceActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.screens_search_service;
    }
}
