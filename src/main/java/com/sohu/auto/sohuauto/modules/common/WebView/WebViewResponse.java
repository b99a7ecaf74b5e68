package com.sohu.auto.sohuauto.modules.common.WebView;

/**
 * 网页里 "sohuautoapp:" 链接带来的 JSON: type 说明要做的事 (如 3 为分享), result 是它的数据.
 */
public class WebViewResponse<T> {
    private int type;
    private T result;

    public int getType() {
        return type;
    }

    public T getResult() {
        return result;
    }
}
