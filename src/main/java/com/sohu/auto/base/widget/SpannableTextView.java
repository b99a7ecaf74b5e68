/*
 * Turns <em>…</em> markers in any text it is given into red ranges with the tags removed. Every
 * setText call goes through genSpannableString, and empty or null text becomes "".
 */
package com.sohu.auto.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class SpannableTextView extends AppCompatTextView {
	
	//ForegroundColorSpan
	private ForegroundColorSpan colorSpan;
	
	public SpannableTextView(Context context) {
		this(context, null);
	}
	
	public SpannableTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SpannableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		if (TextUtils.isEmpty(text)){
			super.setText("", type);
		} else {
			super.setText(genSpannableString(text.toString()), type);
		}
	}
	
	public SpannableString genSpannableString(String content) {
		int openTagIndex = 0;
		List<Integer> list = new ArrayList<>();
		// Each pass records the start and the inclusive end of the marked text as they will sit
		// once the tags are stripped. The end is closeTagIndex minus 4 for the removed "<em>" and
		// minus 1 for the last character. For example, "ab<em>cd</em>" gives open 2 and close 8,
		// so the end is 3, which covers "cd" in "abcd". An <em> with no closing tag ends the loop
		// and stays in the text.
		while(content.indexOf("<em>", openTagIndex) != -1) {
			openTagIndex = content.indexOf("<em>", openTagIndex);
			int closeTagIndex = content.indexOf("</em>", openTagIndex);
			if (closeTagIndex == -1) {
				break;
			}
			list.add(openTagIndex);
			list.add(closeTagIndex - 1 - 4);
			// Only the first pair is stripped each pass, so the next search from openTagIndex in the
			// shortened text finds the following tag.
			content = content.replaceFirst("<em>", "").replaceFirst("</em>", "");
		}
		SpannableString ss = new SpannableString(content);
		// The list holds start/end pairs, read two at a time; end + 1 is passed because setSpan's
		// end is exclusive.
		for (int i = 0; i < list.size(); i = i + 2) {
			colorSpan = new ForegroundColorSpan(Color.parseColor("#FFFF3A30"));
			ss.setSpan(colorSpan , list.get(i) , list.get(i+1) + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return ss;
	}
}
