package com.sohu.auto.base.utils;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * RxJava 任务工具
 */
public class RxJobs {

    private RxJobs() {
    }

    /**
     * 订阅时执行 job 并发出结果
     */
    public static <T> Observable<T> create(final Func0<T> job) {
        return Observable.defer(() -> Observable.just(job.call()));
    }

    /**
     * io 线程执行, 主线程回调, 随 Activity 生命周期解除订阅
     */
    public static <T> Observable.Transformer<T, T> applySchedulers(final RxAppCompatActivity activity) {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<T>bindToLifecycle());
    }

    public static <T> Observable.Transformer<T, T> bindToActivity(final RxAppCompatActivity activity) {
        return applySchedulers(activity);
    }
}
