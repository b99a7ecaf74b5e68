/*
 * Signs in as the owner, opens My cars through the router, and checks the listed car and the list
 * footer. It then follows the footer's add row to the car form. There it first submits a plate one
 * character short and expects a toast, with nothing stored on the StubServer. It then submits a
 * six-character plate and checks what the server stored: the area prefix joined to the plate, and
 * every field upper-cased. Last, the form must start the violations screen for the new car's id
 * and finish.
 */
package com.sohu.auto.violation;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.widget.irecyclerview.IRecyclerView;
import com.sohu.auto.violation.ui.activity.AddEditCarActivity;
import com.sohu.auto.violation.ui.activity.MyCarsActivity;
import com.sohu.auto.violation.ui.activity.ViolationActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static com.sohu.auto.violation.ViolationTestSupport.OWNER_MOBILE;
import static com.sohu.auto.violation.ViolationTestSupport.follow;
import static com.sohu.auto.violation.ViolationTestSupport.nextStarted;
import static com.sohu.auto.violation.ViolationTestSupport.signIn;
import static com.sohu.auto.violation.ViolationTestSupport.text;
import static com.sohu.auto.violation.ViolationTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My cars (/violation/myCarsActivity) lists the owner's car; its add row opens the car form, which
 * rejects a plate of the wrong length and adds a good one, then opens the new car's violations.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCarsAndAddCarTest {

    /**
     * The rejection check asserts that the server's stored cars are empty, so nothing in this
     * class may add a car before it.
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

    @Test
    public void listsTheCarsAndAddsOneWithACheckedPlate() {
        signIn(server, OWNER_MOBILE);
        RouterManager.getInstance().startActivity("/violation/myCarsActivity");
        MyCarsActivity myCars = follow(MyCarsActivity.class);
        IRecyclerView list = (IRecyclerView) myCars.findViewById(R.id.rv_my_cars_fragment_cars);
        // A car row's plate view exists only once the list has been filled from the server.
        waitFor(() -> myCars.findViewById(R.id.tv_my_cars_fragment_car_lpn) != null);
        assertEquals("京A12345", text(list, R.id.tv_my_cars_fragment_car_lpn));
        assertEquals("奥迪奥迪A4L", text(list, R.id.tv_my_cars_fragment_car_brand_model));
        // The footer holds the add-car row that is clicked next.
        assertEquals(View.VISIBLE, list.getFooterContainer().getVisibility());

        ((View) myCars.findViewById(R.id.tv_my_cars_footer_add_car).getParent()).performClick();
        AddEditCarActivity form = follow(AddEditCarActivity.class);
        TextView area = (TextView) form.findViewById(R.id.tv_edit_car_fragment_select_prefix);
        // Waits until the form shows its area prefix, which the stored plate is expected to begin
        // with.
        waitFor(() -> "京".equals(area.getText().toString()));
        ((EditText) form.findViewById(R.id.et_edit_car_fragment_esn)).setText("e7788");
        ((EditText) form.findViewById(R.id.et_edit_car_fragment_vin)).setText("v5566");

        // 5 characters after the area: rejected by the form, nothing is sent
        ((EditText) form.findViewById(R.id.et_edit_car_fragment_license)).setText("B6789");
        // Five characters after the area are refused by the form: the toast shows and the server's
        // car store stays empty.
        form.findViewById(R.id.bt_edit_car_fragment_save_or_add).performClick();
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.stored("cars").isEmpty());

        ((EditText) form.findViewById(R.id.et_edit_car_fragment_license)).setText("b67891");
        // b67891 has six characters and passes. It is stored as 京B67891, the prefix plus the
        // upper-cased plate, and e7788 and v5566 are stored as E7788 and V5566.
        form.findViewById(R.id.bt_edit_car_fragment_save_or_add).performClick();
        waitFor(() -> !server.stored("cars").isEmpty());
        List<JsonObject> added = server.stored("cars");
        assertEquals("京B67891", added.get(0).get("lpn").getAsString());
        assertEquals("E7788", added.get(0).get("esn").getAsString());
        assertEquals("V5566", added.get(0).get("vin").getAsString());

        Intent[] detail = new Intent[1];
        // The violations screen is started with the server-assigned id of the added car as its
        // carId extra.
        waitFor(() -> (detail[0] = nextStarted(ViolationActivity.class)) != null);
        assertEquals(added.get(0).get("id").getAsString(), detail[0].getStringExtra("carId"));
        assertTrue(form.isFinishing());
    }
}
