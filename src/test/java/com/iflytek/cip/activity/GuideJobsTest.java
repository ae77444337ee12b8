/*
 * Robolectric tests for two flows: the guide overlay, whose five icons each launch a screen and
 * finish the guide, and the start screen, which unpacks local HTML pages under the files directory
 * and records the page version in the "guide" preferences. The second test runs the start screen
 * three times through start(), which grants permissions, advances the main looper one second and
 * checks that the home screen was launched. A marker file placed inside the unpacked tree shows
 * whether a later start unpacked the pages again.
 */
package com.iflytek.cip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.iflytek.cip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/** The guide overlay and the local pages the start screen unpacks. */
@RunWith(RobolectricTestRunner.class)
public class GuideJobsTest {

    @Test
    public void guideIconsOpenTheirScreensAndBackReturnsOk() {
        // Every guide in this test is built from this one intent with flag set to 5, and the loop
        // asserts that each icon is visible under it.
        Intent intent = new Intent().putExtra("flag", 5);
        int[] icons = {R.id.iv_feedback, R.id.iv_scan, R.id.iv_aivoice, R.id.iv_share, R.id.iv_aboutus};
        // Paired with icons by index: clicking icons[i] must start screens[i].
        Class<?>[] screens = {HelpFeedbackActivity.class, ShareActivity.class, IntelligentSpeechActivity.class,
                AboutActivity.class, ConnectUsActivity.class};
        for (int i = 0; i < icons.length; i++) {
            // A fresh guide is built for each icon, because a click finishes the guide it was made
            // in.
            NewhandGuideActivity guide = Robolectric.buildActivity(NewhandGuideActivity.class, intent).setup().get();
            View icon = guide.findViewById(icons[i]);
            assertEquals(View.VISIBLE, icon.getVisibility());
            icon.performClick();
            assertEquals(screens[i].getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
            assertTrue(guide.isFinishing());
        }

        // Back with no icon clicked must set RESULT_OK and finish the guide.
        NewhandGuideActivity guide = Robolectric.buildActivity(NewhandGuideActivity.class, intent).setup().get();
        guide.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void localPagesAreUnpackedOnceAndAgainForANewVersion() throws Exception {
        File marker = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cip/marker");
        File page = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cip/public/wcportal/0.0.1/page/home.html");
        // Stored before the first start, so every start in this test runs with isFirstUse already
        // false.
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirstUse", 0).edit()
                .putBoolean("isFirstUse", false).commit();
        SharedPreferences guide = RuntimeEnvironment.getApplication().getSharedPreferences("guide", 0);

        // First start: the home page file exists, htmlVer is recorded as 23 and isFirstRun is
        // cleared.
        start();
        assertTrue(page.exists());
        assertEquals(23, guide.getInt("htmlVer", 0));
        assertFalse(guide.getBoolean("isFirstRun", true));

        // A second start with htmlVer still at 23 must leave the marker in place, which shows
        // nothing was unpacked again.
        assertTrue(marker.createNewFile());
        start();
        assertTrue(marker.exists());

        // Lowering the stored version to 22 makes the next start unpack again: the marker is
        // deleted, the page is back and htmlVer returns to 23.
        guide.edit().putInt("htmlVer", 22).commit();
        start();
        assertFalse(marker.exists());
        assertTrue(page.exists());
        assertEquals(23, guide.getInt("htmlVer", 0));
    }

    /** Starts the app's start screen and lets it run until it opens the home screen. */
    private static void start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // One second of virtual main-looper time lets the start screen's delayed steps run before
        // the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
