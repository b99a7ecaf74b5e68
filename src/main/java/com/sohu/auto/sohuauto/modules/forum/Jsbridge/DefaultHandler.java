package com.sohu.auto.sohuauto.modules.forum.Jsbridge;

/**
 * 页面发来没有指明处理者的消息时用它: 不做事, 回一个 "DefaultHandler response data".
 */
public class DefaultHandler implements BridgeHandler {

	@Override
	public void handler(String data, CallBackFunction function) {
		if (function != null) {
			function.onCallBack("DefaultHandler response data");
		}
	}
}
