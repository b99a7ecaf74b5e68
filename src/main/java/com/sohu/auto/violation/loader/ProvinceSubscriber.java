package com.sohu.auto.violation.loader;

import rx.Subscriber;

/**
 * ProvinceLoader.load() 的订阅者，onNext 收到的是 List&lt;ProvinceModel&gt;。
 */
public abstract class ProvinceSubscriber extends Subscriber<Object> {
}
