package com.sohu.auto.violation.loader;

import rx.Subscriber;

/**
 * Subscriber of ProvinceLoader.load(); onNext receives a List&lt;ProvinceModel&gt;.
 */
public abstract class ProvinceSubscriber extends Subscriber<Object> {
}
