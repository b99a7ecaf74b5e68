package com.valsaro.rtmp.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.valsaro.player.widget.SohuTextureView;
import com.valsaro.rtmp.player.RtmpSohuPlayer;

/**
 * The view a live (rtmp) stream is drawn on; it keeps the stream's aspect ratio.
 */
public class RtmpTextureView extends SohuTextureView {

    public RtmpTextureView(Context context) {
        super(context);
    }

    public RtmpTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onRtmpVideoSizeChanged(RtmpSohuPlayer player, int width, int height) {
        setVideoSize(width, height);
    }
}
