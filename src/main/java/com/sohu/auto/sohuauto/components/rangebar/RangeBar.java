package com.sohu.auto.sohuauto.components.rangebar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 旧版控件名: 同 com.sohu.auto.searchcar.ui.widget.rangebar.RangeBar, 由其继承而来.
 */
public class RangeBar extends com.sohu.auto.searchcar.ui.widget.rangebar.RangeBar {

    public RangeBar(Context context) {
        super(context);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
