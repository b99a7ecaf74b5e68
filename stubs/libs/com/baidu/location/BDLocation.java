// Stand-in for the Baidu location SDK (com.baidu.location), which is not served here.
package com.baidu.location;

/**
 * One location result. The address part (city) comes from Baidu's reverse-geocoding service, which
 * can't be reached from here, so it stays null; the type tells a fix from a failure.
 */
public class BDLocation {
    static final int TYPE_GPS_LOCATION = 61;
    static final int TYPE_CRITERIA_EXCEPTION = 62;
    static final int TYPE_NETWORK_LOCATION = 161;

    final int locType;
    final double latitude;
    final double longitude;
    private String city;

    BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }
}
