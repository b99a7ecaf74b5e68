package com.sohu.auto.sohuauto.modules.forum.Jsbridge;

/**
 * Used for messages from the page that name no handler: does nothing, answers "DefaultHandler response data".
 */
public class DefaultHandler implements BridgeHandler {

	@Override
	public void handler(String data, CallBackFunction function) {
		if (function != null) {
			function.onCallBack("DefaultHandler response data");
		}
	}
}
