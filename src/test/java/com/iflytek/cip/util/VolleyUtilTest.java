/*
 * Tests VolleyUtil against RouteServer. A handler on the main looper records the what code and the
 * SoapResult of each delivered message. Each test sends requests with chosen what codes, idles the
 * looper until n replies have come, and then checks them. The tests cover the token being sent
 * only through init, marking a request cancelled with back on the loading dialog, and the client
 * error codes for a refused connection and for no network.
 */
package com.iflytek.cip.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.iflytek.android.framework.util.PreferencesUtils;
import com.iflytek.mserver.RouteServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.Base64;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VolleyUtilTest {

    /**
     * Passed as the first argument of every init call in these tests.
     */
    private static final String CHANGE_USER_HEAD = "adf0c672784e41048d510002533e3845";

    /**
     * Parallel lists: index i of each refers to the same message, so results.get(whats.indexOf(w))
     * is the reply for what w.
     */
    private final List<Integer> whats = new ArrayList<>();
    private final List<SoapResult> results = new ArrayList<>();
    /**
     * Because the handler is on the main looper, replies are delivered only when await idles that
     * looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        whats.add(msg.what);
        results.add((SoapResult) msg.obj);
        return true;
    });
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Each test gets a fresh base URL; the network-failure test replaces it with a closed
        // port.
        System.setProperty("cip.route.url", RouteServer.start());
    }

    @After
    public void tearDown() {
        RouteServer.stop();
        System.clearProperty("cip.route.url");
    }

    @Test
    public void postsOneMessagePerRequestWithTheReplyAndSendsTheTokenOnlyWithAuth() throws Exception {
        // The sign-in token as the unified sign-in page makes it for a user of the stand-in's store.
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString("13800000001:123456".getBytes(UTF_8));
        // The token is stored under SysCode.LOGIN_TOKEN before either request, so only the lack of
        // auth explains the second reply's 20008.
        PreferencesUtils.putString(context, SysCode.LOGIN_TOKEN, token);
        VolleyUtil volley = new VolleyUtil(context, handler);

        // The last argument "showHead" comes back as the reply's jsMethod.
        volley.init(CHANGE_USER_HEAD, photo(), 1, false, true, "", "showHead");
        volley.initNoAuth(CHANGE_USER_HEAD, photo(), 2, false, true, "", "");
        // Both requests are in flight together and their order is not fixed, so replies are looked
        // up by what.
        await(2);

        SoapResult ok = results.get(whats.indexOf(1));
        assertTrue(ok.isFlag());
        // Success shows up as a photo path fragment in the reply data.
        assertTrue(ok.getData().contains("/photo/u1001-"));
        assertEquals("showHead", ok.getJsMethod());
        SoapResult noAuth = results.get(whats.indexOf(2));
        assertFalse(noAuth.isFlag());
        assertEquals("20008", noAuth.getErrorCode());
        assertEquals("用户信息失效,请重新登录", noAuth.getErrorName());
        // Exactly one message per request, and none for errors twice over.
        assertEquals(2, whats.size());
    }

    @Test
    public void backOnTheLoadingDialogMarksTheRequestCancelled() throws Exception {
        // An Activity context is used because the loading dialog needs one; the fourth argument
        // true shows it with the given text.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VolleyUtil volley = new VolleyUtil(activity, handler);

        volley.init(CHANGE_USER_HEAD, photo(), 7, true, true, "修改头像中，请稍后...");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back on the dialog dismisses it and records what 7 in getmCancelWhat.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertFalse(dialog.isShowing());
        assertEquals(7, volley.getmCancelWhat());
        // The reply still arrives, and the handler gets exactly one message with what 7.
        await(1);
        assertEquals(Collections.singletonList(7), whats);
    }

    @Test
    public void networkFailuresGiveTheClientErrorCodes() throws Exception {
        int closedPort;
        // Opening and closing a socket on port 0 gives a port that was just free, so connecting to
        // it is most likely refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("cip.route.url", "http://127.0.0.1:" + closedPort + "/mserver");
        VolleyUtil volley = new VolleyUtil(context, handler);

        volley.init(CHANGE_USER_HEAD, photo(), 1, false, true, "");
        await(1);
        // With no active network, the second request fails with NET_NOT_CONNECT, while the first,
        // made with a network, gives SOCKET_ERROR.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        volley.init(CHANGE_USER_HEAD, photo(), 2, false, true, "");
        await(2);

        assertEquals(SysCode.ERROR_CODE.SOCKET_ERROR, results.get(0).getErrorCode());
        assertEquals(SysCode.ERROR_NAME.SOCKET_ERROR, results.get(0).getErrorName());
        assertEquals(SysCode.ERROR_CODE.NET_NOT_CONNECT, results.get(1).getErrorCode());
        assertEquals(SysCode.ERROR_NAME.NET_NOT_CONNECT, results.get(1).getErrorName());
    }

    private static Map<String, String> photo() {
        Map<String, String> params = new HashMap<>();
        params.put("photo", "aGVhZA==");
        return params;
    }

    /** Runs the main looper, where Volley delivers, until n replies came (10 s at most). */
    private void await(int n) throws InterruptedException {
        // Gives up after 10 seconds even with fewer than n replies, which leaves the later
        // assertions to fail.
        long end = System.currentTimeMillis() + 10000;
        while (whats.size() < n && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle delivers anything posted during the final round.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
