/*
 * Acts as the header of a pull-to-refresh frame, which calls its PtrUIHandler methods as a pull
 * progresses. During the prepare phase the sun rises with the pull distance. While loading the
 * building slides, and on completion both animations stop. Lifecycle callbacks also go to an
 * optional OnUIStateListener as an integer: 0 on reset and completion, 8 on prepare and refresh
 * begin.
 */
package com.sohu.auto.sohuauto.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.utils.ToolUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新布局
 */
public class PullRefreshView extends RelativeLayout implements PtrUIHandler {

    ImageView ivBuilding;
    ImageView ivCar;
    ImageView ivSun;

    //建筑物平移动画
    private TranslateAnimation translateAnimation;

    private Animation sunAnimation;

    /**
     * Sun bottom margins in pixels for the unpulled (10 dp) and fully pulled (50 dp) positions;
     * the pull percentage interpolates between them.
     */
    private int cBottomMargin;
    private int lBottomMargin;
    /**
     * The sun's own LayoutParams, kept so each position change edits the margin in place and
     * reapplies it.
     */
    private RelativeLayout.LayoutParams sunParams;

    public PullRefreshView(Context context) {
        this(context, null);
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.pull_refresh_view, this);
        ivBuilding = (ImageView) findViewById(R.id.iv_pull_refresh_view_building);
        ivCar = (ImageView) findViewById(R.id.iv_pull_refresh_view_car);
        ivSun = (ImageView) findViewById(R.id.iv_pull_refresh_view_sun);
        translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(
                getContext(),
                R.anim.anim_refresh_building);
        sunAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_refresh_sun);
        cBottomMargin = ToolUtils.dip2px(getContext(), 10);
        lBottomMargin = ToolUtils.dip2px(getContext(), 50);
        sunParams = (RelativeLayout.LayoutParams) ivSun.getLayoutParams();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Each callback checks for null because the listener is optional and may be set at any
        // time.
        if (onUIStateListener != null)
            onUIStateListener.onStateChanged(0);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (onUIStateListener != null)
            onUIStateListener.onStateChanged(8);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (onUIStateListener != null)
            onUIStateListener.onStateChanged(8);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (onUIStateListener != null)
            onUIStateListener.onStateChanged(0);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        switch (status) {
            // 开始建筑物平移动画
            case PtrFrameLayout.PTR_STATUS_LOADING:
                ivBuilding.startAnimation(translateAnimation);
                break;
            // 停止所有动画
            case PtrFrameLayout.PTR_STATUS_COMPLETE:
                // Clearing the sun's animation from the view lets the prepare case see null and
                // restart it on the next pull.
                ivBuilding.clearAnimation();
                translateAnimation.cancel();
                ivSun.clearAnimation();
                sunAnimation.cancel();
                break;
            // 随下拉距离移动太阳
            case PtrFrameLayout.PTR_STATUS_PREPARE:
                // This case runs on every position change while pulling, so the check starts the
                // sun animation once per pull.
                if (ivSun.getAnimation() == null) {
                    ivSun.startAnimation(sunAnimation);
                }
                // Dividing by 1.2 means the sun tops out only when the current percent reaches
                // 1.2, and larger values are clamped. For example, at density 2 the margins are 20
                // and 100 px, so a current percent of 0.6 gives 0.5 and a margin of 20 + 80 × 0.5
                // = 60 px.
                float percent = (float) (ptrIndicator.getCurrentPercent() / 1.2);
                if (percent > 1.0f) percent = 1.0f;
                sunParams.bottomMargin = (int) (cBottomMargin + (lBottomMargin - cBottomMargin) * percent);
                ivSun.setLayoutParams(sunParams);
                break;
        }
    }

    /**
     * ui状态监听器
     */
    public interface OnUIStateListener {
        void onStateChanged(int state);
    }

    private OnUIStateListener onUIStateListener;

    public void setOnUIStateListener(OnUIStateListener onUIStateListener) {
        this.onUIStateListener = onUIStateListener;
    }
}
