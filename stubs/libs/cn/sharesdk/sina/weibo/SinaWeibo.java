// Stand-in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo platform, which is not served here.
package cn.sharesdk.sina.weibo;

/** The platform's name, by which ShareSDK.getPlatform finds it. */
public final class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
