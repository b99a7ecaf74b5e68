package com.sohu.auto.sohuauto.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.sohu.auto.base.widget.FlowLayout;

/**
 * Chosen query cities: city tags laid out in rows, wrapping when a row is full (as base.widget.FlowLayout).
 */
public class SelectedCitiesView extends FlowLayout {

    public SelectedCitiesView(Context context) {
        super(context);
    }

    public SelectedCitiesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
