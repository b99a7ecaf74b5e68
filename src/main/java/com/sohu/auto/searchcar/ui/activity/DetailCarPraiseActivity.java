/*
 * Hosts one DetailCarPraiseFragment, passed to showFragment after the base onCreate runs.
 * getLayoutId and getContainerId give the base class its layout and a view id, and initViews does
 * nothing.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.os.Bundle;

import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.ui.fragment.DetailCarPraiseFragment;

public class DetailCarPraiseActivity extends BaseActivitySearchCar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(new DetailCarPraiseFragment());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_praise_detail;
    }

    @Override
    protected int getContainerId() {
        return R.id.ll_car_detail_praise;
    }

    @Override
    protected void initViews() {

    }


}
