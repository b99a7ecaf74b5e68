/*
 * A ProgressBar that builds its look in code and can animate to a value. Two rounded
 * GradientDrawables, a background and a progress shape clipped from the left, are layered into the
 * progress drawable, and an ObjectAnimator drives the "progress" property. Every constructor
 * chains to the three-argument one, which reads the layout height and animation duration before
 * building the drawables and animator, since both depend on them. setProgressWithAni either sets
 * the progress at once, cancelling any animation, or animates from 0 or from max to the target on
 * a decelerating curve.
 */
package com.sohu.auto.base.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.R;
import com.sohu.auto.base.utils.LogUtils;

/**
 * 能够执行动画的进度条
 * 可以设置进度颜色和动画时间
 */
public class AnimateProgressBar extends ProgressBar {

    private static final String TAG = "AnimateProgressBar";

    /**
     * In milliseconds; used when the layout sets no duration attribute.
     */
    private final static int DEFAULT_ANIMATE_DURATION=600;

    /**
     * 控件高度
     */
    private int mHeight;

    /**
     * 控制进度条背景
     */
    private GradientDrawable mPbBackgroundDrawable;

    /**
     * 控制进度条进度颜色
     */
    private GradientDrawable mPbProgressDrawable;

    /**
     * 动画时间
     */
    private int mDuration=DEFAULT_ANIMATE_DURATION;

    /**
     * 动画
     */
    private ObjectAnimator objectAnimator;

    /**
     * attrs is null when the one-argument constructor is used. handleAttrs must run before init,
     * because the corner radius uses mHeight and the animator uses mDuration.
     */
    public AnimateProgressBar(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handleAttrs(context,attrs,defStyleAttr);
        init();
    }

    public AnimateProgressBar(Context context) {
        this(context,null);
    }

    public AnimateProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }


    private void init(){
        initDrawable();
        initAnimator();
    }

    /**
     * 获取xml属性
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    private void handleAttrs(Context context,AttributeSet attrs,int defStyleAttr){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimateProgressBar, defStyleAttr, 0);
        // Returns the raw layout_height. A fixed height of 10px gives a corner radius of 5 in
        // initDrawable, which rounds the ends fully; match_parent and wrap_content come back as
        // negative constants.
        mHeight = typedArray.getLayoutDimension(R.styleable.AnimateProgressBar_android_layout_height,0);
        int duration = typedArray.getInteger(R.styleable.AnimateProgressBar_AnimateProgressBarDuration,DEFAULT_ANIMATE_DURATION);
        mDuration=duration;
        typedArray.recycle();
    }


    private void initDrawable(){
        mPbBackgroundDrawable = new GradientDrawable();
        // Colors are read through the application's resources, not the view's context.
        mPbBackgroundDrawable.setColor(BaseApplication.getBaseApplication().getResources().getColor(R.color.animate_pb_default_bg));
        mPbBackgroundDrawable.setCornerRadius(mHeight / 2);

        mPbProgressDrawable = new GradientDrawable();
        mPbProgressDrawable.setColor(BaseApplication.getBaseApplication().getResources().getColor(R.color.animate_pb_default_color));
        mPbProgressDrawable.setCornerRadius(mHeight / 2);

        // The clip shows a share of the progress shape from the left edge in proportion to its
        // level, which follows progress over max. For example, 30 of 100 shows the left 30%.
        ClipDrawable progress = new ClipDrawable(mPbProgressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{mPbBackgroundDrawable, progress});

        // The first layer is drawn underneath, so the background sits below the clipped progress.
        setProgressDrawable(layerDrawable);
    }

    private void initAnimator(){
        // The animator calls setProgress through the "progress" property. Its 0,0 values are
        // replaced by setIntValues before each start.
        objectAnimator = ObjectAnimator.ofInt(this, "progress", 0, 0);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.setDuration(mDuration);
    }

    /**
     * 更改进度条背景颜色
     * @param color
     */
    public void changePbBackgroundColor(int color){
        // mutate keeps the color change from reaching other drawables that share this drawable's
        // constant state.
        if(mPbBackgroundDrawable!=null){
            ((GradientDrawable)(mPbBackgroundDrawable.mutate())).setColor(color);
        }
    }

    /**
     * 改变进度条进度颜色
     * @param color
     */
    public void changePbProgressColor(int color){
        if(mPbProgressDrawable!=null){
            ((GradientDrawable)(mPbProgressDrawable.mutate())).setColor(color);
        }
    }

    /**
     * 设置动画时间
     * @param duration
     */
    public void setAnimatorDuration(int duration){
        // Later animations use the new duration; the value is also kept so a rebuilt animator uses
        // it.
        mDuration=duration;
        if(objectAnimator!=null){
            objectAnimator.setDuration(mDuration);
        }
    }

    /**
     * 显示进度（默认动画是从0开始）
     * @param progress
     * @param withAni
     */
    public void setProgressWithAni(int progress,boolean withAni){
        // Passes startFromMax as false, so an animated change starts at 0.
        setProgressWithAni(progress,withAni,false);
    }

    /**
     * 显示进度（可修改动画开始值）
     * @param progress
     * @param withAni
     * @param startFromMax 是否从最大值开始
     */
    public void setProgressWithAni(int progress,boolean withAni,boolean startFromMax){
        // The immediate path does no range check and leaves the value to setProgress.
        if(!withAni){
            if(objectAnimator!=null){
                objectAnimator.cancel();
            }
            setProgress(progress);
        }else {
            // Out-of-range targets are only logged and the progress is left unchanged. For
            // example, with max 100 a target of 120 does nothing.
            if(progress>getMax()||progress<0){
                LogUtils.d(TAG,"progress in wrong range!progress should be the range of max: "+getMax()+" and min:"+"0");
            }else {
                if(objectAnimator==null){
                    initAnimator();
                }
                // Cancelling first lets the new animation start at its own start value. For
                // example, with startFromMax true, max 100 and progress 40, the bar runs from 100
                // to 40 over mDuration.
                if(objectAnimator.isRunning()){
                    objectAnimator.cancel();
                }
                objectAnimator.setIntValues(startFromMax?getMax():0,progress);
                objectAnimator.start();
            }
        }
    }
}
