/*
 * Common contract for location providers, plus a builder that picks the implementation by vendor
 * name and registers observers on it. Callers register observers, call startLocation and receive
 * results as observer updates; destroy ends use. The Builder collects a context, a vendor string
 * and observers, and build returns a manager with each of them registered.
 */
package com.sohu.auto.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public interface LocationManager {

    void startLocation(boolean isSwitchCityByIpAuto);
    void stopLocation();
    void registerObserver(Observer observer);
    void unRegisterObserver(Observer observer);
    boolean isLocating();
    boolean isLocatingSuccess();
    void destroy();

    class Builder {

        /**
         * The private no-argument constructor means a Builder can only be created with a context.
         */
        private Builder() {
        }

        /**
         * "baidu" selects BaiduLocationManager, whose constructor throws; "amap", null and any
         * other value give AMapLocationManager.
         */
        String vender;
        Context context;
        List<Observer> observers;

        public Builder(Context context) {
            this.context = context;
            observers = new ArrayList<>();
        }

        public Builder vender(String vender) {
            this.vender = vender;
            return this;
        }

        public Builder observer(Observer observer) {
            observers.add(observer);
            return this;
        }

        public LocationManager build() {
            LocationManager locationManager;
            if ("baidu".equals(vender)) {
                locationManager = new BaiduLocationManager(context);
            } else if ("amap".equals(vender)) {
                locationManager = new AMapLocationManager(context);
            } else {
                locationManager = new AMapLocationManager(context);
            }

            // With no observers supplied, results go to EventBus through EventBusLocationObserver.
            if (observers.isEmpty()) {
                observers.add(new EventBusLocationObserver());
            }

            for (Observer observer : observers) {
                // AMapLocationManager skips null observers here, so a null passed to observer() is
                // ignored there.
                locationManager.registerObserver(observer);
            }

            return locationManager;
        }
    }

}
