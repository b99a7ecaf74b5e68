// Stand-in for ShareSDK's cn.sharesdk.tencent.qzone.QZone platform, which is not served here.
package cn.sharesdk.tencent.qzone;

/** The platform's name, by which ShareSDK.getPlatform finds it. */
public final class QZone {
    public static final String NAME = "QZone";

    private QZone() {
    }
}
