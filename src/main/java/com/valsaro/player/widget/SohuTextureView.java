/*
 * Sizes and centres a TextureView so the video fits inside its container with its aspect ratio
 * kept, leaving bars on two sides. setLayoutSize and setVideoSize each store their pair and
 * recompute once both video dimensions are positive. updateMeasuredParams derives the display size
 * and requests layout only when it changes, onMeasure reports that size, and onLayout centres the
 * view within the container. Example: a 1920x1080 container (ratio 1.778) and 640x480 video
 * (1.333) give a 1440x1080 display laid out at x=240, y=0.
 */
package com.valsaro.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.valsaro.player.tools.Logger;

public class SohuTextureView extends TextureView {

	private int displayWidth = 0; // 实际视频View宽，即layout时的宽。
	private int displayHeight = 0; // 实际视频View高，即layout时的高。
	private int layoutWidth, layoutHeight; // 视频的父容器width与height，surfaceView可以为占满全屏， 也可以是固定尺寸。
	private int videoWidth = 0; // 视频原始宽度
	private int videoHeight = 0; // 视频原始高度

	/* 视频的横纵比 */
	private double videoAspectRatio = 0.0;

	/* 视频宿主容器的横纵比 */
	private double layoutAspectRatio = 0.0;

	public SohuTextureView(Context context) {
		super(context);
	}

	public SohuTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SohuTextureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void updateAspectIfVideoSized() {
		// Video dimensions are divisors below, so zero or negative values skip the recompute.
		if (videoWidth <= 0 || videoHeight <= 0) {
			return;
		}

		updateMeasuredParams();
	}

	private void updateMeasuredParams() {
		int tempVideoWidth;
		int tempVideoHeight;
		double aspectDistance = 0.03;

		videoAspectRatio = (double) videoWidth * 1.0 / (double) videoHeight;
		// Layout size is not checked. A zero layoutHeight with positive width gives an infinite
		// ratio, and the width branch then computes 0, so the display becomes 0x0 and onMeasure
		// falls back to the default.
		layoutAspectRatio = (double) layoutWidth * 1.0
				/ (double) layoutHeight;

		Logger.debug("SohuTextureView", "ScreenView" + "宽高比:"
				+ layoutAspectRatio + ", " + "Video" + "宽高比:" + videoAspectRatio);
		Logger.debug("SohuTextureView", "mLayoutWidth = " + layoutWidth
				+ ", mLayoutHeight = " + layoutHeight);
		Logger.debug("SohuTextureView", "mVideoWidth = " + videoWidth
				+ ", mVideoHeight = " + videoHeight);

		// Starts from the full container, and each branch shrinks only one side. Ratios within
		// 0.03 keep the whole container and stretch the video slightly.
		tempVideoWidth = layoutWidth;
		tempVideoHeight = layoutHeight;
		
		// 告诉系统度量多少？当两个宽高比差距小于0.03，没必要度量。
		if (Math.abs(layoutAspectRatio - videoAspectRatio) < aspectDistance) {
			Logger.debug("SohuTextureView", "updateMeasuredParams()" + ", " + "宽高比相等" + ", "
					+ "tempVideoWidth = " + tempVideoWidth + ", " + "tempVideoHeight = "
					+ tempVideoHeight);
		}
		
		// ScreenView 的宽高比 比 Video宽高比 大，也就是说 视频基准参考系为 高度。
		else if (layoutAspectRatio > videoAspectRatio) {
			// Container is wider than the video, so height is kept: 1080*640/480 = 1440. The
			// integer math truncates.
			tempVideoWidth = layoutHeight * videoWidth / videoHeight;
			Logger.debug("SohuTextureView", "updateMeasuredParams()" + ", "
					+ "ScreenView" + "比例较宽" + ",左右留黑边" + ", " + "tempVideoWidth = "
					+ tempVideoWidth + ", " + "tempVideoHeight = "
					+ tempVideoHeight);
		}

		// ScreenView 的宽高比 比 Video宽高比 小，也就是说 视频基准参考系为 宽度。
		else if (layoutAspectRatio < videoAspectRatio) {
			// Video is wider than the container, so width is kept: 1080*1080/1920 = 607 for
			// 1920x1080 video in a 1080x1920 container.
			tempVideoHeight = layoutWidth * videoHeight / videoWidth;
			Logger.debug("SohuTextureView", "updateMeasuredParams()" + ", "
					+ "Video" + "比例较宽" + ",上下留黑边" + ", " + "tempVideoWidth = "
					+ tempVideoWidth + ", " + "tempVideoHeight = "
					+ tempVideoHeight);
		}

		// Relayout is requested only on a real change, so repeated calls with the same sizes cause
		// no extra layout passes.
		if (displayWidth != tempVideoWidth || displayHeight != tempVideoHeight) {
			displayWidth = tempVideoWidth;
			displayHeight = tempVideoHeight;
			requestLayout();
		}
	}

	public void setLayoutSize(int width, int height) {
		layoutWidth = width;
		layoutHeight = height;

		updateAspectIfVideoSized();
	}

	public void setVideoSize(int width, int height) {
		videoWidth = width;
		videoHeight = height;

		updateAspectIfVideoSized();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Logger.verbose("SohuTextureView", "onLayout, changed=" + changed);
		// Centres only when the bounds changed and the display fits inside a known container;
		// otherwise default layout applies.
		if (changed && layoutWidth > 0 && layoutHeight > 0 && displayWidth > 0
				&& displayHeight > 0 && layoutWidth >= displayWidth && layoutHeight >= displayHeight) {
			int x = (layoutWidth - displayWidth) / 2;
			int y = (layoutHeight - displayHeight) / 2;
			layout(x, y, layoutWidth - x, layoutHeight - y);
		}
		else {
			super.onLayout(changed, l, t, r, b);
		}
	}

	/**
	 * 透传视频缩放尺寸的方法。
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Once a display size exists it overrides the parent's measure specs entirely.
		if (displayWidth > 0 && displayHeight > 0) {
			setMeasuredDimension(displayWidth, displayHeight);
		}
		else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}	
}
