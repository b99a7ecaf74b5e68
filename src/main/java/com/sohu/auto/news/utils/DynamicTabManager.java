/*
 * Builds the fixed list of home tabs from the home_tab_name string array, pairing each name with a
 * tab type constant. getTabs rebuilds and returns a new list on every call. The order is therefore
 * set only by resetTabs, and edits to one returned list never reach the next.
 */
package com.sohu.auto.news.utils;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.home.HomeTabModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Introduction:首页tab切换管理 <br/>
 */

public class DynamicTabManager {
    /**
     * Type codes for HomeTabModel; several tabs may share one, as TAB_CATEGORY does.
     */
    public static final int TAB_RECOMMEND = 1;
    public static final int TAB_VIDEO = 2;
    public static final int TAB_CATEGORY = 3;
    public static final int TAB_PIC = 4;
    public static final int TAB_ORIGINAL = 5;
    public static final int TAB_CIRCLE = 6;

    private volatile static DynamicTabManager instance;
    private List<HomeTabModel> homeTabModels;

    public static DynamicTabManager getInstance() {
        if (instance == null) {
            synchronized (DynamicTabManager.class) {
                if (instance == null) {
                    instance = new DynamicTabManager();
                }
            }
        }

        return instance;
    }

    public List<HomeTabModel> getTabs() {
        resetTabs();

        return homeTabModels;
    }

    private void resetTabs() {
        // The array must hold at least ten names, since indices 0 to 9 are read. Names map by
        // position, so reordering the array relabels the tabs.
        String[] tabs = BaseApplication.getBaseApplication().getResources().getStringArray(R.array.home_tab_name);
        homeTabModels = new ArrayList<>();
        homeTabModels.add(new HomeTabModel(TAB_RECOMMEND, tabs[0], 0));
        homeTabModels.add(new HomeTabModel(TAB_ORIGINAL, tabs[1], 0));
        homeTabModels.add(new HomeTabModel(TAB_VIDEO, tabs[2], 0));
        homeTabModels.add(new HomeTabModel(TAB_PIC, tabs[3], 0));
        homeTabModels.add(new HomeTabModel(TAB_CIRCLE, tabs[4], 0));
        // The five category tabs share TAB_CATEGORY and differ only in the third argument, which
        // is 0 for every other tab.
        homeTabModels.add(new HomeTabModel(TAB_CATEGORY, tabs[5], 775));
        homeTabModels.add(new HomeTabModel(TAB_CATEGORY, tabs[6], 777));
        homeTabModels.add(new HomeTabModel(TAB_CATEGORY, tabs[7], 1421));
        homeTabModels.add(new HomeTabModel(TAB_CATEGORY, tabs[8], 1422));
        homeTabModels.add(new HomeTabModel(TAB_CATEGORY, tabs[9], 776));
    }
}
