// Stand-in for LeanCloud (com.avos.avoscloud, AVOSCloud SDK), which is not served here.
package com.avos.avoscloud;

import org.json.JSONObject;

/** A push to a channel, sent through the LeanCloud server. */
public class AVPush {
    private boolean pushToAndroid;
    private JSONObject data;
    private String channel;

    public void setPushToAndroid(boolean pushToAndroid) {
        this.pushToAndroid = pushToAndroid;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /** The server can't be reached: the callback gets the connection failure. */
    public void sendInBackground(SendCallback callback) {
        Unreachable.fail("push to " + channel, callback, null);
    }
}
