/*
 * Shows the car viewing history by placing a history fragment in the fragment_fl container.
 */
package com.sohu.auto.searchcar.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.ui.fragment.ViewHistoryCarDrawerFragment;

@Route(path = "/searchCar/scanCarsHistory")
public class ScanCarsHistoryActivity extends BaseActivity {

    private ViewHistoryCarDrawerFragment mViewHistoryCarDrawerFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.scan_car_history;
    }

    @Override
    protected int getContainerId() {
        return R.id.fragment_fl;
    }

    @Override
    protected void initViews() {
        // A new fragment is created on each initViews call rather than looked up in the fragment
        // manager.
        mViewHistoryCarDrawerFragment = new ViewHistoryCarDrawerFragment();
        showFragment(mViewHistoryCarDrawerFragment);
    }
}
