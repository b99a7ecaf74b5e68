/*
 * Applies the parent item decoration only from layout position 2 onward. The first two positions
 * get no offset, and divider drawing is skipped for the whole frame while the last visible child
 * is still below position 2.
 */
package com.sohu.auto.base.widget.irecyclerview.customize;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sohu.auto.base.widget.CommonItemDecoration;

// 列表分隔符绘制
public class IRecyclerViewDecoration extends CommonItemDecoration {

	public IRecyclerViewDecoration(int height, @ColorInt int color) {
		super(height, color);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent,
			RecyclerView.State state) {
		// 最后一个子项的位置不小于2时才绘制分隔线
		View lastChild = parent.getChildAt(parent.getChildCount() - 1);
		// The last attached child stands in for how far the list is scrolled.
		int pos = parent.getChildLayoutPosition(lastChild);
		if (pos >= 2) {
			super.onDraw(c, parent, state);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view,
			RecyclerView parent, RecyclerView.State state) {// 前两项不留分隔间距
		// For positions 0 and 1, outRect is left as passed in, so no gap is reserved.
		if (parent.getChildLayoutPosition(view) >= 2) {
			super.getItemOffsets(outRect, view, parent, state);
		}
	}

}
