/*
 * Hosts the new-car listing screen. Creation paints the window background, inflates the layout,
 * builds the back-and-title action bar with the new-car toolbar string, and places a
 * NewCarsFragment in the fl_new_cars_fragment container. The fragment is added only when none is
 * found there. Configuration changes are passed to the superclass and only logged.
 */
package com.sohu.auto.sohuauto.modules.searchcar.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.modules.searchcar.NewCarsFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;

/**
 * 新车上市Activity
 */
public class NewCarsActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is set before the content view, so it is in place when the layout
        // is first drawn.
        getWindow().setBackgroundDrawableResource(R.color.G5);
        setContentView(R.layout.activity_new_cars);
        init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d("test", "configuration Changed!!!!!");
    }

    private void init() {
        View view = View.inflate(this, R.layout.actionbar_back_title, null);
        ActionbarUtils.setUpActionBar(this);
        ActionbarUtils.initActionBarContent(this, view);
        setActionBack(view);
        setActionTitle(view, getResources().getString(R.string.new_car_toolbar_title));
        // A new NewCarsFragment is added, with no arguments, into fl_new_cars_fragment
        // unless one was already restored there.
        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentById(R.id.fl_new_cars_fragment) == null) {
            Fragment fg = new NewCarsFragment();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.fl_new_cars_fragment, fg).commit();
        }
    }
}
