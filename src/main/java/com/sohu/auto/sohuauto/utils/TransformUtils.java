/*
 * Supplies RxJava transformers that tie an observable chain to a BaseActivity's lifecycle through
 * bindToLifecycle, so the chain stops delivering once that binding ends it. The network variant
 * also runs the request on the IO scheduler and delivers results on the Android main thread. The
 * database variant only binds the lifecycle and leaves threading to the caller.
 */
package com.sohu.auto.sohuauto.utils;

import com.sohu.auto.sohuauto.ui.BaseActivity;

import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransformUtils {
    // rxjava 生命周期绑定
    // 网络请求等长时间操作：subscribeOn(Schedulers.io())，observeOn(AndroidSchedulers.mainThread())
    // 非服务器请求的短时间操作，如保存数据至数据库等：只绑定生命周期

    // 网络请求的结果是 retrofit2 的 Response<T>, 调用处给出的是 body 的类型 T
    public static <T> Observable.Transformer<Response<T>, Response<T>> defaultNetConfig(final BaseActivity activity) {
        return new Observable.Transformer<Response<T>, Response<T>>() {
            @Override
            public Observable<Response<T>> call(Observable<Response<T>> obs) {
                // subscribeOn moves the source's work onto IO wherever it appears in the chain, so
                // it still applies when listed after observeOn; observeOn only switches what runs
                // downstream of it.
                return obs.observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .compose(activity.<Response<T>>bindToLifecycle());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> defaultDBConfig(final BaseActivity activity) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable.compose(activity.<T>bindToLifecycle());
            }
        };
    }
}
