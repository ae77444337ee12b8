package com.iflytek.cip;

import static org.junit.Assert.assertEquals;

import com.iflytek.cip.activity.GuidePageActivity;
import com.iflytek.cip.activity.HomeActivity;
import com.iflytek.mserver.RouteServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
}
