/*
 * Lays a loading, failure or content state over a fragment's screen. setLoadingShowContainer
 * inflates a progress layout and adds it to a given parent view. The show methods then switch
 * visibility among that layer, its siblings in the parent and the containers inside the layer. The
 * layer must be set up before any show method runs, because each one reads rootView and its
 * parent.
 */
package com.auto.sohu.obdlib.base;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.auto.sohu.obdlib.R;
import com.sohu.auto.sohuauto.utils.LogUtil;

public class BaseProgressFragment extends BaseFragment {
    /**
     * Found on the first showProgress call and cached for later calls.
     */
    private ImageView mLoadingAnimImageView;
    /**
     * Progress layer built by setLoadingShowContainer; its parent is the view passed there.
     */
    private ViewGroup rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows the progress container, then starts the image's background animation. That background
     * must be an AnimationDrawable, or the cast throws ClassCastException.
     */
    public void showProgress() {
        showContainer(R.id.progress_container_fragment_progress);
        if (mLoadingAnimImageView == null)
            mLoadingAnimImageView = (ImageView) rootView.findViewById(R.id.imageview_loading_anim_progress_fragment);
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingAnimImageView.getBackground();
        animationDrawable.start();
    }

    /**
     * Does the reverse of showContainer: hides the progress layer and makes every sibling in the
     * parent visible again.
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

    /**
     * Shows the failure container through the same two-pass switch that showProgress uses.
     */
    public void showFail(boolean showReloadBtn) {
        showContainer(R.id.loadfail_container_fragment_progress);

    }


    /**
     * Works in two passes. First it goes over the parent, showing the layer and hiding its
     * siblings. Then it goes inside the layer, showing only the child whose id equals viewId.
     * Example: with a parent holding [list, layer] and the progress id, list becomes GONE, the
     * layer VISIBLE, and inside it only the progress container stays visible.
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
            // Inflating with attachToRoot false and then calling addView puts the layer last among
            // the parent's children, where the show methods can switch it. getContext needs the
            // fragment to be attached.
            rootView = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.fragment_progress,parentView,false);
            parentView.addView(rootView);
        }
    }

}
