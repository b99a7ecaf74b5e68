/*
 * Sets an activity's Toolbar as its support ActionBar and replaces the bar's stock title, home and
 * logo display with a caller's custom view. setUpActionBar has to run first, since
 * initActionBarContent reads the bar it installed.
 */
package com.sohu.auto.sohuauto.modules.searchcar.utils;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sohu.auto.sohuauto.R;

public class ActionbarUtils {

    /**
     * 初始化Actionbar
     *
     * @param act
     */
    public static void setUpActionBar(AppCompatActivity act) {
        Toolbar tb = (Toolbar) act.findViewById(R.id.toolbar);
        act.setSupportActionBar(tb);
    }

    /**
     * 初始化Actionbar内容
     *
     * @param contentView
     */
    public static ActionBar initActionBarContent(AppCompatActivity act, View contentView) {
        ActionBar ab = act.getSupportActionBar();
        setActionBarOptions(ab);
        ab.setCustomView(contentView);
        // The custom view's parent is taken to be the Toolbar; zero absolute insets let the custom
        // view span the Toolbar's full width.
        Toolbar parent = (Toolbar) ab.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);
        return ab;
    }

    /**
     * 设置Actionbar属性
     *
     * @param ab
     */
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
