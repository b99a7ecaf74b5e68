/*
 * Checks the caching request manager against a local MockWebServer. Each test queues the server's
 * answers, builds a DataCacheManager and enqueues requests with one shared listener that turns
 * every outcome into a tagged string in results. awaitResults then waits for a given number of
 * those strings before the test reads them in order. setUp starts the server before each test and
 * tearDown shuts it down, so every test gets its own server and port.
 */
package com.sohu.daylily.http;

import android.os.Environment;
import android.os.Looper;

import com.sohu.daylily.interfaces.IDataResponseListener;
import com.sohu.daylily.interfaces.impl.DefaultCacheListener;
import com.sohu.daylily.interfaces.impl.DoNothingParser;
import com.sohu.http.center.ErrorType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The caching request manager: a fresh answer is fetched and cached, a later request for the same
 * url is answered from the cache while it is valid, and an error status is reported as failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataCacheManagerTest {
    private MockWebServer server;
    private final List<String> results = new ArrayList<>();

    /**
     * Each callback adds exactly one string, and the prefix records where the answer came from. A
     * body {"v":1} fetched over the network becomes net:{"v":1}, and the same body from the cache
     * becomes cache:{"v":1}.
     */
    private final IDataResponseListener listener = new IDataResponseListener() {
        @Override
        public void onSuccess(Object data, boolean isCache) {
            results.add((isCache ? "cache:" : "net:") + data);
        }

        @Override
        public void onFailure(ErrorType errorType) {
            results.add("failure:" + errorType);
        }

        @Override
        public void onCancelled() {
            results.add("cancelled");
        }
    };

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls every 20 ms for up to 60 s. Idling the main looper on each pass runs the callbacks
     * that were posted to the main thread, which Robolectric's looper would otherwise hold back.
     * The final assertion fails on a timeout and also fails if more results arrived than expected.
     */
    private void awaitResults(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (results.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, results.size());
    }

    @Test
    public void answersAreCachedUntilTheyExpire() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"v\":1}"));
        DataCacheManager manager = new DataCacheManager(RuntimeEnvironment.getApplication());
        String url = server.url("/news/list").toString();

        manager.enqueue(new DaylilyRequest(url), listener, new DoNothingParser(), new DefaultCacheListener(60));
        awaitResults(1);
        // This second request is made only after the first answer has been delivered, so the first
        // answer is already in the cache.
        manager.enqueue(new DaylilyRequest(url), listener, new DoNothingParser(), new DefaultCacheListener(60));
        awaitResults(2);

        assertEquals("net:{\"v\":1}", results.get(0));
        assertEquals("cache:{\"v\":1}", results.get(1));
        // Only one response was queued and only one request reached the server, so the second
        // answer cannot have come from the network.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void errorStatusIsAFailure() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("oops"));
        DataCacheManager manager = new DataCacheManager(RuntimeEnvironment.getApplication());

        // This request passes no cache listener, unlike the requests in the caching test.
        manager.enqueue(new DaylilyRequest(server.url("/broken").toString()), listener, new DoNothingParser());
        awaitResults(1);
        // The expected string is "failure:" followed by the enum constant's name.
        assertEquals("failure:ERROR_DEFAULT_NET_FAILED", results.get(0));
    }
}
