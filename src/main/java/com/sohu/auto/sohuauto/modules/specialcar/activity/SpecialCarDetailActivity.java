/*
 * Hosts the special-price car detail fragment in a plain layout, with the shared action bar set up
 * first.
 */
package com.sohu.auto.sohuauto.modules.specialcar.activity;

import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.modules.specialcar.SpecialCarDetailActivityFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

/**
 * Special-price car detail page: the page content is SpecialCarDetailActivityFragment, which reads its parameters from the Intent itself
 */
public class SpecialCarDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_car_detail);
        ActionbarUtils.setUpActionBar(this);
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the fragment it already holds, and adding again would stack a second copy in
        // the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_special_car_detail, new SpecialCarDetailActivityFragment()).commit();
        }
    }
}
