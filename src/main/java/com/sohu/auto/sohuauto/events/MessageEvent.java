/*
 * Wraps one Android SmsMessage in a public field set by the constructor.
 */
package com.sohu.auto.sohuauto.events;

import android.telephony.SmsMessage;

public class MessageEvent {

    public SmsMessage smsMessage;

    public MessageEvent(SmsMessage smsMessage){
        this.smsMessage = smsMessage;
    }
}
