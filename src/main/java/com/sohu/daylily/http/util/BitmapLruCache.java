package com.sohu.daylily.http.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of bitmaps, limited by their size in bytes.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> {

    public BitmapLruCache(int maxSizeBytes) {
        super(maxSizeBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
