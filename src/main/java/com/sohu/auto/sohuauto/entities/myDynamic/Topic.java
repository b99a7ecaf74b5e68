/*
 * One post in the user's activity list, as delivered in DynamicResponse.result. It holds the text
 * content, like and comment counts, a time string and a list of MinePicture entries. Unlike
 * MinePicture, it has no @Parcel annotation.
 */
package com.sohu.auto.sohuauto.entities.myDynamic;

import java.util.List;

/**
 * My activity (post).
 */
public class Topic {

    public String id;
    public String content;
    /**
     * Both counts are primitive ints and default to 0 when absent.
     */
    public int commentCount;
    public int likeCount;
    /**
     * Kept as text, and nothing here parses it into a date.
     */
    public String time;
    /**
     * Null until set, so a post without pictures may leave it null.
     */
    public List<MinePicture> imageList;

    public Topic() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<MinePicture> getImageList() {
        return imageList;
    }

    public void setImageList(List<MinePicture> imageList) {
        this.imageList = imageList;
    }


}
