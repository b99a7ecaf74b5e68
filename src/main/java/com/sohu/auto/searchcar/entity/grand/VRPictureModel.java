package com.sohu.auto.searchcar.entity.grand;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.Date;
import java.util.List;

/**
 * VR图片网络返回值
 */

public class VRPictureModel extends BaseEntity {

    @c_2(a = "id")
    public long id;
    @c_2(a = "vrId")
    public long vrId;
    @c_2(a = "location")
    public String location;
    /**
     * origin and thumbnail come from picUrlImg and picThumbImg. They reuse the field names of
     * CarPictureItemModel.
     */
    @c_2(a = "picUrlImg")
    public String origin;
    @c_2(a = "picThumbImg")
    public String thumbnail;
    /**
     * flagStatus is a String here, unlike the int in VRPictureEntity.
     */
    @c_2(a = "flagStatus")
    public String flagStatus;
    /**
     * These timestamps are Date objects, while VRPictureEntity keeps them as Strings.
     */
    @c_2(a = "timeCreate")
    public Date timeCreate;
    @c_2(a = "timeUpdate")
    public Date timeUpdate;

    @c_2(a = "carVrPicDataList")
    public List<VRGifModel> gifList;

    public class VRGifModel extends BaseEntity {

    }
}
