/*
 * Holds a user's profile as public fields that the Parcel wrapper reads and writes directly; the
 * @Parcel annotation marks the class for that wrapping.
 */
package com.sohu.auto.sohuauto.modules.account.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import org.parceler.Parcel;

/**
 * 获取用户信息<br>
 */
@Parcel
public class SaaUserInfo extends BaseEntity {

    /**
     * 头像
     */
    public String headFlag;
    /**
     * 通行证
     */
    public String passport;
    /**
     * 昵称
     */
    public String nickName;
    /**
     * 性别
     */
    public Integer sex;
    /**
     * 手机
     */
    public String mobile;

    public Long id;

    /**
     * 是否允许更改昵称、头像、性别
     */
    public Boolean canModify;

    @Override
    public String toString() {

        // Boxed values are joined with an empty string, so a null prints as the text null; each %n
        // puts the next field on its own line.
        return String.format("id= %s%n"
                        + " nickName=%s%n headFlag=%s%n passport=%s%n"
                        + " mobile=%s%n sex=%s%n" + " canModify=%s",
                id + "",
                nickName, headFlag,
                passport, mobile,
                sex + "", canModify + "");
    }
}
