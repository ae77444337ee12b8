package com.iflytek.cip.activity;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * Followed areas, opened by the route AttentionArea; shows the page its extras name.
 */
public class AttentionAreaActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.screens_attention_area;
    }
}
