package com.sohu.auto.news.comment;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * 发表评论/回复的请求体
 */
public class CommentRequestParam extends BaseEntity {

    @SerializedName("client_id")
    public int clientId;

    @SerializedName("topic_id")
    public long topicId;

    /** 小于等于0为评论, 大于0为回复 */
    @SerializedName("parent_id")
    public long parentId;

    /** 被回复的评论id, 默认为0 */
    @SerializedName("to_reply_id")
    public long toReplyId;

    @SerializedName("platform")
    public int platform;

    @SerializedName("content")
    public String content;

    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;

    @SerializedName("ip")
    public String ip;

    @SerializedName("city_code")
    public String cityCode;

    public CommentRequestParam(int clientId, long topicId, long parentId, long toReplyId, int platform,
                               String content, String latitude, String longitude, String ip, String cityCode) {
        this.clientId = clientId;
        this.topicId = topicId;
        this.parentId = parentId;
        this.toReplyId = toReplyId;
        this.platform = platform;
        this.content = content;
        this.latitude = latitude;
        this.longitude = longitude;
        this.ip = ip;
        this.cityCode = cityCode;
    }
}
