/*
 * Drives the car form for an existing car through the app's router. After signing in as the owner,
 * it opens car 20001, checks the loaded fields and the locked plate, then saves a new engine
 * number. It reopens the car to see the number come back upper-cased, deletes the car through the
 * confirmation dialog, and last checks that My cars shows its add-car row. The steps depend on
 * their order: the reload proves the save reached the StubServer, and the delete works on the car
 * that was just saved.
 */
package com.sohu.auto.violation;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.violation.ui.activity.AddEditCarActivity;
import com.sohu.auto.violation.ui.activity.MyCarsActivity;
import com.sohu.auto.violation.ui.activity.ViolationActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static com.sohu.auto.violation.ViolationTestSupport.OWNER_MOBILE;
import static com.sohu.auto.violation.ViolationTestSupport.follow;
import static com.sohu.auto.violation.ViolationTestSupport.nextStarted;
import static com.sohu.auto.violation.ViolationTestSupport.signIn;
import static com.sohu.auto.violation.ViolationTestSupport.text;
import static com.sohu.auto.violation.ViolationTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The car form with a car id (/violation/editCarActivity?carId=..) edits that car (the plate stays
 * fixed) and deletes it after a confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class EditAndDeleteCarTest {

    /**
     * Started once before the class's test and shut down after it.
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

    /**
     * Routes to the form with the car id as a URI parameter and returns only once the
     * engine-number field is non-empty, which marks the car's details as loaded; asserting before
     * that would read the empty form.
     */
    private static AddEditCarActivity openCar(String carId) {
        RouterManager.getInstance().createUri("/violation/editCarActivity").addParams("carId", carId).buildByUri();
        AddEditCarActivity form = follow(AddEditCarActivity.class);
        waitFor(() -> !text(form.getWindow().getDecorView(), R.id.et_edit_car_fragment_esn).isEmpty());
        return form;
    }

    @Test
    public void editsThenDeletesTheCar() {
        signIn(server, OWNER_MOBILE);
        AddEditCarActivity form = openCar("20001");
        View root = form.getWindow().getDecorView();
        assertEquals("京", text(root, R.id.tv_edit_car_fragment_select_prefix));
        assertEquals("A12345", text(root, R.id.et_edit_car_fragment_license));
        assertEquals("奥迪奥迪A4L", text(root, R.id.et_edit_car_fragment_brand));
        // The plate of an existing car cannot be edited here, because its field is not focusable.
        assertFalse(form.findViewById(R.id.et_edit_car_fragment_license).isFocusable());

        ((EditText) form.findViewById(R.id.et_edit_car_fragment_esn)).setText("9988abc");
        // A successful save starts the car's violations screen and finishes the form.
        form.findViewById(R.id.bt_edit_car_fragment_save_or_add).performClick();
        waitFor(() -> nextStarted(ViolationActivity.class) != null);
        assertTrue(form.isFinishing());

        // Reopening reads the car back from the server, so the engine number typed as 9988abc
        // comes back as 9988ABC.
        AddEditCarActivity again = openCar("20001");
        assertEquals("9988ABC", text(again.getWindow().getDecorView(), R.id.et_edit_car_fragment_esn));
        // The action bar's right item asks to delete the car, and the latest dialog is its
        // confirmation.
        again.findViewById(R.id.tv_actionbar_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.bt_dialog_ok).performClick();
        waitFor(again::isFinishing);

        // After the delete, My cars is expected to show its add-car row.
        RouterManager.getInstance().startActivity("/violation/myCarsActivity");
        MyCarsActivity myCars = follow(MyCarsActivity.class);
        View addCar = myCars.findViewById(R.id.tv_my_cars_fragment_add_car);
        waitFor(() -> addCar.getVisibility() == View.VISIBLE);
    }
}
