package com.sohu.auto.base.config;

/**
 * App-level configuration: app name, channel and the addresses of the H5 pages. The page addresses are those of DebugConfig;
 * when sohuauto.server is set they take its scheme and host, keeping the path.
 */
public class AppConfig {

    /** App name: "auto" for Sohu Auto, anything else for the driving helper */
    public static final String APP_NAME = "auto";

    /** Channel: "auto" for Sohu Auto */
    public static final String channel = "auto";

    /** Build flavor (e.g. "driveHelper"), same as DebugConfig.FLAVOR */
    public static String APP_FLAVOR = DebugConfig.FLAVOR;

    /** Coin mall: isLogin(0/1), userId, server time */
    public static final String COIN_SHOP_URL = host("https://portal.example/coinmarket/index.html?isLogin=%d&userId=%d&t=%s");

    /** Invite friends page: invite code, login state(0/1) */
    public static final String INVITE_URL = host("https://m.example/h5/invite.html?code=%s&login=%d");

    /** Invite share page: invite code, nickname (encoded), server time, session parameters */
    public static final String INVITE_SHARE_URL = host("https://m.example/h5/invite/share.html?code=%s&nickname=%s&t=%s&%s");

    /** Invite rules */
    public static final String INVITE_RULE_URL = host("https://m.example/h5/invite/rule.html");

    /** Feedback */
    public static final String FEEDBACK_URL = host("https://m.example/feedback.html");

    /** User agreement */
    public static final String userProtocolUrl = host("https://m.example/protocol.html");

    /** Privacy policy (Sohu Auto / driving helper) */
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
