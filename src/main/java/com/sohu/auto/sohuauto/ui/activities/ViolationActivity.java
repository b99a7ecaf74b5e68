/*
 * Opens the traffic violation query screen for one car. The car arrives Parceler-wrapped in the
 * EXTRA_VIOLATION_CAR extra, and a ViolationPresenter is built from a ViolationQueryManager bound
 * to this activity, the ViolationFragment and that car before the fragment is added.
 */
package com.sohu.auto.sohuauto.ui.activities;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.modules.violationquery.ViolationQueryManager;
import com.sohu.auto.sohuauto.presenters.ViolationPresenter;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.ui.fragments.ViolationFragment;

import org.parceler.Parcels;

/**
 * 该Activity包裹{@link ViolationFragment}，通过{@link ViolationPresenter}对业务进行处理
 */

public class ViolationActivity extends BaseActivity {
    public static final String EXTRA_VIOLATION_CAR = "car_violation";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_violation;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.fl_violation_fragment_content;
    }

    @Override
    protected void initViewAfterSetContentView() {
        Car mCar = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_VIOLATION_CAR));
        ViolationFragment violationFragment = ViolationFragment.newInstance();
        // The manager is obtained with this activity and passed straight to the presenter; the
        // activity keeps no reference to it.
        ViolationQueryManager queryManager = ViolationQueryManager.withActivity(ViolationActivity.this);
        ViolationPresenter violationPresenter = new ViolationPresenter(queryManager, violationFragment, mCar);
        addFragment(violationFragment);
    }
}
