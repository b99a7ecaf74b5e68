/*
 * With no setter or constructor argument, modelId stays null unless a deserializer fills the
 * field.
 */
package com.sohu.auto.sohuauto.modules.common.WebView.WebViewEntity;

/**
 * 网页里点了某个车型: 车型 id.
 */
public class WebViewModelBean {
    private String modelId;

    public String getModelId() {
        return modelId;
    }
}
