/*
 * Presenters implement start() as their one shared entry point.
 */
package com.sohu.auto.base.presenter;

public interface BasePresenter {
    void start();
}
