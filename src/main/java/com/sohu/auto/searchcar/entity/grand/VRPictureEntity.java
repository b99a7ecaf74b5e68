/*
 * One VR set for a car: ids linking it to a model, brand and trim, its name and thumbnail, publish
 * and status flags, creation and update times, and its pictures as VRPictureModel entries.
 */
package com.sohu.auto.searchcar.entity.grand;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

/**
 * VR图片网络返回值
 */

public class VRPictureEntity extends BaseEntity {

    @SerializedName("id")
    public long id;
    @SerializedName("vrName")
    public String vrName;
    @SerializedName("modelId")
    public long modelId;
    @SerializedName("brandId")
    public long brandId;
    @SerializedName("trimId")
    public long trimId;
    @SerializedName("thumbImg")
    public String thumbImg;
    @SerializedName("flagPub")
    public int flagPub;
    @SerializedName("flagStatus")
    public int flagStatus;
    /**
     * Both times stay raw strings here, while VRPictureModel reads its own times into Date fields.
     */
    @SerializedName("timeCreate")
    public String timeCreate;
    @SerializedName("timeUpdate")
    public String timeUpdate;


    @SerializedName("carVrPicList")
    public List<VRPictureModel> vrPicList;
}
