/*
 * Receives callbacks from the push client library and turns each incoming message payload into a
 * tappable system notification. onBind stores the device id in preferences, and onMessage checks a
 * message status setting, parses the JSON payload into a PushMessage and passes it to
 * showNotification. showNotification builds the launch Intent from the message's action parameters
 * and posts the notification. The application field is shared by these methods, and
 * showNotification fills it if it is still null, so it does not depend on onBind having run first.
 * The unbind, click and tag callbacks do nothing.
 */
package com.iflytek.cip.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.iflytek.android.framework.util.PreferencesUtils;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.BuildConfig;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.domain.PushMessage;
import com.iflytek.cip.util.ConfigUtil;
import com.iflytek.pushclient.PushReceiver;

import java.io.File;
import java.util.Map;

public class CIPPushReceiver extends PushReceiver {

    /**
     * Only assigned in onBind; nothing else here reads it.
     */
    private CIPAccountDao accountDao;

    private CIPApplication application;

    @Override
    protected void onBind(Context context, String did, String appid, int state) {

        Log.d("xxcai", "did = " + did);
        Log.d("xxcai", "userId = "
                + ((CIPApplication) context.getApplicationContext()).getString("userId"));

        application = (CIPApplication) context.getApplicationContext();
        accountDao = new CIPAccountDao(context);
        // A null device id is written as an empty string, so after binding the "did" key holds a
        // string either way.
        if (did != null) {
            PreferencesUtils.putString(context, "did", did);
        } else {
            PreferencesUtils.putString(context, "did", "");
        }
    }

    @Override
    protected void onUnBind(Context context, String clientid, String appid, int state) {

    }

    @Override
    protected void onMessage(Context context, String clientid, byte[] content) {
        application = (CIPApplication) context.getApplicationContext();
        // Notifications are shown when the status setting is blank or "1"; any other value drops
        // the message silently.
        if (StringUtils.isBlank(application.getString("message_status"))
                || "1".equals(application.getString("message_status"))) {
            if (content != null) {
                // Decoded with the platform default charset.
                String result = new String(content);
                Log.d("CIPPushReceiver", "推送结果: " + result);
                // A payload that fails to parse is only printed, and no notification appears.
                try {
                    Gson gson = new Gson();
                    PushMessage message = gson.fromJson(result, PushMessage.class);

                    if (message != null) {
                        // The id is always 0, so each new message replaces the previous
                        // notification, and its PendingIntent is updated in place.
                        showNotification(context, 0, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onClickNotification(Context context, String title, String content,
            String type, String param) {

    }

    @Override
    protected void onTags(Context context, String tag, String desc, int state) {

    }

    /**
     * Keeps the first three dot-separated segments when there are more than three, otherwise
     * returns null. For example, "x.y.z.Main" gives "x.y.z", while "x.y.Main" gives null.
     */
    private String getPackageName(String url) {
        String[] params = url.split("\\.");
        return params.length > 3 ? params[0] + "." + params[1] + "." + params[2] : null;
    }

    private void showNotification(Context context, int notifyId, PushMessage message) {
        if (this.application == null) {
            this.application = (CIPApplication) context.getApplicationContext();
        }

        Intent intent = new Intent();
        if (message != null) {
            // Only messages whose isAction is "1" get a target component; for others the intent
            // carries only the community extras.
            if ("1".equals(message.getIsAction())) {
                // 推送跳转事件
                Map<String, Object> map = message.getActionParam();
                if (map != null && map.get("goPath") != null) {
                    String goPath = map.get("goPath").toString();
                    // goPath may hold several "@"-separated parts; only the first is used, as the
                    // fully qualified activity class name.
                    String[] paths = goPath.split("@");
                    if (paths.length > 0 && StringUtils.isNotBlank(paths[0])) {
                        // Activities under this app's package are launched with the app's own
                        // application id; any other class is launched in the package derived from
                        // its first three name segments.
                        if (BuildConfig.APPLICATION_ID.equals(getPackageName(paths[0]))
                                || ConfigUtil.PACKAGE_NAME.equals(getPackageName(paths[0]))) {
                            intent.setComponent(new ComponentName(BuildConfig.APPLICATION_ID, paths[0]));
                        } else {
                            intent.setComponent(new ComponentName(getPackageName(paths[0]),
                                    paths[0]));
                        }
                        // The type selects the base prefix placed before map "url". "1" leaves it
                        // empty so the url is used as is, "2" points into the app's files
                        // directory, and "3" points at a download folder on external storage. Any
                        // other value also leaves it empty.
                        String type;
                        if (map.get("type") != null) {
                            type = map.get("type").toString();
                            String url = "";
                            if ("1".equals(type)) {
                                // 远程
                            } else if ("2".equals(type)) {
                                // app自带
                                String areacode = application.getString("area_encode", "");
                                // For area code "A", the area-specific folder .../0.0.1/A/page/ is
                                // used if .../0.0.1/A exists; otherwise the shared .../0.0.1/page/
                                // folder is used.
                                if (!TextUtils.isEmpty(areacode)) {
                                    File file = new File(
                                            application.getFilesDir().getAbsolutePath()
                                                    + "/cip/public/wcportal/0.0.1/" + areacode);
                                    if (file.exists()) {
                                        url = "file://"
                                                + application.getFilesDir().getAbsolutePath()
                                                + "/cip/public/wcportal/0.0.1/" + areacode
                                                + "/page/";
                                    } else {
                                        url = "file://"
                                                + application.getFilesDir().getAbsolutePath()
                                                + "/cip/public/wcportal/0.0.1/page/";
                                    }
                                } else {
                                    url = "file://" + application.getFilesDir().getAbsolutePath()
                                            + "/cip/public/wcportal/0.0.1/page/";
                                }
                            } else if ("3".equals(type)) {
                                // 可更新
                                url = "file://" + Environment.getExternalStorageDirectory()
                                        + File.separator + "CIP_DOWNLOAD"
                                        + File.separator;
                            }
                            // The extra is base + url + "?params=" + the whole action map as JSON.
                            // CrossActivity reads it under "extra_url", and every other target
                            // reads it under "url".
                            if (map.get("url") != null) {
                                if ("com.iflytek.cip.activity.CrossActivity".equals(paths[0])) {
                                    intent.putExtra("extra_url", url + map.get("url").toString()
                                            + "?params=" + new Gson().toJson(map));
                                } else {
                                    intent.putExtra("url", url + map.get("url").toString()
                                            + "?params=" + new Gson().toJson(map));
                                }
                            }
                        }
                    }
                } else {
                    // With no goPath, the tap opens the home activity.
                    intent.setComponent(new ComponentName(context,
                            "com.iflytek.cip.activity.HomeActivity"));
                }
            }
            // 通知分类
            if ("".equals(message.getBusinessType())) {

            }
            // 消息是否需要点击
            if ("".equals(message.getIsAction())) {

            }

            // Added for every non-null message, whether or not a component was set.
            intent.putExtra("community_code", application.getString("community_code"));
            intent.putExtra("community_name", application.getString("community_name"));
        }

        // The request code equals notifyId, and FLAG_UPDATE_CURRENT replaces the extras of an
        // existing PendingIntent with the same code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // setDefaults(-1) sets every default bit, so sound, vibration and lights all use system
        // defaults.
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.app_icon).setTicker("城市令")
                .setContentTitle(message.getTitle()).setContentText(message.getContent()).setNumber(1)
                .setContentIntent(pendingIntent).setAutoCancel(true).setDefaults(-1).build();

        // Replaces the whole flags field, leaving auto-cancel as the only flag set.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifyId, notification);
    }
}
