/*
 * Token pair returned by login, register and refreshToken. Gson fills it from auth_token and
 * refresh_token, and Session.setHelperToken stores both values.
 */
package com.sohu.auto.base.net.session;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class HelperToken extends BaseEntity {

    @SerializedName("refresh_token")
    public String refreshToken;

    @SerializedName("auth_token")
    public String authToken;

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getAuthToken() {
        return authToken;
    }
}
