// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk), which is not served here.
package com.xiaomi.mipush.sdk;

/** A message from the MiPush service. */
public class MiPushMessage {
    private String content;

    public String getContent() {
        return content;
    }
}
