package com.sohu.auto.base.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Lazy-loading Fragment: calls lazyLoad the first time it is visible to the user, onFragmentVisibleChange on every visibility change.
 * Visible = the view is created, and (inside a ViewPager) userVisibleHint is true, and it is not hidden.
 */
public abstract class LazyLoadBaseFragment extends BaseFragment {

    private boolean isViewCreated;
    private boolean isLoaded;
    private boolean isVisibleNow;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            dispatchVisible(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isViewCreated) {
            dispatchVisible(!hidden && getUserVisibleHint());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isVisibleNow = false;
    }

    private void dispatchVisible(boolean visible) {
        if (visible == isVisibleNow) {
            return;
        }
        isVisibleNow = visible;
        if (visible && !isLoaded) {
            isLoaded = true;
            lazyLoad();
        }
        onFragmentVisibleChange(visible);
    }

    /**
     * Loads data the first time it is visible
     */
    protected abstract void lazyLoad();

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

}
