package com.sohu.auto.base.widget.irecyclerview;

// 刷新状态
public interface RefreshTrigger {
	/**
	 * 开始下拉刷新
	 */
	void onStart(boolean automatic, int headerHeight, int finalHeight);
	
	/**
	 * 滑动中
	 */
	void onMove(boolean isComplete, boolean automatic, int moved);
	
	/**
	 * 下拉刷新完毕
	 */
	void onRelease();
	
	/**
	 * 刷新中
	 */
	void onRefresh();
	
	/**
	 * 刷新完成
	 */
	void onComplete();
	
	/**
	 * 还原
	 */
	void onReset();
}
