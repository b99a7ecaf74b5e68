/*
 * Contract for views that receive a presenter of type T.
 */
package com.sohu.auto.base.contract;

/**
 * 需要实现该接口的View必须要实现 组件
 * <pre>T是应该匹配P的类型</pre>
 */
public interface BaseView<T> {

    public void setPresenter(T presenter);
}
