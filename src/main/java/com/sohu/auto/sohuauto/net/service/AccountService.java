/*
 * Defines the account API on the wz/ base path: SMS codes, registration, login, password reset,
 * profile reads and edits, avatar upload, mobile changes, token switch and token refresh. Most
 * calls post a JSON body built from a string-keyed map. Register, login, resetPWD and changeMobile
 * answer with a HelperToken. All calls except refreshToken return an Observable of the raw
 * Response, so callers check the HTTP status themselves.
 */
package com.sohu.auto.sohuauto.net.service;

import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.sohuauto.entities.HelperToken;
import com.sohu.auto.sohuauto.entities.MineToken;
import com.sohu.auto.sohuauto.entities.User;
import com.sohu.auto.sohuauto.net.ServiceFactory;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import rx.Observable;

public class AccountService {
    /**
     * Key names for the params maps that are sent as JSON bodies below; these exact strings become
     * the field names in the posted JSON.
     */
    public static final String PARAM_PASSWORD = "password";
    public static final String PARAM_MOBILE = "mobile";
    public static final String PARAM_DEVICE_ID = "device_id";
    public static final String PARAM_SMS_CODE = "smscode";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_ACCESS_TOKEN = "access_token";
    public static final String PARAM_NEW_MOBILE = "new_mobile";
    public static final String PARAM_APPLY_DATE = "apply_date";
    public static final String PARAM_PASSPORT = "passport";
    public static final String PARAM_OPEN_ID = "openid";
    public static final String PARAM_SAID = "said";
    public static final String PARAM_FIGURE_URL = "figure_url";
    public static final String PARAM_NICKNAME = "nickname";
    public static final String PARAM_GENDER = "gender";
    public static final String PARAM_QQ = "qq";
    public static final String PARAM_WEI_BO = "weibo";
    public static final String PARAM_WECHAT = "weixin";
    public static final String PARAM_NEW_PASSWORD = "new_password";
    public static final String PARAM_REFRESH_TOKEN = "refresh_token";
    /**
     * Also a body key, although it is named without the PARAM_ prefix.
     */
    public static final String APP_KEY = "app_key";
    public static final String PARAM_REALNAME = "realname";
    public static final String PARAM_BIRTHDAY = "birthday";
    public static final String PARAM_LOCATION = "location";
    public static final String PARAM_DRIVING_LICENSE = "driving_license";

    public interface Api {
        @Headers("Content-type:application/json")
        @POST("smscode")
        Observable<Response<Void>> getSmsCode(@Body Map<String, Object> params);

        @Headers("Content-type:application/json")
        @POST("users")
        Observable<Response<HelperToken>> register(@Body Map<String, Object> params);

        @Headers("Content-type:application/json")
        @POST("session")
        Observable<Response<HelperToken>> login(@Body Map<String, Object> params);

        @Headers("Content-type:application/json")
        @POST("resetpwd")
        Observable<Response<HelperToken>> resetPWD(@Body Map<String, Object> params);

        //获取个人信息
        @GET("myself")
        Observable<Response<User>> getUserInfo();

        //修改个人信息
        @Headers("Content-type:application/json")
        @PUT("myself")
        Observable<Response<Void>> changeUserInfo(@Header("X-SA-AUTH") String token, @Body Map<String, Object> params);

        //上传头像
        @Headers("Content-type:application/json")
        @PUT("myself/avatar")
        Observable<Response<JSONObject>> uploadAvatar(@Header("X-SA-AUTH") String token, @Body RequestBody body);


        /**
         * Exchanges the params for a MineToken under session/switch, a different result type from
         * login's HelperToken.
         */
        @Headers("Content-type:application/json")
        @POST("session/switch")
        Observable<Response<MineToken>> getMineToken(@Body Map<String, Object> params);

        /**
         * Returns a Call rather than an Observable. It can be run with execute() on the current
         * thread or with enqueue(), and it yields the parsed HelperToken.
         */
        @Headers("Content-type:application/json")
        @POST("access_token")
        Call<HelperToken> refreshToken(@Body Map<String, Object> params);

        /**
         * Unlike bindMobile, which returns no body, changing the mobile returns a HelperToken, so
         * the caller receives new token data.
         */
        @Headers("Content-type:application/json")
        @PUT("myself/mobile")
        Observable<Response<HelperToken>> changeMobile(@Body Map<String, Object> params);

        @Headers("Content-type:application/json")
        @PUT("myself/bindmobile")
        Observable<Response<Void>> bindMobile(@Body Map<String, Object> params);
    }

    public static Api getApi(){
        return ServiceFactory.createService("https://app.example/wz/", Api.class);
    }
}
