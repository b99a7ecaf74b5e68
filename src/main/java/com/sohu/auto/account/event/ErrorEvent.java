package com.sohu.auto.account.event;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 账号请求失败。服务器的错误体形如 {"code": "...", "message": "..."}，取其 message；
 * 其他错误（如网络不通）显示通用提示。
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
