/*
 * Activity that supplies its layout and content container ids to the base class. It creates and
 * adds a SearchCarFragment in initViewAfterSetContentView, so the fragment field is null until
 * that hook runs.
 */
package com.sohu.auto.sohuauto.modules.searchcar;

import android.view.KeyEvent;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.activity.BaseActivitySearchCar;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.BaseFragmentSearchCar;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.SearchCarFragment;

public class SearchCarActivity extends BaseActivitySearchCar {
    private BaseFragmentSearchCar fragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_car;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.rl_search_car_activity_content;
    }

    @Override
    protected void initViewAfterSetContentView() {
        fragment = new SearchCarFragment();
        addFragment(fragment);
    }

    /**
     * The back key is first offered to the fragment's onBackPressed. When that
     * returns true, the key is consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The && short-circuit means keys other than back never reach the fragment; when the
        // fragment returns false, the base class handles the key.
        boolean isHandle = keyCode == KeyEvent.KEYCODE_BACK && fragment.onBackPressed();
        return !isHandle ? super.onKeyDown(keyCode, event) : true;
    }
}
