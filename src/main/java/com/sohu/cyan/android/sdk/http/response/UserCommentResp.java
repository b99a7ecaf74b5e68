package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.ReplySendComment;

import java.util.ArrayList;

/**
 * A page of the comments the user wrote.
 */
public class UserCommentResp extends CyanBaseResp {
    public ArrayList<ReplySendComment> comments;
}
