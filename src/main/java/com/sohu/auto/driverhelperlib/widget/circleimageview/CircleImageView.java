/*
 * Builds an off-screen mask bitmap for this image view: a black anti-aliased shape on a
 * transparent ARGB_8888 bitmap. The shape is either an oval filling the bounds or a rounded
 * rectangle. It is chosen by attributes that init reads once during construction. isCircle wins
 * over everything else; otherwise the per-corner radii are used if any of them is non-zero, and
 * the uniform borderRadius is used if none is. The no-argument getBitmap sizes the mask to the
 * view's current width and height, so it gives a usable result only after layout.
 */
package com.sohu.auto.driverhelperlib.widget.circleimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.sohu.auto.driverhelperlib.R;

/**
 * 圆形或圆角图片控件
 */
public class CircleImageView extends BaseImageView {

    // 是否显示圆形图像
    private boolean isCircle;

    // 圆角边框弧度
    private int borderRadius;

    // 圆角边框左上部弧度
    private int borderTopLeftRadius;

    // 圆角边框左下部弧度
    private int borderBottomLeftRadius;

    // 圆角边框右上部弧度
    private int borderTopRightRadius;

    // 圆角边框右下部弧度
    private int borderBottomRightRadius;

    // 默认圆角边框弧度
    private int defaultSize = 8;

    /**
     * Passes null attributes to init, so every value falls back to its default: circle mode is on
     * and the radius is 8 dp.
     */
    public CircleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 获取控件的属性值
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.circleImageView);
        isCircle = typedArray.getBoolean(R.styleable.circleImageView_isCircle, true);

        // defaultSize is in dp and is converted to pixels with the display density; at density 2.0
        // the default radius becomes 16 px, and the int cast drops any fractional pixel.
        borderRadius = typedArray.getDimensionPixelSize(R.styleable.circleImageView_borderRadius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultSize, getResources()
                        .getDisplayMetrics()));
        // Corner radii default to 0, which getBitmap treats as not set; setting any one of them
        // makes all four corners use their own values.
        borderTopLeftRadius = typedArray.getDimensionPixelSize(R.styleable.circleImageView_borderTopLeftRadius, 0);
        borderTopRightRadius = typedArray.getDimensionPixelSize(R.styleable.circleImageView_borderTopRightRadius, 0);
        borderBottomLeftRadius = typedArray
                .getDimensionPixelSize(R.styleable.circleImageView_borderBottomLeftRadius, 0);
        borderBottomRightRadius = typedArray.getDimensionPixelSize(
                R.styleable.circleImageView_borderBottomRightRadius, 0);

        typedArray.recycle();
    }

    public Bitmap getBitmap(int width, int height) {
        // createBitmap rejects a zero width or height, so callers must pass positive sizes.
        Bitmap circleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        if (isCircle) {
            // With unequal width and height this draws an ellipse, not a circle.
            canvas.drawOval(new RectF(0, 0, width, height), paint);
        } else {
            // The per-corner array gives x and y radii in pairs in the order top-left, top-right,
            // bottom-right, bottom-left, which is the order Path.addRoundRect expects. For
            // example, a top-left radius of 10 px with the other three at 0 rounds only that
            // corner, and borderRadius is then ignored.
            if (borderTopLeftRadius == 0 && borderTopRightRadius == 0 && borderBottomLeftRadius == 0 && borderBottomRightRadius == 0) {
                // 四个角使用统一的圆角弧度
                canvas.drawRoundRect(new RectF(0, 0, width, height), borderRadius, borderRadius, paint);
            } else {
                // 1、指定四个圆角
                float[] radius = new float[]{borderTopLeftRadius, borderTopLeftRadius, borderTopRightRadius, borderTopRightRadius,
                        borderBottomRightRadius, borderBottomRightRadius, borderBottomLeftRadius, borderBottomLeftRadius};
                // 2、Path类定义路径里存放的一系列直线，二次曲线，三次曲线等图形就等于绘制路径
                Path path = new Path();
                // 3、指定圆角。Path Direction.CW：顺时针为正向
                path.addRoundRect(new RectF(0, 0, width, height), radius,
                        Path.Direction.CW);
                // 4、画出绘制圆角
                canvas.drawPath(path, paint);
            }
        }
        return circleBitmap;
    }

    @Override
    public Bitmap getBitmap() {
        return getBitmap(getWidth(), getHeight());
    }

}
