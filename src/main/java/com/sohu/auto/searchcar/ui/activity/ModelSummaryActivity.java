/*
 * Builds a ModelSummaryFragment and ties it to a presenter given a ModelSummaryRepository and the
 * modelId read as text, then shows the fragment.
 */
package com.sohu.auto.searchcar.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.presenter.ModelSummaryPresenter;
import com.sohu.auto.searchcar.repository.ModelSummaryRepository;
import com.sohu.auto.searchcar.ui.fragment.ModelSummaryFragment;

/**
 * Model summary page: hosts ModelSummaryFragment. modelId may come as text or an integer.
 */
@Route(path = "/searchCar/modelSummary")
public class ModelSummaryActivity extends BaseActivitySearchCar {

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
        ModelSummaryFragment fragment = ModelSummaryFragment.newInstance();
        // HostExtras turns an int extra such as 42 into "42", and a missing one into null.
        new ModelSummaryPresenter(fragment, new ModelSummaryRepository(this), HostExtras.getString(getIntent(), "modelId"));
        showFragment(fragment);
    }
}
