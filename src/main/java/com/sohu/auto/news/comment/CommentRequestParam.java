/*
 * Holds the body of a posted comment or reply as Gson-mapped fields. The SerializedName values fix
 * the JSON keys, and the constructor fills every field in one positional call.
 */
package com.sohu.auto.news.comment;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * Request body for posting a comment/reply
 */
public class CommentRequestParam extends BaseEntity {

    @SerializedName("client_id")
    public int clientId;

    @SerializedName("topic_id")
    public long topicId;

    /** At most 0 for a comment, above 0 for a reply */
    @SerializedName("parent_id")
    public long parentId;

    /** Id of the comment replied to, 0 by default */
    @SerializedName("to_reply_id")
    public long toReplyId;

    @SerializedName("platform")
    public int platform;

    @SerializedName("content")
    public String content;

    /**
     * Latitude and longitude are carried as text, not numbers, so the caller supplies them already
     * formatted.
     */
    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;

    @SerializedName("ip")
    public String ip;

    @SerializedName("city_code")
    public String cityCode;

    /**
     * Three adjacent longs (topicId, parentId, toReplyId) and four trailing Strings share types,
     * so swapped arguments still compile; keep call sites in this exact order.
     */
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
