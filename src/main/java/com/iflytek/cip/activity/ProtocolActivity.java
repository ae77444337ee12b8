package com.iflytek.cip.activity;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * A protocol: shows the page the url extra names under the title extra.
 */
public class ProtocolActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.screens_protocol;
    }
}
