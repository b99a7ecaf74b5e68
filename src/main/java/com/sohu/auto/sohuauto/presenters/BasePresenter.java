/*
 * Minimal presenter contract; each presenter here uses start to set up its view.
 */
package com.sohu.auto.sohuauto.presenters;

public interface BasePresenter {
    void start();
}
