/*
 * Routes Umeng custom-action notification clicks to NotificationMessageHandler, passing the
 * message's custom JSON with isOnLine true, which skips the splash screen.
 */
package com.sohu.auto.base.push;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class OnLineNotificationClickHandler extends UmengNotificationClickHandler {

    @Override
    public void dealWithCustomAction(Context context, UMessage uMessage) {
        NotificationMessageHandler.handleOnLineMessage(uMessage.custom, true);
    }

}
