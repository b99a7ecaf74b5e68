package com.sohu.auto.sohuauto.components.InfiniteViewPager;

import java.util.List;

/**
 * 旧版包名下的无限轮播适配器: 同 modules.searchcar.component.InfiniteViewPager.InfiniteViewPagerAdapter.
 */
public abstract class InfiniteViewPagerAdapter<T> extends com.sohu.auto.sohuauto.modules.searchcar.component.InfiniteViewPager.InfiniteViewPagerAdapter<T> {

    public InfiniteViewPagerAdapter(List<T> dataList, boolean isClickListenerEnable) {
        super(dataList, isClickListenerEnable);
    }
}
