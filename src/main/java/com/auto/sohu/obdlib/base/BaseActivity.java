package com.auto.sohu.obdlib.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.auto.sohu.obdlib.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the OBD screens: holds the shared OBDApplication (device id) and the back button of the
 * title bar, and reports page views to Umeng.
 */
public class BaseActivity extends AppCompatActivity {
    protected OBDApplication obdApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        obdApplication = OBDApplication.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The view is either the back button itself or a title bar holding actionbar_back; a click on
     * it closes this screen.
     */
    protected void setActionBack(View actionbar) {
        if (actionbar == null) {
            return;
        }
        View back = actionbar.getId() == R.id.actionbar_back ? actionbar : actionbar.findViewById(R.id.actionbar_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
}
