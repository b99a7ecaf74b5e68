/*
 * Failure kinds sent to location observers, each with its getNumber integer.
 */
package com.sohu.auto.sohuauto.modules.location;

public enum LocateError {
    LACK_OF_PRIVILEDGE(12),
    OTHERS(13);

    private final int number;

    LocateError(final int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
