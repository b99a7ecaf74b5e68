package com.sohu.auto.searchcar.ui.activity;

import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.ui.fragment.CompareDetailFragment;

/**
 * 车款对比详情: 承载 CompareDetailFragment, 所比车款由 para_trims 传入
 */
public class CompareDetailActivity extends BaseActivitySearchCar {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compare_detail;
    }

    @Override
    protected int getContainerId() {
        return R.id.ll_car_compare_detail;
    }

    @Override
    protected void initViews() {
        showFragment(new CompareDetailFragment());
    }
}
