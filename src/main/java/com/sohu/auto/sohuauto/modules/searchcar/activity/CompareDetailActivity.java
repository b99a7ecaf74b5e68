/*
 * Shows the detailed comparison screen by setting up the action bar and adding a new
 * CompareDetailFragment to the ll_car_compare_detail container.
 */
package com.sohu.auto.sohuauto.modules.searchcar.activity;

import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.CompareDetailFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

public class CompareDetailActivity extends BaseActivitySearchCar {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_compare_detail;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.ll_car_compare_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first; only after it is the action bar set up and the fragment
        // added.
        super.onCreate(savedInstanceState);
        // 设置actionbar
        ActionbarUtils.setUpActionBar(this);
        addFragment(new CompareDetailFragment());
    }

    /**
     * Left empty because all setup happens in onCreate.
     */
    @Override
    protected void initViewAfterSetContentView() {

    }
}
