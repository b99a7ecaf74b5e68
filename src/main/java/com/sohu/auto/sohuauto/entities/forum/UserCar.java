/*
 * Holds a user's car as public fields: model and brand names and images, plate number, status,
 * source and selection flag. Parceler passes it through an Android Parcel.
 */
package com.sohu.auto.sohuauto.entities.forum;

import com.sohu.auto.sohuauto.entities.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class UserCar extends BaseEntity {
    public String id;
    public Integer status;
    public String modelName;
    public String brandName;
    public String certificatedImageUrl;
    public String licensePlateNumber;
    public String description;
    //车型图片
    public String modelUrl;
    //品牌图片
    public String brandUrl;

    public Long userId;

    public Integer source;
    public Boolean selected;
}
