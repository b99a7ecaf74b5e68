/*
 * Robolectric tests of the car check screen, fed with queued MockWebServer responses. setUp sets
 * the device id on the application before any activity is built, and the screen sends it as
 * deviceId. The list shows a header, one row per fault, one row per failed condition and a footer.
 * Passed conditions get no row, and the right action bar text fetches the check again. Each test
 * polls the main looper until the adapter reaches the expected count.
 */
package com.auto.sohu.obdlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.auto.sohu.obdlib.base.OBDApplication;
import com.auto.sohu.obdlib.module.CarExamActivity;
import com.auto.sohu.obdlib.module.ProblemInforActivity;
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.testsupport.TestSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The car check of the bound box: its score, the tip, and one row per failed condition; a row
 * opens that condition's explanation.
 */
@RunWith(RobolectricTestRunner.class)
public class CarExamTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty(DebugConfig.SERVER_PROPERTY, server.url("/").toString());
        // The device id is set before the activity is built so its first request carries
        // deviceId=B1001.
        OBDApplication.getInstance().deviceId = "B1001";
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(DebugConfig.SERVER_PROPERTY);
        server.shutdown();
        TestSteps.endApp();
    }

    @Test
    public void failedConditionsBecomeRowsAndOpenTheirExplanation() throws Exception {
        // The second condition has status true, so only the first becomes a row.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(
                "{\"status\":{\"respCode\":\"200\"},\"body\":{\"check\":{\"deviceId\":\"B1001\",\"score\":86,"
                        + "\"checkTime\":1420041600000,\"faultList\":[],\"conditionList\":["
                        + "{\"key\":1,\"name\":\"蓄电池电压\",\"value\":11.2,\"reference\":\"12.0-14.5V\",\"status\":false},"
                        + "{\"key\":2,\"name\":\"冷却液温度\",\"value\":90,\"reference\":\"80-105℃\",\"status\":true}]}}}"));

        CarExamActivity exam = Robolectric.buildActivity(CarExamActivity.class).setup().get();
        RecyclerView list = (RecyclerView) exam.findViewById(R.id.problemindex_list);
        // The list is polled for up to 60 s; the loop ends on timeout without failing, and the
        // count assertion below reports the miss.
        long end = System.currentTimeMillis() + 60000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        // The request was recorded while the loop ran, so the one-second wait only covers a
        // missing request.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/obd/yesway/check/latest?deviceId=B1001", request.getPath());
        assertEquals("检测到您的爱车状况有问题，去做一下保养吧！", ((TextView) exam.findViewById(R.id.tip)).getText().toString());
        // header, the one failed condition, footer
        assertEquals(3, list.getAdapter().getItemCount());

        // Position 1 is the first row after the header, here the failed condition with key 1.
        exam.onItemClick(null, 1);
        Intent problem = shadowOf(exam).getNextStartedActivity();
        assertEquals(ProblemInforActivity.class.getName(), problem.getComponent().getClassName());
        // The condition key goes in Problem_Infor and its value, 11.2, goes in Problem_Value as a
        // float.
        assertEquals(1, problem.getIntExtra("Problem_Infor", 0));
        assertEquals(11.2f, problem.getFloatExtra("Problem_Value", 0f), 0.001f);
    }

    /**
     * Builds a check answer with the given fault list and one failed condition, so the row count
     * is 2 plus the number of faults plus 1.
     */
    private static MockResponse check(String faults) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(
                "{\"status\":{\"respCode\":\"200\"},\"body\":{\"check\":{\"score\":80,\"checkTime\":1420041600000,"
                        + "\"faultList\":" + faults + ",\"conditionList\":[{\"key\":1,\"name\":\"蓄电池电压\","
                        + "\"value\":11.2,\"reference\":\"12.0-14.5V\",\"status\":false}]}}}");
    }

    /**
     * This waits for an exact count rather than a non-zero one, so it can also wait for the list
     * to shrink from 4 rows to 3.
     */
    private static void awaitRows(RecyclerView list, int rows) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (list.getAdapter().getItemCount() != rows && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void retestWithoutFaultsDropsTheFaultRow() throws Exception {
        // MockWebServer serves queued answers in order: the first load gets one fault and the
        // retest gets none.
        server.enqueue(check("[{\"code\":\"P0300\",\"description\":\"发动机失火\"}]"));
        server.enqueue(check("[]"));
        CarExamActivity exam = Robolectric.buildActivity(CarExamActivity.class).setup().get();
        RecyclerView list = (RecyclerView) exam.findViewById(R.id.problemindex_list);
        // header, fault row, the failed condition, footer
        awaitRows(list, 4);

        // The right action bar text starts the retest, which consumes the second queued answer.
        exam.findViewById(R.id.actionbar_right_text).performClick();
        awaitRows(list, 3);
        // Exactly two requests means the retest sent one fetch and the first load sent no extra
        // one.
        assertEquals(2, server.getRequestCount());
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
