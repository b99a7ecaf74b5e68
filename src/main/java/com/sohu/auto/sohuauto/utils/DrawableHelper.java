package com.sohu.auto.sohuauto.utils;

import android.widget.ImageView;

import com.sohu.auto.base.utils.SVGDrawableUtils;

/**
 * 矢量图设置: 同 base.utils.SVGDrawableUtils.setImage.
 */
public class DrawableHelper {

    public static void setImage(ImageView imageView, int drawableRes) {
        SVGDrawableUtils.setImage(imageView, drawableRes);
    }
}
