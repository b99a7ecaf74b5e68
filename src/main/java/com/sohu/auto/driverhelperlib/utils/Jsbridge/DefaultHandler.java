package com.sohu.auto.driverhelperlib.utils.Jsbridge;

/**
 * Answers a page call that names no registered handler with an empty reply.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
