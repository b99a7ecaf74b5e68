/*
 * Loads network images into ImageViews with Glide, optionally with a placeholder, rounded corners
 * or a circle crop.
 */
package com.sohu.auto.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sohu.auto.base.config.GlideCircleTransform;

/**
 * Picture loading (Glide)
 */
public class ImageLoader {

    private ImageLoader() {
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // SOURCE disk caching keeps the downloaded original, so other sizes can be decoded from
        // disk without fetching again.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    /**
     * placeholder is shown while loading and on failure
     */
    public static void loadImage(Context context, int placeholder, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    /**
     * With round true, crops to rounded corners; radiusDp is the corner radius (dp)
     */
    public static void loadImage(Context context, int placeholder, String url, ImageView imageView, boolean round, int radiusDp) {
        if (!round) {
            loadImage(context, placeholder, url, imageView);
            return;
        }
        // CenterCrop runs before the rounding, so the corners are cut on the cropped bitmap.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .bitmapTransform(new CenterCrop(context), new GlideRoundTransform(context, radiusDp))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    /**
     * Alias of the placeholder overload of loadImage.
     */
    public static void load(Context context, int placeholder, String url, ImageView imageView) {
        loadImage(context, placeholder, url, imageView);
    }

    /**
     * Round avatar
     */
    public static void display(Context context, int placeholder, String url, ImageView imageView) {
        // No disk cache strategy is set here, so Glide's default applies, unlike in the other
        // loaders.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .bitmapTransform(new GlideCircleTransform(context)).into(imageView);
    }
}
