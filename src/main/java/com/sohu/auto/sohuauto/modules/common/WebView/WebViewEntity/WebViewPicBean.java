/*
 * With no setters, both fields keep their defaults, a null list and index 0, unless a deserializer
 * fills them.
 */
package com.sohu.auto.sohuauto.modules.common.WebView.WebViewEntity;

import java.util.List;

/**
 * 网页里点了文中图片: 全部图片地址与所点的那张的序号.
 */
public class WebViewPicBean {
    private List<String> list;
    private int index;

    public List<String> getList() {
        return list;
    }

    public int getIndex() {
        return index;
    }
}
