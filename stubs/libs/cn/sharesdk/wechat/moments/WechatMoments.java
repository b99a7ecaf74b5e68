// Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments platform, which is not served here.
package cn.sharesdk.wechat.moments;

/** The platform's name, by which ShareSDK.getPlatform finds it. */
public final class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
