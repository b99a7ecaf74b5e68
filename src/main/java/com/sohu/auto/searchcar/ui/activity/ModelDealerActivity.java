/*
 * Reads trimId and modelId as text through HostExtras. The trim id goes into the fragment's
 * arguments, and the model id goes to a presenter built with the fragment and a
 * ModelSummaryRepository. The fragment is shown after the presenter is made, and activity results
 * are passed to every fragment the manager holds.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.presenter.ModelDealerPresenter;
import com.sohu.auto.searchcar.repository.ModelSummaryRepository;
import com.sohu.auto.searchcar.ui.fragment.ModelDealerFragment;

/**
 * Dealer list of a model: parameters modelId and trimId (default trim for inquiries)
 */
@Route(path = "/searchCar/modelDealer")
public class ModelDealerActivity extends BaseActivitySearchCar {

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
        ModelDealerFragment fragment = ModelDealerFragment.newInstance();
        Bundle bundle = new Bundle();
        // A missing trimId is stored as null, so the fragment has to handle an absent value; an
        // int extra such as 7 is stored as "7".
        bundle.putString(ModelDealerFragment.ARGS_TRIM_ID, HostExtras.getString(getIntent(), "trimId"));
        fragment.setArguments(bundle);
        new ModelDealerPresenter(fragment, new ModelSummaryRepository(this), HostExtras.getString(getIntent(), "modelId"));
        showFragment(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment the manager holds gets the same result.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}
