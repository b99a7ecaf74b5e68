/*
 * Answers the auth-token container path with a JSON body holding the current Session auth token.
 * The incoming data parameter is ignored.
 */
package com.sohu.auto.hybrid.net;

import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.hybrid.config.RexxarConstants;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AuthTokenAPI extends BaseContainerAPI {

    @Override
    public String getPath() {
        return RexxarConstants.CONTAINER_AUTH_TOKEN;
    }

    @Override
    public Response call(String data, Response.Builder builder) {
        JSONObject j = new JSONObject();
        String authToken = Session.getInstance().getAuthToken();
        // fastjson leaves out null values by default, so with no token the body is {}.
        j.put("authToken", authToken);
        builder.body(ResponseBody.create(MediaType.parse("application/json"), j.toJSONString()));
        return builder.build();
    }
}
