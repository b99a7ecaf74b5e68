/*
 * Header for a pull-to-refresh frame that animates a sun and a building and tells a listener
 * whether other content should show. The frame calls the PtrUIHandler hooks: reset and complete
 * report 0, while prepare and begin report 8. Position changes drive the animations by status:
 * during prepare the sun rises with the pull, loading starts the building, and completion stops
 * both.
 */
package com.sohu.auto.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sohu.auto.base.R;
import com.sohu.auto.base.utils.DeviceInfo;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 暂时废弃
 * 下拉刷新
 */
@Deprecated
public class PullRefreshView extends RelativeLayout implements PtrUIHandler {

    ImageView ivBuilding;
    ImageView ivCar;
    ImageView ivSun;

    private TranslateAnimation translateAnimation;
    private Animation sunAnimation;

    private OnUIStateListener onUIStateListener;

    private RelativeLayout.LayoutParams sunParams;

    /**
     * Sun bottom margin in pixels with no pull (5 dp) and at full pull (40 dp).
     */
    private int cBottomMargin;
    private int lBottomMargin;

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

        translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.anim_refresh_building);
        sunAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_refresh_sun);

        cBottomMargin = DeviceInfo.dip2px(getContext(), 5);
        lBottomMargin = DeviceInfo.dip2px(getContext(), 40);
        // Changed in place on each pull step, then set back on the sun.
        sunParams = (RelativeLayout.LayoutParams) ivSun.getLayoutParams();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        if (onUIStateListener != null) {
            // 0 and 8 are the values of View.VISIBLE and View.GONE, matching the visibility
            // parameter.
            onUIStateListener.onStateChanged(0);
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (onUIStateListener != null) {
            onUIStateListener.onStateChanged(8);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (onUIStateListener != null) {
            onUIStateListener.onStateChanged(8);
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (onUIStateListener != null) {
            onUIStateListener.onStateChanged(0);
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        switch (status) {
            case PtrFrameLayout.PTR_STATUS_COMPLETE:
                // Clearing the sun's animation lets the PREPARE check below start it again on the
                // next pull.
                ivBuilding.clearAnimation();
                translateAnimation.cancel();
                ivSun.clearAnimation();
                sunAnimation.cancel();
                break;
            case PtrFrameLayout.PTR_STATUS_PREPARE:
                // This runs on every movement of the header, so the sun animation starts only when
                // none is attached.
                if (null == ivSun.getAnimation()) {
                    ivSun.startAnimation(sunAnimation);
                }
                // Dividing by 1.2 and clamping means the sun reaches its top once the current
                // percent reaches 1.2.
                float per = (float) (ptrIndicator.getCurrentPercent() / 1.2);
                if (per > 1) {
                    per = 1f;
                }
                // Linear blend of the two margins: at density 2 the margins are 10 and 80 px, so
                // per 0.5 gives 10 + 70 * 0.5 = 45.
                sunParams.bottomMargin = (int) (cBottomMargin + (lBottomMargin - cBottomMargin) * per);
                ivSun.setLayoutParams(sunParams);
                break;
            case PtrFrameLayout.PTR_STATUS_LOADING:
                ivBuilding.startAnimation(translateAnimation);
                break;
            default:
                break;
        }
    }

    /**
     * Only one listener is held; a later call replaces it, and null stops the reports.
     */
    public void setOnUIStateListener(OnUIStateListener onUIStateListener) {
        this.onUIStateListener = onUIStateListener;
    }

    public interface OnUIStateListener {
        void onStateChanged(int visibility);
    }
}
