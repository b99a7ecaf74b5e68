package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.ReplyRcvComment;

import java.util.ArrayList;

/**
 * A page of the replies the user received.
 */
public class UserReplyResp extends CyanBaseResp {
    public ArrayList<ReplyRcvComment> replies;
}
