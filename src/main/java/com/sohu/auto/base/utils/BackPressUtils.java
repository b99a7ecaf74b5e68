package com.sohu.auto.base.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.sohu.auto.base.ui.BaseFragment;

import java.util.List;

/**
 * Back key dispatch: first to the visible BaseFragments (onBackPressed returning true means handled), then pops the Fragment back stack.
 */
public class BackPressUtils {

    private BackPressUtils() {
    }

    /**
     * @return true when the back key was handled and the Activity need not finish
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
        // With only the last Fragment left on the back stack, let the Activity finish
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
            return true;
        }
        return false;
    }
}
