/*
 * Frame layout that the live player drives through its view-build callback. Each built texture
 * view is added to fill the frame, centred, and the remove callback clears every child.
 */
package com.valsaro.rtmp.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valsaro.rtmp.player.RtmpSohuPlayer;
import com.valsaro.rtmp.widget.RtmpTextureView;

/**
 * The screen of a live player: holds the texture view the player builds for each stream.
 */
public class RtmpSohuScreenView extends FrameLayout implements RtmpSohuPlayer.OnRtmpVideoViewBuildListener {

    public RtmpSohuScreenView(Context context) {
        super(context);
    }

    public RtmpSohuScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRtmpBuild(RtmpTextureView videoView) {
        // Without an onReMoveAll first, the new view is stacked on top of the earlier ones.
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public void onReMoveAll() {
        // This removes every child, including any view added by other code.
        removeAllViews();
    }
}
