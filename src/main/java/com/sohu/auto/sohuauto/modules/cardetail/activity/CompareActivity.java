package com.sohu.auto.sohuauto.modules.cardetail.activity;

import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.CompareFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

/**
 * 车辆对比页面
 *
 */
public class CompareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen is only a shell. The compare list itself is CompareFragment, added into
        // ll_car_compare on each onCreate.
        setContentView(R.layout.activity_compare);
        ActionbarUtils.setUpActionBar(this);
        getSupportFragmentManager().beginTransaction().add(R.id.ll_car_compare, new CompareFragment()).commit();
    }
}
