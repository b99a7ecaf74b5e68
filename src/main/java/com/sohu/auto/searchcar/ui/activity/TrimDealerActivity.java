/*
 * Creates a TrimDealerFragment and connects it to a presenter built with a ModelSummaryRepository
 * and the trimId read as text, then shows it. Results of activities started from the page are
 * passed to every fragment the manager holds.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.presenter.TrimDealerPresenter;
import com.sohu.auto.searchcar.repository.ModelSummaryRepository;
import com.sohu.auto.searchcar.ui.fragment.TrimDealerFragment;

/**
 * Dealer list of a trim: parameter trimId
 */
@Route(path = "/searchCar/trimDealer")
public class TrimDealerActivity extends BaseActivitySearchCar {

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
        TrimDealerFragment fragment = new TrimDealerFragment();
        // The trim id goes only to the presenter; the fragment gets no arguments.
        new TrimDealerPresenter(fragment, new ModelSummaryRepository(this), HostExtras.getString(getIntent(), "trimId"));
        showFragment(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            // Each fragment the manager holds gets the same result, not only the dealer list.
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}
