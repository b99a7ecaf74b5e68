/*
 * Feeds push payloads to the two click handlers and checks which screens they start, reading them
 * from the recorded started intents. Before each test the router is bound and earlier starts are
 * dropped, and the app is ended after each test. Where a test checks that something was not
 * opened, it sends a valid web message afterwards and waits for that page first. That way, the
 * absence is checked only once the handlers have run.
 */
package com.sohu.auto.base;

import android.content.Intent;

import com.sohu.auto.base.push.NotificationMessageHandler;
import com.sohu.auto.base.push.OnLineNotificationClickHandler;
import com.sohu.auto.base.web.WebActivity;
import com.sohu.auto.sohuauto.LauncherActivity;
import com.sohu.auto.testsupport.TestSteps;
import com.umeng.message.entity.UMessage;
import com.sohu.auto.testsupport.TestRouter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sohu.auto.base.BaseTestSupport.clearStarted;
import static com.sohu.auto.base.BaseTestSupport.nextStarted;
import static com.sohu.auto.base.BaseTestSupport.nextStartedOfPackage;
import static com.sohu.auto.base.BaseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Push clicks: the message's custom payload opens its route; an offline click opens the app's start
 * screen too; of news messages only text and video articles open a page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * A web action payload; each test expects it to start WebActivity with this url.
     */
    private static final String WEB = "{\"actions\":\"webview\",\"url\":\"http://127.0.0.1/h5/mission.html\"}";

    @Before
    public void clear() {
        TestRouter.bind();
        // Without this, starts left over from earlier tests could satisfy nextStarted here.
        clearStarted();
    }

    @After
    public void endApp() {
        TestSteps.endApp();
    }

    @Test
    public void anOnlineClickOpensTheMessagesRoute() throws Exception {
        JSONObject body = new JSONObject();
        body.put("custom", WEB);
        JSONObject message = new JSONObject();
        message.put("msg_id", "m1");
        message.put("display_type", "notification");
        message.put("body", body);
        // The payload travels as the custom string inside body, the way the message JSON above is
        // built.
        new OnLineNotificationClickHandler().dealWithCustomAction(RuntimeEnvironment.getApplication(), new UMessage(message));

        Intent[] web = new Intent[1];
        // The one-element array lets the lambda keep the intent it found.
        waitFor(() -> (web[0] = nextStarted(WebActivity.class)) != null);
        assertEquals("http://127.0.0.1/h5/mission.html", web[0].getStringExtra("url"));
    }

    @Test
    public void anOfflineClickAlsoOpensTheStartScreen() {
        // false marks the click as offline, which also starts LauncherActivity; both starts are
        // awaited, and nextStarted searches all recorded intents, so their order does not matter.
        NotificationMessageHandler.handleOnLineMessage(WEB, false);
        waitFor(() -> nextStarted(LauncherActivity.class) != null);
        waitFor(() -> nextStarted(WebActivity.class) != null);
    }

    @Test
    public void onlyTextAndVideoNewsOpenAPage() {
        // newsType 1 is neither a text (0) nor a video (2) article: nothing is opened for it
        NotificationMessageHandler.handleOnLineMessage("{\"actions\":\"news\",\"newsType\":1,\"id\":\"5\"}", true);
        // The web message sent afterwards acts as a marker that the first one has been handled.
        NotificationMessageHandler.handleOnLineMessage(WEB, true);
        waitFor(() -> nextStarted(WebActivity.class) != null);
        // No activity from the news package may be among the starts.
        assertNull(nextStartedOfPackage("com.sohu.auto.news"));
    }

    @Test
    public void anOnlineClickWithoutActionsOpensNoPage() {
        // This payload has a url but no actions key.
        NotificationMessageHandler.handleOnLineMessage("{\"url\":\"http://127.0.0.1/h5/mission.html\"}", true);
        NotificationMessageHandler.handleOnLineMessage(WEB, true);
        waitFor(() -> nextStarted(WebActivity.class) != null);
        // Once the marker's WebActivity has been taken, no other remains, so the message without
        // actions started no web page.
        assertNull(nextStarted(WebActivity.class));
    }
}
