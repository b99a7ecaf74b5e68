package com.sohu.auto.sohuauto.modules.cardetail.activity;

import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.CompareDetailFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

/**
 * 对比详情
 *
 */
public class CompareDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen is only a shell. The detail comparison is CompareDetailFragment, placed in
        // ll_car_compare_detail when first created; on recreation the restored one is kept.
        setContentView(R.layout.activity_compare_detail);
        ActionbarUtils.setUpActionBar(this);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ll_car_compare_detail, new CompareDetailFragment())
                    .commit();
        }
    }
}
