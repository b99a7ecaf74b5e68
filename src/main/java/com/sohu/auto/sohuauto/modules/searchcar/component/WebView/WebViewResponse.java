package com.sohu.auto.sohuauto.modules.searchcar.component.WebView;

/**
 * 网页通过 sohuautoapp:{json} 链接发给客户端的消息：type 指明动作（3 为分享），result 为动作参数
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
