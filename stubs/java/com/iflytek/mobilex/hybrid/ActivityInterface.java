/*
 * Stand-in for the iflytek mobilex hybrid host interface that plugins use to reach the screen
 * showing their page. startActivityForResult starts through the host Activity, so the request
 * code reaches that Activity's onActivityResult unchanged.
 */
package com.iflytek.mobilex.hybrid;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.mobilex.hybrid.plugin.AbsPlugin;

public interface ActivityInterface {

    Activity getActivity();

    void startActivityForResult(AbsPlugin plugin, Intent intent, int requestCode);
}
