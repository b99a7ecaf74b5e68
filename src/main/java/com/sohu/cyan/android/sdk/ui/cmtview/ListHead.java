/*
 * A padded title row for a ListView, using AbsListView.LayoutParams so a list can take it directly
 * as a row or header. Its 15 dp dark gray title is found by ListItem.TITLE_ID to set the text.
 */
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.util.WidgetUtil;

/**
 * The title row of a list of replies (its text view has id ListItem.TITLE_ID).
 */
public class ListHead extends LinearLayout {
    public ListHead(Context context) {
        super(context);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int pad = WidgetUtil.dip2px(context, 10);
        setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setId(ListItem.TITLE_ID);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        title.setTextColor(Color.DKGRAY);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
