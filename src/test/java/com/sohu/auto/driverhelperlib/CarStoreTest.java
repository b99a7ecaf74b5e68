/*
 * Builds one fully filled Car, with its lists, a LoginInfo, a map, flags and a date, and checks
 * that it survives two trips. The first trip is CarInfoDB's add, read, update and delete by plate.
 * The second is a Bundle written to a Parcel and read back. TestSteps.endApp runs after each test
 * to take down app state.
 */
package com.sohu.auto.driverhelperlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.sohu.auto.driverhelperlib.database.CarInfoDB;
import com.sohu.auto.driverhelperlib.entity.Car;
import com.sohu.auto.driverhelperlib.entity.LoginInfo;
import com.sohu.auto.testsupport.TestSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The helper library keeps a signed-out user's cars in its own table (CarInfoDB, columns from the
 * Car entity's @Column fields) and hands a car between its screens in a Bundle (Parcels).
 */
@RunWith(RobolectricTestRunner.class)
public class CarStoreTest {

    private static Car car(String lpn) {
        Car car = new Car();
        car.lpn = lpn;
        car.esn = "E123456";
        car.vin = "";
        car.vehicleType = 2;
        // Mutable lists, compared later by equal content against the values read back.
        car.queryCities = new ArrayList<>(Arrays.asList(110000, 310000));
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.cityCode = 110000;
        loginInfo.tmbAccount = "acc";
        car.loginInfos = new ArrayList<>(Arrays.asList(loginInfo));
        car.extraInfo = new HashMap<>();
        car.extraInfo.put("owner", "王");
        car.inspectionReminder = true;
        car.inspectionVehicleType = false;
        car.registerDate = 1420041600000L;
        return car;
    }

    @After
    public void endApp() {
        TestSteps.endApp();
    }

    @Test
    public void carIsStoredOncePerPlateAndReadBackWhole() {
        CarInfoDB db = CarInfoDB.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(db.addCar(car("京A12345")));
        // Adding the same plate again returns false, so the plate acts as the row's key.
        assertFalse(db.addCar(car("京A12345")));

        Car read = db.getCarByLpn("京A12345");
        assertEquals("E123456", read.esn);
        // Read values come back boxed, which is why the comparisons use Integer.valueOf and
        // Long.valueOf.
        assertEquals(Integer.valueOf(2), read.vehicleType);
        assertEquals(Arrays.asList(110000, 310000), read.queryCities);
        assertEquals(Integer.valueOf(110000), read.loginInfos.get(0).cityCode);
        assertEquals("王", read.extraInfo.get("owner"));
        assertTrue(read.inspectionReminder);
        assertFalse(read.inspectionVehicleType);
        assertEquals(Long.valueOf(1420041600000L), read.registerDate);

        read.esn = "E999";
        // The update is checked by reading the plate again: the new esn is there and there is
        // still only one car.
        assertTrue(db.updateCar(read));
        assertEquals("E999", db.getCarByLpn("京A12345").esn);
        assertEquals(1, db.getCars().size());
        assertTrue(db.deleteCarByLpn("京A12345"));
        // After deletion, a lookup by that plate gives null.
        assertNull(db.getCarByLpn("京A12345"));
    }

    @Test
    public void carCrossesScreensInABundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("user_car", Parcels.wrap(car("沪B54321")));
        Parcel parcel = Parcel.obtain();
        // Writes the whole Bundle and reads it back with this class's loader, the same trip an
        // intent extra takes between screens.
        bundle.writeToParcel(parcel, 0);
        // readBundle needs the position rewound to 0 first.
        parcel.setDataPosition(0);
        Bundle copy = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();

        Parcelable wrapped = copy.getParcelable("user_car");
        Car car = Parcels.unwrap(wrapped);
        assertEquals("沪B54321", car.lpn);
        assertEquals(Arrays.asList(110000, 310000), car.queryCities);
        assertEquals("acc", car.loginInfos.get(0).tmbAccount);
    }
}
