/*
 * Answers the current-user-id path with a JSON body {"currentUserId": ...} built from the session.
 * It ignores the request data.
 */
package com.sohu.auto.sohuauto.modules.rexxar.containerapi;

import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.sohuauto.modules.rexxar.RexxarConstants;
import com.sohu.auto.sohuauto.net.Session;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CurrentUserIdAPI extends BaseContainerAPI {
    @Override
    public String getPath() {
        return RexxarConstants.CONTAINER_CURRENT_USER_ID;
    }

    @Override
    public Response call(String data, Response.Builder builder) {
        JSONObject returnObject = new JSONObject();
        int userId = Session.getInstance().getSaid();
        // A session value of 0 is sent as an empty string, and any other value as its decimal
        // text, e.g. 42 becomes "42".
        returnObject.put("currentUserId", userId == 0 ? "" : "" + userId);
        builder.body(ResponseBody.create(MediaType.parse("application/json"), returnObject.toJSONString()));
        return builder.build();
    }
}
