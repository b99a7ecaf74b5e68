package com.sohu.cyan.android.sdk.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A comment the user wrote, and on which page.
 */
public class ReplySendComment implements Serializable {
    public long comment_id;
    public String content;
    public long create_time;
    public Passport passport;
    public String topic_title;
    public ArrayList<Attachment> attachments;
}
