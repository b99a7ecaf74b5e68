/*
 * Callback contract taking a data string and a CallBackFunction for answering.
 */
package com.sohu.auto.sohuauto.modules.forum.Jsbridge;

public interface BridgeHandler {

	void handler(String data, CallBackFunction function);

}
