/*
 * A white LinearLayout that strokes a 1dp divider along its top or bottom edge, chosen by the
 * lineSide given at construction; both list item layouts create one as their footer.
 */
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.LinearLayout;

import com.sohu.cyan.android.sdk.util.WidgetUtil;

public class BorderLineLinearLayout extends LinearLayout{
	Paint mPaint = new Paint();
	private int lineSide;
	public BorderLineLinearLayout(Context context,int lineSide) {
		super(context);
		this.lineSide = lineSide;
		// A non-null background also lets a LinearLayout run onDraw, and the divider is drawn
		// there.
		setBackgroundColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Stroke width is converted from dp on every draw, so it follows the display density.
		int borderWidth=WidgetUtil.dip2px(getContext(), 1);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(borderWidth);
		mPaint.setColor(Color.rgb(Integer.parseInt("ED", 16), Integer.parseInt("ED", 16), Integer.parseInt("ED", 16)));    
		super.onDraw(canvas);
		// 0 draws the line on top, 3 at the bottom; other values draw nothing
		switch (lineSide) {
		case 3:
			canvas.drawLine(0, getHeight(), getWidth()-1, getHeight(), mPaint);
			break;

		case 0:
			canvas.drawLine(0, 0, getWidth()-1, 0, mPaint);
			break;
		default:
			break;
		}
	}
}
