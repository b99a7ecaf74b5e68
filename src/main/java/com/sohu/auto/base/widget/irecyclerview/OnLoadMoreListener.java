/*
 * Single-method callback whose implementers fetch and append the next page of items.
 */
package com.sohu.auto.base.widget.irecyclerview;

// 滚动到底部加载更多
public interface OnLoadMoreListener {
	void onLoadMore();
}
