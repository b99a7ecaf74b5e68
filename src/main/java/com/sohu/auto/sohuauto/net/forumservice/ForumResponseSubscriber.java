/*
 * Turns each forum HTTP reply into one of two callbacks. A 2xx reply whose envelope status is 0
 * yields onSuccess with the unwrapped result. Every other outcome ends in onFailure: a non-2xx
 * reply is described by NetworkHelper from the error body, a nonzero status by the envelope's own
 * toString, and stream errors pass straight through.
 */
package com.sohu.auto.sohuauto.net.forumservice;

import com.sohu.auto.sohuauto.entities.forum.ForumResponse;
import com.sohu.auto.sohuauto.utils.NetworkHelper;

import retrofit2.Response;

import rx.Subscriber;

public abstract class ForumResponseSubscriber<T> extends Subscriber<Response<ForumResponse<T>>> {
    /**
     * 成功
     */
    public abstract void onSuccess(T result);

    /**
     * 失败
     */
    public abstract void onFailure(Throwable error);

    @Override
    public void onCompleted() {
    }

    /**
     * Stream failures and the rejections raised in onNext both land here, so callers handle every
     * failure in the single onFailure callback.
     */
    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onNext(Response<ForumResponse<T>> forumResponse) {
        if (forumResponse.isSuccessful()) {
            ForumResponse<T> forumData = forumResponse.body();
            if (forumData.status == 0) {
                onSuccess(forumData.result);
            } else {
                onError(new Throwable(forumData.toString()));
            }
        } else {
            //网络请求成功，请求的权限或者数据参数不对
            String out = NetworkHelper.parseToNetworkErrorStr(forumResponse.errorBody());
            onError(new Throwable(out));
        }
    }
}
