package com.sohu.auto.base.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 懒加载 Fragment: 第一次对用户可见时调用 lazyLoad, 每次可见性变化调用 onFragmentVisibleChange.
 * 可见 = 视图已创建, 且 (ViewPager 里) userVisibleHint 为真, 且未被 hide.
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
     * 第一次可见时加载数据
     */
    protected abstract void lazyLoad();

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

}
