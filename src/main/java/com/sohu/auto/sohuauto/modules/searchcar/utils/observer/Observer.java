/*
 * Callback contract whose update method receives an Observable instance.
 */
package com.sohu.auto.sohuauto.modules.searchcar.utils.observer;

public interface Observer {
    void update(Observable observable);
}
