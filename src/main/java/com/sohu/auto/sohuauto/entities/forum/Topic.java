/*
 * Holds one forum topic as public fields that Gson fills from JSON and that Parceler passes
 * through an Android Parcel.
 */
package com.sohu.auto.sohuauto.entities.forum;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.entities.BaseEntity;
import com.sohu.auto.sohuauto.entities.User;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Topic extends BaseEntity {

    public Boolean like;
    public Integer likeCount;
    public String id;
    public String video;
    public String position;
    public String time;

    /**
     * Gson fills this field from the JSON key communityModelView.
     */
    @SerializedName("communityModelView")
    public Community community;

    public Integer type;

    public User user;
    public List<Image> imageList;

    public String content;
    public Integer commentCount;

}
