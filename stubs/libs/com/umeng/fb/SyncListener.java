// Stand-in for Umeng feedback (com.umeng.fb, discontinued SDK), which is not served here.
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

/** Told what a sync sent and what developer replies it brought back. */
public interface SyncListener {
    void onReceiveDevReply(List<Reply> replies);

    void onSendUserReply(List<Reply> replies);
}
