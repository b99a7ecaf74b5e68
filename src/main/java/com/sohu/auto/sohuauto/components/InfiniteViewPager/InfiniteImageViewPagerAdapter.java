package com.sohu.auto.sohuauto.components.InfiniteViewPager;

import java.util.List;

/**
 * 旧版包名下的图片轮播适配器: 同 modules.searchcar.component.InfiniteViewPager.InfiniteImageViewPagerAdapter.
 */
public class InfiniteImageViewPagerAdapter extends com.sohu.auto.sohuauto.modules.searchcar.component.InfiniteViewPager.InfiniteImageViewPagerAdapter {

    public InfiniteImageViewPagerAdapter(List<String> dataList, boolean isClickListenerEnable) {
        super(dataList, isClickListenerEnable);
    }
}
