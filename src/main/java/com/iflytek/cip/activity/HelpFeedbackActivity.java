package com.iflytek.cip.activity;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * Feedback, opened by the route HelpFeedback and from the new-user guide (with userId); shows the page its extras name.
 */
public class HelpFeedbackActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.screens_help_feedback;
    }
}
