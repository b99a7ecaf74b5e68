/*
 * Column cover made of two stacked, full-size, center-cropped ImageViews: the original picture
 * underneath and a blurred copy on top. setBlurredImg fills both from one drawable. The blurred
 * layer starts at alpha 0, so the view first shows the sharp picture. setBlurredLevel then fades
 * the blurred layer in, which gives the look of a stronger blur. setBlurredable hides that layer
 * and blocks later level changes.
 */
package com.sohu.auto.sohuauto.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * Column cover: a blurred picture over the original; the blur level (0..100) is the blurred picture's opacity; the blur can be turned off altogether.
 */
public class BlurredView extends FrameLayout {

    /**
     * Each side is divided by this factor before blurring, so an 800x600 picture is blurred at
     * 100x75.
     */
    private static final int BLUR_SCALE = 8;

    private final ImageView mOriginImg;
    private final ImageView mBlurredImg;
    /**
     * When false, setBlurredLevel returns early and the top layer keeps whatever alpha it had.
     */
    private boolean mBlurredable = true;

    public BlurredView(Context context) {
        this(context, null);
    }

    public BlurredView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOriginImg = new ImageView(context);
        mOriginImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mBlurredImg = new ImageView(context);
        mBlurredImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mBlurredImg.setAlpha(0f);
        addView(mOriginImg, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mBlurredImg, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setBlurredImg(GlideDrawable drawable) {
        mOriginImg.setImageDrawable(drawable);
        // If the drawable has no intrinsic size, toBitmap returns null and the blurred layer keeps
        // its previous bitmap.
        Bitmap bitmap = toBitmap(drawable);
        if (bitmap != null) {
            mBlurredImg.setImageBitmap(blur(bitmap));
        }
    }

    /** false: show only the original. */
    public void setBlurredable(boolean blurredable) {
        mBlurredable = blurredable;
        // INVISIBLE rather than GONE, so the layer keeps its place in the FrameLayout.
        mBlurredImg.setVisibility(blurredable ? VISIBLE : INVISIBLE);
    }

    public void enableBlurredView() {
        setBlurredable(true);
    }

    public void disableBlurredView() {
        setBlurredable(false);
    }

    public void setBlurredLevel(int level) {
        if (!mBlurredable) {
            return;
        }
        // The level is clamped to 0..100 and used as alpha: 150 becomes 1.0 and 40 becomes 0.4.
        mBlurredImg.setAlpha(Math.max(0, Math.min(100, level)) / 100f);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable that is not a BitmapDrawable is drawn once onto a new ARGB bitmap at its
        // intrinsic size.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Shrinks and then applies a 3x3 mean blur once; scaled up on display, it gives a soft blur.
     */
    private static Bitmap blur(Bitmap source) {
        // Math.max keeps each side at least 1 pixel: a 5x3 source gives 5/8 = 0, which becomes a
        // 1x1 bitmap.
        int w = Math.max(1, source.getWidth() / BLUR_SCALE);
        int h = Math.max(1, source.getHeight() / BLUR_SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // n counts only the neighbours inside the bitmap: 4 at a corner, 6 on an edge and
                // 9 inside, so the divisions below never divide by zero.
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int xx = x + dx, yy = y + dy;
                        if (xx < 0 || yy < 0 || xx >= w || yy >= h) {
                            continue;
                        }
                        int c = in[yy * w + xx];
                        // >>> keeps alpha unsigned, so 0xFF adds 255 and not -1.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }
}
