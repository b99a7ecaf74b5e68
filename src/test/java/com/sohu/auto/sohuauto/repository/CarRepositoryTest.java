/*
 * Checks that a car repository built by a later screen is not left registered on the event bus. It
 * also checks that a CarsEvent posted on the bus sets the app-wide user car list.
 */
package com.sohu.auto.sohuauto.repository;

import com.sohu.auto.sohuauto.AutoApp;
import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.events.CarsEvent;
import com.sohu.auto.sohuauto.modules.web.WebActivity;
import com.sohu.auto.testsupport.TestSteps;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

/**
 * Car repository of the older version: each car screen builds its own, and the user's cars are
 * kept in step app-wide.
 */
@RunWith(RobolectricTestRunner.class)
public class CarRepositoryTest {

    @After
    public void endApp() {
        TestSteps.endApp();
    }

    @Test
    public void theBusKeepsNoRepositoryOfALaterScreenAndTheCarsStayInStep() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        // The first repository built for the activity; the second one below is the one checked.
        new CarRepository(activity);
        CarRepository later = new CarRepository(activity);
        // The later repository is not registered on the default bus.
        assertFalse(EventBus.getDefault().isRegistered(later));
        List<Car> cars = new ArrayList<>();
        EventBus.getDefault().post(new CarsEvent(cars));
        // assertSame checks identity: the posted list object itself becomes AutoApp.sUserCars, not
        // a copy of it.
        assertSame(cars, AutoApp.sUserCars);
    }
}
