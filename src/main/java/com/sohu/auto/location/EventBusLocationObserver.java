/*
 * Relays location results from an Observable onto the default EventBus, so subscribers get either
 * a UserLocation or a LocateError event. The builder installs it when no other observer is given.
 */
package com.sohu.auto.location;

import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

public class EventBusLocationObserver implements Observer {

    private static final String TAG = EventBusLocationObserver.class.getSimpleName();

    @Override
    public void update(Observable o, Object arg) {
        // Observable 的 arg 只能是 UserLocation 或者 LocateError。
        if (arg instanceof UserLocation) {
            UserLocation userLocation = (UserLocation) arg;
            // Stamps the time of delivery, not of the fix, onto the same instance any other
            // observers receive.
            userLocation.setTimestamp(System.currentTimeMillis());
            EventBus.getDefault().post(userLocation);
        } else if (arg instanceof LocateError) {
            LocateError locateError= (LocateError) arg;
            EventBus.getDefault().post(locateError);
        }
    }
}
