/*
 * Single-method callback receiving one string, used by BridgeHandler and send.
 */
package com.sohu.auto.sohuauto.modules.forum.Jsbridge;

public interface CallBackFunction {
	public void onCallBack(String data);

}
