/*
 * Callback contract: a handler receives a data string and a function it can reply through.
 */
package com.sohu.auto.driverhelperlib.utils.Jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
