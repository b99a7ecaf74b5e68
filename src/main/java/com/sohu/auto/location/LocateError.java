/*
 * Kinds of location failure, each with a fixed numeric code returned by getNumber.
 */
package com.sohu.auto.location;

public enum LocateError {

    LACK_OF_PRIVILEDGE(12),
    OTHERS(13);

    private final int number;

    LocateError(int number) {
        this.number = number;
    }
    public int getNumber() {
        return number;
    }
}
