package com.sohu.auto.sohuauto.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Old-version picture loading entry (Universal Image Loader); on first use initializes the default configuration with the view's Context.
 */
public class ImageLoaderUtils {

    private static final DisplayImageOptions CACHED = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
    private static final DisplayImageOptions NOT_CACHED = new DisplayImageOptions.Builder()
            .cacheInMemory(false).cacheOnDisk(false).build();

    public static void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, CACHED);
    }

    /**
     * With cache false nothing is cached (e.g. to see the new picture after changing the avatar).
     */
    public static void loadImage(String url, ImageView imageView, boolean cache) {
        loadImage(url, imageView, cache ? CACHED : NOT_CACHED);
    }

    public static void loadImage(String url, ImageView imageView, DisplayImageOptions options) {
        if (imageView == null) {
            return;
        }
        ImageLoader loader = ImageLoader.getInstance();
        synchronized (ImageLoaderUtils.class) {
            if (!loader.isInited()) {
                loader.init(new ImageLoaderConfiguration.Builder(imageView.getContext().getApplicationContext()).build());
            }
        }
        loader.displayImage(url, imageView, options);
    }
}
