// Stand-in for Huawei HMS push (com.huawei.hms, old HuaweiApiClient API), which is not served here.
package com.huawei.hms.api;

/** An HMS API that a client is built with. */
public class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
