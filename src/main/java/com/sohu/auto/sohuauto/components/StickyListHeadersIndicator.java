/*
 * Vertical strip of ten TextViews labelled 0 to 9, all sharing one layout params object and this
 * view as touch listener. Touching any label changes the strip's background. Pressing sets B1, the
 * starting colour, and lifting sets B1_click, which stays until the next press.
 */
package com.sohu.auto.sohuauto.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

public class StickyListHeadersIndicator extends LinearLayout implements View.OnTouchListener {
    public StickyListHeadersIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.B1);
        // The TypedArray is recycled in finally so it is released even if reading throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StickyListHeadersIndicator);
        try {
            typedArray.getInt(0, 20);
        } finally {
            typedArray.recycle();
        }
        TextView child;
        LinearLayout.LayoutParams tvp = new LayoutParams(LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < 10; i++) {
            child = new TextView(context);
            child.setGravity(Gravity.CENTER);
            child.setOnTouchListener(this);
            child.setLayoutParams(tvp);
            child.setText(i + "");
            addView(child);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundResource(R.color.B1);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                setBackgroundResource(R.color.B1_click);
                break;
        }
        // Returning true consumes the press, which keeps MOVE and UP events for the same gesture
        // coming to this listener.
        return true;
    }
}
