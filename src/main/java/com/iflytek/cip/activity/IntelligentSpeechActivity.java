package com.iflytek.cip.activity;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * The speech assistant, opened from the home tab and the new-user guide.
 */
public class IntelligentSpeechActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.screens_intelligent_speech;
    }
}
