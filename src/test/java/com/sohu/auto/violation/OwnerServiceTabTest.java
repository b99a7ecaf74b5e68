/*
 * Opens the main screen on its owner-service tab as a signed-in owner. It checks the car card: one
 * ViolationView showing the plate, the model, and the unhandled count, fine and points the
 * StubServer has for that plate. It also checks the news feed under the card. It then switches to
 * tab 0 and back to tab 2, to see the card built again. Last, it checks the tab's action bar,
 * whose right image starts the car form.
 */
package com.sohu.auto.violation;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.sohu.auto.base.widget.irecyclerview.IRecyclerView;
import com.sohu.auto.sohuauto.MainActivity;
import com.sohu.auto.violation.ui.activity.AddEditCarActivity;
import com.sohu.auto.violation.ui.widget.ViolationView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.sohu.auto.violation.ViolationTestSupport.OWNER_MOBILE;
import static com.sohu.auto.violation.ViolationTestSupport.openOwnerServiceTab;
import static com.sohu.auto.violation.ViolationTestSupport.signIn;
import static com.sohu.auto.violation.ViolationTestSupport.text;
import static com.sohu.auto.violation.ViolationTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The third tab: a signed-in owner sees a card per car with the violation totals the stand-in
 * server gives for its plate, and the feed below.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerServiceTabTest {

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
    public void showsTheCarCardWithItsViolationsAndTheFeed() {
        signIn(server, OWNER_MOBILE);
        MainActivity main = openOwnerServiceTab();

        // The card and its fine view are looked up on every pass because they exist only after the
        // tab and the server's answer are in place; before that, findViewById returns null.
        waitFor(() -> main.findViewById(R.id.ll_car_violation_list) != null
                && main.findViewById(R.id.ll_car_violation_list).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.ll_violation_fragment_violation_view_fine) != null
                && main.findViewById(R.id.ll_violation_fragment_violation_view_fine).getVisibility() == View.VISIBLE);
        View card = main.findViewById(R.id.ll_car_violation_list);
        // A single child here means the owner's one car gave exactly one card.
        assertEquals(1, ((android.view.ViewGroup) card).getChildCount());
        assertTrue(((android.view.ViewGroup) card).getChildAt(0) instanceof ViolationView);
        assertEquals("京A12345", text(card, R.id.tv_violation_fragment_violation_view_car_number));
        assertEquals("奥迪A4L", text(card, R.id.tv_violation_fragment_violation_view_car_model));
        // 2 unhandled, 350 in fines and 3 points, the same totals the violations screen shows for
        // this plate.
        assertEquals("2", text(card, R.id.tv_violation_fragment_violation_view_untreated));
        assertEquals("350", text(card, R.id.tv_violation_fragment_violation_view_fine));
        assertEquals("3", text(card, R.id.tv_violation_fragment_violation_view_deduct_mark));

        IRecyclerView feed = (IRecyclerView) main.findViewById(R.id.irv_news_feeds);
        // The feed's title shows once news has loaded, and more than one adapter item is taken as
        // entries having arrived.
        waitFor(() -> main.findViewById(R.id.tv_hot_news_title).getVisibility() == View.VISIBLE);
        assertTrue(feed.getAdapter().getItemCount() > 1);

        // back on the tab after another one: the cards come again
        FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // Leaving the tab removes its views, so the card disappears. Returning to tab 2 must build
        // the card again.
        host.setCurrentTab(0);
        waitFor(() -> main.findViewById(R.id.ll_car_violation_list) == null);
        host.setCurrentTab(2);
        waitFor(() -> main.findViewById(R.id.tv_violation_fragment_violation_view_car_number) != null);
        assertEquals("京A12345", text(main.getWindow().getDecorView(), R.id.tv_violation_fragment_violation_view_car_number));

        // the tab's bar: its title, and its right image adds a car
        View bar = main.findViewById(R.id.actionbar);
        assertEquals("车主服务", text(bar, R.id.tv_actionbar_title));
        assertEquals(View.GONE, bar.findViewById(R.id.iv_actionbar_left).getVisibility());
        // Screens started earlier are dropped, so that follow only finds the one the right image
        // starts.
        ViolationTestSupport.clearStarted();
        bar.findViewById(R.id.iv_actionbar_right).performClick();
        assertTrue(ViolationTestSupport.follow(AddEditCarActivity.class) != null);
    }
}
