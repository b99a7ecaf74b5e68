/*
 * A padded container with a 26 dp comment icon, taken from CyanSdk.ico03 when loaded, under the
 * fixed id CyanSdk.COMMENT_BTN_ID. The constructor sets no tap action: only bindClickListener
 * does, so a tap calls viewComment for the given topic.
 */
package com.sohu.cyan.android.sdk.ui.cmttoolbar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.util.WidgetUtil;

/**
 * The comment button of the toolbar: a comment icon (the count view is added over it); a tap opens
 * the article's comments.
 */
public class CommentBtn extends RelativeLayout {
    private final Context context;

    public CommentBtn(Context context, String topicSourceId, String topicTitle) {
        super(context);
        this.context = context;
        setId(CyanSdk.COMMENT_BTN_ID);
        int pad = WidgetUtil.dip2px(context, 8);
        setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(context);
        // If ico03 was not loaded, the image view stays blank but keeps its 26 dp size.
        if (CyanSdk.ico03 != null) {
            icon.setImageBitmap(CyanSdk.ico03);
        }
        int size = WidgetUtil.dip2px(context, 26);
        addView(icon, new LayoutParams(size, size));
    }

    public void bindClickListener(final String topicSourceId, final String topicTitle) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored constructor context serves both to get the CyanSdk instance and as
                // the context passed to viewComment.
                CyanSdk.getInstance(context).viewComment(topicSourceId, topicTitle, context);
            }
        });
    }
}
