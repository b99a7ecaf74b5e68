/*
 * Holds a user profile as Gson reads it from JSON and as the parcel wrappers copy it field by
 * field.
 */
package com.sohu.auto.sohuauto.entities;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class User
    extends BaseEntity
{
    public String birthday;                             //生日
    public Integer gender;                              //性别
    /**
     * Gson reads either nickname or nickName into this field and writes it out as nickname.
     */
    @SerializedName(value = "nickname", alternate = {"nickName"})
    public String nickName;                             //昵称
    /**
     * Primitive booleans read as false when their key is absent, while the boxed Integer fields
     * stay null.
     */
    public boolean certificatedStatus;                  //认证状态
    public String mobile;                               //用户手机号
    public boolean certificatedPageClicked;             //认证页面点击状态
    /**
     * Keeps 1 when the JSON omits type, because the no-argument constructor runs this initializer.
     */
    public Integer type = 1;                            //用户类型
    public boolean hasUserCars;                         //是否已经添加车辆
    @SerializedName("gender_desc")
    public String genderDesc;                           //性别描述
    @SerializedName(value = "realname", alternate = {"realName"})
    public String realName;                             //真实姓名
    @SerializedName(value = "figure_url", alternate = {"figureUrl"})
    public String figureUrl;                            //头像图片的连接
    @SerializedName("driving_license")
    public String drivingLicense;                       //驾照照片的连接
    public String location;                             //user 所在地
    @SerializedName("apply_date")
    public String applyDate;                            //user 注册时间
}
