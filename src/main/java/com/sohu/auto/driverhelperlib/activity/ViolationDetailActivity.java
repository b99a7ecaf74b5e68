/*
 * Hosts a ViolationDetailFragment in ll_violation_detail_activity_content under the action bar
 * that ActionbarUtils sets up.
 */
package com.sohu.auto.driverhelperlib.activity;

import android.os.Bundle;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.base.BActivity;
import com.sohu.auto.driverhelperlib.fragment.ViolationDetailFragment;
import com.sohu.auto.driverhelperlib.utils.ActionbarUtils;

public class ViolationDetailActivity extends BActivity {

    public static final String   INTENT_EXTRA = "user_car";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_detail);
        ActionbarUtils.setUpActionBar(this);
        // The fragment is added only when there is no saved state, since on recreation the
        // fragment manager restores it and adding again would show it twice.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ll_violation_detail_activity_content, ViolationDetailFragment.newInstance())
                    .commit();
        }
    }
}
