/*
 * Builds the settings screen: it creates a SettingFragment, hands it to a new SettingPresenter,
 * and adds the fragment to the activity_setting_fragment container.
 */
package com.sohu.auto.sohuauto.ui.activities;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.presenters.SettingPresenter;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.ui.fragments.SettingFragment;

/**
 * @see SettingFragment
 * @see SettingPresenter
 */
public class SettingActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.activity_setting_fragment;
    }

    @Override
    protected void initViewAfterSetContentView() {
        SettingFragment settingFragment = SettingFragment.newInstance();
        // The presenter is constructed with the fragment before the fragment is added, and the
        // activity keeps no reference to either of them.
        SettingPresenter settingPresenter = new SettingPresenter(settingFragment);
        addFragment(settingFragment);
    }
}
