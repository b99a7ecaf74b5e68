/*
 * A dark gray bar filled by one transparent "回复" button, which has id ListItem.REPLY_ID so the
 * host can find it and set what a tap does.
 */
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The popup over a long-pressed reply: one button (id ListItem.REPLY_ID) to answer it.
 */
public class PopWindow extends LinearLayout {
    public PopWindow(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        Button reply = new Button(context);
        reply.setId(ListItem.REPLY_ID);
        reply.setText("回复");
        reply.setTextColor(Color.WHITE);
        reply.setBackgroundColor(Color.TRANSPARENT);
        addView(reply, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
