/*
 * Gson-mapped home menu settings. display reads false when missing, and getItems returns null when
 * items is missing, so callers check both before showing menus.
 */
package com.sohu.auto.news.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;
import com.sohu.auto.base.widget.UpIconBottomTextGridView;

import java.util.List;

/**
 * 首页工具栏菜单配置
 */
public class MenuResponse extends BaseEntity {

    /** 是否显示菜单栏 */
    @SerializedName("display")
    private boolean display;

    @SerializedName("items")
    private List<UpIconBottomTextGridView.HomeMenuModel> items;

    public boolean isDisplay() {
        return display;
    }

    public List<UpIconBottomTextGridView.HomeMenuModel> getItems() {
        return items;
    }
}
