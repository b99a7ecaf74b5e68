/*
 * A gray "write a comment" box with the fixed id CyanSdk.TEXT_VIEW_ID that does nothing on tap
 * until bindCLickListener receives a topic id. ToolBarLayout and CyanCommentActivity bind it once
 * their topic has loaded. After that, a tap calls CyanSdk.editComment with that topic.
 */
package com.sohu.cyan.android.sdk.ui.cmttoolbar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.util.WidgetUtil;

/**
 * The "write a comment" box of the toolbar; once the topic is known a tap opens the comment editor.
 */
public class TextButton extends TextView {
    private final Context context;

    public TextButton(Context context) {
        super(context);
        this.context = context;
        setId(CyanSdk.TEXT_VIEW_ID);
        setText("写评论...");
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setTextColor(Color.GRAY);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = WidgetUtil.dip2px(context, 10);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(Color.WHITE);
        // A width of 0 with weight 1 makes the box take the free width of a horizontal
        // LinearLayout. The margins are pad on the sides and pad / 2 above and below; for example,
        // pad 30 px gives 15 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        lp.setMargins(pad, pad / 2, pad, pad / 2);
        setLayoutParams(lp);
    }

    public void bindCLickListener(final long topicId) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener holds topicId; calling bindCLickListener again replaces it with the
                // new id.
                CyanSdk.getInstance(context).editComment(context, topicId, 0, null);
            }
        });
    }
}
