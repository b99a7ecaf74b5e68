/*
 * Forwards Observable notifications to the default EventBus: a UserLocation is timestamped and
 * posted, a LocateError is posted as is, and any other argument is ignored.
 */
package com.sohu.auto.sohuauto.modules.location;

import com.sohu.auto.location.UserLocation;

import com.sohu.auto.sohuauto.utils.Debug;

import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

public class EventBusLocationObserver implements Observer {
    private static final String TAG = EventBusLocationObserver.class.getSimpleName();

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof UserLocation) {
            UserLocation address = (UserLocation) arg;
            // The timestamp is written into the shared UserLocation object at delivery time, not
            // when the fix was taken.
            address.setTimestamp(System.currentTimeMillis());
            Debug.d(TAG, "定位成功=" + address);
            EventBus.getDefault().post(address);
        } else if (arg instanceof LocateError) {
            LocateError error = (LocateError) arg;
            Debug.d(TAG, "定位失败=" + error);
            EventBus.getDefault().post(error);
        }
    }
}
