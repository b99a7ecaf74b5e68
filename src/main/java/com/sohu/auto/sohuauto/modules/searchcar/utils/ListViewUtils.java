/*
 * Sizes a ListView to the total height of all its rows so it shows every row without scrolling its
 * own content.
 */
package com.sohu.auto.sohuauto.modules.searchcar.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {
    /**
     * 根据ListView的item来动态调整ListView的高度
     * 
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = getListViewHeight(listView);
        params.height += (listView.getPaddingTop() + listView.getPaddingBottom());// 增加padding
                                                                                 // 防止最后一个Item显示不全
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * 获取listview 总高度
     * 
     * @param listview
     */
    public static int getListViewHeight(ListView listview) {
        int height = 0;
        ListAdapter listAdapter = listview.getAdapter();
        if (listAdapter != null) {
            // Width uses UNSPECIFIED mode, so rows are measured without a width limit.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listview.getWidth(), View.MeasureSpec.UNSPECIFIED);
            View listItem = null;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // Reuses the previous row view as convertView, so adapters that recycle measure
                // every row on one view.
                listItem = listAdapter.getView(i, listItem, listview);
                listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                height += listItem.getMeasuredHeight();
            }
            // Dividers sit only between rows: 3 rows of 40 px with 1 px dividers give 122, and an
            // empty adapter gives 0.
            height = height + (Math.max(0, listAdapter.getCount() - 1) * listview.getDividerHeight());
        }
        return height;
    }
}
