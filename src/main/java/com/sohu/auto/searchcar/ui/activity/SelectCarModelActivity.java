package com.sohu.auto.searchcar.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.ui.fragment.SelectCarModelActivityFragment;

/**
 * Pick brand/model/trim: hosts SelectCarModelActivityFragment; that page returns the choice by setResult.
 * type is the default view type, as text or an integer, 1 when absent.
 */
@Route(path = "/searchCar/SelectCarModelActivity")
public class SelectCarModelActivity extends BaseActivitySearchCar {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchcar_host;
    }

    @Override
    protected int getContainerId() {
        return R.id.fl_searchcar_host;
    }

    @Override
    protected void initViews() {
        int type = 1;
        String text = HostExtras.getString(getIntent(), "type");
        if (text != null) {
            try {
                type = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        SelectCarModelActivityFragment fragment = new SelectCarModelActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        showFragment(fragment);
    }
}
