// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat platform, which is not served here.
package cn.sharesdk.wechat.friends;

/** The platform's name, by which ShareSDK.getPlatform finds it. */
public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
