/*
 * Plain mutable result filled field by field through setters; LocationClient passes its province
 * on as the LocateEvent name.
 */
package com.sohu.auto.location;

/**
 * The result of one location, handed by LocationManager to its Observer.
 */
public class UserLocation {

    private String address;
    /**
     * Latitude and longitude stay 0.0 when never set, so a zero cannot be told apart from a
     * missing coordinate.
     */
    private double latitude;
    private double longitude;
    private String cityCode;
    private String cityName;
    /**
     * Stays null until setProvince is called; LocationClient posts whatever it holds, null
     * included.
     */
    private String province;
    private String adCode;
    /**
     * Time handed to the observer (ms), not the time of the fix
     */
    private long timestamp;

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Read by LocationClient.update for every successful location.
     */
    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
