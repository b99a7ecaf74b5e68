/*
 * Shows a new CompareFragment in its container. It passes every activity result on to each
 * fragment the manager holds, so the fragment's own onActivityResult sees replies from pages it
 * started.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The manager may hold fragments besides CompareFragment; each one gets the same result.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}
