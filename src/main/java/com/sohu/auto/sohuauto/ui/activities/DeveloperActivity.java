/*
 * Developer screen host that only adds a DeveloperFragment to the container; no presenter is wired
 * here.
 */
package com.sohu.auto.sohuauto.ui.activities;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.ui.fragments.DeveloperFragment;

public class DeveloperActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_developer;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.activity_developer;
    }

    @Override
    protected void initViewAfterSetContentView() {
        DeveloperFragment fragment = DeveloperFragment.newInstance();
        addFragment(fragment);
    }
}
