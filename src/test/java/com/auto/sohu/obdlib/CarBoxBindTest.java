/*
 * Robolectric tests for binding an OBD car box, run against a MockWebServer. The client is pointed
 * at the server through a system property. The dispatcher answers by request path. waitFor pumps
 * the main looper until the network answer has been handled. A latch holds back the trip answer so
 * one test can act while trips are still loading. The tests cover these cases: an unbound entry
 * goes to the guide, a box with car data is bound and stored, a box without car data is refused, a
 * bound box with no trips shows the empty row, and the statistics screen keeps its fragments
 * across a rebuild.
 */
package com.auto.sohu.obdlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.auto.sohu.obdlib.module.CarTrackingActivity;
import com.auto.sohu.obdlib.module.GuideLoginActivity;
import com.auto.sohu.obdlib.module.GuideOneActivity;
import com.auto.sohu.obdlib.module.TravelLineActivity;
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.widget.EditTextClearView;
import com.sohu.auto.testsupport.TestSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The OBD library's entry (CarTrackingActivity, which the older news list opens): without a bound
 * car box it sends the user to the guide; the login screen checks the typed box number on the
 * OBD service (a local server here) and binds it.
 */
@RunWith(RobolectricTestRunner.class)
public class CarBoxBindTest {
    private MockWebServer server;
    /**
     * Only the trips test counts this down; a trip request made in any other test waits the full
     * ten seconds.
     */
    private final CountDownLatch tripsAnswer = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getPath();
                // The B1001 init path is checked before the generic init prefix below, since that
                // prefix also matches B1001 and would return the empty body.
                if (path.startsWith("/obd/yesway/device/init?deviceId=B1001")) {
                    return json("{\"status\":{\"respCode\":\"200\"},\"body\":{\"vehicle\":{\"license\":\"京A12345\",\"status\":true}}}");
                }
                if (path.startsWith("/obd/yesway/trip/latest?deviceId=B1001")) {
                    // a bound box with no trip yet, answered once the test lets it
                    tripsAnswer.await(10, TimeUnit.SECONDS);
                    return json("{\"status\":{\"respCode\":\"200\"},\"body\":{}}");
                }
                if (path.startsWith("/obd/yesway/device/init?deviceId=")) {
                    // a known box whose car data is not there yet
                    return json("{\"status\":{\"respCode\":\"200\"},\"body\":{}}");
                }
                // Any other path gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The property is set before any activity is built so that requests go to the mock server,
        // and tearDown clears it for the next test.
        System.setProperty(DebugConfig.SERVER_PROPERTY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(DebugConfig.SERVER_PROPERTY);
        server.shutdown();
        TestSteps.endApp();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    /** Runs the main looper until the Volley answer has been delivered. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop gives up after 60 s without failing, leaving the assertions that follow to
        // report the miss.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs the tasks queued on the main looper, such as a delivered response, and the
            // short sleep lets the background network thread move on between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the condition holds runs callbacks queued in the same batch as the
        // one that made it true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GuideLoginActivity submit(String boxNumber) {
        GuideLoginActivity login = Robolectric.buildActivity(GuideLoginActivity.class).setup().get();
        ((EditTextClearView) login.findViewById(R.id.vechile_ID)).mEditText.setText(" " + boxNumber + " ");
        login.findViewById(R.id.submit_bt).performClick();
        return login;
    }

    @Test
    public void unboundEntryOpensGuideAndLoginBindsTheBox() throws Exception {
        CarTrackingActivity entry = Robolectric.buildActivity(CarTrackingActivity.class).setup().get();
        // With no stored car_box, building the entry starts the guide; getNextStartedActivity
        // consumes that intent.
        Intent guide = shadowOf(entry).getNextStartedActivity();
        assertEquals(GuideOneActivity.class.getName(), guide.getComponent().getClassName());

        GuideLoginActivity login = submit("B1001");
        Button submit = (Button) login.findViewById(R.id.submit_bt);
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        // takeRequest returns null after one second if no request arrived, which would then fail
        // on getPath.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/obd/yesway/device/init?deviceId=B1001", request.getPath());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CarTrackingActivity.class.getName(), next.getComponent().getClassName());
        // A successful bind stores the typed number under car_box in the Activity preferences.
        assertEquals("B1001", RuntimeEnvironment.getApplication()
                .getSharedPreferences("Activity", Context.MODE_PRIVATE).getString("car_box", null));
        // The submit button is enabled again once the answer has been handled.
        assertTrue(submit.isEnabled());
    }

    @Test
    public void boxWithoutCarDataIsNotBound() throws Exception {
        GuideLoginActivity login = submit("B2002");
        // This waits for any toast; the text is checked below.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertNotNull(server.takeRequest(1, TimeUnit.SECONDS));
        assertEquals("数据加载可能需要几分钟，请稍后再试！", ShadowToast.getTextOfLatestToast());
        // A box without car data opens no screen and stores no car_box.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(RuntimeEnvironment.getApplication()
                .getSharedPreferences("Activity", Context.MODE_PRIVATE).getString("car_box", null));
        assertTrue(login.findViewById(R.id.submit_bt).isEnabled());
    }

    @Test
    public void boundBoxWithoutTripsShowsTheEmptyTripRow() throws Exception {
        // commit writes synchronously, so the entry built next already reads the stored box.
        RuntimeEnvironment.getApplication().getSharedPreferences("Activity", Context.MODE_PRIVATE)
                .edit().putString("car_box", "B1001").commit();
        CarTrackingActivity entry = Robolectric.buildActivity(CarTrackingActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) entry.findViewById(R.id.main_expandable_listview);
        // the user opens the trips while they load
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Releasing the latch lets the empty trip answer arrive after the group has been opened.
        tripsAnswer.countDown();
        waitFor(() -> list.getChildAt(0).findViewById(R.id.ll_content).getVisibility() == View.GONE);

        // An empty trip body shows the noData row instead of trip content.
        assertEquals(View.VISIBLE, list.findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void tripStatisticsCardsComeBackAfterRotation() {
        ActivityController<TravelLineActivity> stats = Robolectric.buildActivity(TravelLineActivity.class).setup();
        // recreate destroys the activity and builds it again; exactly three fragments afterwards
        // means the rebuild neither lost nor duplicated them.
        stats.recreate();
        assertEquals(3, stats.get().getSupportFragmentManager().getFragments().size());
    }
}
