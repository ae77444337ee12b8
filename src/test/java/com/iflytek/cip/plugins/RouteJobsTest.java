/*
 * Drives CIPRoutePlugin through the exec calls a web page makes (action, BigImage, download). The
 * tests check the screens each route starts, with their request codes and extras, the login and
 * certification gates, downloads of third-party services, file downloads reported back to the
 * page, the gesture-password gate, and when CrossActivity loads or reloads its page. setUp starts
 * RouteServer, puts its URL in the cip.route.url property and starts a loopback HttpServer that
 * serve() fills path by path while counting hits. tearDown destroys every opened screen, newest
 * first, and stops both servers. Helpers act as the user would (signIn, tapRoute, draw), and
 * others read what the page was sent (assertProgress).
 */
package com.iflytek.cip.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.cip.R;
import com.iflytek.cip.activity.AboutActivity;
import com.iflytek.cip.activity.AgeActivity;
import com.iflytek.cip.activity.AttentionAreaActivity;
import com.iflytek.cip.activity.BigImageActivity;
import com.iflytek.cip.activity.CameraFilmActivity;
import com.iflytek.cip.activity.CommonWebActivity;
import com.iflytek.cip.activity.CompleteInfoActivity;
import com.iflytek.cip.activity.CrossActivity;
import com.iflytek.cip.activity.HelpFeedbackActivity;
import com.iflytek.cip.activity.HomeActivity;
import com.iflytek.cip.activity.HomeJobsTest;
import com.iflytek.cip.activity.InfoWithCommentDetailActivity;
import com.iflytek.cip.activity.InformationListActivity;
import com.iflytek.cip.activity.JoinActivity;
import com.iflytek.cip.activity.LoginActivity;
import com.iflytek.cip.activity.LoginByGesturesActivity;
import com.iflytek.cip.activity.MessageActivity;
import com.iflytek.cip.activity.MyCommentsActivity;
import com.iflytek.cip.activity.MyInfoActivity;
import com.iflytek.cip.activity.SearchServiceActivity;
import com.iflytek.cip.activity.SelectTitleActivity;
import com.iflytek.cip.activity.ServiceDetailActivity;
import com.iflytek.cip.activity.ServicesActivity;
import com.iflytek.cip.activity.SettingActivity;
import com.iflytek.cip.activity.map.ConvenienceMapActivity;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.customview.gesture.LocusPassWordView;
import com.iflytek.cip.fragment.MineFragment;
import com.iflytek.cip.util.VersionUtil;
import com.iflytek.mobilex.hybrid.base.BaseWebActivity;
import com.iflytek.mobilex.hybrid.base.BaseWebFragment;
import com.iflytek.mobilex.utils.PreferencesUtils;
import com.iflytek.mserver.RouteServer;
import com.iflytek.uaac.activity.UccpLoginActivity;
import com.melratec.fairy.manager.PluginManagerHelper;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The route plugin's page calls, the screens and services they open, and the web container, run
 * against the route stand-in and a loopback file server started here.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteJobsTest {

    /**
     * Asset URL given to CrossActivity as extra_url in tests that only need a host to run plugin
     * calls on.
     */
    private static final String PAGE = "file:///android_asset/page.html";

    private CIPApplication app;
    private HttpServer files;
    /**
     * Request count per served path, so a test can prove that a second route or download reused
     * the local copy instead of fetching it again.
     */
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    /**
     * Controllers of the screens start() built, in the order they were built, so tearDown can take
     * them down in reverse.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The app reads RouteServer's base URL from this property, so it is set before any screen
        // is built.
        System.setProperty("cip.route.url", RouteServer.start());
        app = (CIPApplication) RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port; serve() and the failing download read it back
        // from getAddress().
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        HomeJobsTest.settle();
        // Newest first, so a screen opened on top of another is destroyed before the one beneath
        // it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        files.stop(0);
        RouteServer.stop();
        // Cleared so that the next test's setUp sets a fresh route URL.
        System.clearProperty("cip.route.url");
    }

    @Test
    public void routeActionOpensEveryRouteTableScreenWithItsParams() throws Exception {
        CrossActivity host = open(PAGE);
        // Port 1 on loopback; this URL is only passed along as a parameter and looked for in the
        // started intent's extras.
        String url = "http://127.0.0.1:1/detail.html";
        String local = "/cip/public/wcportal/0.0.1/page/";
        // Each row holds the route page name, the screen it must start, the expected request code
        // (-1 is what a plain startActivity records), and text that extra_url must contain. For
        // some pages that text is a local page under the wcportal path, with the route's URL
        // appended as extra_url.
        Object[][] rows = {
                {"AllService", ServicesActivity.class, -1, url}, {"SearchService", SearchServiceActivity.class, -1, url},
                {"HelpFeedback", HelpFeedbackActivity.class, -1, url}, {"Login", LoginActivity.class, 1, url},
                {"MyInfo", MyInfoActivity.class, -1, url}, {"AttentionArea", AttentionAreaActivity.class, -1, url},
                {"Setting", SettingActivity.class, -1, url}, {"About", AboutActivity.class, -1, url},
                {"Join", JoinActivity.class, -1, url}, {"CameraFilm", CameraFilmActivity.class, -1, url},
                {"InformationList", InformationListActivity.class, -1, url},
                {"ServiceDetail", ServiceDetailActivity.class, -1, local + "judge.html?extra_url=" + url},
                {"CommonWeb", CommonWebActivity.class, -1, url},
                {"InformationDetail", InfoWithCommentDetailActivity.class, -1, url},
                {"BannerDetail", CrossActivity.class, -1, url}, {"Message", MessageActivity.class, -1, url},
                {"CompleteInfo", CompleteInfoActivity.class, -1, url},
                {"InfoWithCommentDetail", InfoWithCommentDetailActivity.class, -1, url},
                {"MyComments", MyCommentsActivity.class, -1, url}, {"AgeSelectTitle", AgeActivity.class, 0, url},
                {"HelpSelectTitle", SelectTitleActivity.class, 2, url}, {"ClickCameraFilm", CameraFilmActivity.class, 1, url},
                {"EventViewInfo", CrossActivity.class, -1, url}, {"Base", CrossActivity.class, -1, url},
                {"ConvenienceMap", ConvenienceMapActivity.class, -1, url},
                {"LifeInfo", CrossActivity.class, -1, local + "life-offers.html"},
                {"QuestionSearch", CrossActivity.class, -1, local + "question-search.html"},
                {"SpecialRocommendInfo", CrossActivity.class, -1, local + "special-recommend.html"},
                {"RocoomendListInfo", CrossActivity.class, -1, local + "recommend-list.html?extra_url=" + url},
                {"CityActivityInfo", CrossActivity.class, -1, local + "city-activity.html"},
                {"FunList", CrossActivity.class, -1, local + "fun.html?extra_url=" + url},
                {"HandClapList", CrossActivity.class, -1, url},
                {"HandClapDetail", CrossActivity.class, 400, local + "disclose.html?extra_url=" + url}};
        for (Object[] row : rows) {
            String page = (String) row[0];
            Class<? extends Activity> screen = ((Class<?>) row[1]).asSubclass(Activity.class);
            // Cleared before each route so that the next started activity is the one this row
            // caused.
            shadowOf(host).clearNextStartedActivities();
            route(host, "ct://LocalService@app@" + page + "@extra_url=" + url, "", "cb" + page);
            IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
            // The page name is the assertion message, so a failure names the row.
            assertEquals(page, screen.getName(), started.intent.getComponent().getClassName());
            assertEquals(page, (int) row[2], started.requestCode);
            // contains rather than equals, so only the part of extra_url given in the row is
            // checked.
            assertTrue(page, started.intent.getStringExtra("extra_url").contains((String) row[3]));
            // The route's params object arrives as intent extras: p=q from route().
            assertEquals("q", started.intent.getStringExtra("p"));
            assertEquals("cb" + page, started.intent.getStringExtra("callbackMethod"));
            // Each started screen must also survive its own setup with that intent rather than
            // finish at once.
            assertFalse(page, start(screen, started.intent).isFinishing());
        }
        // A first pair with an empty value does not stop the route.
        shadowOf(host).clearNextStartedActivities();
        route(host, "ct://LocalService@app@About@title=&extra_url=" + url, "", "");
        assertEquals(url, shadowOf(host).getNextStartedActivity().getStringExtra("extra_url"));
        shadowOf(host).clearNextStartedActivities();
        // A page name that is not in the table starts nothing.
        route(host, "ct://LocalService@app@CustomMade", "", "");
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void loginAndCertificationGatesOpenTheirPagesAndTheHostReplaysTheRoute() throws Exception {
        // HomeActivity is opened on its mine tab so that MineFragment exists to run the route
        // from.
        HomeActivity home = start(HomeActivity.class, new Intent().putExtra("type", "mine"));
        // No one is signed in yet, so instead of the page the route shows a toast and opens
        // LoginActivity with request code 100.
        route(fragment(home, MineFragment.class), "ct://LocalService@app@CertifyConfirm", "", "");
        assertEquals("该服务需要登录", ShadowToast.getTextOfLatestToast());
        IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(100, login.requestCode);
        // signIn completes the login screen that the gate started; feeding its RESULT_OK back to
        // home makes the host replay the route.
        signIn(login.intent);
        shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, null);
        // The replayed route now meets the certification gate: u1001 is not certified, so a
        // CrossActivity opens the personal home page with the token, again with request code 100.
        IntentForResult certify = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CrossActivity.class.getName(), certify.intent.getComponent().getClassName());
        assertEquals(100, certify.requestCode);
        assertTrue(certify.intent.getStringExtra("extra_url").contains("/appSystem/personal/homeIndex.html?token="));
        assertEquals("该服务需要实名，请认证！", ShadowToast.getTextOfLatestToast());

        ServicesActivity services = start(ServicesActivity.class, new Intent());
        String web = "http://127.0.0.1:1/third/certified.html";
        // A service of type html with authType 3 is held at the same certification gate, even
        // though the user is now signed in.
        route(services, third("html", service("c1", "1", web).put("authType", "3")), "", "");
        IntentForResult gate = shadowOf(services).getNextStartedActivityForResult();
        assertEquals(100, gate.requestCode);
        assertTrue(gate.intent.getStringExtra("extra_url").contains("/appSystem/personal/homeIndex.html?token="));
        app.setString("user_certify", "1"); // certified on that page
        // Because the flag is set before the result is delivered, the replay finds the user
        // certified and opens the service's own web page.
        shadowOf(services).receiveResult(gate.intent, Activity.RESULT_OK, null);
        assertEquals(web, shadowOf(services).getNextStartedActivity().getStringExtra("extra_url"));
    }

    @Test
    public void thirdServicesOpenTheirPageDownloadTheirZipOrAppAndCountTheClick() throws Exception {
        // Signs in first so the third-party routes are not stopped by the login gate.
        signIn(new Intent(app, LoginActivity.class));
        CrossActivity host = open(PAGE);
        String web = "http://127.0.0.1:1/third/index.html";
        // An html service simply opens its serviceAddr.
        route(host, third("html", service("h1", "1", web)), "", "");
        assertEquals(web, shadowOf(host).getNextStartedActivity().getStringExtra("extra_url"));
        // The click is reported to RouteServer under the service's id (d- plus serviceId) from
        // another thread, hence the wait.
        await(() -> RouteServer.clicks("d-h1") == 1);

        // The zip holds zipsvc/index.html, which startPage names; after the download it is found
        // unpacked under the app's files dir.
        String zipUrl = serve("/third/zipsvc.zip", zip("zipsvc/index.html", "<p>zip service</p>"));
        JSONObject zipService = service("z1", "2", zipUrl).put("installPackageName", "zipsvc.zip")
                .put("startPage", "zipsvc/index.html");
        route(host, third("h5zip", zipService), "", "");
        confirmDownload();
        // Download and unpacking run off the main thread, so the test waits until the service page
        // has been started.
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        String start = "file://" + app.getFilesDir() + "/zipsvc/index.html";
        assertEquals(start, shadowOf(host).getNextStartedActivity().getStringExtra("extra_url"));
        assertTrue(new File(app.getFilesDir(), "zipsvc/index.html").exists());
        // The last call to the page reported 100 for this service id.
        assertProgress(host, "z1", "100");
        // A second route of the same service opens the unpacked copy with no download dialog, and
        // the hit count stays at 1.
        route(host, third("h5zip", zipService), "", "");
        assertEquals(start, shadowOf(host).getNextStartedActivity().getStringExtra("extra_url"));
        assertEquals(1, hits.get("/third/zipsvc.zip").get());

        // The build's packaged resources file serves as the app package to download; its archive
        // info gives the version the install is checked against.
        File apk = new File("target/resources.ap_");
        String apkUrl = serve("/third/plugin.apk", Files.readAllBytes(apk.toPath()));
        route(host, third("app", service("a1", "1", apkUrl).put("installPackageName", "plugin.apk")
                .put("packageName", "com.iflytek.bbipsp").put("startPage", "com.iflytek.cip.plugin.MainActivity")), "", "");
        confirmDownload();
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent plugin = shadowOf(host).getNextStartedActivity();
        assertEquals("com.iflytek.cip.plugin.MainActivity", plugin.getComponent().getClassName());
        // The plugin screen receives the signed-in user as JSON in its user extra.
        assertTrue(plugin.getStringExtra("user").contains("\"id\":\"u1001\""));
        PackageInfo info = app.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        // The plugin is registered under versionName_versionCode; for example, name 1.0 and code 3
        // give 1.0_3.
        assertTrue(PluginManagerHelper.isInstalled("com.iflytek.bbipsp", info.versionName + "_" + info.getLongVersionCode()));
        // d-z1 counts both routes of the zip service, and d-a1 the single app route.
        await(() -> RouteServer.clicks("d-z1") == 2 && RouteServer.clicks("d-a1") == 1);
    }

    @Test
    public void bigImageOpensTheViewerAndDownloadReportsToThePage() throws Exception {
        app.init(); // the image loader, as WelcomeActivity starts it
        CrossActivity host = open(PAGE);
        JSONArray images = new JSONArray().put("http://127.0.0.1:1/a.png").put("http://127.0.0.1:1/b.png");
        // src is a JSON array sent as a string; position 1 selects the second image and arrives as
        // currentpage.
        host.exec("CIPRoutePlugin", "BigImage", new JSONObject().put("params", new JSONObject()
                .put("src", images.toString()).put("position", "1")).toString(), "");
        Intent viewer = shadowOf(host).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getStringArrayListExtra("addimagelist").size());
        assertEquals(1, viewer.getIntExtra("currentpage", -1));
        assertEquals("图片查看", viewer.getStringExtra("title"));
        start(BigImageActivity.class, viewer);

        // The phone's storage is mounted; the page names the file after its URL's last segment, escapes and all.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // serve() keeps %20 escaped in both the returned URL and the hit key.
        String fileUrl = serve("/files/a%20b.txt", "report".getBytes(StandardCharsets.UTF_8));
        // Downloads land in iFlytek_CIP on external storage under the name the page passed,
        // escapes kept.
        File target = new File(Environment.getExternalStorageDirectory(), "iFlytek_CIP/a%20b.txt");
        download(host, fileUrl, "a%20b.txt", "f1");
        // The download runs on another thread, so the test waits for the toast.
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("下载完成"));
        assertEquals("下载完成，已保存至" + target.getPath(), ShadowToast.getTextOfLatestToast());
        assertEquals("report", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        assertProgress(host, "f1", "100");

        // Loads a blank page so the next assertProgress can only pass if the second download call
        // reports progress again.
        webView(host).loadUrl("about:blank");
        // The file already exists, so this call reports 100 at once and opens it with a VIEW
        // intent from the application context instead of fetching it; the hit count stays at 1.
        download(host, fileUrl, "a%20b.txt", "f1");
        assertProgress(host, "f1", "100");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.fromFile(target), view.getData());
        assertEquals("text/plain", view.getType());
        assertEquals(1, hits.get("/files/a%20b.txt").get());

        // No context is registered for this path, so the server answers with an error status and
        // the download fails.
        download(host, "http://127.0.0.1:" + files.getAddress().getPort() + "/files/gone.txt", "gone.txt", "f2");
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("下载失败"));
        // On failure the page is sent downloadFail with the id, and no file is left behind.
        assertEquals("javascript: downloadFail('f2')", shadowOf(webView(host)).getLastLoadedUrl());
        assertFalse(new File(target.getParentFile(), "gone.txt").exists());
    }

    @Test
    public void minePagesOfferAGestureFirstThenCheckItBeforeTheRouteRuns() throws Exception {
        signIn(new Intent(app, LoginActivity.class));
        // Must run before mine.html is opened from the files dir, which tapRoute then reads to
        // find its buttons.
        app.initHTMLStart();
        CrossActivity host = open("file://" + app.getFilesDir() + "/cip/public/wcportal/0.0.1/page/mine.html");
        // The controller of the screen open() just built, kept so the test can pause and resume it
        // later.
        ActivityController<?> controller = opened.get(opened.size() - 1);
        // The user is signed in but has no gesture set, so the route first offers, in a popup, to
        // set one.
        tapRoute(host, "个人信息");
        PopupWindow offer = shadowOf(app).getLatestPopupWindow();
        View offerView = offer.getContentView();
        assertEquals("为保障您的敏感数据安全，建议您设置手势密码",
                ((TextView) offerView.findViewById(R.id.dialog_title)).getText().toString());
        offerView.findViewById(R.id.dialog_btnOK).performClick();
        IntentForResult setting = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(LoginByGesturesActivity.class.getName(), setting.intent.getComponent().getClassName());
        // The setting request uses 20481; the check further down uses 20482.
        assertEquals(20481, setting.requestCode);

        LoginByGesturesActivity set = start(LoginByGesturesActivity.class, setting.intent);
        // Drawn twice, once to enter the pattern and once to confirm it, after which the screen
        // finishes.
        draw(set, "0124");
        draw(set, "0124");
        await(set::isFinishing);
        shadowOf(host).clearNextStartedActivities();
        // After the gesture has only been set, pausing and resuming the host must not run the
        // route.
        controller.pause().resume();
        assertNull(shadowOf(host).getNextStartedActivity());

        // With a gesture now stored, the same button asks for it before routing; the check intent
        // carries gestures_setting false and the stored pattern.
        tapRoute(host, "个人信息");
        IntentForResult check = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(LoginByGesturesActivity.class.getName(), check.intent.getComponent().getClassName());
        assertEquals(20482, check.requestCode);
        assertFalse(check.intent.getBooleanExtra("gestures_setting", true));
        assertEquals("0124", check.intent.getStringExtra("gesture_password"));

        LoginByGesturesActivity verify = start(LoginByGesturesActivity.class, check.intent);
        draw(verify, "0124");
        // A matching pattern finishes the screen at once, with no wait.
        assertTrue(verify.isFinishing());
        shadowOf(host).clearNextStartedActivities();
        // This time the resume runs the held route and MyInfoActivity opens.
        controller.pause().resume();
        assertEquals(MyInfoActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void crossActivityLoadsItsPageReloadsOnResultsClosesFromTheBackButtonAndRefreshesAfterAnUpgrade()
            throws Exception {
        String local = "file://" + app.getFilesDir() + "/cip/public/wcportal/0.0.1/page/home.html";
        CrossActivity cross = open(local);
        WebView page = webView(cross);
        assertEquals(local, shadowOf(page).getLastLoadedUrl());
        // A local file page shows no back button.
        assertEquals(View.GONE, cross.findViewById(R.id.moveback_iv).getVisibility());
        // A cancelled result for request 1001 and an OK result for 400 each reload the page,
        // giving two reloads.
        result(cross, 1001, Activity.RESULT_CANCELED, null);
        result(cross, 400, Activity.RESULT_OK, null);
        assertEquals(2, shadowOf(page).getReloadInvocations());
        // A result carrying a url extra (request 7, result code 123) loads that URL instead.
        result(cross, 7, 123, new Intent().putExtra("url", "http://127.0.0.1:1/next.html"));
        assertEquals("http://127.0.0.1:1/next.html", shadowOf(page).getLastLoadedUrl());

        String remote = "http://127.0.0.1:1/remote.html?a=1";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("cip://open?url=" + URLEncoder.encode(remote, "UTF-8")))
                .setClass(app, CrossActivity.class);
        CrossActivity linked = start(CrossActivity.class, view);
        assertEquals(remote, shadowOf(webView(linked)).getLastLoadedUrl());
        View back = linked.findViewById(R.id.moveback_iv);
        // A remote page shows the back button, and tapping it finishes the screen.
        assertEquals(View.VISIBLE, back.getVisibility());
        tap(back, 10, 10);
        assertTrue(linked.isFinishing());

        // The stored version differs from the app's and APK_INSTALL is set, so the next open
        // reloads the page once and stores the current version name.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("croods.upgrade.version", "V0.0.1").apply();
        PreferencesUtils.putBoolean(app, "APK_INSTALL", true);
        CrossActivity upgraded = open(local);
        idle();
        assertEquals(1, shadowOf(webView(upgraded)).getReloadInvocations());
        assertEquals(VersionUtil.getVersionName(app),
                PreferenceManager.getDefaultSharedPreferences(app).getString("croods.upgrade.version", ""));
    }

    // ---- the user's steps

    /**
     * Signs in on LoginActivity through the unified sign-in page as the stand-in's personal user
     * u1001 (not certified).
     */
    private void signIn(Intent loginIntent) throws Exception {
        LoginActivity login = start(LoginActivity.class, loginIntent);
        // LoginActivity starts the sign-in page for result.
        IntentForResult uccp = shadowOf(login).getNextStartedActivityForResult();
        UccpLoginActivity page = start(UccpLoginActivity.class, uccp.intent);
        View form = page.getWindow().getDecorView();
        ((EditText) form.findViewWithTag("uaac_user")).setText("13800000001");
        ((EditText) form.findViewWithTag("uaac_password")).setText("123456");
        form.findViewWithTag("uaac_login").performClick();
        // Robolectric does not deliver results between screens, so the sign-in page's code and
        // intent are fed back to LoginActivity by hand.
        shadowOf(login).receiveResult(uccp.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // The sign-in reply arrives from RouteServer on another thread.
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Clears the intents the login screen started, so later checks on it start empty.
        shadowOf(login).clearNextStartedActivities();
    }

    /** Builds the screen up to resumed; tearDown closes it. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded so that tearDown destroys it even when the test fails.
        opened.add(controller);
        return controller.get();
    }

    private CrossActivity open(String url) {
        return start(CrossActivity.class, new Intent().putExtra("extra_url", url));
    }

    private static void route(Object host, String jumpUrl, String pageType, String callbackId) throws Exception {
        // The JSON the page's bridge sends for CIPRoutePlugin action: type 1, the jump URL,
        // pageType and params {p: q}.
        String args = new JSONObject().put("type", "1").put("jumpUrl", jumpUrl).put("pageType", pageType)
                .put("params", new JSONObject().put("p", "q")).toString();
        // MineFragment is a BaseWebFragment; every other host in these tests is a BaseWebActivity,
        // so any other object fails the cast.
        if (host instanceof BaseWebFragment) {
            ((BaseWebFragment) host).exec("CIPRoutePlugin", "action", args, callbackId);
        } else {
            ((BaseWebActivity) host).exec("CIPRoutePlugin", "action", args, callbackId);
        }
        // Runs the main looper so that started activities and toasts are recorded before the
        // caller checks them.
        idle();
    }

    /**
     * Taps the button of the host's local page that calls bridge.js's route(route, params, pageType),
     * sending what that function sends.
     */
    private static void tapRoute(BaseWebActivity host, String button) throws Exception {
        String page = new String(Files.readAllBytes(new File(URI.create(shadowOf(webView(host)).getLastLoadedUrl())).toPath()),
                StandardCharsets.UTF_8);
        // Captures the route and pageType of the route('…', {}, '…') call on the element whose
        // text is the button label; the label goes into the regex as is, so it must hold no regex
        // metacharacters.
        Matcher call = Pattern.compile("route\\('([^']*)', \\{}, '([^']*)'\\)\">" + button + "<").matcher(page);
        assertTrue(button, call.find());
        route(host, "ct://" + call.group(1), call.group(2), "");
    }

    private static void download(BaseWebActivity host, String url, String fileName, String id) throws Exception {
        host.exec("CIPRoutePlugin", "download", new JSONObject().put("params", new JSONObject()
                .put("downloadUrl", url).put("fileName", fileName).put("id", id)).toString(), "");
        idle();
    }

    /** A ThirdService route: the params carry a 4-character prefix, then the service JSON. */
    private static String third(String type, JSONObject service) {
        return "ct://ThirdService@" + type + "@service@app=" + service;
    }

    private static JSONObject service(String serviceId, String addrType, String addr) throws Exception {
        // id is d- plus serviceId, the key RouteServer counts clicks under; authType starts at 1,
        // and the certification test overrides it with 3.
        return new JSONObject().put("serviceId", serviceId).put("id", "d-" + serviceId).put("serviceVersion", "1")
                .put("serviceAddr", addr).put("serviceAddrType", addrType).put("authType", "1");
    }

    /** The emulator's network is mobile data, so the download asks first. */
    private static void confirmDownload() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnOK).performClick();
    }

    private static void result(Activity activity, int requestCode, int resultCode, Intent data) {
        // A placeholder child screen, started only to hold the request code.
        Intent child = new Intent(activity, AboutActivity.class);
        activity.startActivityForResult(child, requestCode);
        // Delivers the given result for that request, and idle() then lets the host's result
        // handling run.
        shadowOf(activity).receiveResult(child, resultCode, data);
        idle();
    }

    /** Draws the pattern (point indexes, row by row) on the gesture screen's 3x3 grid. */
    private static void draw(LoginByGesturesActivity screen, String pattern) {
        LocusPassWordView grid = screen.findViewById(R.id.locus_paassword_lpv);
        // The cell size comes from the shorter side and the grid is centred: a 300x400 view gives
        // cell 100, left 0 and top 50.
        float cell = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
        float left = (grid.getWidth() - cell * 3) / 2;
        float top = (grid.getHeight() - cell * 3) / 2;
        for (int i = 0; i < pattern.length(); i++) {
            // Digit p is the point index, in column p % 3 and row p / 3; for example, 4 is the
            // centre, touched at left + 150, top + 150 when the cell is 100.
            int p = pattern.charAt(i) - '0';
            // The first point is a down and the rest are moves, so the pattern is one continuous
            // stroke.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(grid, action, left + cell * (p % 3 + 0.5f), top + cell * (p / 3 + 0.5f));
        }
        int last = pattern.charAt(pattern.length() - 1) - '0';
        // Lifts at the last point, which ends the stroke.
        touch(grid, MotionEvent.ACTION_UP, left + cell * (last % 3 + 0.5f), top + cell * (last / 3 + 0.5f));
        idle();
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returned to the pool that obtain took it from, since the view is done with it.
        event.recycle();
    }

    // ---- what the user sees

    private static void assertProgress(Activity host, String id, String progress) throws Exception {
        // Progress is reported by loading a javascript: URL whose argument is a JSON object, e.g.
        // javascript: showProgress({"id":"f1","progress":"100"}).
        String js = shadowOf(webView(host)).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript: showProgress("));
        // Takes the text between the first ( and the last ) as the JSON.
        JSONObject sent = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
        assertEquals(id, sent.getString("id"));
        assertEquals(progress, sent.getString("progress"));
    }

    private static WebView webView(Activity activity) {
        // The first WebView found in a depth-first walk of the window's views.
        return find(activity.getWindow().getDecorView(), WebView.class);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when no view of that type is under view.
        return null;
    }

    private static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Fails the test when no fragment of that type is attached.
        throw new AssertionError("no " + type.getSimpleName());
    }

    // ---- loopback files

    /** Serves body at path (escapes allowed); returns its URL. */
    private String serve(String path, byte[] body) throws Exception {
        // The counter is reset before the handler is registered, keyed by the path as given,
        // escapes and all.
        hits.put(path, new AtomicInteger());
        // Registered under the decoded path, e.g. /files/a b.txt for /files/a%20b.txt, while the
        // returned URL keeps the escapes.
        files.createContext(new URI(path).getPath(), exchange -> {
            hits.get(path).incrementAndGet();
            // Status 200 with the exact body length; each request writes the whole body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        return "http://127.0.0.1:" + files.getAddress().getPort() + path;
    }

    private static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static void idle() {
        // Runs every task queued on the main looper now, so posted UI work and started activities
        // become visible.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies and downloads come from other threads). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Checks up to 300 times, 10 ms apart, or about 3 seconds, idling the main looper each
        // time so that callbacks posted from other threads run.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        // A last check, so a timeout fails the test instead of returning quietly.
        assertTrue(condition.call());
    }
}
