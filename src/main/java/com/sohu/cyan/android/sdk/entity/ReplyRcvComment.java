package com.sohu.cyan.android.sdk.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A reply the user received: who wrote it, on which page, and the comment of the user it answers.
 */
public class ReplyRcvComment implements Serializable {
    public long comment_id;
    public long topic_id;
    public String content;
    public long create_time;
    public Passport passport;
    public String topic_title;
    public String replied_content;
    public ArrayList<Attachment> attachments;
}
