/*
 * RxJava subscriber that turns each emitted Retrofit Response into an onSuccess or onFailure
 * callback. onNext keeps the latest response for getResponse and passes the body of a successful
 * response to onSuccess. Any other response becomes a Throwable whose message is the raw error
 * body text, and that Throwable goes through onError to onFailure. Completion does nothing.
 */
package com.sohu.auto.base.net;

import android.support.annotation.Nullable;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Subscriber;

/**
 * 封装RxJava Observer, 便于网络请求领域类继承.
 * <pre>已过时。</pre>
 *
 * <pre>内部不要声明成员变量, 当前注册者有可能没有解绑所产生的内存泄漏.
 * 若需要在此内部使用成员变量, 先考虑在外部Presenter中实现,
 * 若非要在此使用, 务必要确保当前注册者有unSubscribe当前对象, 即, 不会产生内存泄漏.</pre>
 *
 */
@Deprecated
public abstract class ResponseSubscriber<T> extends Subscriber<Response<T>> {

    private Response<T> mResponse;

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        onFailure(throwable);
    }

    @Override
    public void onNext(Response<T> tResponse) {
        // Stored before dispatch, so callbacks can read the status code or headers through
        // getResponse.
        mResponse = tResponse;
        if (tResponse.isSuccessful()) {
            onSuccess(tResponse.body());
        } else {
            String error = parseToNetworkErrorStr(tResponse.errorBody());
            // For example, a 404 with body text becomes a Throwable carrying that text. The
            // message is null if the body is missing or cannot be read.
            onError(new Throwable(error));
        }
    }

    /**
     * 返回数据回调
     */
    public abstract void onSuccess(T data);

    /**
     * 失败回调
     */
    public abstract void onFailure(Throwable throwable);

    /**
     * 返回response对象
     */
    public Response<T> getResponse() {
        return mResponse;
    }

    /**
     * 编列化正常错误response
     */
    @Nullable
    public static String parseToNetworkErrorStr(ResponseBody errorBody) {
        // Returns null when the body is null or reading it fails. OkHttp's string() consumes the
        // body, so it can be read only once.
        String errorStr = null;
        if (errorBody != null) {
            try {
                errorStr = errorBody.string();
            } catch (IOException ex) {
            }
        }
        return errorStr;
    }
}
