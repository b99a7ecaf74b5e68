package com.sohu.auto.base.net.session;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.ServiceFactory;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Account API: SMS code, login, password reset, account closing. Request bodies are built by AuthParamBuilder.
 */
public class AccountApi {

    /**
     * Source parameter added to shared pages, by which the page knows it was shared from the app
     */
    public static final String SESSION_PARAM = "from=app";

    public static Api getInstance() {
        return ServiceFactory.createService(DebugConfig.INDEX_AD_ENDPOINT, Api.class);
    }

    public interface Api {

        /**
         * Sends an SMS verification code; returns the code's length and validity
         */
        @POST("auth/smscode")
        Observable<Response<SmsCode>> sendSmsCode(@Body Map<String, Object> params);

        @POST("auth/smscode")
        Observable<Response<SmsCode>> getSmsCode(@Body Map<String, Object> params);

        /**
         * Checks an SMS verification code
         */
        @POST("auth/smscode/check")
        Observable<Response<Void>> checkSmsCode(@Body Map<String, Object> params);

        /**
         * Gets a token
         */
        @POST("auth/token")
        Observable<Response<HelperToken>> login(@Body Map<String, Object> params);

        /**
         * Resets the password
         */
        @POST("user/resetpwd")
        Observable<Response<Void>> resetPassword(@Body Map<String, Object> params);

        /**
         * Closes the account (phone number + SMS code)
         */
        @POST("user/logout")
        Observable<Response<Void>> logoutAccount(@Body Map<String, String> params);
    }
}
