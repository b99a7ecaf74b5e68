/*
 * Supplies the image views for a nine-image grid. getView creates an ImageView through
 * onCreateView and lets the subclass bind the item at that position. setImageSize scales a width
 * and height pair down proportionally until the longer side fits the 240dp cap.
 */
package com.sohu.auto.base.widget.ninegridview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public abstract class BaseNineGridAdapter<T> {
	
	/**
	 * Both caps are in dp and are converted to pixels with the screen density.
	 */
	private static final int MAX_WIDTH_IN_PIXEL = 240;

	private static final int MAX_HEIGHT_IN_PIXEL = 240;

	private List<T> mList;

	/**创建一个ImageView**/
	public ImageView onCreateView(ViewGroup parent) {
		return new ImageView(parent.getContext());
	}

	/**绑定View，如果ImageView是网络图片，则需要在这里调用set方法**/
	public abstract void onBindView(ImageView imageView, T t, int index);
	
	public View getView(ViewGroup parent, int position) {
		ImageView imageView = onCreateView(parent);
		T t = mList.get(position);
		onBindView(imageView, t, position);
		return imageView;
	}

	/**
	 * 设置imageView大小
	 */
	public void setImageSize(ImageView imageView, int width, int height) {
		// The longer side is clamped to the cap and the other side is scaled with integer
		// division. At density 2 the cap is 480px, so 960×600 becomes 480×300 and 300×900 becomes
		// 160×480. Sizes within the cap are unchanged, and a square uses the width branch.
		int value = width > height ? width : height;
		if (value > getMaxWidthInPixel(imageView.getContext()) && width >= height) {
			height = getMaxWidthInPixel(imageView.getContext()) * height / width;
			width = getMaxWidthInPixel(imageView.getContext());
		} else if(value > getMaxHeightInPixel(imageView.getContext()) && width < height){
			width = getMaxHeightInPixel(imageView.getContext()) * width / height;
			height = getMaxHeightInPixel(imageView.getContext());
		}
		imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
	}

	private int getMaxWidthInPixel(Context context) {
		return (int) (MAX_WIDTH_IN_PIXEL * context.getResources().getDisplayMetrics().density);
	}
	
	private int getMaxHeightInPixel(Context context) {
		return (int) (MAX_HEIGHT_IN_PIXEL * context.getResources().getDisplayMetrics().density);
	}


	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	public void setList(List<T> list) {
		mList = list;
	}
}
