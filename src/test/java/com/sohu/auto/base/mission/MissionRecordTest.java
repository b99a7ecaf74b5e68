/*
 * Tests MissionView against a StubServer that is started once for the whole class. signIn runs the
 * SMS-code login through AccountApi, reads the code the stub server stored, and puts the returned
 * HelperToken into Session. The tests then call MissionView and pump the main looper until their
 * Rx subscriptions end. TestSteps.endApp runs after each test to take down app state.
 */
package com.sohu.auto.base.mission;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sohu.auto.base.entity.MissionRecord;
import com.sohu.auto.base.greendao.BaseDBManager;
import com.sohu.auto.base.guide.GuideActivity;
import com.sohu.auto.base.net.session.AccountApi;
import com.sohu.auto.base.net.session.AuthApi;
import com.sohu.auto.base.net.session.AuthParamBuilder;
import com.sohu.auto.base.net.session.HelperToken;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.testsupport.TestSteps;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Response;
import rx.Subscription;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Completing a task earns its coins and leaves the day's remaining count in the MISSION_RECORD
 * table; once none remain today the task is not sent to the server again. A page's request goes to
 * the app's own server with the sign-in, to another host without it.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionRecordTest {

    /**
     * Shared by both tests: startServer starts it before any test runs, and stopServer shuts it
     * down after the last one.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    @After
    public void endApp() {
        TestSteps.endApp();
    }

    private static void signIn(String mobile) {
        // toBlocking().first() makes the send synchronous, so the stub server has stored the
        // message before the loop below reads it.
        AccountApi.getInstance().sendSmsCode(new AuthParamBuilder().withMobile(mobile).withSmsCodeType(4).build())
                .toBlocking().first();
        String code = null;
        // The server keeps every message it sent, and the last match for this mobile wins. If
        // nothing matches, code stays null and login is sent without a real SMS code.
        for (JsonObject sms : server.stored("sms")) {
            if (mobile.equals(sms.get("mobile").getAsString())) {
                code = sms.get("code").getAsString();
            }
        }
        Response<HelperToken> token = AccountApi.getInstance().login(new AuthParamBuilder()
                .withGrantType(AuthApi.GrantType.SMS_CODE).withMobile(mobile).withSmsCode(code).build())
                .toBlocking().first();
        // Later requests and the header checks below read the token from Session.
        Session.getInstance().setHelperToken(token.body());
    }

    @Test
    public void aCompletedTaskIsRecordedAndStopsAtTheDailyLimit() {
        signIn("13800001111");
        GuideActivity screen = Robolectric.buildActivity(GuideActivity.class).setup().get();
        MissionView missions = new MissionView(screen);
        List<MissionResponse> rewards = new ArrayList<>();
        // Four attempts at the same task; the daily limit should let only the first of them reach
        // the server.
        for (int i = 0; i < 4; i++) {
            Subscription s = missions.completeMission(MissionRecord.TYPE_PUSH)
                    .subscribe(r -> rewards.add(r.body()));
            // Idles the main looper until the subscription ends or 60 seconds pass. This way each
            // attempt finishes, and its record is written, before the next attempt checks it.
            long end = System.currentTimeMillis() + 60000;
            while (!s.isUnsubscribed() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // the push task pays 20 coins once a day: one request, then none
        assertEquals(1, rewards.size());
        assertEquals(20, rewards.get(0).coin);
        // The record is keyed by task type, and after the one paid completion the day's remaining
        // count is 0.
        MissionRecord record = BaseDBManager.getDaoSession().getMissionRecordDao().load(MissionRecord.TYPE_PUSH);
        assertEquals(0, record.getRemainingTime());
        assertFalse(MissionView.canComplete(MissionRecord.TYPE_PUSH, System.currentTimeMillis()));
        // One day later (24 × 3600 × 1000 = 86,400,000 ms) the same check must allow the task
        // again, so the limit resets per day rather than lasting forever.
        assertTrue(MissionView.canComplete(MissionRecord.TYPE_PUSH, System.currentTimeMillis() + 24 * 3600 * 1000L));
    }

    @Test
    public void aPagesRequestCarriesTheSignInOnlyToTheAppsOwnServer() throws Exception {
        signIn("13800002222");
        MockWebServer other = new MockWebServer();
        other.enqueue(new MockResponse().setBody("{\"rate\":1}"));
        other.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            MissionView missions = new MissionView(Robolectric.buildActivity(GuideActivity.class).setup().get());
            List<Response<JsonElement>> answers = new ArrayList<>();
            missions.get("http://localhost:" + other.getPort() + "/rates").subscribe(answers::add);
            // The foreign request runs off the main thread, so takeRequest waits up to 30 seconds
            // for it; a null result would mean it never arrived.
            RecordedRequest sent = other.takeRequest(30, TimeUnit.SECONDS);
            assertNotNull(sent);
            assertNull(sent.getHeader("X-SA-AUTH"));

            missions.get(server.url() + "/missions").subscribe(answers::add);
            long end = System.currentTimeMillis() + 60000;
            // Pumps the looper until both answers, the foreign one and the own one, are delivered,
            // or until a minute passes.
            while (answers.size() < 2 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            RecordedRequest own;
            // The stub server also recorded the sign-in requests of this run, so earlier entries
            // are skipped until the /missions one comes up.
            do {
                own = server.takeRequest();
            } while (!own.getPath().equals("/missions"));
            assertEquals(Session.getInstance().getAuthToken(), own.getHeader("X-SA-AUTH"));
        } finally {
            // Shuts down the extra server even when an assertion above fails.
            other.shutdown();
        }
    }
}
