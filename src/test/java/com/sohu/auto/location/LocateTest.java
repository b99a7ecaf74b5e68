/*
 * Drives the location manager built for the "amap" vendor by handing hand-made AMapLocation
 * objects straight to its listener, and checks what it posts on the default EventBus. Both
 * subscriber methods append to one list, so list positions follow post order. The test registers
 * before building the manager and unregisters after each test, so this instance stops receiving
 * events once it ends.
 */
package com.sohu.auto.location;

import com.amap.api.location.AMapLocation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The default location manager (AMap) reports a fix as a UserLocation and a failure as a LocateError
 * on the EventBus; a fix without a city code is reported as an error.
 */
@RunWith(RobolectricTestRunner.class)
public class LocateTest {

    /**
     * Every UserLocation and LocateError received, in the order posted; the assertions read them
     * by index.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onLocation(UserLocation location) {
        events.add(location);
    }

    @Subscribe
    public void onError(LocateError error) {
        events.add(error);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * A fix with error code 0 and fixed coordinates; only the city code varies, so an empty code
     * can be set against a present one.
     */
    private static AMapLocation fix(String cityCode) {
        AMapLocation location = new AMapLocation("test");
        location.setErrorCode(0);
        location.setLatitude(30.27);
        location.setLongitude(120.15);
        location.setCityCode(cityCode);
        location.setCity("杭州市");
        location.setProvince("浙江省");
        return location;
    }

    @Test
    public void reportsAFixAndAnError() {
        EventBus.getDefault().register(this);
        AMapLocationManager manager = (AMapLocationManager)
                new LocationManager.Builder(RuntimeEnvironment.getApplication()).vender("amap").build();

        // Error code 0 but an empty city code still comes out as LocateError.OTHERS; remove(0)
        // empties the list so the next event lands at index 0.
        manager.mLocationListener.onLocationChanged(fix(""));
        assertEquals(LocateError.OTHERS, events.remove(0));

        manager.mLocationListener.onLocationChanged(fix("0571"));
        UserLocation located = (UserLocation) events.get(0);
        assertEquals("杭州市", located.getCityName());
        assertEquals("浙江省", located.getProvince());
        assertEquals(30.27, located.getLatitude(), 1e-9);
        assertTrue(manager.isLocatingSuccess());

        // The UserLocation stays at index 0, so the error from this failed fix is expected at
        // index 1.
        AMapLocation denied = new AMapLocation("test");
        // The test expects error code 12 to come out as LACK_OF_PRIVILEDGE.
        denied.setErrorCode(12);
        manager.mLocationListener.onLocationChanged(denied);
        assertEquals(LocateError.LACK_OF_PRIVILEDGE, events.get(1));
        manager.destroy();
    }
}
