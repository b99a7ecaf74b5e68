/*
 * Holds three strings, nick, uid and headImg, all null until set. toString prints uid first, with
 * %n line breaks between the values.
 */
package com.sohu.auto.sohuauto.modules.account.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class PassportUserInfo extends BaseEntity {

    public String nick;

    public String uid;

    public String headImg;

    public String toString() {
        return String.format("uid=%s%n nick=%s%n headIma=%s", uid, nick, headImg);
    }
}
