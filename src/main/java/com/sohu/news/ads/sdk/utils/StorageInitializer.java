/*
 * Hands AdUtils the context first, because the three path getters are called after it; their
 * return values are discarded.
 */
package com.sohu.news.ads.sdk.utils;

import android.content.Context;

import com.sohu.news.ads.sdk.util.AdUtils;

/**
 * Makes the SDK's folders (cache, download, temp).
 */
public class StorageInitializer {
    public static void init(Context context) {
        AdUtils.init(context);
        AdUtils.getCachePath();
        AdUtils.getDownloadPath();
        AdUtils.getTempPath();
    }
}
