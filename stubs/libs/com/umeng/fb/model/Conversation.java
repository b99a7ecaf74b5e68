// Stand-in for Umeng feedback (com.umeng.fb, discontinued SDK), which is not served here.
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A feedback conversation. User replies are kept on the device; the Umeng feedback service can't
 * be reached from here, so a sync sends none of them and brings no developer reply back.
 */
public class Conversation {
    private final List<Reply> replies = new ArrayList<>();

    public synchronized void addUserReply(String content) {
        replies.add(new Reply(content));
    }

    public synchronized List<Reply> getReplyList() {
        return new ArrayList<>(replies);
    }

    /** Reports that no user reply was sent; no developer reply arrives. */
    public void sync(final SyncListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSendUserReply(Collections.<Reply>emptyList());
            }
        });
    }
}
