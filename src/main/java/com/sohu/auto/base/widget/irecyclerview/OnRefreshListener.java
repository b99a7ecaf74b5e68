/*
 * Single-method callback whose implementers perform the actual data reload.
 */
package com.sohu.auto.base.widget.irecyclerview;

// 下拉刷新
public interface OnRefreshListener {
		void onRefresh();
}
