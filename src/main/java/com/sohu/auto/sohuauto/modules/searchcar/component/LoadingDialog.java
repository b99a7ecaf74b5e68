/*
 * Shows an untitled dialog whose image turns in 45-degree steps, driven by a runnable that reposts
 * itself on the image view. Both constructors call initDialog, which sets the layout, resets the
 * angle and schedules the first step 100 ms later, whether or not the dialog is shown yet. Each
 * step schedules the next before turning, so the loop runs while the dialog is reachable and its
 * image view is set.
 */
package com.sohu.auto.sohuauto.modules.searchcar.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

import java.lang.ref.WeakReference;

public class LoadingDialog extends Dialog {

    //每次动画间隔
    private final int ROTATE_INTERVAL = 100;

    //需要动画的ImageView
    private ImageView mLoadingImageView;

    //旋转的角度
    private int mRotateAngle;

    //旋转动画的Runnable，持有Dialog的弱引用
    private RotateRunnable mRotateRunnable;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);

        initDialog();
    }

    public LoadingDialog(Context context, boolean cancelled) {
        super(context, R.style.LoadingDialog);

        initDialog();
        setCanceledOnTouchOutside(cancelled);
    }

    /**
     * Returns this so the text can be set in a chain; the view lookup relies on the content view
     * the constructors have already set.
     */
    public LoadingDialog withText(String text) {
        TextView tv = (TextView) findViewById(R.id.textview_loading_dialog_content);
        tv.setText(text);
        return this;
    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);

        mRotateAngle = 0;

        mRotateRunnable = new RotateRunnable(this);

        //初始化动画View
        mLoadingImageView = (ImageView) findViewById(R.id.imageview_loading_dialog_anim);
        mLoadingImageView.postDelayed(mRotateRunnable, ROTATE_INTERVAL);
    }

    /**
     * Static and holding only a weak reference, so queued runnables keep no strong link to the
     * dialog and do nothing once it is collected.
     */
    private static class RotateRunnable implements Runnable {

        private WeakReference<LoadingDialog> reference;

        public RotateRunnable(LoadingDialog dialog) {
            reference = new WeakReference<LoadingDialog>(dialog);
        }

        @Override
        public void run() {
            LoadingDialog dialog = reference.get();
            if (dialog != null && dialog.mLoadingImageView != null) {
                dialog.mLoadingImageView.postDelayed(
                        dialog.mRotateRunnable, dialog.ROTATE_INTERVAL
                );

                // Each step adds 45 degrees: 0, 45 … 315, then 360 wraps to 0, giving a full turn
                // every 800 ms.
                dialog.mRotateAngle += 360 / 8;
                if (dialog.mRotateAngle == 360)
                    dialog.mRotateAngle = 0;

                dialog.mLoadingImageView.setRotation(dialog.mRotateAngle);
            }
        }
    }

}
