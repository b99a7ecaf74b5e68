/*
 * Draws a popup label above a range-bar thumb: a nine-patch background stretched to fit the
 * current text, centred on the thumb's x and kept inside the bar width, with the text drawn over
 * it. The owner moves it with setX and changes the label with setText before draw is called. The
 * bitmap decoded from the same resource only supplies the half-width and half-height used to find
 * the thumb's centre.
 */
package com.sohu.auto.searchcar.ui.widget.rangebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.searchcar.R;

@SuppressWarnings("deprecation")
class ThumbPop {

	private final Bitmap mImageNormal;
	private final float mHalfWidthNormal;
	private final float mHalfHeightNormal;
	private float mX;
	private final float mY;
	private Context context;
	private String text;
	private final NinePatchDrawable mPopImage;
	private Paint paint;
	private float barWidth;

	ThumbPop(Context ctx, float y, float barWidth) {

		context = ctx;
		text = "0-100万+";
		mImageNormal = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_search_by_condition_rangebar_pop);
		mPopImage = (NinePatchDrawable) context.getResources().getDrawable(R.mipmap.ic_search_by_condition_rangebar_pop);

		mHalfWidthNormal = mImageNormal.getWidth() / 2f;
		mHalfHeightNormal = mImageNormal.getHeight() / 2f;
		// Starting x equal to the half-width puts the pop's left edge at 0 until setX is called.
		mX = mHalfWidthNormal;
		mY = y;
		paint = new Paint();
		paint.setColor(context.getResources().getColor(R.color.cB1));
		paint.setTextSize(DeviceInfo.dip2px(ctx, 15));
		paint.setAntiAlias(true);
		this.barWidth = barWidth;
	}

	void setX(float x) {
		mX = x;
	}

	void setText(String text) {
		this.text = text;
	}

	void draw(Canvas canvas) {
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		Bitmap bitmap = mImageNormal;

		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		final float textMarginWidth = 30;

		// Pop width is the measured text plus a fixed 30 px margin on each side, e.g. text
		// measuring 100 gives 160.
		final float textWidth = textMarginWidth * 2 + paint.measureText(this.text);

		// 图片的矩形范围
		int top = (int) (mY - mHalfHeightNormal);
		int left = (int) (mX - mHalfWidthNormal);

		Rect rect = new Rect(left, top, left + bitmapWidth, top + bitmapHeight);

		// The centre of rect is mX, truncated to int; the pop spans textWidth around it. With
		// barWidth 500, centre 480 and textWidth 160: left 400, right 560 is clamped to 500, then
		// left + 160 exceeds 500, so left becomes 340 and the full width stays against the right
		// edge.
		left = (rect.left + rect.right) / 2 - (int) (textWidth / 2);
		if (left < 0) {
			left = 0;
		}
		int right = (rect.left + rect.right) / 2 + (int) (textWidth / 2);
		if (right > this.barWidth) {
			right = (int) this.barWidth;
		}
		// Once left is clamped at 0, right is pushed out so the pop keeps its full text width
		// instead of being cut.
		if (left == 0) {
			right = (int) (left + textWidth);
		}
		if (left + textWidth > barWidth) {
			left = (int) (right - textWidth);
		}

		// The background always spans from the canvas top to a fixed 26 dp, whatever mY is.
		mPopImage.setBounds(left, 0, right,
				DeviceInfo.dip2px(context, 26));
		mPopImage.draw(canvas);

		// The baseline sits 5 px below the vertical centre of the thumb bitmap, and the text
		// starts one margin in from the pop's left edge.
		canvas.drawText(this.text, left + textMarginWidth, (rect.top + rect.bottom) / 2 + 5, paint);
	}
}
