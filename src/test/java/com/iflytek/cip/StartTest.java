/*
 * Checks the start flow through StartApp's helpers. launchWelcome reaches Guide on the first
 * launch and Home on the second within one test, and a Welcome screen whose every permission is
 * declined still moves on to Guide. Screens built here or by StartApp.follow go into the shared
 * static StartApp.opened list, which closeScreens destroys and clears after each test.
 */
package com.iflytek.cip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.iflytek.cip.activity.GuidePageActivity;
import com.iflytek.cip.activity.HomeActivity;
import com.iflytek.cip.activity.WelcomeActivity;
import com.iflytek.mserver.RouteServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The start job: the first run shows the guide, a later run goes straight home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startRouteServer() throws Exception {
        System.setProperty("cip.route.url", RouteServer.start());
    }

    @AfterClass
    public static void stopRouteServer() {
        RouteServer.stop();
    }

    @After
    public void closeScreens() {
        // The list is static and shared with StartApp, so it must be emptied here, or a later test
        // would destroy these controllers again.
        for (ActivityController<?> screen : StartApp.opened) {
            screen.destroy();
        }
        StartApp.opened.clear();
    }

    @Test
    public void firstRunReachesGuideLaterRunReachesHome() {
        assertEquals(GuidePageActivity.class, StartApp.launchWelcome().getClass());
        assertEquals(HomeActivity.class, StartApp.launchWelcome().getClass());
    }

    @Test
    public void declinedPermissionsStillLeadToTheGuide() {
        // Unlike launchWelcome, this grants nothing, so WelcomeActivity asks for permissions; its
        // controller is recorded so that closeScreens destroys it.
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        StartApp.opened.add(welcome);
        // The system's permission screen answers: every permission declined.
        Intent ask = shadowOf(welcome.get()).getNextStartedActivityForResult().intent;
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // There is one denied result per requested name, so the reply answers every permission in
        // the order asked.
        int[] declined = new int[names.length];
        Arrays.fill(declined, PackageManager.PERMISSION_DENIED);
        shadowOf(welcome.get()).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", declined));
        StartApp.idle(1000);
        // The expected component takes its package from the welcome activity, matching what the
        // started intent names.
        assertEquals(new ComponentName(welcome.get(), GuidePageActivity.class),
                shadowOf(welcome.get()).getNextStartedActivity().getComponent());
    }
}
