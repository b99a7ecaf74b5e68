package com.sohu.auto.base.respository;

import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * RxLifecycle绑定接口
 */
public interface RxLifecycleBinder {
    /**
     * 绑定生命周期
     *
     * @param <T> 事件类型
     * @return Observable绑定源
     */
    <T> LifecycleTransformer<T> bindLifecycle();
}
