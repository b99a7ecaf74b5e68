/*
 * Base activity for the older screens. It fetches the shared old application object before the
 * framework's onCreate runs and reports page resume and pause to Umeng analytics. It also offers
 * helpers that wire the back button and title of a custom action bar view.
 */
package com.sohu.auto.sohuauto.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

import com.sohu.auto.sohuauto.SohuAutoNewsApplication;

import com.umeng.analytics.MobclickAgent;

/**
 * Old modules' Activity base class: subclasses call setContentView themselves; here only Umeng page statistics.
 */
public class BaseActivity extends AppCompatActivity {

    /** Old-version application object (logged-in user, city, device id). */
    protected SohuAutoNewsApplication sohuAutoNewsApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field is already set for anything that runs
        // inside the superclass's onCreate.
        sohuAutoNewsApplication = SohuAutoNewsApplication.from(this);
        super.onCreate(savedInstanceState);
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

    /** Clicking actionbar_back acts as back. */
    protected void setActionBack(View actionView) {
        // The action view must contain actionbar_back, and setActionTitle likewise needs
        // actionbar_title.
        actionView.findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected void setActionTitle(View actionView, String title) {
        TextView tvTitle = (TextView) actionView.findViewById(R.id.actionbar_title);
        tvTitle.setText(title);
    }
}
