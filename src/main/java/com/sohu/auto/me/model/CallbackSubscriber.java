package com.sohu.auto.me.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sohu.auto.base.net.ResponseSubscriber;

/**
 * 把响应转给 DataCallback。错误体形如 {"message": "..."} 时取其 message，否则给通用提示。
 */
class CallbackSubscriber<T> extends ResponseSubscriber<T> {
    private static final String DEFAULT_ERROR = "网络异常，请稍后重试";

    private final DataCallback<T> mCallback;

    CallbackSubscriber(DataCallback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void onSuccess(T data) {
        mCallback.onSuccess(data);
    }

    @Override
    public void onFailure(Throwable throwable) {
        String message = DEFAULT_ERROR;
        try {
            JsonObject object = new JsonParser().parse(throwable.getMessage()).getAsJsonObject();
            message = object.get("message").getAsString();
        } catch (Exception ignored) {
            // 不是服务器的错误体（如网络不通），用通用提示
        }
        mCallback.onFailure(message);
    }
}
