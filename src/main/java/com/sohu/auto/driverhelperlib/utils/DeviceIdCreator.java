package com.sohu.auto.driverhelperlib.utils;

import java.security.SecureRandom;

/**
 * Makes a device id for devices that report none: 15 random digits, the form of an IMEI.
 */
public class DeviceIdCreator {

    private static final DeviceIdCreator INSTANCE = new DeviceIdCreator();
    private final SecureRandom random = new SecureRandom();

    public static DeviceIdCreator getInstance() {
        return INSTANCE;
    }

    public String createDeviceId() {
        StringBuilder id = new StringBuilder(15);
        id.append(1 + random.nextInt(9));
        for (int i = 1; i < 15; i++) {
            id.append(random.nextInt(10));
        }
        return id.toString();
    }
}
