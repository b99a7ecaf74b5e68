package com.sohu.auto.sohuauto.components.InfiniteViewPager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 旧版控件名: 同 com.sohu.auto.sohuauto.modules.searchcar.component.InfiniteViewPager.InfiniteViewPager, 由其继承而来.
 */
public class InfiniteViewPager extends com.sohu.auto.sohuauto.modules.searchcar.component.InfiniteViewPager.InfiniteViewPager {

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
