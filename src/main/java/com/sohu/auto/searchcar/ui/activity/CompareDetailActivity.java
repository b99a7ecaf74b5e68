/*
 * Shows a new CompareDetailFragment in the compare-detail container and passes activity results on
 * to every fragment the manager holds.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.ui.fragment.CompareDetailFragment;

/**
 * Trim compare detail: hosts CompareDetailFragment; the compared trims come in para_trims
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
        // No arguments are set on the fragment here.
        showFragment(new CompareDetailFragment());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}
