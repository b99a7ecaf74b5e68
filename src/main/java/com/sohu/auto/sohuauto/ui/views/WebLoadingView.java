/*
 * Shows an animated GIF while a page loads. loadingStart makes it fully visible, loadingComplete
 * fades it out over 300 ms and then hides it, and resetLoadingAnim hides it at once.
 * isLoadingAnimPlay stays true through the fade until its last frame.
 */
package com.sohu.auto.sohuauto.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import pl.droidsonroids.gif.GifImageView;

/**
 * 网页加载视图
 */
public class WebLoadingView extends GifImageView {

    private boolean isLoadingAnimPlay;

    public WebLoadingView(Context context) {
        super(context);
        init();
    }

    public WebLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public WebLoadingView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }


    /**
     * Alpha follows 1 - interpolatedTime, so halfway through the fade the view is at 0.5, and at
     * time 1 it becomes GONE and the flag clears. This field initializer runs before each
     * constructor's init() call, so init() never sees null.
     */
    private Animation mAnimHide = new Animation() {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            setAlpha(1 - interpolatedTime);
            if (interpolatedTime == 1) {
                setVisibility(View.GONE);
                isLoadingAnimPlay = false;
            }
        }
    };

    private void init() {
        mAnimHide.reset();
        mAnimHide.setDuration(300);
        clearAnimation();
    }

    public void loadingStart() {
        setVisibility(VISIBLE);
        setAlpha(1.0f);
        isLoadingAnimPlay = true;
    }

    public void loadingComplete() {
        startAnimation(mAnimHide);
    }

    public boolean isLoadingAnimPlay() {
        return isLoadingAnimPlay;
    }

    public void resetLoadingAnim(){
        setVisibility(GONE);
        isLoadingAnimPlay = false;
    }
}
