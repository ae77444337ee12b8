package com.iflytek.cip.activity;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * An article with comments, opened by the routes InformationDetail and InfoWithCommentDetail; shows the page its extras name.
 */
public class InfoWithCommentDetailActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.screens_info_detail;
    }
}
