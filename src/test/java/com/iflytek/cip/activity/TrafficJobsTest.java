/*
 * Robolectric tests for the traffic-camera screens, the camera paging controller, the area popup
 * and the map point picker. The web-backed screens are driven through exec(plugin, action, json,
 * callback), and each reply is read as the last "javascript:cb(...)" URL loaded into the screen's
 * WebView. Stored data is set up through the app's DAO and logic classes before a screen or popup
 * is built. The map tests steer location and geocoding through JVM system properties, which the
 * @After method clears so that later tests start without them.
 */
package com.iflytek.cip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.iflytek.cip.R;
import com.iflytek.cip.activity.map.ReportPointOnMapActivity;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.customview.TrafficAreaPPW;
import com.iflytek.cip.dao.TrafficCameraDao;
import com.iflytek.cip.domain.RangeVideoInfo;
import com.iflytek.cip.domain.TrafficArea;
import com.iflytek.cip.logic.TrafficAreaLogic;
import com.iflytek.cip.logic.TrafficInfoController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Traffic cameras (the history list, the area popup, the video page) and picking a point on the map. */
@RunWith(RobolectricTestRunner.class)
public class TrafficJobsTest {

    /**
     * Shared by all tests, both to build RangeVideoInfo objects from JSON and to encode exec
     * arguments.
     */
    private static final Gson GSON = new Gson();

    /**
     * System properties live for the whole JVM, so a location or geocode failure left behind would
     * change the map tests that run after this one.
     */
    @After
    public void forgetLocation() {
        System.clearProperty("cip.location.latitude");
        System.clearProperty("cip.location.longitude");
        System.clearProperty("baidu.geocode.error");
    }

