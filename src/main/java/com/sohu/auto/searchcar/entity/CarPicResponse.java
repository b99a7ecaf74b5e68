/*
 * Picture list response holding boxed per-category counts, a message and four CarPic lists. Each
 * list field reads either its own key or a shorter alternate key.
 */
package com.sohu.auto.searchcar.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class CarPicResponse extends BaseEntity implements Serializable {
    public Integer count;
    public Integer outsideCount;
    public Integer insideCount;
    public Integer configCount;
    public Integer otherCount;
    public String message;
    /**
     * Gson fills this from "outsideList", or from "outside" when that key is used instead; the
     * three lists below pair their keys the same way.
     */
    @SerializedName(value = "outsideList", alternate = "outside")
    public List<CarPic> outside;
    @SerializedName(value = "insideList", alternate = "inside")
    public List<CarPic> inside;
    @SerializedName(value = "otherList", alternate = "others")
    public List<CarPic> others;
    @SerializedName(value = "configList", alternate = "chassis")
    public List<CarPic> chassis;
}
