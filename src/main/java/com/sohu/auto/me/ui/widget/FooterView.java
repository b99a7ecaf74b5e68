/*
 * A list footer that shows one of three fixed text lines, or none, depending on a LoadStatus. The
 * constructors inflate the layout into this FrameLayout, look up the three TextViews and start in
 * OVER_LIMIT. After that, callers change it only through setStatus, which stores the value and
 * then sets each view's visibility.
 */
package com.sohu.auto.me.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sohu.auto.me.R;

public class FooterView extends FrameLayout {

    private TextView loadingText;
    private TextView noMoreText;
    private TextView overLimitText;
    private LoadStatus status;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // init the view
        LayoutInflater.from(context).inflate(R.layout.view_footer, this, true);
        // RecyclerView.LayoutParams let the footer be attached directly as a RecyclerView item, at
        // full width and with its height taken from the inflated text.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        loadingText = (TextView) findViewById(R.id.tv_loading);
        noMoreText = (TextView) findViewById(R.id.tv_no_more);
        overLimitText = (TextView) findViewById(R.id.tv_over_limit);

        // This runs after the three lookups because applyStatus dereferences all of them, so a new
        // footer shows only the over-limit text.
        setStatus(LoadStatus.OVER_LIMIT);
    }

    public void setStatus(LoadStatus status) {
        this.status = status;
        applyStatus(status);
    }

    private void applyStatus(LoadStatus status) {
        // Each case sets all three views, so the result never depends on the previous status. GONE
        // hides all three and leaves an empty footer, and a null status throws
        // NullPointerException from the switch.
        switch (status) {
            case LOADING:
                loadingText.setVisibility(View.VISIBLE);
                noMoreText.setVisibility(View.GONE);
                overLimitText.setVisibility(View.GONE);
                break;
            case NO_MORE:
                loadingText.setVisibility(View.GONE);
                noMoreText.setVisibility(View.VISIBLE);
                overLimitText.setVisibility(View.GONE);
                break;
            case OVER_LIMIT:
                loadingText.setVisibility(View.GONE);
                noMoreText.setVisibility(View.GONE);
                overLimitText.setVisibility(View.VISIBLE);
                break;
            case GONE:
                loadingText.setVisibility(View.GONE);
                noMoreText.setVisibility(View.GONE);
                overLimitText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The four states the footer can show; GONE is the only one with no visible text.
     */
    public static enum LoadStatus {
        GONE, LOADING, NO_MORE, OVER_LIMIT
    }
}
