package com.sohu.auto.account.rxentity;

import com.sohu.auto.account.event.ErrorEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * A subscriber that ignores the result: success reaches the pages by the UpdateSessionEvent UserMapper posts, failure is posted as an ErrorEvent.
 */
public class NoopSubscriber extends Subscriber<Object> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        EventBus.getDefault().post(new ErrorEvent(e));
    }

    @Override
    public void onNext(Object o) {
    }
}
