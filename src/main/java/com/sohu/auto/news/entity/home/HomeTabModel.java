/*
 * Plain holder of a home tab's type, name and category id, all fixed in the constructor, plus a
 * fragment attached later.
 */
package com.sohu.auto.news.entity.home;

import android.support.v4.app.Fragment;

/**
 * 首页的一个 tab: 类型(见 DynamicTabManager)、名称、分类id, 以及为它建好的页面
 */
public class HomeTabModel {

    private int type;
    private String name;
    private int categoryId;
    /**
     * Null until setFragment is called, so getFragment must be checked before use.
     */
    private Fragment fragment;

    public HomeTabModel(int type, String name, int categoryId) {
        this.type = type;
        this.name = name;
        this.categoryId = categoryId;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
