package com.sohu.auto.sohuauto.modules.searchcar.component.WebView.WebViewEntity;

/**
 * 网页消息里要打开的车型
 */
public class WebViewModelBean {
    private String modelId;

    public String getModelId() {
        return modelId;
    }
}
