// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK, which is not served here.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Hands out one Platform per known name (null for an unknown one); each answers as an unreachable service. */
public final class ShareSDK {
    private static final HashMap<String, String> CLIENTS = new HashMap<>();
    private static final HashMap<String, Platform> PLATFORMS = new HashMap<>();

    static {
        CLIENTS.put("SinaWeibo", "com.sina.weibo");
        CLIENTS.put("QZone", "com.tencent.mobileqq");
        CLIENTS.put("QQ", "com.tencent.mobileqq");
        CLIENTS.put("Wechat", "com.tencent.mm");
        CLIENTS.put("WechatMoments", "com.tencent.mm");
    }

    private ShareSDK() {
    }

    public static synchronized Platform getPlatform(String name) {
        if (name == null || !CLIENTS.containsKey(name)) {
            return null;
        }
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name, CLIENTS.get(name));
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
