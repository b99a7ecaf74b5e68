package com.sohu.auto.sohuauto.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 旧版图片加载入口 (Universal Image Loader); 第一次使用时用控件的 Context 初始化默认配置.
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
     * cache 为 false 时不缓存 (如头像修改后要看到新图).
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