    @Test
    public void cameraHistoryListsNewestFirstInPagesAndReturnsPick() throws InterruptedException {
        TrafficCameraDao dao = new TrafficCameraDao(RuntimeEnvironment.getApplication());
        // Cameras looked at apart in time (the DAO stamps them with the wall clock); d1 again last.
        for (String camera : new String[]{"d1", "d2", "d3", "d1"}) {
            // For "d2" this builds {"deviceId":"d2","indexnow":2,"title":"路口d2"}; charAt(1)
            // supplies the digit as the index. The second "d1" has the same deviceId, and the
            // later pages show only three rows, so it updates the row rather than adding one.
            dao.saveOrUpdateRangeVideoInfo(GSON.fromJson("{\"deviceId\":\"" + camera + "\",\"indexnow\":"
                    + camera.charAt(1) + ",\"title\":\"路口" + camera + "\"}", RangeVideoInfo.class));
            // The 5 ms gap keeps the wall-clock stamps distinct, so the newest-first order is
            // fixed: d1, d3, d2.
            Thread.sleep(5);
        }
        TrafficHistoryActivity activity = Robolectric.buildActivity(TrafficHistoryActivity.class).setup().get();
        WebView page = webView(activity.getWindow().getDecorView());
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/page/traffic-list.html"));

        // With a page size of 2, page 1 is d1 (viewed again last) then d3, and page 2 starts with
        // d2.
        List<RangeVideoInfo> first = historyPage(activity, page, 1);
        assertEquals("路口d1", first.get(0).getTitle());
        assertEquals("路口d3", first.get(1).getTitle());
        assertEquals("路口d2", historyPage(activity, page, 2).get(0).getTitle());

        // The item goes in as a JSON string nested inside params.rangevideoinfo, so it is encoded
        // twice. first.get(1) is d3, whose indexnow of 3 comes back as selectIndex.
        activity.exec("TrafficList", "click", GSON.toJson(Collections.singletonMap("params",
                Collections.singletonMap("rangevideoinfo", GSON.toJson(first.get(1))))), "");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("selectIndex", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraPagesSlideThroughTheListInOrder() {
        List<RangeVideoInfo> all = new ArrayList<>();
        // Items carry indexnow 1 through 25, which lets the checks below read positions as item
        // numbers.
        for (int i = 1; i <= 25; i++) {
            all.add(GSON.fromJson("{\"indexnow\":" + i + "}", RangeVideoInfo.class));
        }
        TrafficInfoController pages = new TrafficInfoController();
        pages.setmAllInfos(all);
        assertTrue(pages.hasMore(10));
        pages.addNextPageData();
        assertTrue(pages.hasMore(10));
        pages.addNextPageData();
        // Items 11-25 are shown: the last page is in, nothing more to add.
        assertEquals(15, pages.getmCurrentInfos().size());
        assertFalse(pages.hasMore(10));

        // Back at the top (item 11), the page before it goes in front.
        pages.resetCurrentPage(pages.getmCurrentInfos().get(0));
        assertTrue(pages.hasPrevious(0));
        pages.addPreviousPageData();
        // Items 1-10 go in front of 11-25, so position 0 holds item 1 and position 19 holds item
        // 20.
        assertEquals(1, pages.getmCurrentInfos().get(0).getIndexnow());
        assertEquals(20, pages.getmCurrentInfos().get(19).getIndexnow());
    }

    /** Asks the page's "data" action for a page of two and reads the answer the page gets. */
    private static List<RangeVideoInfo> historyPage(TrafficHistoryActivity activity, WebView page, int pageNum) {
        // pageNum and pageSize are sent as strings inside params, and the reply is addressed to
        // the callback "cb".
        activity.exec("TrafficList", "data", "{\"params\":{\"pageNum\":\"" + pageNum + "\",\"pageSize\":\"2\"}}", "cb");
        String call = shadowOf(page).getLastLoadedUrl();
        // The URL has the form javascript:cb("<escaped json>"). Cutting the prefix and the final
        // ")" leaves a JSON string literal, which this decode turns into the list's JSON text. The
        // next decode parses that text.
        String answer = GSON.fromJson(call.substring("javascript:cb(".length(), call.length() - 1), String.class);
        return GSON.fromJson(answer, new TypeToken<List<RangeVideoInfo>>() {
        }.getType());
    }

    @Test
    public void areaPopupShowsFirstLevelAndTheSecondLevelOfTheTaggedArea() {
        // Two top-level cities (empty pareaid) and two districts under 360500, with 分宜县 saved
        // before 渝水区.
        List<TrafficArea> tree = GSON.fromJson("[{\"areaId\":\"360500\",\"pareaid\":\"\",\"name\":\"新余市\"},"
                + "{\"areaId\":\"360600\",\"pareaid\":\"\",\"name\":\"鹰潭市\"},"
                + "{\"areaId\":\"360521\",\"pareaid\":\"360500\",\"name\":\"分宜县\"},"
                + "{\"areaId\":\"360502\",\"pareaid\":\"360500\",\"name\":\"渝水区\"}]",
                new TypeToken<List<TrafficArea>>() {
                }.getType());
        // The popup builds its lists from what has been saved, so the tree must be stored before
        // any TrafficAreaPPW is created.
        new TrafficAreaLogic(RuntimeEnvironment.getApplication()).saveList(tree);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);

        // Tagging a district shows every top-level area in the first list and that district's
        // siblings in the second. The expected order (渝水区 before 分宜县) is not the order they were
        // saved.
        anchor.setTag(tree.get(2));
        View popup = new TrafficAreaPPW(activity, anchor).getContentView();
        ListView first = popup.findViewById(R.id.area_first_lv);
        ListView second = popup.findViewById(R.id.area_secend_lv);
        assertEquals(2, first.getAdapter().getCount());
        assertEquals("新余市", row(first, 0));
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals("渝水区", row(second, 0));
        assertEquals("分宜县", row(second, 1));

        // With a top-level city as the tag, the second list is hidden even though 新余市 has
        // districts.
        anchor.setTag(tree.get(0));
        popup = new TrafficAreaPPW(activity, anchor).getContentView();
        assertEquals(View.GONE, popup.findViewById(R.id.area_secend_lv).getVisibility());
    }

    private static String row(ListView list, int position) {
        // The row is built straight from the adapter, so no layout pass of the ListView is needed.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.item_area_tv)).getText().toString();
    }

    @Test
    public void videoPageShowsTitleAnswersUrlAndSwitchesFullScreen() {
        // The title has 20 characters, and the URI carries quotes and a space to exercise
        // encoding.
        Intent intent = new Intent().putExtra("title", "新余市渝水区胜利南路与仙来西大道交叉口东")
                .putExtra("videoUri", "\"rtsp://127.0.0.1/cam 1\"");
        ActivityController<VideoTrafficActivity> controller =
                Robolectric.buildActivity(VideoTrafficActivity.class, intent).setup();
        VideoTrafficActivity activity = controller.get();
        // The title is cut to its first 17 characters (新余市渝水区胜利南路与仙来西大道交) plus "...".
        assertEquals("新余市渝水区胜利南路与仙来西大道交...",
                ((TextView) activity.findViewById(R.id.video_title)).getText().toString());
        WebView page = webView(activity.getWindow().getDecorView());
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/page/traffic-video.html"));

        activity.exec("VideoTrafficPlugin", "data", "{}", "cb");
        String answer = shadowOf(page).getLastLoadedUrl();
        // The URI comes back form-encoded: ":" as %3A, "/" as %2F and the space as "+".
        assertTrue(answer, answer.contains("rtsp%3A%2F%2F127.0.0.1%2Fcam+1"));

        // The click only requests landscape. Robolectric does not turn the device, so rotate
        // applies the matching configuration before the layout changes are checked.
        activity.findViewById(R.id.full_screen_btn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, activity.getRequestedOrientation());
        rotate(controller, "+land");
        assertEquals(View.GONE, activity.findViewById(R.id.ppw_title_rl).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.full_screen__back_btn).getVisibility());

        activity.findViewById(R.id.full_screen__back_btn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, activity.getRequestedOrientation());
        rotate(controller, "+port");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ppw_title_rl).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.full_screen__back_btn).getVisibility());
    }

    /** The device turns as the requested orientation asks. */
    private static void rotate(ActivityController<?> controller, String qualifier) {
        // Changing the qualifiers updates the resources' configuration, and a copy of it is then
        // delivered to the activity as a configuration change.
        RuntimeEnvironment.setQualifiers(qualifier);
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
    }

    @Test
    public void mapPointIsPickedAroundTheKnownLocation() {
        ReportPointOnMapActivity activity = openMapAtKnownLocation();
        // The map must already be centred on the known location at zoom 17 once setup and idling
        // are done.
        MapStatus centre = ((MapView) activity.findViewById(R.id.mv_map)).getMap().getMapStatus();
        assertEquals(27.8178, centre.target.latitude, 1e-9);
        assertEquals(17, centre.zoom, 0);
        // The address text shows latitude and longitude with six decimals each.
        assertEquals("27.817800,114.917000", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());

        activity.findViewById(R.id.feedback_submit).performClick();
        Intent picked = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(27.8178, picked.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(114.917, picked.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals("27.817800,114.917000", picked.getStringExtra("address"));
        // The name extra is an empty string, not absent.
        assertEquals("", picked.getStringExtra("name"));
    }

    @Test
    public void mapPointKeepsTheKnownLocationWhenTheLookupFails() {
        // This property makes the geocode lookup fail; the coordinates still come from the known
        // location, and the address stays empty.
        System.setProperty("baidu.geocode.error", "true");
        ReportPointOnMapActivity activity = openMapAtKnownLocation();
        assertEquals("未找到结果", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.feedback_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(27.8178, shadowOf(activity).getResultIntent().getDoubleExtra("latitude", 0), 1e-9);
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("address"));
    }

    /** Opens the map screen with the location stand-in at a known position. */
    private static ReportPointOnMapActivity openMapAtKnownLocation() {
        // Both coordinates are set before initLazy, so the location they describe is in place when
        // the app starts its location work.
        System.setProperty("cip.location.latitude", "27.8178");
        System.setProperty("cip.location.longitude", "114.917");
        CIPApplication app = (CIPApplication) RuntimeEnvironment.getApplication();
        app.initLazy();
        // Idling runs the work that initLazy posted, so the location is known before the screen
        // opens.
        shadowOf(Looper.getMainLooper()).idle();
        ReportPointOnMapActivity activity = Robolectric.buildActivity(ReportPointOnMapActivity.class).setup().get();
        // Idling again delivers the callbacks the screen posted during setup (map centring,
        // address lookup) before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void mapPointWithoutKnownLocationWaitsForAMapMove() {
        // No location properties are set here, so the screen starts without a known point.
        ReportPointOnMapActivity activity = Robolectric.buildActivity(ReportPointOnMapActivity.class).setup().get();
        activity.findViewById(R.id.feedback_submit).performClick();
        // Submitting with no point picked yet leaves the screen open.
        assertFalse(activity.isFinishing());

        ((MapView) activity.findViewById(R.id.mv_map)).getMap()
                .animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(27.8, 114.9)));
        // Idling lets the map-status change reach the screen before the second submit.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.feedback_submit).performClick();
        assertEquals(27.8, shadowOf(activity).getResultIntent().getDoubleExtra("latitude", 0), 1e-9);
    }

    /** The page view inside the screen. */
    static WebView webView(View view) {
        // Depth-first search that returns the first WebView in child order, or null when the tree
        // has none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
