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
 * 车型经销商列表: 参数 modelId 和 trimId(询价用的默认车款)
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
        bundle.putString(ModelDealerFragment.ARGS_TRIM_ID, HostExtras.getString(getIntent(), "trimId"));
        fragment.setArguments(bundle);
        new ModelDealerPresenter(fragment, new ModelSummaryRepository(this), HostExtras.getString(getIntent(), "modelId"));
        showFragment(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}
