/*
 * Subject side of an observer pattern: register, remove and notify observers.
 */
package com.sohu.auto.sohuauto.utils.observer;

public interface Observable {
	void registerObserver(Observer o);
	void removeObserver(Observer o);
	void notifyObservers();
}
