package com.sohu.auto.base.net;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;


import retrofit2.Response;

import rx.Subscriber;

/**
 * 网络请求订阅者: 2xx 的结果交给 onSuccess, 其余 (非 2xx 或网络异常) 转成 NetError 交给 onFailure.
 *
 * <pre>内部不要声明成员变量, 当前注册者有可能没有解绑所产生的内存泄漏.</pre>
 */
public abstract class NetSubscriber<T> extends Subscriber<Response<T>> {

    private Response<T> mResponse;

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        NetError error = new NetError();
        error.code = throwable instanceof IOException ? NetErrorCode.SERVER_ERROR : NetErrorCode.UNKNOWN_ERROR;
        error.message = throwable.getMessage();
        error.throwable = throwable;
        onFailure(error);
    }

    @Override
    public void onNext(Response<T> response) {
        mResponse = response;
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            onFailure(parseError(response));
        }
    }

    /**
     * The error body is read as {"code": ..., "message": ...}; an unreadable body keeps
     * SERVER_ERROR with the raw text as message. The HTTP status is always kept, and the raw body
     * is the message of {@code throwable}.
     */
    public static NetError parseError(Response<?> response) {
        NetError error = null;
        String body = ResponseSubscriber.parseToNetworkErrorStr(response.errorBody());
        if (body != null) {
            try {
                JsonObject json = new JsonParser().parse(body).getAsJsonObject();
                error = new NetError();
                error.code = json.has("code") && !json.get("code").isJsonNull() ? json.get("code").getAsString() : null;
                error.message = json.has("message") && !json.get("message").isJsonNull() ? json.get("message").getAsString() : body;
            } catch (Exception ignored) {
                error = null;
            }
        }
        if (error == null) {
            error = new NetError();
            error.message = body;
        }
        if (error.code == null) {
            error.code = NetErrorCode.SERVER_ERROR;
        }
        error.status = response.code();
        // the error body as the cause's message, as ResponseSubscriber hands it on
        error.throwable = new Throwable(body);
        return error;
    }

    /**
     * 返回数据回调
     */
    public abstract void onSuccess(T data);

    /**
     * 失败回调
     */
    public abstract void onFailure(NetError error);

    /**
     * 返回response对象 (onSuccess / onFailure 里可用)
     */
    public Response<T> getResponse() {
        return mResponse;
    }

}
