package com.auto.sohu.obdlib.utils;

/**
 * One point of a line chart: x is the date (day or month number), y the value on that date.
 */
public class PointValue {
    private float x;
    private float y;

    public PointValue(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
