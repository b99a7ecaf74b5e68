/*
 * Parcelable brand name, brand URL and model name of a car.
 */
package com.sohu.auto.me.entity;

import com.sohu.auto.base.entity.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class UserCarModelView extends BaseEntity {
    public String brandName;
    public String brandUrl;
    public String modelName;
}
