/*
 * Shows condition-search results by placing a SearchCarResultFragment into the container returned
 * by getFragmentContentId, and sets up the action bar after the base onCreate.
 */
package com.sohu.auto.sohuauto.modules.searchcar.activity;

import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.SearchCarResultFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

public class SearchCarResultActivity extends BaseActivitySearchCar {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_result;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.ll_condition_search_result;
    }

    @Override
    protected void initViewAfterSetContentView() {
        addFragment(new SearchCarResultFragment());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionbarUtils.setUpActionBar(this);
    }
}
