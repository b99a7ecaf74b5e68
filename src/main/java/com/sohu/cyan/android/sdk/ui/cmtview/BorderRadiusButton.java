/*
 * A Button whose background is a ShapeDrawable built on a private Shape that fills a rounded
 * rectangle; the inner class reads the colour passed to the constructor from the enclosing button
 * each time it draws.
 */
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.widget.Button;

import com.sohu.cyan.android.sdk.util.WidgetUtil;

public class BorderRadiusButton extends Button {
	private int bgcolor;

	public BorderRadiusButton(Context context, int bgcolor, int textcolor) {
		super(context);
		this.bgcolor = bgcolor;
		this.setBackgroundDrawable(new ShapeDrawable(new BackGroundShape()));
		this.setTextColor(textcolor);
	}

	private class BackGroundShape extends Shape {

		@Override
		public void draw(Canvas canvas, Paint paint) {
			int borderWidth = WidgetUtil.dip2px(getContext(), 1);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(bgcolor);
			paint.setStrokeWidth(borderWidth);
			// Insets the fill by 1dp on every side, e.g. on a 100x40 px canvas where 1dp is 2px it
			// spans (2,2) to (98,38), with 2dp corner radii.
			Rect outerRect = new Rect(borderWidth, borderWidth,
					canvas.getWidth() - borderWidth, canvas.getHeight() - borderWidth);
			RectF outerRectF = new RectF(outerRect);
			canvas.drawRoundRect(outerRectF, WidgetUtil.dip2px(getContext(), 2),
					WidgetUtil.dip2px(getContext(), 2), paint);
		}

	}
}
