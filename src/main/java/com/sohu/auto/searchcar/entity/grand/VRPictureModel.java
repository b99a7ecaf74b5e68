/*
 * One VR picture inside a VRPictureEntity, linked back by vrId. It has a location label, original
 * and thumbnail URLs, a status, timestamps, and a list of VRGifModel entries.
 */
package com.sohu.auto.searchcar.entity.grand;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.Date;
import java.util.List;

/**
 * VR图片网络返回值
 */

public class VRPictureModel extends BaseEntity {

    @SerializedName("id")
    public long id;
    @SerializedName("vrId")
    public long vrId;
    @SerializedName("location")
    public String location;
    /**
     * picUrlImg fills origin and picThumbImg fills thumbnail, the same field names
     * CarPictureItemModel uses.
     */
    @SerializedName("picUrlImg")
    public String origin;
    @SerializedName("picThumbImg")
    public String thumbnail;
    @SerializedName("flagStatus")
    public String flagStatus;
    @SerializedName("timeCreate")
    public Date timeCreate;
    @SerializedName("timeUpdate")
    public Date timeUpdate;

    @SerializedName("carVrPicDataList")
    public List<VRGifModel> gifList;

    /**
     * Declares no fields of its own, so each entry holds only what BaseEntity defines.
     */
    public class VRGifModel extends BaseEntity {

    }
}
