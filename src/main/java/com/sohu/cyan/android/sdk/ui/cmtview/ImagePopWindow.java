/*
 * A black frame holding one full-size image view under ATTACH_IMAGE; code that shows it finds the
 * view by that id to set the picture, and FIT_CENTER fits the whole image inside while keeping its
 * aspect ratio.
 */
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The full-screen view of a comment's attached image (image view id ATTACH_IMAGE).
 */
public class ImagePopWindow extends FrameLayout {
    public static final int ATTACH_IMAGE = 9019;

    public ImagePopWindow(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(context);
        image.setId(ATTACH_IMAGE);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
