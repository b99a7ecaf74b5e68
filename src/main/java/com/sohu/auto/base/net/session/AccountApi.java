package com.sohu.auto.base.net.session;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.ServiceFactory;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 账号接口: 短信验证码、登录、重置密码、注销账号. 请求体由 AuthParamBuilder 组成.
 */
public class AccountApi {

    /**
     * 分享出去的页面带上的来源参数, 页面据此识别是从应用分享的
     */
    public static final String SESSION_PARAM = "from=app";

    public static Api getInstance() {
        return ServiceFactory.createService(DebugConfig.INDEX_AD_ENDPOINT, Api.class);
    }

    public interface Api {

        /**
         * 发送短信验证码, 返回验证码长度和有效期
         */
        @POST("auth/smscode")
        Observable<Response<SmsCode>> sendSmsCode(@Body Map<String, Object> params);

        @POST("auth/smscode")
        Observable<Response<SmsCode>> getSmsCode(@Body Map<String, Object> params);

        /**
         * 校验短信验证码
         */
        @POST("auth/smscode/check")
        Observable<Response<Void>> checkSmsCode(@Body Map<String, Object> params);

        /**
         * 获取 token
         */
        @POST("auth/token")
        Observable<Response<HelperToken>> login(@Body Map<String, Object> params);

        /**
         * 重置密码
         */
        @POST("user/resetpwd")
        Observable<Response<Void>> resetPassword(@Body Map<String, Object> params);

        /**
         * 注销账号 (手机号 + 短信验证码)
         */
        @POST("user/logout")
        Observable<Response<Void>> logoutAccount(@Body Map<String, String> params);
    }
}
