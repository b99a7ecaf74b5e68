/*
 * Shows text that, when it would take more than maxLine lines, is cut to fit and ends with "...全部"
 * in color cB1. Lines are measured with a StaticLayout at the screen width minus 40 dp, not the
 * view's own width.
 */
package com.sohu.auto.news.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.sohu.auto.news.R;

public class ExpandTextView extends AppCompatTextView {
	/**
	 * Static, so every instance shares these and each call overwrites them.
	 */
	private static SpannableString elipseString;
	private static SpannableString notElipseString;
	public ExpandTextView(Context context) {
		super(context);
	}
	
	public ExpandTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	/**
	 * 文本伸缩显示
	 * 只匹配最大6行的文本
	 */
	public void setExpandContent(String content) {
		// Null content is ignored; otherwise the limit defaults to 6 lines.
		if (content!=null) {
			setExpandContent(6, content);
		}
	}
	/**
	 * 文本伸缩显示
	 */
	public void setExpandContent(int maxLine, String content) {
		TextPaint textPaint = getPaint();
		// E.g. a 1080 px screen at density 3 gives 40 dp = 120 px and a width of 960.
		int width = getResources().getDisplayMetrics().widthPixels - dip2px(getContext(), 40);
		StaticLayout layout = new StaticLayout(content, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
		int lineCount = layout.getLineCount();
		if (lineCount > maxLine) {//超过最大行数
			String str = content + "    收起";
			notElipseString = new SpannableString(str);
			notElipseString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.cB1)), str.length()-2, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			int end = layout.getLineStart((maxLine))-1;
			CharSequence tv = content.substring(0, end-2) + "...全部";
			elipseString = new SpannableString(tv);
			// Colors only the last two characters, the "全部" label.
			elipseString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.cB1)), tv.length()-2, tv.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			setText(elipseString);
		}else {
			setText(content);
		}
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel before the int cast truncates.
		return (int) (dpValue * scale + 0.5f);
	}
}
