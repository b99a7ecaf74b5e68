/*
 * Holds up to four key/value text pairs plus one resource id for an image. All are fixed at
 * construction, and there are no setters.
 */
package com.sohu.auto.searchcar.entity;

/**
 * One page of the trim page's parameter carousel: at most four key/value pairs and one illustration
 */
public class CarBannerLocalModel {
    /**
     * Key N pairs with value N: getKey2 and getValue2 form the second pair.
     */
    private String key1;
    private String key2;
    private String key3;
    private String key4;
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    /**
     * An int resource id for the illustration, not an image URL.
     */
    private int resId;

    /**
     * The parameters take all four keys first and then all four values, not pair by pair, so
     * argument order matters.
     */
    public CarBannerLocalModel(String key1, String key2, String key3, String key4,
                               String value1, String value2, String value3, String value4, int resId) {
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.resId = resId;
    }

    public String getKey1() {
        return key1;
    }

    public String getKey2() {
        return key2;
    }

    public String getKey3() {
        return key3;
    }

    public String getKey4() {
        return key4;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }

    public String getValue4() {
        return value4;
    }

    public int getResId() {
        return resId;
    }
}
