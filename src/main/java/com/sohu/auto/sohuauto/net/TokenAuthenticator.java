/*
 * OkHttp calls authenticate when a response is an auth challenge. This refreshes the auth token
 * using the stored refresh token and retries the same request with the new X-SA-AUTH header.
 * Returning null makes OkHttp stop and hand back the challenge response. The refresh runs
 * synchronously on the calling thread and also updates Session, which starts a user info reload.
 */
package com.sohu.auto.sohuauto.net;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sohu.auto.sohuauto.entities.HelperToken;
import com.sohu.auto.sohuauto.net.service.AccountService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Call;

public class TokenAuthenticator implements Authenticator {
    private static final String ACCESS_TOKEN = "X-SA-AUTH";

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        Request request = null;
        HelperToken helperToken = Session.getInstance().getHelperToken();
        if (helperToken != null
                && !TextUtils.isEmpty(helperToken.refreshToken)) {
            // Counts this response plus all earlier ones: the first challenge gives 1, and the
            // challenge after one retry gives 2. So at most two refresh-and-retry rounds run, and
            // the third challenge is returned as is.
            if (responseCount(response) < 3) {
                HelperToken newToken = refreshToken(helperToken.refreshToken); // synchronous

                if (newToken != null) {
                    request = response.request().newBuilder()
                            .header(ACCESS_TOKEN, newToken.getAuthToken())
                            .build();
                }
            }
        }

        return request;
    }

    @NonNull
    private HelperToken refreshToken(String refreshToken) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("said", Session.getInstance().getSaid());
        params.put("refresh_token", refreshToken);
        Call<HelperToken> refreshTokenCall = AccountService
                .getApi()
                .refreshToken(params);

        // execute() blocks, and an IOException from it propagates out of authenticate. An empty
        // body gives null, so no retry happens.
        HelperToken helperToken = refreshTokenCall.execute().body();

        if (helperToken == null) {
            helperToken = null;

        } else {
            Session.getInstance().updateAuthToken(helperToken.authToken);
        }

        return helperToken;
    }

    /**
     * Each priorResponse link is an earlier attempt at the same call.
     */
    private int responseCount(Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }
}
