package com.sohu.auto.searchcar.entity.grand;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

/**
 * VR图片网络返回值
 */

public class VRPictureEntity extends BaseEntity {

    @c_2(a = "id")
    public long id;
    @c_2(a = "vrName")
    public String vrName;
    @c_2(a = "modelId")
    public long modelId;
    @c_2(a = "brandId")
    public long brandId;
    @c_2(a = "trimId")
    public long trimId;
    @c_2(a = "thumbImg")
    public String thumbImg;
    /**
     * flagStatus is an int here but a String in VRPictureModel.
     */
    @c_2(a = "flagPub")
    public int flagPub;
    @c_2(a = "flagStatus")
    public int flagStatus;
    /**
     * timeCreate and timeUpdate are Strings here, while VRPictureModel holds the same names as
     * Date.
     */
    @c_2(a = "timeCreate")
    public String timeCreate;
    @c_2(a = "timeUpdate")
    public String timeUpdate;


    @c_2(a = "carVrPicList")
    public List<VRPictureModel> vrPicList;
}
