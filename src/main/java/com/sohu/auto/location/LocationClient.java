/*
 * Turns LocationManager's Observer callbacks into EventBus posts. The private constructor
 * registers this client as the manager's observer, and start and stop forward to the manager.
 * update sorts each callback argument into a LocateEvent or a LocateErrorEvent.
 */
package com.sohu.auto.location;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import java.util.Observable;
import java.util.Observer;

/**
 * Location client: locates with LocationManager, on success posts LocateEvent (province name) through EventBus,
 * on failure posts LocateErrorEvent. With setOnce(true) it stops locating after the first result.
 */
public class LocationClient implements Observer {

    private final LocationManager mManager;
    private boolean mOnce;

    private LocationClient(Context context) {
        mManager = new LocationManager.Builder(context).observer(this).build();
    }

    public void setOnce(boolean once) {
        mOnce = once;
    }

    public void start() {
        mManager.startLocation(false);
    }

    public void stop() {
        mManager.stopLocation();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof UserLocation) {
            EventBus.getDefault().post(new LocateEvent(((UserLocation) arg).getProvince()));
        } else if (arg instanceof LocateError) {
            EventBus.getDefault().post(new LocateErrorEvent((LocateError) arg));
        } else {
            // Any other argument posts nothing and, in once mode, does not stop locating.
            return;
        }
        // Stops only after a result or error has been posted, and mOnce is read at callback time,
        // so setOnce may be changed while locating.
        if (mOnce) {
            stop();
        }
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public LocationClient build() {
            return new LocationClient(context);
        }
    }
}
