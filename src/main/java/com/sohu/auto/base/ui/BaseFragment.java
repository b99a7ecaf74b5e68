package com.sohu.auto.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base class: subclasses give the layout (getLayoutResource) and set up views in onInitView (rootView is ready then).
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The holding activity; null when the fragment sits in an activity that is not a BaseActivity.
     */
    protected BaseActivity mActivity;

    protected View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept with the fragment instance and set up once; when the view is created again (e.g. TabHost switching back) the same view is handed back
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResource(), container, false);
            onInitView();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    protected abstract int getLayoutResource();

    protected abstract void onInitView();

    /**
     * Looks a view up in this fragment's layout (valid from onInitView on).
     */
    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Shows another fragment in the holding activity's container, in place of this one.
     */
    protected void addFragment2ParentActivity(BaseFragment fragment) {
        if (mActivity != null) {
            mActivity.showFragment(fragment);
        }
    }

    public void startLoading() {
        if (mActivity != null) {
            mActivity.showLoading();
        }
    }

    public void stopLoading() {
        if (mActivity != null) {
            mActivity.hideLoading();
        }
    }

    public BaseActivity getHoldingActivity() {
        return mActivity;
    }

    /**
     * Back key: returning true means the Fragment handled it (BackPressUtils asks the visible Fragments first).
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Called by BaseActivity.attachDialog while this fragment is visible.
     */
    public void attachDialog(Dialog dialog) {
    }

    /**
     * A visible fragment may veto dismissing a dialog of its activity.
     */
    public boolean canDismissDialog(Dialog dialog) {
        return true;
    }
}
