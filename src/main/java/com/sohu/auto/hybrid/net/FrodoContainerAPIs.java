/*
 * Holds one instance of each of the four container APIs, added once when the class is loaded.
 */
package com.sohu.auto.hybrid.net;

import com.douban.rexxar.resourceproxy.network.RexxarContainerAPI;

import java.util.ArrayList;
import java.util.List;

public class FrodoContainerAPIs {
    public static List<RexxarContainerAPI> sAPIs = new ArrayList();

    static {
        sAPIs.add(new SaveImageAPI());
        sAPIs.add(new CurrentUserIdAPI());
        sAPIs.add(new AuthTokenAPI());
        sAPIs.add(new RefreshTokenAPI());
    }
}
