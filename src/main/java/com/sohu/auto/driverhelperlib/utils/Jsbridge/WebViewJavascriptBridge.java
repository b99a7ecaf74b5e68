/*
 * Contract for sending a string, either alone or with a callback for the response.
 */
package com.sohu.auto.driverhelperlib.utils.Jsbridge;

public interface WebViewJavascriptBridge {

    public void send(String data);

    public void send(String data, CallBackFunction responseCallback);

}
