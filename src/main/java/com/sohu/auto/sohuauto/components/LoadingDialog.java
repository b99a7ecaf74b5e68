/*
 * Shows a modal loading dialog whose image turns in 45-degree steps every 100 ms, with optional
 * text under it. initDialog sets the layout and posts the first RotateRunnable tick on the image
 * view. Each tick reposts itself before turning the image, so the loop keeps going. The runnable
 * holds the dialog only weakly, and stops reposting once the dialog can no longer be reached.
 */
package com.sohu.auto.sohuauto.components;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

import java.lang.ref.WeakReference;

public class LoadingDialog extends Dialog {

    private ImageView mLoadingImageView;
    private RotateRunnable mRotateRunnable;
    private int mRotateAngle;
    /**
     * Delay in milliseconds before the first tick and between every later tick.
     */
    private final int ROTATE_INTERVAL = 100;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        initDialog();
    }

    public LoadingDialog(Context context, boolean dismissWhenTouch) {
        super(context, R.style.LoadingDialog);
        initDialog();
        setCanceledOnTouchOutside(dismissWhenTouch);
    }

    /**
     * Looks up the text view inside the layout that initDialog set, so it works on any constructed
     * dialog; returns this so it can be chained before show().
     */
    public LoadingDialog withText(String content){
        TextView textView = (TextView) findViewById(R.id.textview_loading_dialog_content);
        textView.setText(content);
        return this;
    }

    private void initDialog(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        mRotateAngle = 0;
        mRotateRunnable = new RotateRunnable(this);
        mLoadingImageView = (ImageView) findViewById(R.id.imageview_loading_dialog_anim);
        // Starts the loop; after this first delay, run() keeps scheduling itself.
        mLoadingImageView.postDelayed(mRotateRunnable, ROTATE_INTERVAL);
    }

    private static class RotateRunnable implements Runnable {

        /**
         * Weak so that a pending post in the view's queue does not keep the dialog alive.
         */
        private WeakReference<LoadingDialog> reference;

        public RotateRunnable(LoadingDialog loadingDialog){
            reference = new WeakReference<LoadingDialog>(loadingDialog);
        }

        @Override
        public void run() {
            LoadingDialog loadingDialog = reference.get();
            if (null != loadingDialog && null != loadingDialog.mLoadingImageView){
                // Reposted before the angle changes, so one full turn takes 8 steps of 100 ms,
                // which is 800 ms.
                loadingDialog.mLoadingImageView.postDelayed(loadingDialog.mRotateRunnable, loadingDialog.ROTATE_INTERVAL);
                loadingDialog.mRotateAngle += 45;
                // The angle goes 45, 90, ... 315 and then wraps from 360 to 0; the equality test
                // works because 45 divides 360 exactly.
                if (loadingDialog.mRotateAngle == 360){
                    loadingDialog.mRotateAngle = 0;
                }
                loadingDialog.mLoadingImageView.setRotation(loadingDialog.mRotateAngle);
            }
        }

    }

}
