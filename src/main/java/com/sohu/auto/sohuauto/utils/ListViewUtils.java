/*
 * Computes the full content height of a ListView from its adapter so the list can be given a fixed
 * height that shows every row.
 */
package com.sohu.auto.sohuauto.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Padding is added on top of rows and dividers, which getListViewHeight leaves out.
        params.height = getListViewHeight(listView);

        params.height += listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static int getListViewHeight(ListView listview) {
        ListAdapter listAdapter = listview.getAdapter();
        if (listAdapter == null) {
            return 0;
        }

        int height = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(
                listview.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // One view is passed back as convertView and reused for every row; each row is
            // measured at its natural size.
            listItem = listAdapter.getView(i, listItem, listview);
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            height += listItem.getMeasuredHeight();
        }
        // Dividers sit only between rows: 3 rows of 50 px with a 2 px divider give 154, and an
        // empty adapter gives 0.
        height += listview.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);

        return height;
    }
}
