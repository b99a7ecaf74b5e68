/*
 * Bridges a WebView page to native code: JavaScript calls clickOnAndroid, which packs barId,
 * topicId and floor into a Bundle under the keys "bid", "topicId" and "floor" and passes it to the
 * callback given at construction, doing nothing when that callback is null.
 */
package com.sohu.auto.sohuauto.modules.account.WebInterface;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

public class AccountWebInterface {
	private Context mContext;
	private ICallBack CallBack;

	public AccountWebInterface(Context c, ICallBack icallBack) {
		mContext = c;
		this.CallBack = icallBack;
	}

	@JavascriptInterface
	public void clickOnAndroid(String barId, String topicId, String floor, String repliescount) {
		Bundle bundle = new Bundle();
		bundle.putString("bid", barId);
		bundle.putString("topicId", topicId);
		bundle.putString("floor", floor);
		if (CallBack != null) {
			CallBack.OnClick(bundle);
		}
	}

	public interface ICallBack {
		public void OnClick(Bundle bundle);
	}

}
