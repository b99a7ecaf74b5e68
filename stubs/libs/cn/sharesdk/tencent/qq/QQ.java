// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ platform, which is not served here.
package cn.sharesdk.tencent.qq;

/** The platform's name, by which ShareSDK.getPlatform finds it. */
public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
