/*
 * Receives Xiaomi push callbacks. The content of a tapped notification is parsed as JSON and
 * passed to PushHelper.pushDataHandler, the same entry point the Umeng click handler uses, while
 * pass-through messages and registration results are only logged.
 */
package com.sohu.auto.sohuauto.modules.push;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import timber.log.Timber;

/**
 * 小米消息推送接收器
 */
public class XMPushReceiver extends PushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // 接收服务器推送的通知消息。 该消息为notification类型消息
        // notification：notification类型。用户手动点击后，sdk打开app或者打开app中指定页面。
        String msgContent = message.getContent();
        Timber.d("XiaoMiPush click msg: %s", msgContent);

        // The content is expected to be a JSON object string, like Umeng's custom field.
        JSONObject extraJson = JSON.parseObject(msgContent);

        PushHelper.pushDataHandler(context, extraJson);
    }

    /**
     * 透传消息处理
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        // receive passthrough message from Xmpush System.
        String msgContent = miPushMessage.getContent();
        Timber.d("XiaoMiPush receive passthrough msg: %s", msgContent);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        //接受服务器注册结果

        String cmd = miPushCommandMessage.getCommand();
        List<String> args = miPushCommandMessage.getCommandArguments();
        // Each argument is read only when present, so a short or null list leaves it null instead
        // of throwing. For "register", the first argument is the registration id.
        String cmdArg1 = ((args != null && args.size() > 0) ? args.get(0) : null);
        String cmdArg2 = ((args != null && args.size() > 1) ? args.get(1) : null);
        if ("register".equals(cmd)) {
            // A result code of zero counts as success; any other code is logged as a failure.
            if (miPushCommandMessage.getResultCode() == 0L) {
                String mRegId = cmdArg1;
                Timber.d("XiaoMiPush registered, regid: %s, other param: %s", mRegId, cmdArg2 );
            } else {
                Timber.d("XiaoMiPush register failed: %d", miPushCommandMessage.getResultCode());
            }
        }
    }

}
