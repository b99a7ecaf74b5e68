package com.sohu.auto.violation.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.violation.R;
import com.sohu.auto.violation.presenter.EditCarPresenter;
import com.sohu.auto.violation.repository.CarRepository;
import com.sohu.auto.violation.repository.ViolationRepository;
import com.sohu.auto.violation.ui.fragment.AddEditCarFragment;

/**
 * Adds or edits a car, wrapping AddEditCarFragment. With a carId parameter edits that car, without it adds a new one.
 */
@Route(path = "/violation/editCarActivity")
public class AddEditCarActivity extends BaseActivity {

    /**
     * Router parameter, passed as a string, e.g. "12"
     */
    @Autowired(name = "carId")
    String carId;

    private AddEditCarFragment mFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_violation_container;
    }

    @Override
    protected int getContainerId() {
        return R.id.container;
    }

    @Override
    protected void initViews() {
        carId = ViolationActivity.getRouteParam(getIntent(), "carId");
        mFragment = AddEditCarFragment.newInstance();
        // Pass 0 when adding a car: EditCarPresenter treats both null and 0 as adding, but on return only 0 counts
        Integer id = TextUtils.isEmpty(carId) ? 0 : Integer.valueOf(carId);
        new EditCarPresenter(mFragment, id, new CarRepository(this), new ViolationRepository(this));
        getSupportFragmentManager().beginTransaction()
                .replace(getContainerId(), mFragment)
                .commit();
    }

    /**
     * Choosing the car model and scanning the driving licence are both started by this Activity; the results go to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFragment.onActivityResult(requestCode, resultCode, data);
    }
}
