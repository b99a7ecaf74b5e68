/*
 * Fragment that only inflates the location layout; its onInitViews sets up no views.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;

public class LocationFragment extends BaseFragment{
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_location;
    }

    @Override
    protected void onInitViews() {

    }
}
