/*
 * Host for adding or editing a car. If the launching intent carries a wrapped Car inside a bundle,
 * that car is unwrapped and passed to the presenter. Otherwise the presenter receives null. The
 * fragment is added to the container after the presenter is wired.
 */
package com.sohu.auto.sohuauto.ui.activities;

import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.presenters.AddEditCarPresenter;
import com.sohu.auto.sohuauto.repository.CarRepository;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.ui.fragments.AddEditCarFragment;

import org.parceler.Parcels;

public class AddEditCarActivity extends BaseActivity {

    /**
     * Key of the outer bundle extra; EXTRA_EDIT_CAR is the key of the Parceler-wrapped Car inside
     * it.
     */
    public static final String EXTRA_EDIT_CAR_BUNDLE = "EDIT_CAR_BUNDLE";
    public static final String EXTRA_EDIT_CAR = "EDIT_CAR";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_car;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.fl_add_car_activity_content;
    }

    @Override
    protected void initViewAfterSetContentView() {
        AddEditCarFragment fragment = AddEditCarFragment.newInstance();

        Bundle carBundle = getIntent().getBundleExtra(EXTRA_EDIT_CAR_BUNDLE);
        // The car stays null when the intent has no bundle extra.
        Car car = null;
        if (carBundle != null) {
            car = Parcels.unwrap(carBundle.getParcelable(EXTRA_EDIT_CAR));
        }

        CarRepository repository = new CarRepository(this);
        new AddEditCarPresenter(fragment, repository, car);

        addFragment(fragment);
    }
}
