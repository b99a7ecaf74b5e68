/*
 * Loads drawables through AppCompatResources so vector resources inflate on systems without native
 * vector support. It applies them to an ImageView, builds a selected/normal state list, or sets a
 * TextView's right-hand compound slot.
 */
package com.sohu.auto.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.content.res.AppCompatResources;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Vector drawable tools, usable on older systems too.
 */
public class SVGDrawableUtils {

    private SVGDrawableUtils() {
    }

    public static void setImage(ImageView imageView, int drawableRes) {
        imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.getContext(), drawableRes));
    }

    /**
     * Shows selectedRes when selected, normalRes otherwise
     */
    public static StateListDrawable vectorStateListDrawable(Context context, int normalRes, int selectedRes) {
        StateListDrawable drawable = new StateListDrawable();
        // The selected entry must be added first. A StateListDrawable uses the first matching
        // state set, and the empty set added next matches every state.
        drawable.addState(new int[]{android.R.attr.state_selected}, AppCompatResources.getDrawable(context, selectedRes));
        drawable.addState(new int[]{}, AppCompatResources.getDrawable(context, normalRes));
        return drawable;
    }

    public static void setDrawableRight(TextView textView, int drawableRes) {
        Drawable drawable = AppCompatResources.getDrawable(textView.getContext(), drawableRes);
        if (drawable != null) {
            // setCompoundDrawables draws with the bounds as given, so they are set to the
            // intrinsic size. A null drawable simply clears the right slot.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] ds = textView.getCompoundDrawables();
        textView.setCompoundDrawables(ds[0], ds[1], drawable, ds[3]);
    }
}
