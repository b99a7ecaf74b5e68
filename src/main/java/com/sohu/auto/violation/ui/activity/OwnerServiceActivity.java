/*
 * Hosts OwnerServiceFragment below a back button that closes the screen. initViews first injects
 * routed arguments through AutoRouter, then wires the back button and shows the fragment.
 */
package com.sohu.auto.violation.ui.activity;

import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.violation.R;
import com.sohu.auto.violation.ui.fragment.OwnerServiceFragment;

@Route(path = "/violation/index")
public class OwnerServiceActivity extends BaseActivity {
    ImageView backButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_owner_service;
    }

    @Override
    protected int getContainerId() {
        // The view id into which showFragment places OwnerServiceFragment.
        return R.id.fl_owner_service_container;
    }

    @Override
    protected void initViews() {
        AutoRouter.getInstance().inject(this);

        backButton = (ImageView) findViewById(R.id.iv_owner_service_back);
        backButton.setOnClickListener(view -> {
            finish();
        });

        showFragment(new OwnerServiceFragment());
    }
}
