/*
 * Builds a pause-ad view: a full-size image with a ClickThroughListener, and a small close label
 * in the top end corner. The close label receives the same AdViewCallback through a
 * CloseClickListener. The image is fetched through the download NetworkManager into the cache
 * folder. Its callback runs on the main thread, decodes the file, and reports onShow or onFail.
 */
package com.sohu.news.ads.sdk.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.news.ads.sdk.download.NetworkManager;
import com.sohu.news.ads.sdk.model.AdCommon;
import com.sohu.news.ads.sdk.util.AdUtils;

/**
 * A pause ad: its image with a close button. It tells its callback when the image is shown (or
 * could not be loaded) and when it is closed; a click on the image goes to the ad's page.
 */
class AdItemView extends FrameLayout {

    interface AdViewCallback {
        void onShow();

        void onFail();

        void onClose();
    }

    final AdCommon adData;
    private final ImageView imageView;

    AdItemView(Context context, AdCommon adData, final AdViewCallback callback) {
        super(context);
        this.adData = adData;
        imageView = new ImageView(context);
        // FIT_CENTER keeps the image's aspect ratio inside the full-size view, leaving empty bands
        // instead of cropping.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new ClickThroughListener(this));
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        // Half-transparent black (alpha 0x80) behind the white ×, so the label stays visible over
        // any image.
        close.setBackgroundColor(0x80000000);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new CloseClickListener(this, callback));
        addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        // Started only after both children are added; fetchResource posts its callback to the main
        // looper, so the image view is changed from the UI thread.
        NetworkManager.getInstance().fetchResource(adData.getImageUrl(), AdUtils.getCachePath(),
                new NetworkManager.ResourceLoadCallback() {
                    @Override
                    public void onLoaded(String path) {
                        // A null path from a failed download and a file that does not decode both
                        // end in onFail; the bitmap is decoded at full size.
                        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
                        if (bitmap == null) {
                            callback.onFail();
                        } else {
                            imageView.setImageBitmap(bitmap);
                            callback.onShow();
                        }
                    }
                });
    }
}
