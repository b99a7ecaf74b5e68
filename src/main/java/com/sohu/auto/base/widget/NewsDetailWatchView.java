/*
 * Inflates a follow button into this frame and switches between two looks: an unfollowed group
 * with its own background, and a followed label with another background. updateView both records
 * the state and applies it, and it is the only place that changes the state. Before any call, the
 * state is false, so the view starts in the unfollowed look.
 */
package com.sohu.auto.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.base.R;

public class NewsDetailWatchView extends FrameLayout {

    private boolean mIsFollowed;
    private LinearLayout llUnFollow;
    private TextView tvFollowed;

    public NewsDetailWatchView(Context context) {
        this(context,null);
    }

    public NewsDetailWatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsDetailWatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.news_detail_watch_view, null, false);
        llUnFollow = (LinearLayout) inflate.findViewById(R.id.ll_news_detail_unfollow);
        tvFollowed = (TextView) inflate.findViewById(R.id.tv_news_detail_followed);
        addView(inflate);
        // mIsFollowed is still its default false here, so a new view always shows the unfollowed
        // look until updateView(true) is called.
        updateView(mIsFollowed);
    }

    /**
     * Sets this frame's background and shows exactly one of the two child views, so they are never
     * visible together.
     */
    public void updateView(boolean isFollow){
        mIsFollowed = isFollow;
        if(mIsFollowed){
            setBackgroundResource(R.drawable.bg_news_detail_followed);
            llUnFollow.setVisibility(GONE);
            tvFollowed.setVisibility(VISIBLE);
        }else{
            setBackgroundResource(R.drawable.bg_news_detail_unfollow);
            llUnFollow.setVisibility(VISIBLE);
            tvFollowed.setVisibility(GONE);
        }
    }
}
