/*
 * Sizes a ListView to the full height of all its rows, so it does not need to scroll, by measuring
 * every adapter view and adding divider heights and padding.
 */
package com.sohu.auto.searchcar.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {
	// 动态计算listview高度
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = getListViewHeight(listView);
		params.height += listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	public static int getListViewHeight(ListView listview) {
		int totalHeight = 0;
		ListAdapter listAdapter = listview.getAdapter();
		if (listAdapter != null) {
			// 测量每个条目
			int width = View.MeasureSpec.makeMeasureSpec(listview.getWidth(), View.MeasureSpec.UNSPECIFIED);
			int height = 0;
			View view = null;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				// The previous row view is passed back as convertView, so the adapter may reuse
				// one view for all measurements.
				view = listAdapter.getView(i, view, listview);
				view.measure(width, height);
				totalHeight += view.getMeasuredHeight();
			}
			//总高度=每行的高度+分割线的高度
			totalHeight += Math.max(0, listAdapter.getCount() - 1) * listview.getDividerHeight();
		}
		return totalHeight;
	}
}
