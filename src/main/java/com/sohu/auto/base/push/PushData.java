package com.sohu.auto.base.push;

/**
 * 推送消息的自定义内容 (custom 字段的 JSON): actions 决定打开哪个页面
 * ("news" 打开资讯详情, "webview" 打开网页).
 */
public class PushData {

    /** "news" 或 "webview" */
    private String actions;

    /** 资讯 id (actions 为 news 时) */
    private String id;

    /** 资讯类型: 0 图文, 2 视频 */
    private Integer newsType;

    /** 网页地址 (actions 为 webview 时) */
    private String url;

    public String getActions() {
        return actions;
    }

    public String getId() {
        return id;
    }

    public Integer getNewsType() {
        return newsType;
    }

    public String getUrl() {
        return url;
    }
}
