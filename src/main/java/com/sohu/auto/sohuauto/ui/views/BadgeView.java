/*
 * Red pill-shaped counter badge that attaches itself over the top-right corner of another view.
 * The constructor fixes its look and gives it FrameLayout params with END|TOP gravity, so
 * whichever FrameLayout holds it pins it to that corner. setTargetView puts the badge into the
 * target's FrameLayout parent, or first wraps the target in a new FrameLayout. setBadgeCount and
 * setBadgeMargin then change only the text and the offset.
 */
package com.sohu.auto.sohuauto.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Red rounded number badge: setTargetView puts it over the target view's top-right corner (wrapping the target first when it is not in a FrameLayout).
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        // Pixel values come from dip(), so the 18dp minimum size and the 9dp corner radius keep a
        // one-digit badge circular at any density.
        int padding = dip(5);
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dip(9));
        background.setColor(Color.parseColor("#f43530"));
        setBackground(background);
        setMinWidth(dip(18));
        setMinHeight(dip(18));
        // These params must be FrameLayout.LayoutParams because setBadgeMargin casts to that type,
        // and addView(this) in setTargetView reuses them.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
        setLayoutParams(lp);
    }

    public void setBadgeCount(int count) {
        // Counts above 99 are capped in the text, so 150 shows "99+" and 7 shows "7"; zero and
        // negative values are shown as they are.
        setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /** Margins are in dp. */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.setMargins(dip(left), dip(top), dip(right), dip(bottom));
        setLayoutParams(lp);
    }

    public void setTargetView(View target) {
        // Any earlier attachment is removed first, so calling this again moves the badge instead
        // of adding it twice; a null target just detaches it.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            // The wrapper takes the target's old index and layout params, so the parent still lays
            // out one child in the same place.
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout wrapper = new FrameLayout(getContext());
            parent.addView(wrapper, index, targetParams);
            wrapper.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            wrapper.addView(this);
        }
    }

    /**
     * Rounds to the nearest pixel: 5dp at density 3 gives 15 + 0.5, which truncates to 15.
     */
    private int dip(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
