/*
 * Stand-in for the iflytek push client's receiver. It is a BroadcastReceiver: each push event
 * arrives as a broadcast with one of the ACTION_* actions and the extras named below, and is
 * passed to the matching callback. PushManager sends the bind and unbind events; tests and runs
 * send the others the same way (e.g. ACTION_MESSAGE with the byte[] extra "content").
 */
package com.iflytek.pushclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushReceiver extends BroadcastReceiver {

    /** Extras "did", "appid", int "state" (0 = success). */
    public static final String ACTION_BIND = "com.iflytek.pushclient.action.BIND";
    /** Extras "clientid", "appid", int "state". */
    public static final String ACTION_UNBIND = "com.iflytek.pushclient.action.UNBIND";
    /** Extras "clientid", byte[] "content". */
    public static final String ACTION_MESSAGE = "com.iflytek.pushclient.action.MESSAGE";
    /** Extras "title", "content", "type", "param". */
    public static final String ACTION_CLICK_NOTIFICATION = "com.iflytek.pushclient.action.CLICK_NOTIFICATION";
    /** Extras "tag", "desc", int "state". */
    public static final String ACTION_TAGS = "com.iflytek.pushclient.action.TAGS";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_BIND.equals(action)) {
            onBind(context, intent.getStringExtra("did"), intent.getStringExtra("appid"),
                    intent.getIntExtra("state", 0));
        } else if (ACTION_UNBIND.equals(action)) {
            onUnBind(context, intent.getStringExtra("clientid"), intent.getStringExtra("appid"),
                    intent.getIntExtra("state", 0));
        } else if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("clientid"), intent.getByteArrayExtra("content"));
        } else if (ACTION_CLICK_NOTIFICATION.equals(action)) {
            onClickNotification(context, intent.getStringExtra("title"), intent.getStringExtra("content"),
                    intent.getStringExtra("type"), intent.getStringExtra("param"));
        } else if (ACTION_TAGS.equals(action)) {
            onTags(context, intent.getStringExtra("tag"), intent.getStringExtra("desc"),
                    intent.getIntExtra("state", 0));
        }
    }

    protected abstract void onBind(Context context, String did, String appid, int state);

    protected abstract void onUnBind(Context context, String clientid, String appid, int state);

    protected abstract void onMessage(Context context, String clientid, byte[] content);

    protected abstract void onClickNotification(Context context, String title, String content, String type,
            String param);

    protected abstract void onTags(Context context, String tag, String desc, int state);
}
