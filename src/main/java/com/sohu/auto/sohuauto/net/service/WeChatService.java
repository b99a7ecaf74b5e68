/*
 * Exchanges a WeChat OAuth2 authorization code for an access token by calling the public WeChat
 * API directly. The token fields come back in WeChatAuth.
 */
package com.sohu.auto.sohuauto.net.service;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.net.ServiceFactory;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class WeChatService {

    private static final String ENDPOINT = "https://api.weixin.qq.com/";

    public interface Api {
        /**
         * The caller supplies grant_type; the OAuth2 code exchange expects the value
         * authorization_code.
         */
        @GET("sns/oauth2/access_token")
        Observable<Response<WeChatAuth>> getAccessToken(@Query("appid") String appId,
                                                        @Query("secret") String secret,
                                                        @Query("code")   String code,
                                                        @Query("grant_type") String grantType);
    }

    public static Api getApi(){
        return ServiceFactory.createService(ENDPOINT,Api.class);
    }

    /**
     * Gson fills these fields from the JSON keys named in each SerializedName annotation.
     */
    public class WeChatAuth {

        // 验证
        @SerializedName("access_token") public String accessToken;

        // 预计过期时间
        @SerializedName("expires_in") public Long   expiresIn;

        // 刷新token
        @SerializedName("refresh_token") public String refreshToken;

        // 用户这授权给这个应用的权限范围
        @SerializedName("openid") public String openID;

        /**
         * Holds the scope string returned by WeChat and is read under the field's own name.
         */
        public String scope;

        // 用户在这个微信公共账号的 id
        @SerializedName("unionid") public String unionID;
    }


}
