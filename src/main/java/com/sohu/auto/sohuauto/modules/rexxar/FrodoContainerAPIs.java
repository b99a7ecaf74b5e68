/*
 * Holds the container APIs that RexxarManager.init registers with the framework. The static block
 * fills the shared list once, when the class first loads.
 */
package com.sohu.auto.sohuauto.modules.rexxar;

import com.douban.rexxar.resourceproxy.network.RexxarContainerAPI;
import com.sohu.auto.sohuauto.modules.rexxar.containerapi.CurrentUserIdAPI;
import com.sohu.auto.sohuauto.modules.rexxar.containerapi.SaveImageAPI;

import java.util.ArrayList;
import java.util.List;

public class FrodoContainerAPIs {
    public static List<RexxarContainerAPI> sAPIs = new ArrayList<>();

    static {
        sAPIs.add(new SaveImageAPI());
        sAPIs.add(new CurrentUserIdAPI());
    }
}
