/*
 * Base for local container endpoints. call(Request) stores the request and builds a 200 HTTP/1.1
 * response builder. It then reads the "data" query parameter and passes both to the subclass's
 * call(data, builder), which adds a body and builds the response.
 */
package com.sohu.auto.hybrid.net;

import com.alibaba.fastjson.JSONObject;
import com.douban.rexxar.resourceproxy.network.RexxarContainerAPI;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @describe rexxar 本地拦截逻辑
 */

public abstract class BaseContainerAPI implements RexxarContainerAPI {

    /**
     * Overwritten on every call, so getRequest returns the most recent request handled by this
     * instance.
     */
    private Request mRequest;

     static Response.Builder newResponseBuilder(Request request) {
        Response.Builder builder = new Response.Builder();
        builder.request(request);
        builder.code(200);
        builder.protocol(Protocol.HTTP_1_1);
        // okhttp 3.x (此处所用版本) 要求 message 非空
        builder.message("OK");
        return builder;
    }

    @Override
    public Response call(Request request) {
        mRequest = request;
        Response.Builder builder = newResponseBuilder(request);
        // Null when the URL has no "data" parameter; subclasses must allow for that.
        String data = request.url().queryParameter("data");
        return call(data, builder);
    }

    public abstract Response call(String data, Response.Builder builder);

    /**
     * Nests the object as a string. For example, {"a":1} becomes {"data":"{\"a\":1}"}.
     */
    protected String parse2ResponseParams(JSONObject j) {
        JSONObject root = new JSONObject();
        root.put("data", j.toJSONString());
        return root.toJSONString();
    }

    protected Request getRequest() {
        return mRequest;
    }
}
