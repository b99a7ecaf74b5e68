package com.sohu.auto.account.rxentity;

import com.sohu.auto.account.event.ErrorEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 不处理结果的订阅者：成功由 UserMapper 发出的 UpdateSessionEvent 通知页面，失败作为 ErrorEvent 发出。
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
