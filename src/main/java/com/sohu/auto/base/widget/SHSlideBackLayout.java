/*
 * Gives a screen swipe-right-to-go-back. attachToActivity moves the decor view's first child into
 * this layout and puts this layout into the decor, so the whole content can be dragged sideways
 * through ViewDragHelper. Touches reach the drag helper only while mInterceptEnable is true. The
 * callback captures only the content view, keeps it from moving left of 0 and tracks
 * mScrollPercent for the shadow. It finishes the activity once the content is fully off screen.
 * After a post, every ViewPager found in the tree turns interception on only while its page 0 is
 * selected, so drags on later pages move the pager instead.
 */
package com.sohu.auto.base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewType 的拖拉滑动返回效果View
 * 必须调用attachToActivity方法才可实现拦截
 * 增加了拦截ViewPage滑动事件拦截，防止ViewPage滑动冲突
 */
public class SHSlideBackLayout extends FrameLayout {
	/**
	 * Scaled by screen density in initViewDragHelper, for example 600 * 3.0 = 1800 px/s.
	 */
	private static final int MIN_FLING_VELOCITY = 600;// dips per second
	/**
	 * Alpha byte 0x60 (96) is the shadow's strength at zero scroll; drawShadow fades it toward 0.
	 */
	private int               mScrimColor       = 0x60000000;
	private float             mScrollPercent;
	/**
	 * A release with no rightward velocity still completes the swipe once the drag has passed this
	 * fraction of the width.
	 */
	private float             mScrollThreshold  = 0.4f;
	private Activity          mActivity;
	private ViewDragHelper    mDragHelper;          //标准滑动拦截实现辅助类
	private ViewGroup         mContentView;
	private float             mSensitivity      = 0.5f;
	private List<View>        mViewPagerList;       //ViewPage 列表
	/**
	 * Also rewritten by the ViewPager page listeners, so setInterceptEnable can be overridden by a
	 * later page change.
	 */
	private boolean           mInterceptEnable  = true;

	public SHSlideBackLayout(Context context) {
		this(context, null);
	}

	public SHSlideBackLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SHSlideBackLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViewDragHelper();
	}

	private void initViewDragHelper() {
		//初始化ViewDragHelper,传入灵敏度和滑动拦截CallBack
		mDragHelper = ViewDragHelper.create(this, mSensitivity, new ViewDragHelperCallBack());
		//设置滑动Move方向大于此速度认为是合法Fling事件
		final float density = getResources().getDisplayMetrics().density;
		float minVel = MIN_FLING_VELOCITY * density;
		mDragHelper.setMinVelocity(minVel);
	}

	/**
	 * 设置是否可以进行滑动拦截
	 */
	public void setInterceptEnable(boolean interceptEnable) {
		mInterceptEnable = interceptEnable;
	}

	/**
	 * 绑定到某个Activity 将手势滑动的contentView 置换为SlideBackLayout
	 */
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		// The old child must leave the decor before addView, because a View with a parent cannot
		// be added to another.
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
		decor.removeView(decorChild);
		addView(decorChild);
		decor.addView(this);
		setContentView(decorChild);

		//在这里获取到所有ViewPage
		post(() -> {
			mViewPagerList = getAllChildViews(this);
			for (int i = 0; i < mViewPagerList.size(); i++) {
				((ViewPager) mViewPagerList.get(i)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageSelected(int position) {
						// Selecting page 2, for example, sets false, so horizontal drags go to the
						// pager rather than closing the screen.
						mInterceptEnable = (position == 0 ? true : false);
					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
			}
		});

	}

	private void setContentView(ViewGroup v) {
		this.mContentView = v;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean isContentView = child == mContentView;
		boolean drawChild = super.drawChild(canvas, child, drawingTime);
		//拖动中的ContentView 左侧绘制阴影
		if (isContentView && mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
			drawShadow(canvas, child);
		}
		return drawChild;
	}

	private void drawShadow(Canvas canvas, View child) {
		// With base alpha 96 and mScrollPercent 0.5, a = 48 and color = 0x30000000; the clip
		// limits it to the strip left of the content's left edge.
		final int baseAlpha = (mScrimColor & 0xFF000000) >>> 24;
		final int a = (int) (baseAlpha * (1 - mScrollPercent));
		final int color = a << 24 | (mScrimColor & 0xffffff);
		canvas.clipRect(0, 0, child.getLeft(), getHeight());
		canvas.drawColor(color);
	}

	@Override
	public void computeScroll() {
		//动画执行中
		if (mDragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	/**
	 * 接管派发事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		if (mInterceptEnable) {
			// An ArrayIndexOutOfBoundsException from the drag helper is treated as no
			// interception.
			try {
				intercept = mDragHelper.shouldInterceptTouchEvent(ev);
			} catch (ArrayIndexOutOfBoundsException e) {
				//简单处理
				intercept = false;
			}
		}
		return intercept;
	}

	/**
	 * 交由DragHelper处理事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When disabled the event is left unconsumed for other handlers.
		if (!mInterceptEnable) {
			return false;
		}
		mDragHelper.processTouchEvent(event);
		return true;
	}

	private class ViewDragHelperCallBack extends ViewDragHelper.Callback {

		@Override
		public void onEdgeTouched(int edgeFlags, int pointerId) {
			super.onEdgeTouched(edgeFlags, pointerId);
		}

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			//可拦截子View,此处判断View为ContentView
			return mInterceptEnable && child == mContentView;
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			// A positive horizontal range lets the helper start horizontal drags; the vertical
			// range of 0 rules out vertical ones.
			return 1;
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			return 0;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// The content can move right but never past its resting left edge of 0.
			return Math.max(left, 0);
		}

		//根据滚动的距离,判断包络层的透明度
		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			super.onViewPositionChanged(changedView, left, top, dx, dy);
			// For example, left 540 on a 1080-wide content gives 0.5.
			mScrollPercent = Math.abs((float) left / (float) mContentView.getWidth());//获取滑动范围
			invalidate();
			// The isFinishing check keeps finish from running twice; overridePendingTransition(0,
			// 0) drops the exit animation because the content is already off screen.
			if (mScrollPercent >= 1 && !mActivity.isFinishing()) {
				mActivity.finish();
				mActivity.overridePendingTransition(0, 0);
			}
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			final int childWidth = releasedChild.getWidth();
			int left = 0;
			//当前拖动超过40%或者拖动速度大于设置的最小速度
			if (xvel > 0 || xvel == 0 && mScrollPercent > mScrollThreshold) {
				left = childWidth;
			}
			//滚动到指定位置
			mDragHelper.settleCapturedViewAt(left, 0);
			invalidate();
		}
	}

	/**
	 * 获取ViewGroup 所有子View，如果子View为ViewGroup 则递归获取,只获取 ViewPager View
	 */
	private List<View> getAllChildViews(View view) {
		List<View> allChildren = new ArrayList<View>();
		// Recursion stops at each ViewPager, so pagers nested inside another pager are not
		// collected.
		if (view instanceof ViewGroup) {
			ViewGroup vp = (ViewGroup) view;
			for (int i = 0; i < vp.getChildCount(); i++) {
				View viewChild = vp.getChildAt(i);
				if (viewChild instanceof ViewPager) {
					allChildren.add(viewChild);
				} else {
					allChildren.addAll(getAllChildViews(viewChild));
				}
			}
		}

		return allChildren;
	}
}
