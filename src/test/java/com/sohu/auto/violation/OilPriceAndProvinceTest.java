/*
 * Covers the oil price screen and the province selector, each opened after bindRouter. The first
 * test loads the prices, then goes from the action bar's province item through the location guide
 * dialog to the selector. It picks a province from the full list and feeds the selector's result
 * back into the price screen by hand with receiveResult. The second test checks that the guide
 * still works after the screen is recreated. The third checks that a LocateEvent posted on the
 * EventBus puts the located province first. After each test, TestSteps.endApp resets what the app
 * start left in process-wide state.
 */
package com.sohu.auto.violation;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.location.LocateEvent;
import com.sohu.auto.testsupport.TestSteps;
import com.sohu.auto.violation.entity.ProvinceModel;
import com.sohu.auto.violation.ui.activity.OilPriceActivity;
import com.sohu.auto.violation.ui.activity.SelectProvinceActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static com.sohu.auto.violation.ViolationTestSupport.bindRouter;
import static com.sohu.auto.violation.ViolationTestSupport.findText;
import static com.sohu.auto.violation.ViolationTestSupport.follow;
import static com.sohu.auto.violation.ViolationTestSupport.nextStarted;
import static com.sohu.auto.violation.ViolationTestSupport.text;
import static com.sohu.auto.violation.ViolationTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Oil prices (/violation/OilPriceActivity) for the saved province; the province selector
 * (/violation/selectProvince) offers the located province and the full list, and the chosen one
 * reloads the prices.
 */
@RunWith(RobolectricTestRunner.class)
public class OilPriceAndProvinceTest {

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
     * Clicks a child row. The (group, child) pair is packed into one position, turned into the
     * flat index the view counts by (group headers and visible children alike), and clicked with a
     * null view and id 0, as only the click's effect is checked.
     */
    private static void pick(ExpandableListView list, int group, int child) {
        list.performItemClick(null, list.getFlatListPosition(
                ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    @After
    public void endApp() {
        // Runs after every test, because each test starts the app again in this JVM.
        TestSteps.endApp();
    }

    @Test
    public void showsPricesAndReloadsThemForAChosenProvince() {
        bindRouter();
        RouterManager.getInstance().startActivity("/violation/OilPriceActivity");
        OilPriceActivity oil = follow(OilPriceActivity.class);
        RecyclerView prices = (RecyclerView) oil.findViewById(R.id.rv_oil_price_list);
        // Four price rows must be in the adapter and also laid out as children, so that findText
        // can reach their texts.
        waitFor(() -> prices.getAdapter().getItemCount() == 4 && prices.getChildCount() == 4);
        // Before any choice, the bar shows the saved province.
        assertEquals("北京", text(oil.getWindow().getDecorView(), R.id.tv_action_bar_right));
        assertNotNull(findText(prices, "92#汽油"));
        assertNotNull(findText(prices, "7.56"));
        assertNotNull(findText(prices, "7.23"));

        // first tap: the guide, then the system permission, then the selector
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The location permission is granted beforehand so the system step passes. The first tap
        // shows the guide dialog, whose positive button leads on to the selector.
        oil.findViewById(R.id.ll_action_bar_right).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog guide = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) guide).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Intent[] selector = new Intent[1];
        waitFor(() -> (selector[0] = nextStarted(SelectProvinceActivity.class)) != null);

        // The selector is built from the very intent that started it, so that its result can be
        // handed to the price screen under that same intent.
        SelectProvinceActivity page = org.robolectric.Robolectric.buildActivity(SelectProvinceActivity.class,
                selector[0]).setup().get();
        ExpandableListView list = (ExpandableListView) page.findViewById(R.id.elv_provinces);
        // Group 1 is the full list of 31 provinces, and group 0 holds the located one.
        waitFor(() -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getChildrenCount(1) == 31);
        // Child 18 of the full list is expected to carry code 440000. Picking it finishes the
        // selector with that code in its result.
        pick(list, 1, 18);
        assertTrue(page.isFinishing());
        Intent chosen = shadowOf(page).getResultIntent();
        assertEquals("440000", chosen.getStringExtra("province_code"));

        // Delivers the selector's result to the price screen, which reloads its prices; the wait
        // ends once 7.59 appears among them.
        shadowOf(oil).receiveResult(selector[0], Activity.RESULT_OK, chosen);
        waitFor(() -> findText(prices, "7.59") != null);
        assertEquals("广东省", text(oil.getWindow().getDecorView(), R.id.tv_action_bar_right));
    }

    @Test
    public void theGuideStillLeadsToTheSelectorAfterARotation() {
        bindRouter();
        ActivityController<OilPriceActivity> oil = Robolectric.buildActivity(OilPriceActivity.class).setup();
        // No permission has been granted at this point, and the tap shows the guide dialog.
        oil.get().findViewById(R.id.ll_action_bar_right).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog before = ShadowDialog.getLatestDialog();
        // Recreating the screen, as a rotation does, must show a new guide dialog that is not the
        // earlier one. Its positive button must still lead to the selector once permission is
        // granted.
        oil.recreate();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> nextStarted(SelectProvinceActivity.class) != null);
    }

    @Test
    public void theLocatedProvinceCanBeChosen() {
        bindRouter();
        RouterManager.getInstance().startActivity("/violation/selectProvince");
        SelectProvinceActivity page = follow(SelectProvinceActivity.class);
        ExpandableListView list = (ExpandableListView) page.findViewById(R.id.elv_provinces);
        // There are two groups, the located province and the full list; the located entry is read
        // at child (0, 0) below.
        waitFor(() -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 2);

        // A location result arrives on the event bus, and the selector puts that province at the
        // top of group 0.
        EventBus.getDefault().post(new LocateEvent("浙江省"));
        waitFor(() -> "浙江省".equals(((ProvinceModel) list.getExpandableListAdapter().getChild(0, 0)).name));
        pick(list, 0, 0);
        // Picking it returns both the province's code and its name.
        Intent chosen = shadowOf(page).getResultIntent();
        assertEquals("330000", chosen.getStringExtra("province_code"));
        assertEquals("浙江省", chosen.getStringExtra("province_name"));
    }
}
