/*
 * Serializable comment entity holding author, counts, attachments and nested replies. The comments
 * list holds the replies flat, and nextComment chains them through childComment so they can be
 * walked one by one.
 */
package com.sohu.cyan.android.sdk.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Comment implements Serializable {
	private static final long serialVersionUID = -1761479568486768761L;
	public Passport passport;
	public long comment_id;
	public long reply_id;
	public long create_time;
	public String content;
	public ArrayList<Attachment> attachments;
	public int support_count;
	public int oppose_count;
	public String ip_location;
	public String ip;
	public String metadata;
	public int reply_count;
	public float score;
	public ArrayList<Comment> comments;
	public Comment childComment;
	public String from;
	public boolean top;

	/**
	 * Returns the primitive field boxed as a Long.
	 */
	public Long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}
	/**
	 * Links this comment to comments[0], comments[0] to comments[1], and so on, so three replies
	 * give this→c0→c1→c2 and the last keeps its own childComment. Does nothing when the list is
	 * null or empty.
	 */
	public void nextComment(){
		if(comments!=null&&comments.size()>0){
			Comment comment = this;
			for(int i=0;i<comments.size();i++){
				Comment nextComment =comments.get(i);
				comment.childComment=nextComment;
				comment=comment.childComment;
			}
		}
	}
}
