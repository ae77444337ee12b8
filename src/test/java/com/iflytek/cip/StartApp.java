/*
 * Drives the app's start flow under Robolectric and prints what each screen shows. launchWelcome
 * opens WelcomeActivity as the launcher would, runs the main looper for a second and hands off to
 * follow. follow builds whichever activity was started and prints its visible texts. start calls
 * launchWelcome twice within one test, so the second launch runs in the same app instance as the
 * first. Controllers made by follow go into the static opened list, which StartTest shares and
 * empties.
 */
package com.iflytek.cip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.cip.activity.WelcomeActivity;
import com.iflytek.mserver.RouteServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): boots CIPApplication with the route stand-in up, launches
 * WelcomeActivity, follows the screens as the app moves on and prints each screen's class and
 * visible texts. First run: Welcome, Guide, and the guide's last page into Home; second run:
 * Welcome straight to Home. A PNG of the last screen goes to target/screens/.
 * Not part of the test run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void startRouteServer() throws Exception {
        // RouteServer.start returns the address the app reads from cip.route.url; it is set once
        // for the class, before any activity is built.
        System.setProperty("cip.route.url", RouteServer.start());
    }

    @AfterClass
    public static void stopRouteServer() {
        RouteServer.stop();
    }

    /** Screens followed so far; StartTest closes them after its run. */
    static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Test
    public void start() throws Exception {
        System.out.println("== first run");
        Activity guide = launchWelcome();
        ViewPager pager = guide.findViewById(R.id.vp_msg);
        // Page 0 was already printed by follow, so the loop starts at 1; jumping without a smooth
        // scroll, followed by a short idle, lets each page settle before its texts are read.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            idle(100);
            print(guide);
        }
        // The start button is looked up within the pager's pages once the loop has reached the
        // last page; the click starts the next screen, which follow then opens.
        pager.findViewById(R.id.startNewAc).performClick();
        follow(guide);
        System.out.println("== second run");
        // Launching again in the same test lands on the screen that snapshot then saves.
        snapshot(launchWelcome());
    }

    /** Launches WelcomeActivity as the launcher does and follows it to the screen it opens. */
    static Activity launchWelcome() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity is built, so they are already held when it
        // starts.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.READ_CONTACTS);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        print(welcome);
        // One second of looper time runs what the welcome screen posted within that span, so its
        // next screen can be started before follow looks for it.
        idle(1000);
        return follow(welcome);
    }

    /** Starts the activity that from started, as the system would, and prints it. */
    static Activity follow(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started screen is followed
        // once; when nothing was started, the current screen is returned.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return from;
        }
        try {
            // asSubclass throws if the named class is not an Activity, and a missing class becomes
            // an IllegalStateException.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The screen is built with the intent it was started with, so it sees the same extras,
            // and its controller is kept for destruction later.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            opened.add(controller);
            Activity activity = controller.get();
            idle(500);
            print(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock and runs every task due within the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println(activity.getClass().getSimpleName() + ": " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // Views that are hidden or have no on-screen area are pruned together with their whole
        // subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        // Only non-empty TextViews are listed, which includes buttons and edit fields; newlines
        // become spaces so each screen prints on one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace("\n", " "));
        }
        if (view instanceof ViewGroup) {
            // Children are visited in order, depth first, so texts appear in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void snapshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because its width and height set the bitmap
        // size; NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens when it is absent; an earlier PNG of the same activity is
        // overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
