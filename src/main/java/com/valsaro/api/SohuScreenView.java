/*
 * A black frame holding a texture view, centred at full size, and a centred message line above it
 * that stays hidden until needed. All three constructors run the same init, so views made in code
 * or inflated from XML get both children. The texture view receives the frame size on every size
 * change and the video size from the player. The player reaches the texture view and the message
 * only through package-private calls.
 */
package com.valsaro.api;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valsaro.player.widget.SohuTextureView;

/**
 * The screen a ValsaRoPlayer draws on: a texture view kept at the video's aspect ratio, and a
 * line of text for when the player cannot play.
 */
public class SohuScreenView extends FrameLayout {
    private SohuTextureView mTextureView;
    private TextView mMessageView;

    public SohuScreenView(Context context) {
        super(context);
        init(context);
    }

    public SohuScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SohuScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mTextureView = new SohuTextureView(context);
        addView(mTextureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Added after the texture view, so the message draws on top of the video.
        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setGravity(Gravity.CENTER);
        mMessageView.setVisibility(View.GONE);
        addView(mMessageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on every size change, including the first layout, so the texture view gets the
        // frame size whether it comes before or after the video size.
        mTextureView.setLayoutSize(w, h);
    }

    /**
     * Package-private: the player hands this view to the native player as its display.
     */
    TextureView getTextureView() {
        return mTextureView;
    }

    void setVideoSize(int width, int height) {
        mTextureView.setVideoSize(width, height);
    }

    /** Shows the message over the screen; null hides it. */
    void showMessage(String message) {
        mMessageView.setText(message);
        // Only null hides the line; an empty string leaves it visible with no text.
        mMessageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }
}
