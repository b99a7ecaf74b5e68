/*
 * Answers the refresh-token container path. It sends a refresh_token grant to the auth service
 * synchronously and stores the new auth token in Session. The reply is {"authToken": ...}. An
 * IOException or an empty reply body yields a null token instead of an exception.
 */
package com.sohu.auto.hybrid.net;

import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.base.net.session.AuthApi;
import com.sohu.auto.base.net.session.AuthParamBuilder;
import com.sohu.auto.base.net.session.HelperToken;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.hybrid.config.RexxarConstants;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class RefreshTokenAPI extends BaseContainerAPI {
    @Override
    public String getPath() {
        return RexxarConstants.CONTAINER_REFRESH_TOKEN;
    }

    @Override
    public Response call(String data, Response.Builder builder) {
        JSONObject j = new JSONObject();
        // The network call runs on the thread that invoked this container API.
        HelperToken helperToken = refreshToken(Session.getInstance().getRefreshToken());
        // A null token is left out by fastjson, so a failed refresh produces the body {}.
        j.put("authToken",helperToken == null? null:helperToken.getAuthToken());
        builder.body(ResponseBody.create(MediaType.parse("application/json"), j.toJSONString()));
        return builder.build();
    }

    private HelperToken refreshToken(String refreshToken) {
        AuthParamBuilder builder = new AuthParamBuilder();
        builder.withGrantType("refresh_token")
                .withToken(refreshToken);
        Call<HelperToken> call = AuthApi.getInstance().refreshToken(builder.build());
        try {
            HelperToken helperToken = call.execute().body();
            // 请求失败时body为空
            if (helperToken != null) {
                Session.getInstance().updateAuthToken(helperToken.authToken);
            }
            return helperToken;
        } catch (IOException e) {
            // On failure the exception is only printed and null is returned below.
            e.printStackTrace();
        }
        return null;
    }
}
