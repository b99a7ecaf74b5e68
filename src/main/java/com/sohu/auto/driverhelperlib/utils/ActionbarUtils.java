/*
 * Installs the layout's toolbar as the support action bar, then replaces its title, home and logo
 * display with one custom view that has no side insets. setUpActionBar has to run before
 * initActionBarContent, because the latter reads getSupportActionBar from the same activity and
 * uses it without a null check.
 */
package com.sohu.auto.driverhelperlib.utils;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.base.BActivity;

public class ActionbarUtils {

    public static void setUpActionBar(BActivity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
    }

    public static ActionBar initActionBarContent(BActivity activity, View actionView) {
        ActionBar ab = activity.getSupportActionBar();
        setActionBarOptions(ab);
        ab.setCustomView(actionView);
        // The custom view is placed directly in the Toolbar, so its parent is cast to Toolbar in
        // order to reset both content insets to zero.
        Toolbar parent = (Toolbar) ab.getCustomView().getParent();
        //清除padding
        parent.setContentInsetsAbsolute(0, 0);
        return ab;
    }

    private static void setActionBarOptions(ActionBar ab) {
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setHomeButtonEnabled(false);
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayUseLogoEnabled(false);
        ab.setShowHideAnimationEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
    }

}
