package com.sohu.auto.sohuauto;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.guide.GuideActivity;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.splashadvert.SplashAdvertActivity;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.testsupport.Screen;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the Application from the manifest with its main-process init, the launcher,
 * the splash advert and the main screen the router opens. Prints what the main screen shows
 * (the README's start command runs this test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    @Test
    public void launcherOpensGuideThenSplashAndMainScreenShowsFourTabs() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AutoApp);
        assertEquals(app, BaseApplication.getBaseApplication());
        // main-process init: the user agent carries the device id
        assertTrue(Session.getInstance().getUserAgent().contains(DeviceInfo.getDeviceId(app)));

        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        assertTrue(launcher.get().isFinishing());
        // the last started comes first: the splash opens on top of the guide
        Intent splash = shadowOf(app).getNextStartedActivity();
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(SplashAdvertActivity.class.getName(), splash.getComponent().getClassName());

        // no ad is cached: the splash closes by itself
        ActivityController<SplashAdvertActivity> ad = Robolectric.buildActivity(SplashAdvertActivity.class, splash).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ad.get().isFinishing());

        // a second start goes straight to the main screen
        Robolectric.buildActivity(LauncherActivity.class).setup();
        shadowOf(app).getNextStartedActivity();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        System.out.println("Main screen shows: " + Screen.texts(activity));

        // three round trips by the tab bar between the home tab and each other tab: every tab comes back shown
        TabHost host = (TabHost) activity.findViewById(android.R.id.tabhost);
        for (int round = 0; round < 3; round++) {
            for (int tab = 1; tab < 4; tab++) {
                for (int to : new int[]{tab, 0}) {
                    tabs.getChildTabViewAt(to).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    assertEquals(to, host.getCurrentTab());
                    assertTrue(activity.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()).getView().isShown());
                }
            }
        }
    }
}
