/*
 * Receiver side of the pattern: update is called with the Observable that changed.
 */
package com.sohu.auto.sohuauto.utils.observer;

public interface Observer {
	void update(Observable o);
}
