/*
 * A small red count badge with the fixed id CyanSdk.COUNT_VIEW_ID; it shows "0" until
 * ToolBarLayout finds it by that id and writes cmt_sum.
 */
package com.sohu.cyan.android.sdk.ui.cmttoolbar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;

/**
 * The comment count shown on the comment button.
 */
public class CountView extends TextView {
    public CountView(Context context) {
        super(context);
        setId(CyanSdk.COUNT_VIEW_ID);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.RED);
        setGravity(Gravity.CENTER);
        // These are raw pixels, not dp.
        setPadding(4, 0, 4, 0);
        // RelativeLayout params, so the top-right placement works only inside a RelativeLayout
        // parent, such as CommentBtn.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        setLayoutParams(lp);
        setText("0");
    }
}
