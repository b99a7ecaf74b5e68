/*
 * A TextView that centers its text and a left or right compound drawable as one block. Before the
 * normal draw, it shifts the canvas right by half the space the block leaves free.
 */
package com.sohu.auto.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 图标和字体在水平方向居中显示
 *
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order is left, top, right, bottom; top and bottom are not used.
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            Drawable drawableRight = drawables[2];
            if (drawableLeft != null || drawableRight != null) {
                // Example: a view 300 wide with text 100, icon 24 and padding 8 gives bodyWidth
                // 132, and the canvas shifts by 84.
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                float bodyWidth;
                // When both drawables are set, only the left one's width is counted.
                if(drawableLeft != null){
                    bodyWidth = textWidth + drawableLeft.getIntrinsicWidth() + drawablePadding;
                } else {
                    // A right padding equal to the leftover width narrows the content area to
                    // bodyWidth, so the right icon is placed at the end of the text block rather
                    // than at the view's far edge.
                    bodyWidth = textWidth + drawableRight.getIntrinsicWidth() + drawablePadding;
                    //需设置padding，避免字体位置飘移
                    setPadding(0, 0, (int)(getWidth() - bodyWidth), 0);
                }
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            } 
        }
        super.onDraw(canvas);
    }
}
