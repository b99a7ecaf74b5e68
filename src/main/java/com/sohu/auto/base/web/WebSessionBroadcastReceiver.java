package com.sohu.auto.base.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.auto.base.net.session.Session;

public class WebSessionBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String token = intent.getStringExtra("token");
        // Logout sends no token: the web process then drops its in-memory token (a null token
        // cannot be decoded by updateAuthToken).
        if (token == null) {
            Session.getInstance().setAuthToken(null);
        } else {
            Session.getInstance().updateAuthToken(token);
        }
    }
}
