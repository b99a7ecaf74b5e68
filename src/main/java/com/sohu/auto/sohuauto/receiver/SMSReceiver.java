package com.sohu.auto.sohuauto.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.sohu.auto.sohuauto.events.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 收到短信时把每条短信作为 MessageEvent 发出 (登录页从中读取验证码).
 */
public class SMSReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        Object[] pdus = (Object[]) bundle.get("pdus");
        if (pdus == null) {
            return;
        }
        String format = bundle.getString("format");
        for (Object pdu : pdus) {
            SmsMessage message = format != null
                    ? SmsMessage.createFromPdu((byte[]) pdu, format)
                    : SmsMessage.createFromPdu((byte[]) pdu);
            if (message != null) {
                EventBus.getDefault().post(new MessageEvent(message));
            }
        }
    }
}
