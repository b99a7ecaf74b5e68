/*
 * Declares the account backend's Retrofit contract and the constants used to fill its request
 * bodies. Callers build a parameter map (see AuthParamBuilder), choose a grant type or SMS code
 * type, and call a method on the Api proxy from getInstance. Endpoints for the signed-in user take
 * the session's auth token in the X-SA-AUTH header. Login and token refresh both post to
 * auth/token and differ only in the grant_type they send.
 */
package com.sohu.auto.base.net.session;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.ServiceFactory;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import rx.Observable;

public class AuthApi {

    /**
     * Not final, so assigning it elsewhere changes the app_key that every AuthParamBuilder puts in
     * its map, both when the builder is constructed and on reset.
     */
    public static String APP_KEY = "1";

    /**
     * Values for grant_type in bodies posted to auth/token; login and refreshToken share that
     * path, so this value is the only thing that separates them.
     */
    public interface GrantType {
        String PASSWORD = "password";
        String SMS_CODE = "smscode";
        String QQ = "qq_token";
        String WECHAT = "weixin_token";
        String SINA = "weibo_token";
        String PASSPORT = "sohu_passport";
        String REFRESH_TOKEN = "refresh_token";
    }

    /**
     * Integer codes for the type field set by AuthParamBuilder.withSmsCodeType, stating what an
     * SMS code is being requested for.
     */
    public interface SmsCodeType {
        public static final int RESET_PASSWORD = 0;
        public static final int REGISTER = 1;
        public static final int CHANGE_NUMBER = 2;
        public static final int BIND_PHONE = 3;
        public static final int LOGIN_BY_SMS_CODE = 4;
    }
    /**
     * Profile field names; most of them match the JSON names User declares for the same data, such
     * as figure_url, driving_license and apply_date.
     */
    public static final String PARAM_REFRESH_TOKEN = "refresh_token";
    public static final String PARAM_NICKNAME = "nickname";
    public static final String PARAM_DRIVING_LICENSE = "driving_license";
    public static final String PARAM_APPLY_DATE = "apply_date";
    public static final String PARAM_SAID = "said";
    public static final String PARAM_GENDER = "gender";
    public static final String PARAM_REALNAME = "realname";
    public static final String PARAM_LOCATION = "location";
    public static final String PARAM_BIRTHDAY = "birthday";
    public static final String PARAM_FIGURE_URL = "figure_url";
    public static final String PARAM_MOBILE = "mobile";

    /**
     * Builds the Api proxy for the base URL DebugConfig.INDEX_AD_ENDPOINT through ServiceFactory;
     * Session.updateUserInfo calls this directly rather than keeping a proxy of its own.
     */
    public static Api getInstance() {
        return ServiceFactory.createService(DebugConfig.INDEX_AD_ENDPOINT, Api.class);
    }

    /**
     * Most methods return an Observable of the raw Retrofit Response, so callers can read the HTTP
     * status as well as the body. refreshToken returns a plain Call instead, which the caller
     * executes or enqueues itself.
     */
    public interface Api {

        /**
         * 获取短信验证码
         */
        @POST("auth/smscode")
        Observable<Response<Void>> getSmsCode(@Body Map<String, Object> params);

        /**
         * 获取token
         */
        @POST("auth/token")
        Observable<Response<HelperToken>> login(@Body Map<String, Object> params);

        /**
         * 获取用户信息
         */
        @GET("myself")
        Observable<Response<User>> getUserInfo(@Header("X-SA-AUTH") String auth);

        /**
         * 修改用户信息
         */
        @PUT("myself")
        Observable<Response<Void>> changeUserInfo(@Header("X-SA-AUTH") String auth, @Body User user);

        /**
         * 注册用户
         */
        @POST("user/register")
        Observable<Response<HelperToken>> register(@Body Map<String, Object> params);

        /**
         * 修改密码
         */
        @POST("user/resetpwd")
        Observable<Response<Void>> resetPWD(@Body Map<String, Object> params);

        /**
         * 绑定手机号码
         */
        @PUT("myself/bindmobile")
        Observable<Response<Void>> bindMobile(@Header("X-SA-AUTH") String auth, @Body Map<String, Object> params);

        /**
         * 修改手机号码
         */
        @PUT("myself/mobile")
        Observable<Response<Void>> changeMobile(@Header("X-SA-AUTH") String auth, @Body Map<String, Object> params);

        /**
         * 刷新token
         */
        @POST("auth/token")
        Call<HelperToken> refreshToken(@Body Map<String, Object> params);


        /**
         * 上传头像
         */
        @PUT("myself/avatar")
        Observable<Response<Void>> uploadAvatar(@Header("X-SA-AUTH") String auth, @Body RequestBody body);

    }
}
