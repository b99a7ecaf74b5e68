package com.sohu.auto.base.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.sohu.auto.base.ui.BaseFragment;

import java.util.List;

/**
 * 返回键分发: 先交给可见的 BaseFragment (onBackPressed 返回 true 表示已处理), 再弹出 Fragment 回退栈.
 */
public class BackPressUtils {

    private BackPressUtils() {
    }

    /**
     * @return true 表示返回键已被处理, Activity 不必结束
     */
    public static boolean handleBackPressed(FragmentActivity activity) {
        return handleBackPressed(activity.getSupportFragmentManager());
    }

    private static boolean handleBackPressed(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (fragment != null && fragment.isVisible()) {
                    if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
                        return true;
                    }
                    if (handleBackPressed(fragment.getChildFragmentManager())) {
                        return true;
                    }
                }
            }
        }
        // 回退栈里只剩最后一个 Fragment 时交给 Activity 结束
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
            return true;
        }
        return false;
    }
}
