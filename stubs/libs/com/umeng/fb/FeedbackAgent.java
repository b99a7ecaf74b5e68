// Stand-in for Umeng feedback (com.umeng.fb, discontinued SDK), which is not served here.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

/** Entry of the feedback SDK: hands out the app's one default conversation. */
public class FeedbackAgent {
    private static Conversation sDefaultConversation;

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        synchronized (FeedbackAgent.class) {
            if (sDefaultConversation == null) {
                sDefaultConversation = new Conversation();
            }
            return sDefaultConversation;
        }
    }
}
