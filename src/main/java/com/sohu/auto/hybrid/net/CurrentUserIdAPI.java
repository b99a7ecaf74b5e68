/*
 * Answers the current-user-id container path with JSON {"currentUserId": ...}, built from the
 * Session's said value. The params argument is not used.
 */
package com.sohu.auto.hybrid.net;

import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.hybrid.config.RexxarConstants;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @describe rexxar extern 本地获取saidAPI
 */

public class CurrentUserIdAPI extends BaseContainerAPI {

    @Override
    public Response call(String params, Response.Builder builder) {
        JSONObject result = new JSONObject();
        int userID = Session.getInstance().getSaid();
        // A said of 0 is written as an empty string and any other value as its decimal text. For
        // example, 42 gives "42".
        result.put("currentUserId", userID == 0 ? "" : "" + userID);
        builder.body(ResponseBody.create(MediaType.parse("application/json"), result.toJSONString()));
        return builder.build();
    }

    @Override
    public String getPath() {
        return RexxarConstants.CONTAINER_CURRENT_USER_ID;
    }
}
