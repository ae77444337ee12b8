/*
 * Robolectric tests for the home screen, with its requests answered by a local route server whose
 * URL is published for the whole class through the cip.route.url system property. Each test opens
 * HomeActivity through open(), which records the controller so closeHome() can first let pending
 * replies arrive and then destroy every opened screen. Tests drive the home page through
 * HomeFragment.exec with HomePlugin actions and read the last URL its WebView loaded, because the
 * page's answers arrive as javascript: URLs. Asynchronous replies are waited for with await(),
 * which polls a condition while idling the main looper, and account, area and service state is
 * read back from the application, its DAOs and the started services.
 */
package com.iflytek.cip.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.customview.InfoDialog;
import com.iflytek.cip.customview.SelectAreaDialog;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.dao.HtmlDao;
import com.iflytek.cip.dao.LocalServiceDao;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.domain.HtmlBean;
import com.iflytek.cip.fragment.HomeFragment;
import com.iflytek.cip.service.MyService;
import com.iflytek.cip.util.MessageBus;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.VolleyUtil;
import com.iflytek.mobilex.hybrid.plugin.bean.DeviceInfo;
import com.iflytek.mserver.RouteServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The home screen's jobs, run against the route stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Area code stored as area_code once the default area is fetched; YUSHUI is the code stored
     * after picking index 1 in an area list, whose area_encode is 360502000000.
     */
    private static final String XINYU = "2c9f81985a7e35ee015a83dce2360000";
    private static final String YUSHUI = "2c9f81985a7e35ee015a83dce2360001";
    /**
     * Service code of the request that returns the home notice; the notice test also queries it
     * directly through ask().
     */
    private static final String HOMEINFO = "ea805af4f07742fa863a4a0e8add9433";

    @BeforeClass
    public static void startRoute() throws Exception {
        // The server's URL is published before any screen is built and stays set for every test in
        // the class.
        System.setProperty("cip.route.url", RouteServer.start());
    }

    @AfterClass
    public static void stopRoute() {
        RouteServer.stop();
        // Cleared so later test classes do not see the URL of a stopped server.
        System.clearProperty("cip.route.url");
    }

    /** Home screens opened by a test; closed after it so they leave the app's bus. */
    private final java.util.List<ActivityController<HomeActivity>> opened = new java.util.ArrayList<>();

    /**
     * The controller is recorded before setup, so closeHome() destroys it after the test.
     */
    private ActivityController<HomeActivity> open() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class);
        opened.add(home);
        return home.setup();
    }

    @After
    public void closeHome() throws InterruptedException {
        // Pending replies are delivered first, so they reach these screens here instead of landing
        // in the next test; only then is each screen destroyed.
        settle();
        for (ActivityController<HomeActivity> home : opened) {
            home.destroy();
        }
    }

    /** Lets replies still on their way reach the open screens, so none lands in the next test. */
    public static void settle() throws InterruptedException {
        // Stops after 15 consecutive 20 ms checks find the main looper idle (about 300 ms of
        // quiet) or after 300 rounds (about 6 s); any busy check resets the quiet count to 0.
        for (int quiet = 0, i = 0; quiet < 15 && i < 300; i++) {
            Thread.sleep(20);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            // Each round runs whatever was posted, so replies arriving from the server are
            // handled.
            idle();
        }
    }

    @Test
    public void tabsSwitchFragmentsAndBackTwiceExits() {
        HomeActivity home = open().get();
        assertShown(home, "home");
        // Tabs and fragment tags are paired by index; home comes last so the loop ends on the
        // starting tab.
        int[] tabs = {R.id.home_menu_service, R.id.home_menu_discover, R.id.home_menu_mine, R.id.home_menu_home};
        String[] tags = {"type", "recommend", "mine", "home"};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            idle();
            assertShown(home, tags[i]);
        }

        // The first back press returns false, shows the press-again toast and leaves the screen
        // open.
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        SecurityManager previous = System.getSecurityManager();
        // The second back press reaches System.exit; this manager turns that call into a
        // SecurityException carrying the status, so the JVM keeps running and the test can check
        // the status was 0. checkPermission is left empty so every other check, including
        // restoring the previous manager, passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so an unexpected result cannot leave the exit-blocking manager
            // installed for later tests.
            System.setSecurityManager(previous);
        }
        // The second back press also finishes the screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void homePageAnswersItsPluginAndRetriesWithoutNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the home page shows its status view; the original network info is
        // kept to restore it later.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = open().get();
        HomeFragment page = homeFragment(home);
        WebView web = web(page.getView().findViewById(R.id.home_web_view));
        // Before an area is known, the page loaded is the default home.html, with no area segment
        // in its path.
        assertTrue(lastUrl(web).endsWith("/cip/public/wcportal/0.0.1/page/home.html"));
        View status = page.getView().findViewById(R.id.cdsv_data);
        idle();
        assertEquals(View.VISIBLE, status.getVisibility());
        // Offline, getTJFWService answers with an empty list.
        page.exec("HomePlugin", "getTJFWService", "{}", "");
        idle();
        assertEquals("javascript: showList([])", lastUrl(web));

        shadowOf(cm).setActiveNetworkInfo(network);
        // Tapping the status view retries: it hides at once, then the default area code is fetched
        // and the default page loaded again.
        status.performClick();
        assertEquals(View.GONE, status.getVisibility());
        await(() -> XINYU.equals(app().getString("area_code")) && lastUrl(web).endsWith("/cip/public/wcportal/0.0.1/page/home.html"));
        // A sign-in while offline asks for the area again; the retry then refreshes the page with the known area.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Posting an account on the app's bus is treated as a sign-in, which here meets no network
        // again.
        MessageBus.getBusInstance().post(new CIPAccount());
        idle();
        assertEquals(View.VISIBLE, status.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        status.performClick();
        // After this retry the last URL is a HomeRefresh call carrying the area's name.
        assertTrue(lastUrl(web), lastUrl(web).startsWith("javascript: HomeRefresh({") && lastUrl(web).contains("新余市"));
        page.exec("HomePlugin", "getData", "{}", "");
        idle();
        assertTrue(lastUrl(web), lastUrl(web).startsWith("javascript: HomeRefresh({") && lastUrl(web).contains("新余市"));
        page.exec("HomePlugin", "getTJFWService", "{}", "");
        // Online, the recommended list is not empty; it holds the all-services and settings
        // entries but not the about-us one, which the customisation test adds.
        await(() -> lastUrl(web).startsWith("javascript: showList([{"));
        assertTrue(lastUrl(web), lastUrl(web).contains("全部服务") && lastUrl(web).contains("设置") && !lastUrl(web).contains("关于我们"));

        page.exec("HomePlugin", "update", "{}", "");
        // update sets the app's isRefresh flag; more switches the home screen to the type tab.
        assertTrue(app().getIsRefresh("isRefresh"));
        page.exec("HomePlugin", "more", "{}", "");
        idle();
        assertShown(home, "type");
    }

    @Test
    public void pickedAreaIsKeptAndThePageRefreshed() {
        // The picked area's page directory exists beforehand; after the pick the test expects that
        // area's home.html path to be loaded.
        new File(app().getFilesDir(), "cip/public/wcportal/0.0.1/360502000000/page").mkdirs();
        HomeActivity home = open().get();
        HomeFragment page = homeFragment(home);
        WebView web = web(page.getView().findViewById(R.id.home_web_view));
        await(() -> XINYU.equals(app().getString("area_code")));

        page.exec("HomePlugin", "areaClick", "{}", "");
        // The home notice may open over it at any time, so the area dialog is looked up by type.
        await(() -> areaDialog() != null);
        Dialog dialog = areaDialog();
        ListView areas = (ListView) dialog.findViewById(R.id.select_area_lv);
        // The list is filled by a reply, so the test waits for both entries before clicking index
        // 1.
        await(() -> areas.getAdapter().getCount() == 2);
        // Picking closes the dialog and stores both the area code and its encode.
        shadowOf(areas).performItemClick(1);
        assertFalse(dialog.isShowing());
        assertEquals(YUSHUI, app().getString("area_code"));
        assertEquals("360502000000", app().getString("area_encode"));
        await(() -> lastUrl(web).endsWith("/cip/public/wcportal/0.0.1/360502000000/page/home.html"));
        page.exec("HomePlugin", "getData", "{}", "");
        idle();
        // getData then reports the picked area's name.
        assertTrue(lastUrl(web), lastUrl(web).contains("渝水区"));
    }

    @Test
    public void noticeShowsUntilTheUserAsksNotToSeeItAgain() {
        open();
        // The notice arrives by a request after the screen opens, hence the wait.
        await(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("系统公告", ((TextView) notice.findViewById(R.id.homeinfo_title)).getText().toString());
        // The check box is ticked before the button is pressed, asking not to see the notice
        // again; the poll below waits until the server's reply for this device carries flag true.
        notice.findViewById(R.id.homeinfo_check).performClick();
        notice.findViewById(R.id.homeinfo_btn).performClick();
        assertFalse(notice.isShowing());

        Map<String, String> query = new HashMap<>();
        query.put("alias", "bengbu-APPGG");
        // The query is keyed by this device's UUID, so the reply reflects this device's choice.
        query.put("deviceId", DeviceInfo.getDefaultDeviceInfo(app()).getUUID());
        await(() -> ask(HOMEINFO, query).getData().contains("\"flag\":true"));
        open();
        // One more round trip to the notice service gives the second screen time to ask; the
        // latest dialog is still the old notice, so no new one opened.
        ask(HOMEINFO, query);
        assertEquals(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionOffersTheDownload() {
        // Installed version set to V2.0.6 so the update check shows the download offer.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "V2.0.6";
        // Both areas' page packages are current.
        for (String area : new String[]{"360500000000", "360502000000"}) {
            HtmlBean html = new HtmlBean();
            html.setAreaCode(area);
            html.setVersion("1015");
            new HtmlDao(app()).saveOrUpdateHtml(html);
        }
        new File(app().getFilesDir(), "cip/public/wcportal/0.0.1/360502000000/page").mkdirs();
        HomeActivity home = open().get();
        WebView web = web(homeFragment(home).getView().findViewById(R.id.home_web_view));
        await(() -> shadowOf(app()).getLatestPopupWindow() != null);
        PopupWindow offer = shadowOf(app()).getLatestPopupWindow();
        assertTrue(offer.isShowing());
        // Confirming closes the offer and shows the download-start toast.
        offer.getContentView().findViewById(R.id.dialog_btnOK).performClick();
        assertFalse(offer.isShowing());
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());

        // A new area loads its page; the app's update reply starts no area package download.
        await(() -> XINYU.equals(app().getString("area_code")));
        homeFragment(home).exec("HomePlugin", "areaClick", "{}", "");
        await(() -> areaDialog() != null);
        ListView areas = (ListView) areaDialog().findViewById(R.id.select_area_lv);
        await(() -> areas.getAdapter().getCount() == 2);
        shadowOf(areas).performItemClick(1);
        await(() -> lastUrl(web).endsWith("/cip/public/wcportal/0.0.1/360502000000/page/home.html"));
        Intent apk = null;
        // Drains every started service: each must be MyService, and the last one started must be
        // the app download rather than an area package.
        for (Intent started; (started = shadowOf(app()).getNextStartedService()) != null; ) {
            assertEquals(MyService.class.getName(), started.getComponent().getClassName());
            apk = started;
        }
        // The last start carries the apk name and a URL ending in the download path.
        assertEquals("CIP.apk", apk.getStringExtra("apk_name"));
        assertTrue(apk.getStringExtra("url").endsWith("/download/CIP.apk"));
    }

    @Test
    public void followedAreaTappedSwitchesTheHomeArea() {
        signIn();
        new File(app().getFilesDir(), "cip/public/wcportal/0.0.1/360502000000/page").mkdirs();
        HomeActivity home = open().get();
        WebView web = web(homeFragment(home).getView().findViewById(R.id.home_web_view));
        await(() -> XINYU.equals(app().getString("area_code")));

        // The followed-areas screen adds its ListView as the last child of its content once the
        // reply arrives, so the test waits for it.
        AttentionAreaActivity followed = Robolectric.buildActivity(AttentionAreaActivity.class).setup().get();
        ViewGroup content = followed.findViewById(R.id.plain_content);
        await(() -> content.getChildAt(content.getChildCount() - 1) instanceof ListView);
        ListView areas = (ListView) content.getChildAt(content.getChildCount() - 1);
        // Index 1 of the followed areas is the area whose pick stores YUSHUI.
        assertEquals("渝水区", areas.getAdapter().getItem(1));
        shadowOf(areas).performItemClick(1);
        assertTrue(followed.isFinishing());
        assertEquals(YUSHUI, app().getString("area_code"));
        await(() -> lastUrl(web).endsWith("/cip/public/wcportal/0.0.1/360502000000/page/home.html"));
    }

    @Test
    public void customisedServicesAreSavedAndShown() {
        signIn();
        HomeActivity home = open().get();
        HomeFragment page = homeFragment(home);
        WebView web = web(page.getView().findViewById(R.id.home_web_view));
        awaitHomeArea();
        page.exec("HomePlugin", "getTJFWService", "{}", "");
        await(() -> lastUrl(web).startsWith("javascript: showList([{"));

        page.exec("HomePlugin", "more", "{}", "");
        // more starts the customisation screen for a result; its intent builds that screen here
        // and later routes the result back to home.
        ShadowActivity.IntentForResult custom = shadowOf(home).getNextStartedActivityForResult();
        CustomMadeActivity made = Robolectric.buildActivity(CustomMadeActivity.class, custom.intent).setup().get();
        WebView madeWeb = web(made.findViewById(R.id.custom_made_web_view));
        assertTrue(lastUrl(madeWeb).endsWith("/page/services-design.html"));
        // cb names the callback that wraps the reply; the full service list includes the about-us
        // entry.
        made.exec("CustomMadePlugin", "getData", "{}", "cb");
        assertTrue(lastUrl(madeWeb), lastUrl(madeWeb).startsWith("javascript:cb(") && lastUrl(madeWeb).contains("关于我们"));
        // Deletes s02, adds s03 and sets the shown list; the screen then finishes with RESULT_OK.
        made.exec("CustomMadePlugin", "setData", "{\"deleteList\":[\"s02\"],\"addList\":[\"s03\"],"
                + "\"showList\":[{\"id\":\"s01\",\"name\":\"全部服务\"},{\"id\":\"s03\",\"name\":\"关于我们\"}]}", "");
        assertTrue(made.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(made).getResultCode());

        // The result is handed to home by hand, because both screens were built separately.
        shadowOf(home).receiveResult(custom.intent, Activity.RESULT_OK, shadowOf(made).getResultIntent());
        assertTrue(lastUrl(web), lastUrl(web).contains("关于我们") && !lastUrl(web).contains("设置"));
        // The add list is stored per user and area, here u1001 and the default area.
        assertEquals("[\"s03\"]", new LocalServiceDao(app()).getLocalService("u1001", XINYU).getAddList());

        // Next time the home page shows the saved list.
        app().setString("area_code", "");
        HomeFragment next = homeFragment(open().get());
        WebView nextWeb = web(next.getView().findViewById(R.id.home_web_view));
        awaitHomeArea();
        next.exec("HomePlugin", "getTJFWService", "{}", "");
        await(() -> lastUrl(nextWeb).startsWith("javascript: showList([{"));
        assertTrue(lastUrl(nextWeb), lastUrl(nextWeb).contains("关于我们") && !lastUrl(nextWeb).contains("设置"));
    }

    // ---- helpers

    /** Waits for the home area and the check of its page package, which starts the package's download. */
    static void awaitHomeArea() {
        // Started services are cleared afterwards, so later checks see only services started after
        // this point.
        await(() -> XINYU.equals(app().getString("area_code")) && shadowOf(app()).peekNextStartedService() != null);
        shadowOf(app()).clearStartedServices();
    }

    /** The stand-in's user u1001 as signed in, with the sign-in token the unified sign-in page makes. */
    private static void signIn() {
        CIPAccount account = new CIPAccount();
        account.setId("u1001");
        account.setLoginName("13800000001");
        // The token is the URL-safe, unpadded Base64 of the login name joined by a colon to a
        // second value.
        account.setToken(Base64.getUrlEncoder().withoutPadding().encodeToString("13800000001:123456".getBytes(UTF_8)));
        new CIPAccountDao(app()).saveOrUpdateAccount(account);
        // userId points the app at the saved account.
        app().setString("userId", "u1001");
    }

    private static HomeFragment homeFragment(HomeActivity home) {
        // Each tab's fragment is found by its tag; the home page is tagged "home".
        return (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("home");
    }

    private static void assertShown(HomeActivity home, String tag) {
        for (String t : new String[]{"home", "type", "recommend", "mine"}) {
            Fragment f = home.getSupportFragmentManager().findFragmentByTag(t);
            // Exactly the fragment with the given tag must be visible; the tag itself serves as
            // the failure message.
            assertEquals(t, t.equals(tag), !f.isHidden());
        }
    }

    private static CIPApplication app() {
        return (CIPApplication) RuntimeEnvironment.getApplication();
    }

    /** The route stand-in's reply to one request, sent as the app sends it. */
    private static SoapResult ask(String serviceCode, Map<String, String> params) {
        List<SoapResult> replies = new ArrayList<>();
        // The handler runs on the main looper, so replies are only collected while await() idles
        // it; only the first reply is returned.
        new VolleyUtil(app(), new Handler(Looper.getMainLooper(), msg -> replies.add((SoapResult) msg.obj)))
                .init(serviceCode, params, 1, false, true, "");
        await(() -> !replies.isEmpty());
        return replies.get(0);
    }

    private static Dialog areaDialog() {
        // Returns the first shown SelectAreaDialog, or null while none is shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SelectAreaDialog) {
                return dialog;
            }
        }
        return null;
    }

    private static String lastUrl(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    private static WebView web(View container) {
        // Each web view container holds its WebView as its first child.
        return (WebView) ((ViewGroup) container).getChildAt(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier done) {
        // Polls at most 300 times with a 10 ms sleep and a looper idle each, about 3 s, then
        // asserts the condition once more, so a timeout fails the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupted wait becomes a test failure instead of a checked exception.
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
