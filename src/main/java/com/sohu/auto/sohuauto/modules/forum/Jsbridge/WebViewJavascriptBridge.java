/*
 * Sends a string, with or without a CallBackFunction for the response.
 */
package com.sohu.auto.sohuauto.modules.forum.Jsbridge;

public interface WebViewJavascriptBridge {
	
	public void send(String data);
	public void send(String data, CallBackFunction responseCallback);
}
