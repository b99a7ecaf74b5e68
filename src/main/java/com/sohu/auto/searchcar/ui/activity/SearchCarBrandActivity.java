/*
 * Shows the car-brand selection screen. initViews runs router injection, wires the back icon to
 * close the activity, and places a new SearchCarBrandFragment into fl_search_car_container.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.searchcar.R;

import com.sohu.auto.searchcar.ui.fragment.SearchCarBrandFragment;

/**
 * 车品牌
 */

@Route(path = "/searchCar/brandSelect")
public class SearchCarBrandActivity extends BaseActivity {
    //标题栏的返回按钮
    ImageView backButton;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_car_brand;
    }

    @Override
    protected int getContainerId() {
        return R.id.fl_search_car_container;
    }

    @Override
    protected void initViews() {
        AutoRouter.getInstance().inject(this);
        backButton = (ImageView) findViewById(R.id.iv_search_car_back);
        // Back only finishes this activity.
        backButton.setOnClickListener(v -> finish());
        showFragment(new SearchCarBrandFragment());
    }


}
