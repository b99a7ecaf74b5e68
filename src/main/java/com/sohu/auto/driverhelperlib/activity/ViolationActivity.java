/*
 * Hosts a ViolationFragment in fl_violation_container under the action bar that ActionbarUtils
 * sets up.
 */
package com.sohu.auto.driverhelperlib.activity;

import android.os.Bundle;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.base.BActivity;
import com.sohu.auto.driverhelperlib.fragment.ViolationFragment;
import com.sohu.auto.driverhelperlib.utils.ActionbarUtils;

public class ViolationActivity extends BActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation);
        ActionbarUtils.setUpActionBar(this);
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the old one, and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            ViolationFragment f = new ViolationFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_violation_container, f).commit();
        }
    }
}
