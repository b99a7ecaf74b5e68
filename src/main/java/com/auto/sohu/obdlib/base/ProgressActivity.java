/*
 * Activity counterpart of the fragment progress layer. setLoadingShowContainer inflates the
 * progress layout into a given parent. showProgress, showFail and showContent then choose which of
 * the layer, its siblings and its inner containers are visible. Any show method needs the layer
 * set up first, because each one reads rootView's parent.
 */
package com.auto.sohu.obdlib.base;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.auto.sohu.obdlib.R;
import com.sohu.auto.sohuauto.utils.LogUtil;

public class ProgressActivity extends BaseActivity {
    /**
     * Found and cached on the first showProgress call, then reused.
     */
    private ImageView mLoadingAnimImageView;
    private ViewGroup rootView;


    /**
     * The image's background must be an AnimationDrawable, or the cast throws ClassCastException.
     */
    public void showProgress() {
        showContainer(R.id.progress_container_fragment_progress);
        if (mLoadingAnimImageView == null)
            mLoadingAnimImageView = (ImageView) rootView.findViewById(R.id.imageview_loading_anim_progress_fragment);
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingAnimImageView.getBackground();
        animationDrawable.start();
    }

    /**
     * Reverse of showContainer: hides the layer and makes all of its siblings in the parent
     * visible again.
     */
    public void showContent() {
        if (rootView == null)
        {
            LogUtil.e(getClass().getSimpleName(),"showContent: rootView is null!");
        }
        ViewGroup ui = (ViewGroup) rootView.getParent();
        for (int i = 0; i < ui.getChildCount(); i++) {
            if (ui.getChildAt(i).equals(rootView)) {
                ui.getChildAt(i).setVisibility(View.GONE);
            } else {
                ui.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
    }

    public void showFail(boolean showReloadBtn) {
        showContainer(R.id.loadfail_container_fragment_progress);

    }


    /**
     * First pass, over the parent: shows only the layer. Second pass, inside the layer: shows only
     * the child with id viewId. Example: showFail leaves just the failure container visible and
     * hides the progress container.
     */
    private void showContainer(@IdRes int viewId) {
        if (rootView == null)
        {
            LogUtil.e(getClass().getSimpleName(),"rootView is null!");
        }
        ViewGroup ui = (ViewGroup) rootView.getParent();
        for (int i=0; i < ui.getChildCount(); i++) {
            if (ui.getChildAt(i).equals(rootView)) {
                ui.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                ui.getChildAt(i).setVisibility(View.GONE);
            }
        }

        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);
            if (view.getId()== viewId) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }

        }
    }

    public void setLoadingShowContainer(ViewGroup parentView) {
        if (parentView == null)
        {
            LogUtil.e(getClass().getSimpleName(),"parentView is null");
        }
        else
        {
            // The activity itself serves as the inflater context. attachToRoot false followed by
            // addView appends the layer as the parent's last child.
            rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.fragment_progress,parentView,false);
            parentView.addView(rootView);
        }
    }

}
