/*
 * Single-method callback that is invoked with a string of data.
 */
package com.sohu.auto.driverhelperlib.utils.Jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
