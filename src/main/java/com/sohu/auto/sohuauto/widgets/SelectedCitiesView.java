package com.sohu.auto.sohuauto.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.sohu.auto.base.widget.FlowLayout;

/**
 * 已选查询城市: 城市标签按行排开, 一行放不下时换行 (同 base.widget.FlowLayout).
 */
public class SelectedCitiesView extends FlowLayout {

    public SelectedCitiesView(Context context) {
        super(context);
    }

    public SelectedCitiesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
