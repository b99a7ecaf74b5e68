package com.sohu.auto.social;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/**
 * Share setup of the driving helper channel: the driving helper library's (com.sohu.auto.driverhelperlib) pages share through
 * AutoApplication.shareListener, which is wired to the share dialog here. The driving helper library is only in that channel's package,
 * so it is looked up by name; nothing is done when the library is absent or has no instance yet.
 */
public class SocialApplication {

    private static final String HELPER_APPLICATION = "com.sohu.auto.driverhelperlib.AutoApplication";

    public static void initByDriveHelper() {
        try {
            Class<?> appClass = Class.forName(HELPER_APPLICATION);
            Object helper = appClass.getMethod("getInstance").invoke(null);
            if (helper == null) {
                return;
            }
            Field listenerField = appClass.getField("shareListener");
            Class<?> shareType = listenerField.getType();
            // IShare.Share(Context context, String cover, String link, String title, String shareContent)
            Object listener = Proxy.newProxyInstance(shareType.getClassLoader(), new Class<?>[]{shareType},
                    (proxy, method, args) -> {
                        if (method.getDeclaringClass() == Object.class) {
                            switch (method.getName()) {
                                case "equals":
                                    return proxy == args[0];
                                case "hashCode":
                                    return System.identityHashCode(proxy);
                                default:
                                    return "ShareDialog listener";
                            }
                        }
                        if ("Share".equals(method.getName()) && args != null && args.length == 5
                                && args[0] instanceof Activity) {
                            ShareDialog.getInstance((Activity) args[0])
                                    .withShareContent(new ShareContent((String) args[3], (String) args[1],
                                            (String) args[4], (String) args[2]))
                                    .show();
                        }
                        return null;
                    });
            listenerField.set(helper, listener);
        } catch (ReflectiveOperationException e) {
            // No driving helper library: packages outside that channel do not need this step
        }
    }
}
