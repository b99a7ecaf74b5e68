/*
 * Generic view contract: each view is handed its presenter, of type T, through setPresenter.
 */
package com.sohu.auto.sohuauto.ui;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
