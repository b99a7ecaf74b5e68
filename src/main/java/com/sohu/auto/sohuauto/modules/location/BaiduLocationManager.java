/*
 * Implements LocationManager with empty methods and false from both status queries. Its
 * constructor throws UnsupportedOperationException on every call, so LocationManager.Builder with
 * vender "baidu" throws instead of returning a manager.
 */
package com.sohu.auto.sohuauto.modules.location;

import android.content.Context;

import java.util.Observable;
import java.util.Observer;

public class BaiduLocationManager extends Observable implements LocationManager {

    public BaiduLocationManager(Context context) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void startLocation(boolean force) {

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
}
