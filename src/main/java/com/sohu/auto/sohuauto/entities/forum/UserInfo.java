/*
 * Forum user profile data with an optional car model, serialized by UserInfo$$Parcelable.
 */
package com.sohu.auto.sohuauto.entities.forum;

import com.sohu.auto.sohuauto.entities.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class UserInfo extends BaseEntity {
  public String nickName;

  public String mobile;

  public UserCarModelView userCarModelView;
}
