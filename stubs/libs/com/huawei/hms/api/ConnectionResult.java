// Stand-in for Huawei HMS push (com.huawei.hms, old HuaweiApiClient API), which is not served here.
package com.huawei.hms.api;

/** Why a connection to the HMS service failed. */
public class ConnectionResult {
    /** HMS Core (the Huawei mobile services app) is not on the device. */
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
