/*
 * Robolectric tests for the app's custom views, run under a plain Application so CIPApplication is
 * never started. Each test builds its view on a bare Activity, then either feeds it synthetic
 * MotionEvents through touch or clicks its buttons. Callbacks are recorded in final arrays or
 * lists captured by anonymous listeners. The area dialog test starts a local RouteServer, points
 * the cip.route.url property at it, and polls the main looper until the dialog's list fills; both
 * are undone in a finally block.
 */
package com.iflytek.cip.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.iflytek.cip.R;
import com.iflytek.cip.customview.gesture.LocusPassWordView;
import com.iflytek.cip.customview.slideScroll.XCMoveView;
import com.iflytek.cip.domain.AreaBean;
import com.iflytek.cip.util.OnItemListener;
import com.iflytek.mserver.RouteServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The rules the app's own views carry for the jobs that use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewRulesTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void touch(View view, int action, float x, float y) {
        // Event time and meta state are 0; the event is recycled after dispatch because obtain
        // draws from a pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Draws through the centres of the given points (0-8, row by row) of a 300x300 view. */
    private static String draw(LocusPassWordView view, int... points) {
        // A new listener is set on every call, so each draw reports only its own pattern: the
        // first one completed, or null.
        final List<String> drawn = new ArrayList<>();
        view.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
            @Override
            public void onComplete(String password) {
                drawn.add(password);
            }
        });
        for (int i = 0; i < points.length; i++) {
            // Point p lies at column p%3 and row p/3. Point 5 is column 2, row 1, giving a touch
            // at (250, 150).
            touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    50 + 100 * (points[i] % 3), 50 + 100 * (points[i] / 3));
        }
        // The release always comes at the same spot, whichever point was drawn last.
        touch(view, MotionEvent.ACTION_UP, 290, 290);
        return drawn.isEmpty() ? null : drawn.get(0);
    }

    @Test
    public void gestureViewTurnsTouchesIntoPatternAndFlagsShortOnes() {
        LocusPassWordView view = new LocusPassWordView(activity);
        view.layout(0, 0, 300, 300);

        // a point crossed twice counts once; lifting off the grid ends the pattern
        assertEquals("0124", draw(view, 0, 1, 2, 1, 4));
        assertFalse(view.isShort());

        // Two points are flagged as short, while the four points above were not.
        assertEquals("84", draw(view, 8, 4));
        assertTrue(view.isShort());

        // a stroke that touches no point gives no pattern
        touch(view, MotionEvent.ACTION_DOWN, 0, 0);
        assertNull(draw(view));
    }

    @Test
    public void doubleDatePickerReturnsStartAndEndDates() {
        // Start year, month and day, then the same for the end date.
        final int[] got = new int[6];
        DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(activity, 0,
                new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear,
                                          int startDayOfMonth, DatePicker endDatePicker, int endYear,
                                          int endMonthOfYear, int endDayOfMonth) {
                        got[0] = startYear; got[1] = startMonthOfYear; got[2] = startDayOfMonth;
                        got[3] = endYear; got[4] = endMonthOfYear; got[5] = endDayOfMonth;
                    }
                }, 2020, 0, 15, true);
        dialog.show();
        ((DatePicker) dialog.findViewById(R.id.datePickerEnd)).updateDate(2021, 5, 30);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the dismissal posted by the click run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[2020, 0, 15, 2021, 5, 30]", java.util.Arrays.toString(got));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void moveViewCallsBackOnTapButNotAfterDrag() {
        FrameLayout parent = new FrameLayout(activity);
        XCMoveView view = new XCMoveView(activity);
        // The parent is ten times larger than the view, leaving room for the drag below.
        parent.addView(view, new FrameLayout.LayoutParams(100, 100));
        parent.layout(0, 0, 1000, 1000);
        final int[] clicks = new int[1];
        view.setOnClickListenerPlus(new XCMoveView.OnClickListenerPlus() {
            @Override
            public void onClickListenerPlus(View v) {
                clicks[0]++;
            }
        });

        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        // A DOWN and UP at the same point count as a tap.
        touch(view, MotionEvent.ACTION_UP, 50, 50);
        assertEquals(1, clicks[0]);

        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        // A drag of (+200, +300) from (50, 50) moves the view from (0, 0) to (200, 300), and the
        // release does not count as a tap.
        touch(view, MotionEvent.ACTION_MOVE, 250, 350);
        touch(view, MotionEvent.ACTION_UP, 250, 350);
        assertEquals(1, clicks[0]);
        assertEquals(200f, view.getX(), 0.01f);
        assertEquals(300f, view.getY(), 0.01f);
    }

    @Test
    public void cachePopupCancelClosesItselfUnlessForcedUpdate() {
        final List<Integer> clicked = new ArrayList<>();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked.add(v.getId());
            }
        };
        View anchor = activity.getWindow().getDecorView();

        CachePopupwindow clean = new CachePopupwindow("要清除所有缓存数据吗？", "取消", "确定", activity, listener);
        clean.showAtLocation(anchor, android.view.Gravity.BOTTOM, 0, 0);
        // Cancel closes the popup without calling the listener, and OK still reports its id after
        // the popup is closed.
        clean.getContentView().findViewById(R.id.dialog_btnCancel).performClick();
        assertFalse(clean.isShowing());
        assertTrue(clicked.isEmpty());
        clean.getContentView().findViewById(R.id.dialog_btnOK).performClick();
        assertEquals(R.id.dialog_btnOK, (int) clicked.get(0));

        clicked.clear();
        // The extra arguments (true, null) give the forced-update form: Cancel goes to the
        // listener, and the popup stays shown without taking focus.
        CachePopupwindow update = new CachePopupwindow("版本有更新", "下次再说", "立即更新", activity, listener, true, null);
        update.showAtLocation(anchor, android.view.Gravity.BOTTOM, 0, 0);
        update.getContentView().findViewById(R.id.dialog_btnCancel).performClick();
        assertEquals(R.id.dialog_btnCancel, (int) clicked.get(0));
        assertTrue(update.isShowing());
        assertFalse(update.isFocusable());
    }

    @Test
    public void areaDialogListsTheServersAreasAndHandsBackThePickedOne() throws Exception {
        // The dialog fetches its areas from the URL in this property, which must be set before the
        // dialog is built.
        System.setProperty("cip.route.url", RouteServer.start());
        try {
            final List<AreaBean> picked = new ArrayList<>();
            SelectAreaDialog dialog = new SelectAreaDialog(activity, new OnItemListener() {
                @Override
                public void refresh(AreaBean object) {
                    picked.add(object);
                }
            });
            dialog.show();
            ListView list = (ListView) dialog.findViewById(R.id.select_area_lv);
            // The loop waits at most 200 × 25 ms = 5 s, idling each time so the server's reply
            // reaches the list.
            for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, list.getAdapter().getCount());
            // The items are plain names; position 1 holds 渝水区.
            assertEquals("渝水区", list.getAdapter().getItem(1));

            list.performItemClick(null, 1, 1);
            // Clicking position 1 hands back that area's code and closes the dialog.
            assertEquals("360502000000", picked.get(0).getAreaCode());
            assertFalse(dialog.isShowing());
        } finally {
            // The finally block stops the server and clears the property even when an assertion
            // fails.
            RouteServer.stop();
            System.clearProperty("cip.route.url");
        }
    }
}
