/*
 * Carries a received SMS message as an event; LoginPresenter reads its body.
 */
package com.sohu.auto.account.event;

import android.telephony.SmsMessage;

public class MessageEvent {
    public MessageEvent(SmsMessage smsMessage) {
        this.smsMessage = smsMessage;
    }

    public SmsMessage smsMessage;
}
