/*
 * Placeholder view for empty states: it inflates a layout holding an icon and a tip line, fills in
 * the tip text and background color, and adds that layout as its child. Each constructor sets
 * mTips and mBackgroundColor before calling init, because init reads both; setTips and
 * showBlankErrorView later change the same inflated views.
 */
package com.sohu.auto.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.R;

public class BaseTipsView extends FrameLayout {

    protected String mTips;
    protected int mBackgroundColor;

    protected TypedArray mTypedArray;

    protected ImageView ivIcon;
    protected TextView tvTitle;

    public BaseTipsView(@NonNull Context context) {
        super(context);
        // Without attributes there is no tip, so init falls back to the default text.
        mBackgroundColor = getResources().getColor(R.color.cG5);
        init(context);
    }

    public BaseTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseTipsView);
        mTips = mTypedArray.getString(R.styleable.BaseTipsView_tips);
        // A missing attribute gives a null tip, and cG5 as the background color.
        mBackgroundColor = mTypedArray.getColor(R.styleable.BaseTipsView_backgrondColor, getResources().getColor(R.color.cG5));
        init(context);
    }

    public BaseTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseTipsView);
        mTips = mTypedArray.getString(R.styleable.BaseTipsView_tips);
        mBackgroundColor = mTypedArray.getColor(R.styleable.BaseTipsView_backgrondColor, getResources().getColor(R.color.cG5));
        init(context);
    }

    protected void init(@NonNull Context context) {
        // Inflated with no parent, then added with FrameLayout's default parameters, which fill
        // this view in both directions.
        View content = LayoutInflater.from(context).inflate(R.layout.view_tips, null);
        ivIcon = (ImageView) content.findViewById(R.id.iv_no_data_image);
        tvTitle = (TextView) content.findViewById(R.id.tv_no_data_tips);
        if (mTips == null) {
            tvTitle.setText("暂无数据");
        } else {
            tvTitle.setText(mTips);
        }
        content.setBackgroundColor(mBackgroundColor);
        addView(content);
    }

    /**
     * Needs init to have run, since it writes to tvTitle; null restores the default text.
     */
    public void setTips(String tips) {
        this.mTips = tips;
        if (mTips == null) {
            tvTitle.setText("暂无数据");
        } else {
            tvTitle.setText(mTips);
        }
    }

    /**
     * Blank cover: no icon and no hint text, only the background
     */
    public void showBlankErrorView() {
        // Nothing here makes the icon visible again; setTips only changes the text.
        ivIcon.setVisibility(GONE);
        tvTitle.setText("");
    }
}
