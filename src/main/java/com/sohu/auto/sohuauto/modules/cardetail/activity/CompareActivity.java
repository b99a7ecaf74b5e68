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
        // ll_car_compare when the activity is first created.
        setContentView(R.layout.activity_compare);
        ActionbarUtils.setUpActionBar(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ll_car_compare, new CompareFragment()).commit();
        }
    }
}
