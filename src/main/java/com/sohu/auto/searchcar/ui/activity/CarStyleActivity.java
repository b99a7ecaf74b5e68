/*
 * Reads modelId and carStyleId as text through HostExtras. It puts modelId into the fragment's
 * arguments and builds a presenter with the fragment, a repository and both ids before showing the
 * fragment. Activity results are passed on to every fragment the manager holds.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.presenter.CarStylePresenter;
import com.sohu.auto.searchcar.repository.CarStyleRepository;
import com.sohu.auto.searchcar.ui.fragment.CarStyleFragment;

/**
 * Trim detail page: hosts CarStyleFragment, parameters carStyleId (trim) and modelId (model)
 */
@Route(path = "/carType/carStyle")
public class CarStyleActivity extends BaseActivitySearchCar {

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
        String modelId = HostExtras.getString(getIntent(), "modelId");
        String trimId = HostExtras.getString(getIntent(), "carStyleId");
        CarStyleFragment fragment = CarStyleFragment.newInstance();
        Bundle bundle = new Bundle();
        // Only modelId goes into the arguments; the trim id reaches the screen only through the
        // presenter.
        bundle.putString("modelId", modelId);
        fragment.setArguments(bundle);
        new CarStylePresenter(fragment, new CarStyleRepository(this), trimId, modelId);
        showFragment(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment the manager holds gets the same result, so a fragment that started another
        // page sees its reply.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}
