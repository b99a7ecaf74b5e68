/*
 * Common contract for location providers, with a Builder that picks the implementation by a vendor
 * string. The Builder registers its observers on the new manager before returning it.
 */
package com.sohu.auto.sohuauto.modules.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public interface LocationManager {
    /**
     * 开始定位
     *
     * @param force 是否强制刷新
     */
    void startLocation(boolean force);

    /**
     * 停止定位
     */
    void stopLocation();

    /**
     * 注册监听回调
     */
    void registerObserver(Observer observer);

    /**
     * 取消监听回调
     */
    void unRegisterObserver(Observer observer);

    /**
     * 是否正在定位中
     */
    boolean isLocating();

    /**
     * 是否定位完成
     */
    boolean isLocatingSuccess();

    /**
     * 释放资源
     */
    void destroy();

    class Builder {
        /**
         * "baidu" selects BaiduLocationManager; "amap", null and any other value select
         * AMapLocationManager.
         */
        String vender;
        Context context;
        List<Observer> observers;

        /**
         * Leaves observers null, so a usable builder comes only from the Context constructor.
         */
        private Builder() {
        }

        public Builder(Context context) {
            this.context = context;
            observers = new ArrayList<>();
        }

        public Builder vender(String vender) {
            this.vender = vender;
            return this;
        }

        /**
         * 添加一个观察者
         *
         * @param observer {@link java.util.Observer}
         */
        public Builder observer(Observer observer) {
            // Accepts null; AMapLocationManager.registerObserver later drops it.
            observers.add(observer);
            return this;
        }

        public LocationManager build() {
            LocationManager location;
            // BaiduLocationManager's constructor throws UnsupportedOperationException, so build
            // propagates it for "baidu".
            if ("baidu".equals(vender)) {
                location = new BaiduLocationManager(context);
            } else if ("amap".equals(vender)) {
                location = new AMapLocationManager(context);
            } else {
                location = new AMapLocationManager(context);
            }

            //默认使用EventBusLocationObserver对象
            if (observers.isEmpty()) {
                // With no observer added, results reach EventBus through EventBusLocationObserver.
                observers.add(new EventBusLocationObserver());
            }
            for (Observer observer : observers) {
                location.registerObserver(observer);
            }
            return location;
        }
    }
}
