/*
 * Turns an SMS broadcast into MessageEvents on the default EventBus, one for each decodable PDU in
 * the "pdus" extra.
 */
package com.sohu.auto.account.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.sohu.auto.account.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * On receiving SMS, posts each message as a MessageEvent; the login page takes the code from it.
 */
public class SMSReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A broadcast with no extras or no "pdus" array has nothing to decode, so the method
        // returns without posting.
        if (bundle == null) {
            return;
        }
        Object[] pdus = (Object[]) bundle.get("pdus");
        if (pdus == null) {
            return;
        }
        // If the broadcast names the PDU format, the two-argument createFromPdu decodes with it;
        // if not, the single-argument form is used.
        String format = bundle.getString("format");
        for (Object pdu : pdus) {
            SmsMessage message = format != null
                    ? SmsMessage.createFromPdu((byte[]) pdu, format)
                    : SmsMessage.createFromPdu((byte[]) pdu);
            // A PDU that yields null is skipped. A message that arrives as several PDUs posts one
            // event per part.
            if (message != null) {
                EventBus.getDefault().post(new MessageEvent(message));
            }
        }
    }
}
