package com.sohu.cyan.android.sdk.http.response;

import android.graphics.Bitmap;

/**
 * A downloaded image and the url it came from.
 */
public class ImageResp extends CyanBaseResp {
    public String url;
    public transient Bitmap bitmap;
}
