/*
 * Exercises message features under Robolectric: the paged system-message list, message search, the
 * detail page and comments page driven through their plugin exec calls, and push messages turned
 * into notifications. One route server serves the whole class, with its URL published in
 * cip.route.url, and route() posts raw envelopes to it for server-side checks. Asynchronous work
 * is awaited with await(), which alternates short sleeps with draining the main looper, and pull()
 * fakes a drag on the pull-to-refresh list.
 */
package com.iflytek.cip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.domain.MsgSysContent;
import com.iflytek.mserver.RouteServer;
import com.iflytek.pushclient.PushReceiver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** System messages, message detail, my comments and push, against the route stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Started once for the class rather than per test; the property set here is not cleared in
     * stopServer.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("cip.route.url", RouteServer.start());
    }

    @AfterClass
    public static void stopServer() {
        RouteServer.stop();
    }

    @Test
    public void systemMessagesPageRefreshSearchAndOpen() throws Exception {
        // The list is first expected to hold five messages, page 1 of the list.
        MessageActivity host = Robolectric.buildActivity(MessageActivity.class).setup().get();
        PullToRefreshListView pull = host.findViewById(R.id.lv_system_msg);
        ListView list = pull.getRefreshableView();
        // The list counts a header and a footer row besides the messages.
        await(() -> list.getAdapter().getCount() == 5 + 2);

        // Dragging up from the bottom loads page 2, which adds one message and toasts that
        // everything is loaded.
        pull(pull, false);
        await(() -> list.getAdapter().getCount() == 6 + 2);
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());
        // Back from a message of page 2, that page is reloaded in place, not added again.
        list.performItemClick(null, 6, 6);
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // The reload runs in the background; the sleep and idle give it time, and the count must
        // still be 6 + 2 since that page is replaced, not appended.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6 + 2, list.getAdapter().getCount());
        // Dragging down from the top refreshes the list back to page 1.
        pull(pull, true);
        await(() -> list.getAdapter().getCount() == 5 + 2);

        host.findViewById(R.id.system_msg_iv).performClick();
        assertEquals(SearchSystemMsgActivity.class.getName(),
                shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Position 1 is the first message after the header; its MsgSysContent travels to the
        // detail screen as a Serializable extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(SystemMsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m6", ((MsgSysContent) detail.getSerializableExtra("msgSysContent")).getMid());
    }

    @Test
    public void messageSearchListsMatchesAndOpensOne() throws Exception {
        SearchSystemMsgActivity activity = Robolectric.buildActivity(SearchSystemMsgActivity.class).setup().get();
        ViewGroup content = activity.findViewById(R.id.plain_content);
        EditText keyword = (EditText) content.getChildAt(0);
        Button search = (Button) content.getChildAt(1);
        ListView list = (ListView) content.getChildAt(2);
        keyword.setText("城市令");
        search.performClick();
        await(() -> list.getAdapter().getCount() == 2);

        // A blank keyword sends nothing, so the last result stays.
        keyword.setText("  ");
        search.performClick();
        // A short sleep and idle give any request time to land before the count is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemMsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m2", ((MsgSysContent) detail.getSerializableExtra("msgSysContent")).getMid());
    }

    @Test
    public void messageDetailIsShownMarkedReadAndLinksOn() throws Exception {
        // extend is itself a JSON string inside the message JSON, hence the double escaping; it
        // carries the link's goPath, type and url.
        String json = "{\"mid\":\"m5\",\"title\":\"新服务上线\",\"readStatus\":\"0\",\"extend\":"
                + "\"{\\\"goPath\\\":\\\"com.iflytek.cip.activity.CrossActivity@app\\\",\\\"type\\\":\\\"2\\\",\\\"url\\\":\\\"fun.html\\\"}\"}";
        Intent intent = new Intent().putExtra("msgSysContent", new Gson().fromJson(json, MsgSysContent.class));
        SystemMsgDetailActivity activity = Robolectric.buildActivity(SystemMsgDetailActivity.class, intent).setup().get();
        WebView page = TrafficJobsTest.webView(activity.getWindow().getDecorView());
        // The page is loaded with the message id as its query.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/cip/public/wcportal/0.0.1/page/system-notice.html?id=m5"));

        // exec calls the plugin as the page would; the detail action replies by loading a
        // javascript: URL that calls the callback named in the last argument.
        activity.exec("systemNoticePlugin", "detail", "{}", "cipCallback1");
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:cipCallback1("));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("新服务上线"));

        // The server has the message as read.
        await(() -> route("{\"serviceCode\":\"69ea625c77b042e68e648ee39df9d6f1\",\"params\":{\"currentPageNo\":\"1\","
                + "\"pageSize\":\"5\",\"keywords\":\"公积金\"}}").contains("\\\"readStatus\\\":\\\"1\\\""));

        // newsMore reads the message JSON from params.obj; Gson builds that wrapper around it.
        activity.exec("systemNoticePlugin", "newsMore", new Gson().toJson(
                Collections.singletonMap("params", Collections.singletonMap("obj", json))), "");
        shadowOf(Looper.getMainLooper()).idle();
        Intent linked = shadowOf(activity).getNextStartedActivity();
        assertEquals(CrossActivity.class.getName(), linked.getComponent().getClassName());
        // The intent must resolve to a declared activity, not just name the class.
        assertNotNull(activity.getPackageManager().resolveActivity(linked, 0));
        assertTrue(linked.getStringExtra("extra_url").matches("file://.*/cip/public/wcportal/0\\.0\\.1/page/fun\\.html\\?params=.*goPath.*"));
    }

    @Test
    public void commentReplyIsSentAndPageFormAnswered() throws Exception {
        CIPApplication app = (CIPApplication) RuntimeEnvironment.getApplication();
        // Signed in as 13800000001; the token is the one the sign-in page gives.
        String token = Base64.encodeToString("13800000001:123456".getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        CIPAccount account = new CIPAccount();
        account.setId("u1001");
        account.setLoginName("13800000001");
        account.setToken(token);
        // The account row and the userId and token preferences are written directly instead of
        // going through the sign-in page.
        new CIPAccountDao(app).saveOrUpdateAccount(account);
        app.setString("userId", "u1001");
        app.setString("token", token);

        MyCommentsActivity activity = Robolectric.buildActivity(MyCommentsActivity.class).setup().get();
        WebView page = TrafficJobsTest.webView(activity.getWindow().getDecorView());
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/page/my-comments.html"));
        View bar = activity.findViewById(R.id.rl_comment_send);
        EditText field = activity.findViewById(R.id.et_comment_send);
        Button send = activity.findViewById(R.id.btn_send);

        // The reply action shows the send bar with a hint naming the commenter.
        activity.exec("myCommentsPlugin", "reply",
                "{\"params\":{\"id\":\"7\",\"name\":\"张三\",\"majorId\":\"1\",\"majorType\":\"1\"}}", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("回复张三的评论", field.getHint().toString());
        // Whitespace-only text keeps send disabled; real text enables it.
        field.setText("   ");
        assertFalse(send.isEnabled());
        field.setText("谢谢回复");
        assertTrue(send.isEnabled());
        send.performClick();
        // The bar hides once the server accepts the reply.
        await(() -> bar.getVisibility() == View.GONE);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // SubmitForm carries a request code and isAuth flag with the form fields; the reply is
        // awaited on the callback named cipCallback2.
        activity.exec("myCommentsPlugin", "SubmitForm", "{\"requestCode\":\"b91d4ec5f8234e449c983e105a7f6082\","
                + "\"isAuth\":\"true\",\"params\":{\"content\":\"路灯坏了\",\"isAdmin\":\"0\",\"majorId\":\"1\","
                + "\"majorType\":\"1\"}}", "cipCallback2");
        await(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript: cipCallback2("));
        // The reply above is comment c1; the page's comment is c2, by the signed-in user.
        String answer = shadowOf(page).getLastLoadedUrl();
        assertTrue(answer, answer.contains("\"id\":\"c2\"") && answer.contains("\"author\":\"小张\""));
    }

    @Test
    public void pushBindStoresDeviceAndMessageNotifiesWhenAllowed() throws Exception {
        CIPApplication app = (CIPApplication) RuntimeEnvironment.getApplication();
        // Binding push stores the device id; the app's own preference must match the one in the
        // push client's preferences.
        app.initPush();
        shadowOf(Looper.getMainLooper()).idle();
        String did = app.getSharedPreferences("pushclient", 0).getString("did", null);
        assertEquals(did, app.getString("did"));

        byte[] content = ("{\"isAction\":\"1\",\"businessType\":\"1\",\"title\":\"停水通知\",\"content\":\"明日停水\","
                + "\"actionParam\":{\"goPath\":\"com.iflytek.cip.activity.CrossActivity@app\",\"type\":\"2\","
                + "\"url\":\"fun.html\"}}").getBytes(StandardCharsets.UTF_8);
        // Setting the package keeps the broadcast to this app's receivers; the payload is the raw
        // JSON bytes.
        Intent push = new Intent(PushReceiver.ACTION_MESSAGE).setPackage(app.getPackageName()).putExtra("content", content);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With message_status "0" a push shows no notification.
        app.setString("message_status", "0");
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());

        app.setString("message_status", "1");
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("停水通知", shadowOf(shown).getContentTitle().toString());
        // Sending the notification's pending intent starts the target activity, read after the
        // looper runs.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CrossActivity.class.getName(), opened.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(opened, 0));
        assertTrue(opened.getStringExtra("extra_url").matches("file://.*/cip/public/wcportal/0\\.0\\.1/page/fun\\.html\\?params=.*"));

        // A push without a target opens the home screen.
        app.sendBroadcast(push.putExtra("content", "{\"isAction\":\"1\",\"title\":\"公告\",\"actionParam\":{}}".getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(notifications).getNotification(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        opened = shadowOf(app).getNextStartedActivity();
        // The started intent is compared through resolveActivity, since it is checked by the
        // activity it resolves to rather than by its component name.
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
    }

    /** Posts an envelope to the route stand-in and returns its reply. */
    private static String route(String envelope) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("cip.route.url")).openConnection();
            connection.setDoOutput(true);
            // Any IOException becomes an AssertionError, so callers, including lambdas passed to
            // await, need not declare it.
            connection.getOutputStream().write(envelope.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Drags the list by 300 px, down from its top (fromStart) or up from its bottom. */
    private static void pull(View view, boolean fromStart) {
        long t = SystemClock.uptimeMillis();
        // Only a down and an up event are sent, 300 px apart along y at x 10: from 10 to 310 when
        // pulling down, from 400 to 100 when pulling up.
        float from = fromStart ? 10 : 400;
        float to = fromStart ? 310 : 100;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, to, 0));
    }

    /** Lets the main looper run until the condition holds, for at most five seconds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The sleep lets background threads progress and idle runs what they posted to the main
        // thread; 500 rounds of 10 ms bound the wait.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition that never held fails the test.
        assertTrue(condition.getAsBoolean());
    }
}
