/*
 * Location screen that sets its layout and container id but adds no fragment and wires no
 * presenter.
 */
package com.sohu.auto.sohuauto.ui.activities;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.ui.BaseActivity;

public class LocationActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_location;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.rl_location_activity_content;
    }

    @Override
    protected void initViewAfterSetContentView() {
    }
}
