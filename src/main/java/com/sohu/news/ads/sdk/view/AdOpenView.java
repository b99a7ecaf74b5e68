/*
 * Layers four full-frame children: image and video fill the view, the text sits at bottom-start
 * and the skip view at top-end, added last so it draws above the rest. Only one of image and video
 * is visible at a time. setMediaPath tries to decode the file as a bitmap and plays it as video
 * when that fails. pause and resume keep the video position in pausedAt, so playback continues
 * where it stopped.
 */
package com.sohu.news.ads.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * The open-screen ad: a video or an image over the whole view, the ad's text, and a skip button.
 */
public class AdOpenView extends FrameLayout {
    /**
     * Public for the host to update; it starts invisible.
     */
    public final SkipView skipView;
    private final ImageView imageView;
    private final VideoView videoView;
    private final TextView adTextView;
    /**
     * -1 means no saved position. resume acts only when the value is 0 or more and then resets it,
     * so a second resume does nothing.
     */
    private int pausedAt = -1;

    public AdOpenView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView = new VideoView(context);
        videoView.setVisibility(View.GONE);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        adTextView = new TextView(context);
        adTextView.setTextColor(Color.WHITE);
        adTextView.setBackgroundColor(0x80000000);
        addView(adTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        skipView = new SkipView(context);
        skipView.setVisibility(View.INVISIBLE);
        addView(skipView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /** Plays the video file. */
    public void setVideoPath(String path) {
        imageView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoPath(path);
        videoView.start();
    }

    /** Shows the image file (a video file's first frame cannot be decoded as an image and is played instead). */
    public void setMediaPath(String path) {
        // decodeFile returns null when the file cannot be decoded as an image or cannot be read,
        // and then the path goes to the video player.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bitmap);
        } else {
            setVideoPath(path);
        }
    }

    public void setAdText(String text) {
        adTextView.setText(text);
        // Null or empty text hides the strip, so no empty bar is left on screen.
        adTextView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void pause() {
        // Only a visible video that is playing records a position; for an image ad, pause does
        // nothing.
        if (videoView.getVisibility() == View.VISIBLE && videoView.isPlaying()) {
            pausedAt = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void resume() {
        if (videoView.getVisibility() == View.VISIBLE && pausedAt >= 0) {
            // Continues from the position read at pause time.
            videoView.seekTo(pausedAt);
            videoView.start();
            pausedAt = -1;
        }
    }
}
