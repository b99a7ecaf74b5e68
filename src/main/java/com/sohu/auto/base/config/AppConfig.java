package com.sohu.auto.base.config;

/**
 * 应用级配置: 应用名、渠道和各个 H5 页面的地址. 页面地址与 DebugConfig 的地址一样,
 * 设置了 sohuauto.server 时换成那里的 scheme 和 host, 路径不变.
 */
public class AppConfig {

    /** 应用名: "auto" 为搜狐汽车, 其它为驾驶助手 */
    public static final String APP_NAME = "auto";

    /** 渠道: "auto" 为搜狐汽车 */
    public static final String channel = "auto";

    /** 打包风味 (如 "driveHelper"), 与 DebugConfig.FLAVOR 相同 */
    public static String APP_FLAVOR = DebugConfig.FLAVOR;

    /** 金币商城: isLogin(0/1), userId, 服务器时间 */
    public static final String COIN_SHOP_URL = host("https://portal.example/coinmarket/index.html?isLogin=%d&userId=%d&t=%s");

    /** 邀请好友页: 邀请码, 登录状态(0/1) */
    public static final String INVITE_URL = host("https://m.example/h5/invite.html?code=%s&login=%d");

    /** 邀请分享页: 邀请码, 昵称(已编码), 服务器时间, 会话参数 */
    public static final String INVITE_SHARE_URL = host("https://m.example/h5/invite/share.html?code=%s&nickname=%s&t=%s&%s");

    /** 邀请规则 */
    public static final String INVITE_RULE_URL = host("https://m.example/h5/invite/rule.html");

    /** 意见反馈 */
    public static final String FEEDBACK_URL = host("https://m.example/feedback.html");

    /** 用户协议 */
    public static final String userProtocolUrl = host("https://m.example/protocol.html");

    /** 隐私政策 (搜狐汽车 / 驾驶助手) */
    public static final String personPrivacyUrl = host("https://m.example/privacy.html");
    public static final String personPrivacyUrlAlt = host("https://m.example/privacy-helper.html");

    private AppConfig() {
    }

    static String host(String url) {
        String server = System.getProperty(DebugConfig.SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + url.substring(path);
    }
}
