package com.iflytek.cip.activity;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * A service's details, opened by the route ServiceDetail; shows the local judge.html that extra_url names.
 */
public class ServiceDetailActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.screens_service_detail;
    }
}
