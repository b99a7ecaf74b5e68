/*
 * Adapts the framework's container-API call to a simpler hook. call(Request) stores the request
 * and prepares a 200 HTTP/1.1 response builder tied to it. It then reads the "data" query
 * parameter and passes both to the subclass's call(String, Builder), which adds a body and builds
 * the response. getRequest lets subclasses read other parts of the stored URL.
 */
package com.sohu.auto.sohuauto.modules.rexxar.containerapi;

import com.alibaba.fastjson.JSONObject;
import com.douban.rexxar.resourceproxy.network.RexxarContainerAPI;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseContainerAPI implements RexxarContainerAPI {
    private Request mRequest;

    static Response.Builder newResponseBuilder(Request request) {
        Response.Builder builder = new Response.Builder();
        builder.request(request);
        builder.code(200);
        builder.protocol(Protocol.HTTP_1_1);
        return builder;
    }

    @Override
    public Response call(Request request) {
        // The request is kept in an instance field, so it holds only the latest call on this
        // instance.
        mRequest = request;
        Response.Builder responseBuilder = newResponseBuilder(request);
        // This is null when the URL has no data parameter, so subclasses must handle null.
        String requestData = request.url().queryParameter("data");
        return call(requestData, responseBuilder);
    }

    public abstract Response call(String data, Response.Builder builder);

    /**
     * Nests the JSON as a string, e.g. {"a":1} becomes {"data":"{\"a\":1}"}.
     */
    protected String parse2ResponseParams(JSONObject jsonObject) {
        final JSONObject returnObject = new JSONObject();
        returnObject.put("data", jsonObject.toJSONString());
        return returnObject.toJSONString();
    }

    protected Request getRequest() {
        return mRequest;
    }
}
