/*
 * Hosts the used-car detail Fragment in fl_secondhand_car_detail once the action bar is set up.
 */
package com.sohu.auto.sohuauto.modules.cardetail.activity;

import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.modules.cardetail.SecondhandCarDetailActivityFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

/**
 * Used-car detail page: the page content is SecondhandCarDetailActivityFragment, which reads its parameters from the Intent itself
 */
public class SecondhandCarDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondhand_car_detail);
        ActionbarUtils.setUpActionBar(this);
        // Only on a fresh start: after recreation the FragmentManager restores the earlier
        // Fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_secondhand_car_detail, new SecondhandCarDetailActivityFragment()).commit();
        }
    }
}
