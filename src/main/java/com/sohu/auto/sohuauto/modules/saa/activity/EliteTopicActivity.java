/*
 * Shows the elite post list screen. It inflates the layout, sets up the action bar and puts an
 * EliteTopicActivityFragment into the fragment container.
 */
package com.sohu.auto.sohuauto.modules.saa.activity;

import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.modules.saa.EliteTopicActivityFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

/**
 * Elite post list of one kind (extras "type" and "cnName" are read by EliteTopicActivityFragment).
 */
public class EliteTopicActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elite_topic);
        ActionbarUtils.setUpActionBar(this);
        // On recreation the fragment manager restores the fragment that was already added, so
        // adding one again would stack a second list in the same container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, new EliteTopicActivityFragment()).commit();
        }
    }
}
