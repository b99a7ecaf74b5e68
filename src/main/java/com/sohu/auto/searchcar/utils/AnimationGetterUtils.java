/*
 * Builds animations ready to start on a view: divider show and hide from XML, an expand or
 * collapse of a view's height, half-turn rotations, and two XML fades. Showing, expanding and the
 * first half-turn accelerate, while their opposites decelerate. getExpandAnimation also changes
 * the view's height and visibility as soon as it is called, before the animation starts.
 */
package com.sohu.auto.searchcar.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sohu.auto.searchcar.R;

import java.lang.reflect.Method;

/**
 * 动画获取工厂
 */
public class AnimationGetterUtils {
	/**
	 * isShow picks both the XML resource and the interpolator; fillAfter keeps the end state once
	 * the animation finishes.
	 */
	public static Animation getShowDividerAnimation(Context context, boolean isShow, int duration) {
		Animation animation;
		if (isShow) {
			animation = AnimationUtils.loadAnimation(context, R.anim.anim_car_forum_divider_show);
			animation.setInterpolator(new AccelerateInterpolator());
		} else {
			animation = AnimationUtils.loadAnimation(context, R.anim.anim_car_forum_divider_hide);
			animation.setInterpolator(new DecelerateInterpolator());
		}
		animation.setDuration(duration);
		animation.setFillAfter(true);
		return animation;
	}

	public static Animation getExpandAnimation(final View v, final boolean expand, int duration) {
		try {
			// 获取真实高度
			Method m = View.class.getDeclaredMethod("onMeasure", int.class, int.class);
			m.setAccessible(true);
			m.invoke(v, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST));
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		final int initialHeight = v.getMeasuredHeight();

		// 展开时从0开始，折叠时从原高度开始
		if (expand) {
			// The start height is set before the view is made visible, so its first frame is drawn
			// at the start height.
			v.getLayoutParams().height = 0;
		} else {
			v.getLayoutParams().height = initialHeight;
		}

		v.setVisibility(View.VISIBLE);
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				final int newHeight;
				if (expand) {
					// Height is scaled by progress, e.g. initialHeight 200 at interpolatedTime
					// 0.25 gives 50 when expanding and 150 when collapsing.
					newHeight = (int) (initialHeight * interpolatedTime);
				} else {
					newHeight = (int) (initialHeight * (1 - interpolatedTime));
				}
				v.getLayoutParams().height = newHeight;
				v.requestLayout();
				// 如果动画已经播放结束，并且是折叠状态，则设置为GONE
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
	 * @param fromZero
	 *            true: 0-180 false: 180-360
	 */
	public static Animation getRotateAnimation(boolean fromZero, int duration) {
		RotateAnimation animation;
		if (!fromZero) {
			animation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setInterpolator(new DecelerateInterpolator());
		} else {
			animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setInterpolator(new AccelerateInterpolator());
		}
		animation.setFillAfter(true);
		animation.setDuration(duration);
		return animation;
	}

	public static Animation getShowAndFadeAnimation(Context context) {
		return AnimationUtils.loadAnimation(context, R.anim.anim_show_then_fade);
	}

	public static Animation getFadeInAnimation(Context context) {
		return AnimationUtils.loadAnimation(context, R.anim.anim_fade_in);
	}
}
