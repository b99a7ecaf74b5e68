/*
 * Sets the session's User-Agent on every request and, when the user is logged in, the auth token
 * header. On a 401 or 403 reply it reads the JSON "code" field of the body and either asks the
 * router for the login route or refreshes the token and resends the request once. Session is the
 * shared state: the user agent, login flag and both tokens are read from it, and a refresh writes
 * the new auth token back into it. The refresh must finish before the retried request is built,
 * because that request reads the token from Session.
 */
package com.sohu.auto.hybrid;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.net.session.AuthApi;
import com.sohu.auto.base.net.session.AuthParamBuilder;
import com.sohu.auto.base.net.session.HelperToken;
import com.sohu.auto.base.net.session.Session;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;

/**
 * 在所有rexxar请求上添加带登录信息的User-Agent
 */
public class TokenAndUAInterceptor implements Interceptor {
    private static final String ACCESS_TOKEN = "X-SA-AUTH";
    private static final String USER_AGENT = "User-Agent";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // header() replaces any value already on the request instead of adding a second one.
        builder.header(USER_AGENT, Session.getInstance().getUserAgent());
        if (Session.getInstance().isLogin()) {
            builder.header(ACCESS_TOKEN, Session.getInstance().getAuthToken());
        }
        Request modifyRequest = builder.build();

        Response response = chain.proceed(modifyRequest);

        // Only these two status codes are inspected; every other reply, error or not, is returned
        // unchanged.
        if ((response.code() == 401) || (response.code() == 403)) {
            response = checkAuth(chain, response);
        }
        return response;
    }

    /**
     * Any exception here is caught and the original response is returned. That covers a non-JSON
     * body, a missing "code" field and a failed refresh.
     */
    private Response checkAuth(Chain chain, Response response) throws IOException {
        try {
            // peekBody copies the body without consuming it, so the original response can still be
            // returned with its body readable; Long.MAX_VALUE sets no size limit on the copy.
            String str = response.peekBody(Long.MAX_VALUE).string();
            JsonParser parser = new JsonParser();
            JsonObject jObj = parser.parse(str).getAsJsonObject();
            String errorCode = jObj.get("code").getAsString();
            if (needReLogin(errorCode)) {
                // 需要重新登录
                RouterManager.getInstance().createUri("/account/login")
                        .addParams("isToReLogin", "true")
                        .buildByUri();
                // The original 401/403 response still goes to the caller after the login route is
                // requested.
                return response;
            } else if (needRefreshToken(errorCode)) {
                // Runs synchronously on the interceptor's thread and updates Session before the
                // header below reads the token.
                refreshToken(Session.getInstance().getRefreshToken());
                // Built from the chain's request, which is the one received before the User-Agent
                // and token headers were set above; only the refreshed token header is set on it.
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                builder.header(ACCESS_TOKEN, Session.getInstance().getAuthToken());
                Request modifyRequest = builder.build();
                Response retried = chain.proceed(modifyRequest);
                // The first response is not returned, so it is closed here to release its
                // resources.
                response.close();
                return retried;
            }
        } catch (Exception e) {
            return response;
        }
        // Error codes that call for neither re-login nor refresh leave the response as it is.
        return response;
    }

    /**
     * A null body from the refresh call throws NullPointerException at the token update; checkAuth
     * catches it.
     */
    private HelperToken refreshToken(String refreshToken) throws IOException {
        AuthParamBuilder builder = new AuthParamBuilder();
        builder.withGrantType("refresh_token")
                .withToken(refreshToken);
        Call<HelperToken> call = AuthApi.getInstance().refreshToken(builder.build());
        HelperToken helperToken = call.execute().body();
        Session.getInstance().updateAuthToken(helperToken.authToken);
        return helperToken;
    }

    private boolean needRefreshToken(String errorCode) {
        return ErrorCodeConst.INVALID_TOKEN.equalsIgnoreCase(errorCode)
                || ErrorCodeConst.TOKEN_EXPIRED.equalsIgnoreCase(errorCode);
    }

    private boolean needReLogin(String errorCode) {
        return ErrorCodeConst.INVALID_REFRESH_TOKEN.equalsIgnoreCase(errorCode)
                || ErrorCodeConst.REFRESH_TOKEN_EXPIRED.equalsIgnoreCase(errorCode);
    }

    /**
     * Codes are compared ignoring case. Only four of these seven are checked in this class.
     */
    interface ErrorCodeConst {

        String INVALID_TOKEN = "invalid_auth_token";
        /**
         * 用户名、密码错误
         */
        String BAD_USER_CREDENTIAL = "bad_user_credential";
        /**
         * 短信验证码错误
         */
        String INVALID_SMS_CODE = "invalid_smscode";
        /**
         * 错误(过期）refresh token
         */
        String INVALID_REFRESH_TOKEN = "invalid_refresh_token";
        /**
         * 错误(过期）token
         */
        String TOKEN_EXPIRED = "auth_token_expired";
        /**
         * 错误(过期）refresh token
         */
        String REFRESH_TOKEN_EXPIRED = "refresh_token_expired";
        /**
         * 缺少access token
         */
        String MISSING_TOKEN = "missing_auth_token";
    }

}
