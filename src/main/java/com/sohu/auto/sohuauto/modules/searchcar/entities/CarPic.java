package com.sohu.auto.sohuauto.modules.searchcar.entities;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * 车型图片（图片列表接口 PicItems 的一项）
 */
@Parcel
public class CarPic implements Serializable {
    public long PicId;   //图片id
    public String PicUrl; //图片地址
    public long Index;   //在全部图片中的序号（从1开始）
}
