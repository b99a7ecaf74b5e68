package com.sohu.auto.searchcar.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.ui.fragment.CompareFragment;

/**
 * Trim compare (PK) list: hosts CompareFragment
 */
@Route(path = "/searchCar/carTrimCompare")
public class CompareActivity extends BaseActivitySearchCar {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compare;
    }

    @Override
    protected int getContainerId() {
        return R.id.ll_car_compare;
    }

    @Override
    protected void initViews() {
        showFragment(new CompareFragment());
    }
}
