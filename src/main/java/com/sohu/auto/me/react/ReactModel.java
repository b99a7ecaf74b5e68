/*
 * Native module that lets React Native scripts read the session's auth token and close the hosting
 * activity. Scripts reach it through the name that getName returns.
 */
package com.sohu.auto.me.react;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.sohu.auto.base.net.session.Session;

public class ReactModel extends ReactContextBaseJavaModule {

    private Context mContext;

    public ReactModel(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;

    }

    @Override
    public String getName() {
        // Scripts look the module up by this exact string, so renaming it breaks every script that
        // calls it.
        return "AutoReactModel";
    }

    @ReactMethod
    public void getToken(Promise promise) {
        try {
            // Resolves with an object that has one key, token, so the script reads result.token.
            WritableMap map = Arguments.createMap();
            map.putString("token", Session.getInstance().getAuthToken());
            promise.resolve(map);
        } catch (IllegalViewOperationException e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void finish() {
        // Closes whichever activity is current when the script calls this.
        getCurrentActivity().finish();
    }


}
