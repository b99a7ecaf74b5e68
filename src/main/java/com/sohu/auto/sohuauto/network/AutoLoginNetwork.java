/*
 * Lazily creates and caches one Retrofit service for the phone-login host over HTTPS, with
 * synchronized getInstance ensuring a single creation. getMessageCode requests a message captcha
 * for a mobile number. register, login and bindPassport then send that code as msgcaptcha,
 * together with device id and OS type. Those three return a LoginResult inside AccountResponse.
 * logout and authToken send the session token and receive only a string payload.
 */
package com.sohu.auto.sohuauto.network;

import com.sohu.auto.sohuauto.base.BaseNetwork;
import com.sohu.auto.sohuauto.modules.account.entitys.AccountResponse;
import com.sohu.auto.sohuauto.modules.account.entitys.LoginResult;
import com.sohu.auto.sohuauto.modules.account.entitys.MsgCaptcha;
import com.sohu.auto.sohuauto.utils.NetworkUtil;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class AutoLoginNetwork extends BaseNetwork {

    private static AutoLoginService instance;

    public static synchronized AutoLoginService getInstance() {
        if (instance == null) {
            instance = NetworkUtil.getService(AutoLoginService.class, "https://signin.example",
                    new BaseNetwork.BaseErrorHandler());
        }
        return instance;
    }

    public interface AutoLoginService {

        @GET("/login/register")
        void register(@Query("mobile") String mobile,
                      @Query("msgcaptcha") String msgCaptcha, @Query("deviceid") String deviceid,
                      @Query("ostype") String ostype, Callback<AccountResponse<LoginResult>> callback);

        @GET("/login/app")
        void login(@Query("mobile") String mobile,
                   @Query("msgcaptcha") String msgCaptcha, @Query("deviceid") String deviceid,
                   @Query("ostype") String ostype, Callback<AccountResponse<LoginResult>> callback);

        /**
         * Sends only the token and receives a string payload.
         */
        @GET("/login/logout")
        void logout(@Query("token") String token,
                    Callback<AccountResponse<String>> callback);

        /**
         * Carries mobile, device id and OS type together with the token, and the callback gets a
         * string payload rather than a LoginResult.
         */
        @GET("/login/authToken")
        void authToken(@Query("mobile") String mobile,
                       @Query("deviceid") String deviceid, @Query("ostype") String ostype,
                       @Query("token") String token, Callback<AccountResponse<String>> callback);

        @GET("/login/sendMsgCaptcha")
        void getMessageCode(@Query("mobile") String mobile,
                            Callback<AccountResponse<MsgCaptcha>> callback);

        /**
         * Takes the most parameters of the service and, like login and register, returns a
         * LoginResult.
         */
        @GET("/login/bindPassport")
        void bindPassport(@Query("account") String account,
                          @Query("passwd") String passwd, @Query("mobile") String mobile,
                          @Query("msgcaptcha") String msgcaptcha,
                          @Query("deviceid") String deviceid, @Query("ostype") String ostype,
                          Callback<AccountResponse<LoginResult>> callback);
    }
}
