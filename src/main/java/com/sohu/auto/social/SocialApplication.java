package com.sohu.auto.social;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/**
 * 驾驶助手渠道的分享初始化：驾驶助手库（com.sohu.auto.driverhelperlib）的页面通过
 * AutoApplication.shareListener 分享，这里把它接到分享对话框上。驾驶助手库只在该渠道的包里，
 * 所以按名字查找，库不在或尚未创建实例时什么也不做。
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
            // 没有驾驶助手库：该渠道之外的包不需要这一步
        }
    }
}
