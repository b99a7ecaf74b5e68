/*
 * Parcelable user profile: mobile number, nickname and car model view.
 */
package com.sohu.auto.me.entity;

import com.sohu.auto.base.entity.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class UserInfo extends BaseEntity {

    public String mobile;
    public String nickName;
    public UserCarModelView userCarModelView;

}
