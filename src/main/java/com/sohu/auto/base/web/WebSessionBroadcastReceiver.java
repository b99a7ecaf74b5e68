/*
 * Receives a broadcast and copies its "token" string extra into the shared Session; an intent
 * without that extra passes null.
 */
package com.sohu.auto.base.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.auto.base.net.session.Session;

public class WebSessionBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String token = intent.getStringExtra("token");
        Session.getInstance().updateAuthToken(token);
    }
}
