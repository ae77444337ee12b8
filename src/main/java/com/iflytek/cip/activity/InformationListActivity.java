package com.iflytek.cip.activity;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * The article list, opened by the route InformationList; shows the page its extras name.
 */
public class InformationListActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.screens_information_list;
    }
}
