package com.sohu.auto.searchcar.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.presenter.SellRankCarListPresenter;
import com.sohu.auto.searchcar.ui.fragment.SellRankCarListFragment;

/**
 * Sales rank of one class of models: the list for the body type (bodyMode) and size (carSize) it is
 * opened with.
 */
@Route(path = "/searchCar/sameLevelSalesRank")
public class SameLevelSellRankActivity extends BaseActivitySearchCar {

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
        SellRankCarListFragment fragment = SellRankCarListFragment.newInstance();
        new SellRankCarListPresenter(fragment, HostExtras.getString(getIntent(), "bodyMode"),
                HostExtras.getString(getIntent(), "carSize"));
        showFragment(fragment);
    }
}
