package com.sohu.auto.me.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sohu.auto.base.net.ResponseSubscriber;

/**
 * Passes the response to DataCallback. When the error body looks like {"message": "..."} its message is taken, otherwise a generic hint.
 */
public class CallbackSubscriber<T> extends ResponseSubscriber<T> {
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
        mCallback.onFailure(messageOf(throwable));
    }

    /**
     * The message of a {"message": "..."} error body, otherwise the generic hint.
     */
    public static String messageOf(Throwable throwable) {
        try {
            JsonObject object = new JsonParser().parse(throwable.getMessage()).getAsJsonObject();
            return object.get("message").getAsString();
        } catch (Exception ignored) {
            // Not a server error body (e.g. no network): use the generic hint
            return DEFAULT_ERROR;
        }
    }
}
