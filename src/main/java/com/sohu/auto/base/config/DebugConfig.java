/*
 * Holds the app's global settings as static fields. The address fields are filled by reset, which
 * the static block runs as soon as the class loads. reset reads the sohuauto.server property again
 * on each call. Setting that property and calling reset again therefore repoints every address,
 * and each address keeps its own path.
 */
package com.sohu.auto.base.config;

import android.net.Uri;

/**
 * Global configuration: server addresses, third-party SDK keys.
 * DEBUG and FLAVOR are set by BaseApplication before reset().
 * The server addresses can all be pointed at another machine by the system property "sohuauto.server" (e.g. http://127.0.0.1:8080),
 * each address keeping its own path.
 */
public class DebugConfig {
    /** System property pointing at another server */
    public static final String SERVER_PROPERTY = "sohuauto.server";

    public static boolean DEBUG = false;
    public static String FLAVOR;
    public static boolean DEVELOPER_MODE_ENABLED = false;

    public static final String PRODUCT_NAME = "SohuAuto";
    public static final String PLATFORM = "Android";

    //Third-party SDKs
    public static final String BUGLY_APP_ID = "bugly-app-id";
    public static final String UMENG_APPKEY = "umeng-app-key";
    public static final String UMENG_MESSAGE_SECRET = "umeng-message-secret";
    public static final String SHARE_SDK_APP_KEY = "share-sdk-app-key";
    public static final String SHARE_SDK_APP_SECRET = "share-sdk-app-secret";
    public static final String XIAO_MI_APP_ID = "xiaomi-app-id";
    public static final String XIAO_MI_APP_KEY = "xiaomi-app-key";

    //APIs
    public static String INDEX_AD_ENDPOINT;
    public static String WZ_ENDPOINT;
    public static String NEWS_EXTRACTMODEL;
    public static String HEADLINE_API;
    public static String HEADLINE_PHOTO;
    public static String COMMENT_API;
    public static String AUTHOR_DETAIL;
    public static String DEALER_HOST;
    public static String QUAN_BACKEND;
    public static String QUAN_REXXAR_HOST;
    public static String QUAN_REXXAR_PROXY_HOST;

    //H5 pages
    public static String OLD_CAR;
    public static String VIOLATION_OLD_CAR_EVALUATE;
    public static String USER_PROTCAL;
    public static String MODEL_LOAN_BUY_CAR;
    public static String HOT_CAR_MODEL_ID_URL;
    public static String HOT_CAR_RANK_MODEL_ID_URL;
    public static String DEALER_WAP_URL;
    public static String SHARE_TRIMS_URL;
    public static String SHARE_MODELS_URL;
    public static String SOHU_AUTO_LOGO;

    //Rexxar pages
    public static final String REXXAR_FORUM_URI_TO_FORUM = "sohuauto://quan/forum";
    public static final String REXXAR_FORUM_URI_TO_MESSAGES = "sohuauto://quan/messages";

    /** Source of the my-headlines list */
    public static final int HEAD_LINE_FROM = 1;

    static {
        // Without this call, every address field would stay null until reset is called.
        reset();
    }

    public static void reset() {
        INDEX_AD_ENDPOINT = host("https://app.example/");
        WZ_ENDPOINT = host("https://app.example/wz/");
        NEWS_EXTRACTMODEL = host("https://db.example/db/");
        HEADLINE_API = host("https://headline.example/headline/");
        HEADLINE_PHOTO = host("https://photo.example/photo/");
        COMMENT_API = host("https://comment.example/comment/");
        AUTHOR_DETAIL = host("https://author.example/author/");
        DEALER_HOST = host("https://dealer.example/dealer/");
        QUAN_BACKEND = host("https://quan.example/quan/");
        QUAN_REXXAR_HOST = host("https://quan.example/");
        // Derived after QUAN_REXXAR_HOST has been rewritten, so it is the override server's host
        // when the property is set. It must stay after that assignment.
        QUAN_REXXAR_PROXY_HOST = Uri.parse(QUAN_REXXAR_HOST).getHost();

        OLD_CAR = host("https://m.example/oldcar/");
        VIOLATION_OLD_CAR_EVALUATE = host("https://m.example/oldcar/evaluate");
        USER_PROTCAL = host("https://m.example/protocol.html");
        // Only the part before the path is swapped, so the %s placeholders survive the rewrite.
        MODEL_LOAN_BUY_CAR = host("https://m.example/loan?modelId=%s&cityCode=%s");
        HOT_CAR_MODEL_ID_URL = host("https://m.example/hotcar/model/%s");
        HOT_CAR_RANK_MODEL_ID_URL = host("https://m.example/hotcar/rank/%s");
        DEALER_WAP_URL = host("https://m.example/dealer/%s");
        SHARE_TRIMS_URL = host("https://m.example/share/trims/%s");
        SHARE_MODELS_URL = host("https://m.example/share/models/%s");
        SOHU_AUTO_LOGO = host("https://m.example/logo.png");
    }

    /** With sohuauto.server, replaces the address's scheme and host, keeping the path */
    private static String host(String url) {
        // The property is read on every call, so a value set after the class loads takes effect at
        // the next reset.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            // An unset or empty property leaves the address exactly as written.
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + url.substring(path);
    }
}
