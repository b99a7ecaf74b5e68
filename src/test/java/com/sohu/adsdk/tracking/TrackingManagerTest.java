/*
 * Robolectric tests of ad tracking reports sent to a MockWebServer. setUp initialises the shared
 * TrackingManager on the test application and opens a TrackingDao on the same application to
 * inspect the pending store. awaitStore polls that store until it holds the expected number of
 * reports. The tests cover a redirect that is followed before the report is removed, a report that
 * fails three times and is then dropped, and a report with a null tag that is still sent.
 */
package com.sohu.adsdk.tracking;

import com.sohu.adsdk.tracking.expose.Plugin_ExposeAction;
import com.sohu.adsdk.tracking.expose.Plugin_ExposeAdBoby;
import com.sohu.adsdk.tracking.expose.Plugin_VastTag;
import com.sohu.adsdk.tracking.storage.TrackingDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Ad tracking reports are stored and sent; a redirect is followed, a sent report leaves the store,
 * a report that keeps failing is given up after three attempts, and one stored without a tag
 * is sent like the others.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrackingManagerTest {
    private MockWebServer server;
    private TrackingDao dao;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The same singleton is initialised again for each test on that test's application.
        TrackingManager.getInstance().init(RuntimeEnvironment.getApplication());
        dao = new TrackingDao(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The store is polled every 50 ms for up to 60 s, then asserted so that a timeout fails with
     * the actual count.
     */
    private void awaitStore(int size) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (dao.loadPending().size() != size && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(size, dao.loadPending().size());
    }

    @Test
    public void sentReportFollowsRedirectAndLeavesTheStore() throws Exception {
        // The 302 points back at the same server, so the second queued answer serves the followed
        // /final request.
        server.enqueue(new MockResponse().setResponseCode(302).setHeader("Location", server.url("/final").toString()));
        server.enqueue(new MockResponse().setResponseCode(200));

        TrackingManager.getInstance().report(Plugin_ExposeAdBoby.PAD, server.url("/click?id=1").toString(),
                Plugin_VastTag.CLICK_TRACKING, Plugin_ExposeAction.EXPOSE_CLICK);

        RecordedRequest first = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(first);
        assertEquals("/click?id=1", first.getPath());
        RecordedRequest second = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(second);
        assertEquals("/final", second.getPath());
        // A report whose send ends in 200 is removed from the store.
        awaitStore(0);
    }

    @Test
    public void failingReportIsRetriedThenGivenUp() throws Exception {
        // One 503 is queued per attempt: the first send and two flushes.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setResponseCode(503));
        }
        TrackingManager.getInstance().report(Plugin_ExposeAdBoby.PAD, server.url("/show").toString(),
                Plugin_VastTag.IMPRESSION, Plugin_ExposeAction.EXPOSE_SHOW);
        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        // After the first failure the report stays stored for a later flush.
        awaitStore(1);

        // Each flush sends the stored report again; after the third failure it is removed.
        TrackingManager.getInstance().flush();
        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        TrackingManager.getInstance().flush();
        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        awaitStore(0);
        // A count of three shows that no fourth attempt was made once the report was given up.
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void reportWithoutTagDoesNotHoldBackTheOthers() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(200));
        server.enqueue(new MockResponse().setResponseCode(200));
        // The report with a null tag goes in first; both sends and an empty store show it did not
        // block the second.
        TrackingManager.getInstance().report(Plugin_ExposeAdBoby.PAD, server.url("/notag").toString(),
                null, Plugin_ExposeAction.EXPOSE_SHOW);
        TrackingManager.getInstance().report(Plugin_ExposeAdBoby.PAD, server.url("/show").toString(),
                Plugin_VastTag.IMPRESSION, Plugin_ExposeAction.EXPOSE_SHOW);
        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        awaitStore(0);
    }
}
