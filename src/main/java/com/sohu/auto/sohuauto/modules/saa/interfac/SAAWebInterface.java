/*
 * Passes a reply tap from page JavaScript to Android: clickOnAndroid packs the HTML, the
 * replied-to user id, the floor and the nickname into a ReplyInfo and sends it as message code 0
 * to the Handler given to the constructor, whose thread then handles it.
 */
package com.sohu.auto.sohuauto.modules.saa.interfac;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.sohu.auto.sohuauto.modules.saa.entitys.ReplyInfo;

/*
 * JS与Android交互接口
 */
public class SAAWebInterface {
    Context mContext;
    Handler mHandler;

    public SAAWebInterface(Context c, Handler h) {
        mContext = c;
        mHandler = h;
    }

    /** 楼层点击回复 */
    @JavascriptInterface
    public void clickOnAndroid(String html, String beReplyedUserId, String floor, String nickname) {
        Message msg = new Message();
        msg.what = 0;

        ReplyInfo info = new ReplyInfo();
        info.html = html;
        info.beReplyedUserId = beReplyedUserId;
        info.floor = floor;
        info.nickName = nickname;

        msg.obj = info;

        mHandler.sendMessage(msg);
    }
}
