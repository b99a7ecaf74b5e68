package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A text that shows its first lines and all of them after a tap (another tap folds it again).
 */
public class ExpandableTextView extends TextView {
    private static final int COLLAPSED_LINES = 6;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        super(context);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
    }
}
