/*
 * Builds an error event from a throwable whose message is parsed as JSON with code and message
 * fields, and adds the HTTP status when a response is given. Any failure falls back to a generic
 * code and message and is reported to TryExceptionManager; status then stays 0.
 */
package com.sohu.auto.account.event;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sohu.auto.base.manager.TryExceptionManager;

import retrofit2.Response;

public class AuthErrorEvent {
    public AuthErrorEvent(Throwable throwable, Response rsp) {
        try {
            JsonObject object = new JsonParser().parse(throwable.getMessage()).getAsJsonObject();
            code = object.get("code").getAsString();
            message = object.get("message").getAsString();
            if (rsp != null) {
                status = rsp.raw().code();
            }
        } catch (Exception e) {
            code = "unknown_error";
            message = "服务器异常";
            TryExceptionManager.sendTryException(e);
        }
    }

    public int status;
    public String message;
    public String code;
}
