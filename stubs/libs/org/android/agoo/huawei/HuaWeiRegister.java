// Stand-in for the Umeng push Huawei channel add-on (org.android.agoo.huawei), which is not served here.
package org.android.agoo.huawei;

import android.app.Application;

/** Registers the Huawei channel with HMS; HMS Core is not on this device, so nothing is registered. */
public final class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    public static void register(Application application) {
        android.util.Log.w("HuaWeiRegister", "HMS not available: Huawei channel not registered");
    }
}
