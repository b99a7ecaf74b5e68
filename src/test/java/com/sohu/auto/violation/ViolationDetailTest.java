/*
 * Opens a car's violations through the router with the car's id and title, once as the owner and
 * once as another user. For the owner, it waits until the list holds the violation rows, then
 * checks the totals and one violation's place and fine. For the other user, the same car leads to
 * the error tip and the empty-list view. TestSteps.endApp runs after each test.
 */
package com.sohu.auto.violation;

import android.view.View;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.widget.irecyclerview.IRecyclerView;
import com.sohu.auto.testsupport.TestSteps;
import com.sohu.auto.violation.ui.activity.ViolationActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.sohu.auto.violation.ViolationTestSupport.OWNER_MOBILE;
import static com.sohu.auto.violation.ViolationTestSupport.findText;
import static com.sohu.auto.violation.ViolationTestSupport.follow;
import static com.sohu.auto.violation.ViolationTestSupport.signIn;
import static com.sohu.auto.violation.ViolationTestSupport.text;
import static com.sohu.auto.violation.ViolationTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A car's violations (/violation/ViolationActivity): the totals and each violation the stand-in
 * server has for the plate; a car the user does not own shows the generic error tip.
 */
@RunWith(RobolectricTestRunner.class)
public class ViolationDetailTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    /**
     * Both the car id and the title go into the route's URI, and the title is what the action bar
     * shows.
     */
    private static ViolationActivity open(String carId, String title) {
        RouterManager.getInstance().createUri("/violation/ViolationActivity")
                .addParams("carId", carId).addParams("title", title).buildByUri();
        return follow(ViolationActivity.class);
    }

    @After
    public void endApp() {
        TestSteps.endApp();
    }

    @Test
    public void showsTheTotalsAndEachViolation() {
        signIn(server, OWNER_MOBILE);
        ViolationActivity page = open("20001", "京A12345");
        IRecyclerView list = (IRecyclerView) page.findViewById(R.id.lv_violation_fragment_violations);
        // The wait needs a violation's text and not just a non-empty adapter, so the rows
        // themselves are bound before the assertions run.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && findText(list, "机动车违反规定停放") != null);

        assertEquals("京A12345", ((android.widget.TextView) page.findViewById(R.id.tv_actionbar_title)).getText().toString());
        // Totals for plate 京A12345 from the server: 2 not handled, 350 in fines and 3 points.
        assertEquals("2", text(list, R.id.tv_violation_detail_total_not_deal_num));
        assertEquals("350", text(list, R.id.tv_violation_detail_total_fine));
        assertEquals("3", text(list, R.id.tv_violation_detail_total_points));
        assertNotNull(findText(list, "北京市朝阳区东三环北路与亮马桥路交叉口"));
        assertNotNull(findText(list, "200"));
    }

    @Test
    public void aCarOfAnotherUserShowsTheErrorTip() {
        // A second mobile asks for car 20001, and the page is expected to show the network error
        // text together with its no-violation view.
        signIn(server, "13800000002");
        ViolationActivity page = open("20001", "京A12345");
        View tip = page.findViewById(R.id.rl_violation_fragment_error_tip);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("网络状况不佳，请稍后再试", text(page.getWindow().getDecorView(), R.id.tv_error_prefix));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_new_violation_activity_no_violation).getVisibility());
    }
}
