/*
 * Shows a dialog in the NLoadingDialog style whose content is a single image, which Glide loads
 * with the anim_news_loading drawable. The dialog can be dismissed with back or by touching
 * outside it. Its window background is set to a transparent color drawable.
 */
package com.sohu.auto.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.sohu.auto.base.R;

public class LoadingDialog extends Dialog {

    private ImageView ivLoading;

    public LoadingDialog(Context context) {
        super(context, R.style.NLoadingDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.view_loading, null);
        ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent));
        // Glide is tied to the given context, so the load follows that context's lifecycle.
        Glide.with(context).load(R.drawable.anim_news_loading).into(ivLoading);
    }

}
