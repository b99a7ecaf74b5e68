/*
 * Implements LocationManager with empty methods and false results, but its constructor always
 * throws UnsupportedOperationException. No instance can therefore be created, so choosing the
 * "baidu" vendor in the builder fails inside build.
 */
package com.sohu.auto.location;

import android.content.Context;

import java.util.Observable;
import java.util.Observer;

public class BaiduLocationManager extends Observable implements LocationManager {

    @Override
    public void startLocation(boolean isSwitchCityByIpAuto) {
        
    }

    @Override
    public void stopLocation() {

    }

    @Override
    public void registerObserver(Observer observer) {

    }

    @Override
    public void unRegisterObserver(Observer observer) {

    }

    @Override
    public boolean isLocating() {
        return false;
    }

    @Override
    public boolean isLocatingSuccess() {
        return false;
    }

    @Override
    public void destroy() {

    }

    public BaiduLocationManager(Context context) {
        throw new UnsupportedOperationException();
    }

}
