/*
 * Handles a click on a notification delivered through the offline channel: it pulls the "custom"
 * string out of the nested body JSON and routes it with isOnLine false.
 */
package com.sohu.auto.base.push;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.base.manager.TryExceptionManager;
import com.umeng.message.UmengNotifyClickActivity;

public class OffLineNotificationClickActivity extends UmengNotifyClickActivity {

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        try {
            // The "body" extra holds JSON whose own "body" object carries the "custom" payload
            // string.
            String message = intent.getStringExtra("body");
            Logger.d("=================1:%s", message);
            JSONObject body = JSON.parseObject(message).getJSONObject("body");
            Logger.d("=================2:%s", body);
            String custom = body.getString("custom");
            Logger.d("=================3:%s", custom);
            NotificationMessageHandler.handleOnLineMessage(custom, false);
        } catch (Exception e) {
            Logger.d("=================4:%s", e.toString());
            TryExceptionManager.sendTryException(e);
        } finally {
            // Runs on success and on failure, so the activity always closes once the message is
            // handled.
            finish();
        }
    }
}
