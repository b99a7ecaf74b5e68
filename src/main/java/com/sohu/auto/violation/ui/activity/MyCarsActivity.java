/*
 * Hosts the car list screen reached by its route path: the layout supplies a container, and on
 * view init the activity creates the list fragment, constructs a MyCarPresenter with that fragment
 * and a CarRepository, then adds the fragment into the container.
 */
package com.sohu.auto.violation.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.violation.R;
import com.sohu.auto.violation.presenter.MyCarPresenter;
import com.sohu.auto.violation.repository.CarRepository;
import com.sohu.auto.violation.ui.fragment.MyCarsFragment;

@Route(path = "/violation/myCarsActivity")
public class MyCarsActivity extends BaseActivity {

    private MyCarsFragment mFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_cars;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.container;
    }

    @Override
    protected void onInitView() {
        mFragment = (MyCarsFragment) createFragment(MyCarsFragment.class);
        new MyCarPresenter(mFragment, new CarRepository(this));
        addFragment(mFragment);
    }
}
