/*
 * Holds a login reply whose credits, url and uid JSON fields Gson maps onto Coin, ShopUrl and Uid.
 */
package com.sohu.auto.sohuauto.entities.net;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.base.BaseEntity;

public class UserLoginResult extends BaseEntity {
    @SerializedName("credits")
    public String Coin;

    @SerializedName("url")
    public String ShopUrl;

    @SerializedName("uid")
    public String Uid;
}
