/*
 * Login payload that Gson fills from the token, SaaUserInfo and PassportUserInfo keys, and that
 * LoginResult$$Parcelable carries between components.
 */
package com.sohu.auto.sohuauto.modules.account.entitys;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.base.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class LoginResult extends BaseEntity {

    public String token;

    @SerializedName("SaaUserInfo")
    public SaaUserInfo saaUserInfo;

    @SerializedName("PassportUserInfo")
    public PassportUserInfo passportUserInfo;

    /**
     * Concatenating each nested object with "" prints null for a missing one instead of throwing.
     */
    public String toString() {
        return String.format("token=%s , saaUserInfo= %s , passportUserInfo= %s",
            token, "" + saaUserInfo, "" + passportUserInfo);
    }

}
