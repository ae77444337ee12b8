/*
 * Robolectric tests for the web screens opened from home: services, topic, nearby and share. The
 * @Before method stores the area code and area encode in the app's settings, and builds the base
 * file URL under the app's files directory from which the screens load pages. Each test builds a
 * screen, finds its WebView as the first child of a container, checks the page it loaded, and
 * calls its plugin through exec, reading each reply as the WebView's last loaded URL. assertRetry,
 * shared by three tests, feeds the screen a no-network message and taps the status view to check
 * the retry path.
 */
package com.iflytek.cip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.dao.ServiceConfigDao;
import com.iflytek.cip.domain.ServiceConfig;
import com.iflytek.cip.util.SoapResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The web screens opened from home: all services, topic, nearby and share. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensJobsTest {

    /**
     * This area id comes back inside every getData and click reply below.
     */
    private static final String AREA_ID = "2c9f81985a7e35ee015a83dce2360001";

    private CIPApplication app;
    private String pages;

    @Before
    public void area() {
        app = (CIPApplication) RuntimeEnvironment.getApplication();
        app.setString("area_code", AREA_ID);
        app.setString("area_encode", "360502000000");
        // The base ends in a slash; the tests append "page/..." or the area-encode folder to it.
        pages = "file://" + app.getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/";
    }

    @Test
    public void servicesPageAnswersItsPluginAndRetries() {
        new ServiceConfigDao(app);
        app.db.save(new Gson().fromJson("{\"id\":\"c1\",\"name\":\"政务服务\",\"parentId\":\"\"}", ServiceConfig.class));
        app.db.save(new Gson().fromJson("{\"id\":\"c2\",\"name\":\"社保\",\"parentId\":\"c1\"}", ServiceConfig.class));
        ServicesActivity services = Robolectric.buildActivity(ServicesActivity.class,
                new Intent().putExtra("serviceKey", "社保%")).setup().get();
        WebView web = web(services, R.id.service_web_view);
        assertEquals(pages + "page/services.html", lastUrl(web));

        services.exec("ServicePlugin", "getData", "{}", "cb");
        // The reply is JSON object text wrapped again as a JavaScript string literal, which is why
        // the quotes arrive escaped.
        assertEquals("javascript:cb(\"{\\\"areaId\\\":\\\"" + AREA_ID + "\\\"}\")", lastUrl(web));
        services.exec("ServicePlugin", "data", "{\"areaId\":\"" + AREA_ID + "\"}", "");
        // The data reply is posted to the main looper, so idling is needed before it shows in the
        // WebView. Only the top-level entry c1 (empty parentId) appears, not c2.
        idle();
        assertEquals("javascript: showList([{\"id\":\"c1\",\"name\":\"政务服务\",\"parentId\":\"\"}])", lastUrl(web));
        services.exec("ServicePlugin", "serviceMove", "{}", "");
        idle();
        assertEquals("javascript: serviceMove(\"社保\\u0025\")", lastUrl(web));

        // The services screen checks the network before retrying and reloads services.html.
        assertRetry(services, web, true, pages + "page/services.html");
    }

    @Test
    public void topicPageLoadsAndRetriesItsLink() {
        String link = pages + "page/special.html?id=7";
        SpecialActivity special = Robolectric.buildActivity(SpecialActivity.class,
                new Intent().putExtra("appLinkUrl", link)).setup().get();
        WebView web = web(special, R.id.web_view);
        // The page loads without the "?id=7" query, while a retry reloads the full link including
        // it.
        assertEquals(pages + "page/special.html", lastUrl(web));
        assertRetry(special, web, false, link);
    }

    @Test
    public void nearbyPageAnswersItsPluginAndRetryGoesHome() {
        NewNearActivity nearby = Robolectric.buildActivity(NewNearActivity.class).setup().get();
        WebView web = web(nearby, R.id.discover_web_view);
        assertEquals(pages + "page/nearby.html", lastUrl(web));
        for (String action : new String[]{"appClick", "regionClick", "listClick"}) {
            nearby.exec("nearbyPlugin", action, "{}", "cb");
            assertEquals("javascript:cb(\"{\\\"areaId\\\":\\\"" + AREA_ID + "\\\"}\")", lastUrl(web));
        }

        // No reload URL is checked here, because retrying on the nearby screen starts HomeActivity
        // with type "home" instead.
        assertRetry(nearby, web, true, null);
        Intent home = shadowOf(nearby).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("home", home.getStringExtra("type"));
    }

    @Test
    public void sharePageLoadsTheAreaCopy() {
        // Once the area-encode folder exists, the share screen loads share.html from that folder.
        new File(app.getFilesDir(), "cip/public/wcportal/0.0.1/360502000000/page").mkdirs();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals(pages + "360502000000/page/share.html", lastUrl(web(share, R.id.about_webview)));
    }

    /**
     * A "no network" reply shows the status view; a tap hides it and loads reloadUrl (when given).
     * On screens that check the network, a tap without network keeps it.
     */
    private void assertRetry(Activity screen, WebView web, boolean checksNetwork, String reloadUrl) {
        // The message is handed straight to the screen's handleMessage, bypassing any handler
        // queue, so its effect can be checked at once.
        Message noNetwork = Message.obtain(null, 9, new Gson().fromJson("{\"errorCode\":\"100004\"}", SoapResult.class));
        ((Handler.Callback) screen).handleMessage(noNetwork);
        View status = screen.findViewById(R.id.cdsv_data);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(View.GONE, ((View) web.getParent()).getVisibility());
        // The active network is saved so it can be restored after being cleared. Without the
        // restore, the final tap would still see no network and keep the status view.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (checksNetwork) {
            shadowOf(cm).setActiveNetworkInfo(null);
            status.performClick();
            assertEquals(View.VISIBLE, status.getVisibility());
            shadowOf(cm).setActiveNetworkInfo(network);
        }
        status.performClick();
        assertEquals(View.GONE, status.getVisibility());
        assertEquals(View.VISIBLE, ((View) web.getParent()).getVisibility());
        if (reloadUrl != null) {
            assertEquals(reloadUrl, lastUrl(web));
        }
    }

    private static WebView web(Activity screen, int containerId) {
        // The WebView is expected as the container's first child; any other view there fails the
        // cast.
        return (WebView) ((ViewGroup) screen.findViewById(containerId)).getChildAt(0);
    }

    private static String lastUrl(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
