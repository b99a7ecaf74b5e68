/*
 * Contract for registering and removing observers and for notifying all of them.
 */
package com.sohu.auto.sohuauto.modules.searchcar.utils.observer;

public interface Observable {
    void registerObserver(Observer observer);
    void removeObserver(Observer observer);
    void notifyObservers();
}
