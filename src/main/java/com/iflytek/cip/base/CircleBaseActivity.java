/*
 * Gives circle screens their own look by setting a gradient top bar drawable and a purple status
 * bar colour, then running the normal base activity setup.
 */
package com.iflytek.cip.base;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cip.R;

public class CircleBaseActivity extends BaseActivity {
    private static final String TAG = "SocialBaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class's top bar and status bar fields are assigned before super.onCreate runs.
        top_bar_bg = R.drawable.shape_action_bar_gradient;
        statusbar_color = R.color.purple_top;
        super.onCreate(savedInstanceState);
    }


    protected void updateLoginInfo() {
        Log.d(TAG, "---update---");
    }
}
