/*
 * Base for the search car activities. A static block enables vector drawables from resources when
 * the class loads, and initApplication stores the application cast to AutoApp. Two helpers wire an
 * action bar view's back button and title.
 */
package com.sohu.auto.sohuauto.modules.searchcar.activity;

import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.TextView;

import com.sohu.auto.sohuauto.AutoApp;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.ui.BaseActivity;

public abstract class BaseActivitySearchCar extends BaseActivity {
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public AutoApp autoApp;

    @Override
    protected void initApplication() {
        super.initApplication();
        // Throws ClassCastException if the application object is not an AutoApp.
        autoApp = (AutoApp) getApplicationContext();
    }

    protected void setActionBack(View actionView) {
        actionView.findViewById(R.id.actionbar_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delegates to onBackPressed so any subclass override applies.
                        onBackPressed();
                    }
                }
        );
    }

    protected void setActionTitle(View actionView, String title) {
        TextView tvTitle = (TextView) actionView.findViewById(R.id.actionbar_title);
        tvTitle.setText(title);
    }
}
