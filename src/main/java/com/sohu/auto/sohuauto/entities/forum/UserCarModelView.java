/*
 * Car model and brand data, copied field by field by UserCarModelView$$Parcelable.
 */
package com.sohu.auto.sohuauto.entities.forum;

import com.sohu.auto.sohuauto.entities.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class UserCarModelView extends BaseEntity {

  public String modelName;

  public String brandName;

  public String brandUrl;
}
