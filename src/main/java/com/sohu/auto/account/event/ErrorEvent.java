package com.sohu.auto.account.event;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * An account request failed. The server's error body looks like {"code": "...", "message": "..."}; its message is taken;
 * other errors (e.g. no network) show a generic hint.
 */
public class ErrorEvent {
    public String code;
    public String message;

    public ErrorEvent(Throwable throwable) {
        try {
            JsonObject object = new JsonParser().parse(throwable.getMessage()).getAsJsonObject();
            code = object.get("code").getAsString();
            message = object.get("message").getAsString();
        } catch (Exception e) {
            code = "unknown_error";
            message = "服务器异常";
        }
    }
}
