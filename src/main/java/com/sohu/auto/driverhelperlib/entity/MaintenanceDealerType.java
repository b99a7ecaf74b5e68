/*
 * Dealer kinds, each carrying an int code; Gson maps the JSON strings "0", "1" and "2" onto these
 * constants.
 */
package com.sohu.auto.driverhelperlib.entity;

import com.google.gson.annotations.SerializedName;

public enum MaintenanceDealerType {
    @SerializedName("0")
    TYPE_4S(0),
    @SerializedName("1")
    TYPE_PORT(1),
    @SerializedName("2")
    COMPREHENSIVE(2);

    private int type;

    private MaintenanceDealerType(int t) {
        type = t;
    }

    public int getValue() {
        return type;
    }
}
