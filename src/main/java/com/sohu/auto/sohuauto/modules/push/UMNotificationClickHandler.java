/*
 * Handles taps on Umeng notifications with custom actions: it parses the message's custom field as
 * JSON and passes it to PushHelper.pushDataHandler.
 */
package com.sohu.auto.sohuauto.modules.push;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.sohuauto.utils.Debug;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 通知点击处理
 */
public class UMNotificationClickHandler extends UmengNotificationClickHandler {
    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        // Same JSON handling as Xiaomi notification clicks.
        JSONObject extraJson = JSON.parseObject(msg.custom);

        Debug.d("=======UMessage", extraJson.toString());
        PushHelper.pushDataHandler(context, extraJson);
    }
}
