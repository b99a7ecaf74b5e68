/*
 * Hosts the settings screen by creating a SettingFragment, pairing it with a SettingPresenter, and
 * showing it in the layout's fragment container.
 */
package com.sohu.auto.me.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.me.R;
import com.sohu.auto.me.presenter.SettingPresenter;
import com.sohu.auto.me.ui.fragment.SettingFragment;

@Route(path = "/me/settingActivity")
public class SettingActivity extends BaseActivity {
    private SettingFragment mFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getContainerId() {
        return  R.id.activity_setting_fragment;
    }

    @Override
    protected void initViews() {
        mFragment = createFragment(SettingFragment.class);
        // The presenter is created before the fragment is shown, and the activity keeps no
        // reference to it.
        new SettingPresenter(mFragment);
        showFragment(mFragment);
    }
}
