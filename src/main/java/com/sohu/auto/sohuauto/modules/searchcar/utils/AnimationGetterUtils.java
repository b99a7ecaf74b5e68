/*
 * Builds Animation objects and returns them unstarted: a divider show or hide from XML resources,
 * a height expand or collapse for any view, a half-turn rotation, and two plain XML fades.
 */
package com.sohu.auto.sohuauto.modules.searchcar.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

import com.sohu.auto.sohuauto.R;

import java.lang.reflect.Method;

public class AnimationGetterUtils {

	/**
	 * 根据传入参数，生成分隔线的入场/出场动画
	 * 
	 * @param isShow
	 */
	public static Animation getShowDividerAnimation(Context c, boolean isShow, int duration) {
		Animation anim;
		// Show accelerates and hide decelerates; fillAfter keeps the final frame so the divider
		// stays in its end state after the animation.
		if (isShow) {
			anim = AnimationUtils.loadAnimation(c, R.anim.anim_car_forum_divider_show);
			anim.setInterpolator(new AccelerateInterpolator());
		} else {
			anim = AnimationUtils.loadAnimation(c, R.anim.anim_car_forum_divider_hide);
			anim.setInterpolator(new DecelerateInterpolator());
		}
		anim.setDuration(duration);
		anim.setFillAfter(true);
		return anim;
	}

	/**
	 * 展开、收缩动画
	 * 
	 * @param v
	 * @param expand
	 * @param duration
	 */
	public static Animation getExpandAnimation(final View v, final boolean expand, int duration) {
		// Calls the view's own onMeasure to get its natural height, with width capped at the
		// parent's. It is looked up on View, so invoking it reaches the view class's override
		// even when that class does not declare one itself. The view must have a View parent.
		try {
			Method m = View.class.getDeclaredMethod("onMeasure", int.class, int.class);
			m.setAccessible(true);
			m.invoke(v, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
					((View) v.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Natural height from the reflective measure above; if that measure failed, this is
		// whatever height was last measured.
		final int initialHeight = v.getMeasuredHeight();
		// Expanding starts from zero height so the first frame does not flash the full view;
		// collapsing starts from the full height.
		if (expand) {
			v.getLayoutParams().height = 0;
		} else {
			v.getLayoutParams().height = initialHeight;
		}
		// Made visible in both directions so a GONE view can grow; a collapse hides it again at
		// its last frame.
		v.setVisibility(View.VISIBLE);
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// Height scales with time: for 200 px at time 0.25, expand gives 50 and collapse
				// gives 150.
				int newHeight;
				if (expand) {
					newHeight = (int) (initialHeight * interpolatedTime);
				} else {
					newHeight = (int) (initialHeight * (1 - interpolatedTime));
				}
				v.getLayoutParams().height = newHeight;
				v.requestLayout();
				// Only a finished collapse removes the view from layout, leaving it GONE at height
				// 0.
				if (interpolatedTime == 1 && !expand) {
					v.setVisibility(View.GONE);
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		if (expand) {
			a.setInterpolator(new AccelerateInterpolator());
		} else {
			a.setInterpolator(new DecelerateInterpolator());
		}
		a.setDuration(duration);
		return a;
	}

	/**
	 * View旋转动画
	 *
	 * @param isClockWise
	 * @param duration
	 */
	public static Animation getRotateAnimation(boolean isClockWise, int duration) {
		RotateAnimation animation;
		// Clockwise turns 0 to 180 degrees and the other turns 180 to 360, both about the view's
		// center; with fillAfter the two chain, as each starts where the other ends.
		if (!isClockWise) {
			animation = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			animation.setInterpolator(new DecelerateInterpolator());
		} else {
			animation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			animation.setInterpolator(new AccelerateInterpolator());
		}
		animation.setFillAfter(true);
		animation.setDuration(duration);
		return animation;
	}

	/**
	 * View显示，然后渐变隐藏
	 * 
	 * @param context
	 */
	public static Animation getShowAndFadeAnimation(Context context) {
		return AnimationUtils.loadAnimation(context, R.anim.anim_show_then_fade);
	}

	/**
	 * 渐变显示
	 * 
	 * @param context
	 */
	public static Animation getFadeInAnimation(Context context) {
		return AnimationUtils.loadAnimation(context, R.anim.anim_fade_in);
	}
}
