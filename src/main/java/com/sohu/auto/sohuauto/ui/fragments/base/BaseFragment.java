/*
 * Inflates the layout the subclass names, binds its ButterKnife fields to that view, calls the
 * subclass's onInitViews, and unbinds when the view is destroyed. On attach it records the host
 * activity when that host is the app's old-version BaseActivity, and getHoldingActivity reports
 * it.
 */
package com.sohu.auto.sohuauto.ui.fragments.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 旧版 Fragment 基类, 接在当前版 base.ui.BaseFragment 上: 布局加载后用 ButterKnife 绑定控件,
 * 再调用子类的 onInitViews.
 */
public abstract class BaseFragment extends com.sohu.auto.base.ui.BaseFragment implements FragmentBackHandler {

    private Unbinder mUnbinder;

    /** 旧版页面用到的宿主 Activity (旧版 BaseActivity); 放在别的 Activity 时为 null. */
    protected com.sohu.auto.sohuauto.ui.BaseActivity mActivity;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // Any other host leaves mActivity as it was, which is null unless an earlier attach set
        // it.
        if (context instanceof com.sohu.auto.sohuauto.ui.BaseActivity) {
            mActivity = (com.sohu.auto.sohuauto.ui.BaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResource(), container, false);
        // Binding must come before onInitView, so the subclass finds its views already assigned.
        mUnbinder = ButterKnife.bind(this, rootView);
        onInitView();
        return rootView;
    }

    @Override
    protected final void onInitView() {
        onInitViews();
    }

    protected abstract void onInitViews();

    /**
     * 旧版页面都放在旧版 BaseActivity 里; 放在别的 Activity 时为 null.
     */
    @Override
    public com.sohu.auto.sohuauto.ui.BaseActivity getHoldingActivity() {
        return mActivity instanceof com.sohu.auto.sohuauto.ui.BaseActivity
                ? (com.sohu.auto.sohuauto.ui.BaseActivity) mActivity : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed without a completed bind, and clearing the field
        // keeps a second call from unbinding twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
