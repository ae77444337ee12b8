package com.iflytek.cip.activity.map;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * The convenience map, opened by the route ConvenienceMap; shows the page its extras name.
 */
public class ConvenienceMapActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.screens_convenience_map;
    }
}
