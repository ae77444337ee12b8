package com.iflytek.cip.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.iflytek.cip.fragment.message.SystemMsgFragment;

/**
 * Messages, opened by the route Message: the system message list of SystemMsgFragment.
 */
public class MessageActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SystemMsgFragment()).commit();
        }
    }
}
