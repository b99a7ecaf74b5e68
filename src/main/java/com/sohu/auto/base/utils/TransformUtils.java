package com.sohu.auto.base.utils;

import com.sohu.auto.base.respository.RxLifecycleBinder;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * RxJava thread and lifecycle setup:
 * long operations such as network requests subscribeOn(io) / observeOn(mainThread); database operations are wrapped into an Observable by dbToObservable.
 */
public class TransformUtils {

    private TransformUtils() {
    }

    /**
     * io thread for the work, main thread for the results. Raw on purpose: callers apply it both
     * to Retrofit calls, naming the body type (TransformUtils.&lt;Body&gt;defaultNetConfig()), and to
     * other streams (e.g. zipped results), so one element type cannot be fixed here.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> Observable.Transformer defaultNetConfig() {
        return new Observable.Transformer() {
            @Override
            public Object call(Object obs) {
                return ((Observable) obs).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Database work: io thread for the work, main thread for the results.
     */
    public static <T> Observable.Transformer<T, T> defaultDBConfig() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> obs) {
                return obs.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * For a Retrofit call (Observable of Response&lt;T&gt;): same threads as defaultNetConfig(), and
     * unsubscribes with the binder's lifecycle.
     */
    public static <T> Observable.Transformer<Response<T>, Response<T>> defaultNetConfig(final RxLifecycleBinder binder) {
        return new Observable.Transformer<Response<T>, Response<T>>() {
            @Override
            public Observable<Response<T>> call(Observable<Response<T>> obs) {
                return obs.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(binder.<Response<T>>bindLifecycle());
            }
        };
    }

    /**
     * Runs the call when subscribed (on the subscriber's scheduler) and emits its result.
     */
    public static <T> Observable<T> dbToObservable(final Func0<T> call) {
        return Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                return Observable.just(call.call());
            }
        });
    }
}
