package com.valsaro.player.base;

import android.util.DisplayMetrics;

/**
 * Screen size of the device, read from the SDK's context when first asked for.
 */
public class DeviceConstants {
    private static DeviceConstants sInstance;

    public int mScreenWidth;
    public int mScreenHeight;

    private DeviceConstants() {
        if (AppContext.getContext() != null) {
            DisplayMetrics dm = AppContext.getContext().getResources().getDisplayMetrics();
            mScreenWidth = dm.widthPixels;
            mScreenHeight = dm.heightPixels;
        }
    }

    public static synchronized DeviceConstants getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceConstants();
        }
        return sInstance;
    }
}
