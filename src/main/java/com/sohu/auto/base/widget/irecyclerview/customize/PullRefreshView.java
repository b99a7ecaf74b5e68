/*
 * A pull-to-refresh header driven through the RefreshTrigger callbacks. onStart records the header
 * height and starts the sun animation. onMove raises the sun's bottom margin as the pull grows.
 * onRefresh starts the building translation, and onComplete stops both animations. onRelease and
 * onReset do nothing.
 */
package com.sohu.auto.base.widget.irecyclerview.customize;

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
import com.sohu.auto.base.widget.irecyclerview.RefreshTrigger;

// 刷新样式
public class PullRefreshView extends RelativeLayout implements RefreshTrigger {
	
	ImageView ivBuilding;
	ImageView ivCar;
	ImageView ivSun;
	
	private Animation sunAnimation;
	private TranslateAnimation translateAnimation;
	private LayoutParams sunParams;
	/**
	 * Sun bottom margin in pixels at zero pull, 5dp.
	 */
	private int cBottomMargin;
	/**
	 * Sun bottom margin in pixels at full pull, 40dp.
	 */
	private int lBottomMargin;
	
	/**
	 * Header height from onStart, used by onMove as the divisor for the pull distance.
	 */
	private int mHeight;

	public PullRefreshView(Context context) {
		this(context, null);
	}

	public PullRefreshView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		View.inflate(getContext(), R.layout.pull_refresh_view, this);
		ivBuilding = (ImageView) findViewById(R.id.iv_pull_refresh_view_building);
		ivCar = (ImageView) findViewById(R.id.iv_pull_refresh_view_car);
		ivSun = (ImageView) findViewById(R.id.iv_pull_refresh_view_sun);
		// The cast requires the anim resource to have a translate element at its root.
		translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.anim_refresh_building);
		sunAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_refresh_sun);
		cBottomMargin = DeviceInfo.dip2px(getContext(), 5f);
		lBottomMargin = DeviceInfo.dip2px(getContext(), 40f);
		// This one params object is mutated and reapplied in every onMove. The cast needs the
		// sun's parent to be a RelativeLayout.
		sunParams = (LayoutParams) ivSun.getLayoutParams();
	}

	@Override
	public void onStart(boolean automatic, int headerHeight, int finalHeight) {
		mHeight = headerHeight;
		// The sun animation starts only when none is attached, so repeated onStart calls don't
		// restart it mid-pull.
		if (ivSun.getAnimation() == null) {
			ivSun.startAnimation(sunAnimation);
		}
	}

	@Override
	public void onMove(boolean finished, boolean automatic, int moved) {
		// Full travel is reached at 1.2 times the header height. With a 100px header and 60px
		// moved, factor = 0.5. If the margins are 10px and 80px, the new margin is 10 + 70*0.5 =
		// 45px.
		float factor = moved / (float) mHeight / 1.2f;
		if (factor > 1f) {
			factor = 1f;
		}
		sunParams.bottomMargin = (int)(cBottomMargin + (lBottomMargin - cBottomMargin) * factor);
		// Reapplying the params makes the new margin take effect on the next layout.
		ivSun.setLayoutParams(sunParams);
	}

	@Override
	public void onRelease() {
	}

	@Override
	public void onRefresh() {
		ivBuilding.startAnimation(translateAnimation);
	}

	@Override
	public void onComplete() {
		// Clearing detaches the animation from the view, so the next onStart's null check starts
		// the sun again. Cancel stops the shared Animation objects.
		ivBuilding.clearAnimation();
		translateAnimation.cancel();
		ivSun.clearAnimation();
		sunAnimation.cancel();
	}

	@Override
	public void onReset() {
	}

}
