/*
 * City picker host. When the intent carries a selected-city bundle, the fragment is switched to
 * the violation-query type and receives that bundle as arguments. A presenter is then built with a
 * location manager and the city API, and the fragment is added.
 */
package com.sohu.auto.sohuauto.ui.activities;

import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.SelectCityType;
import com.sohu.auto.sohuauto.modules.location.LocationManager;
import com.sohu.auto.sohuauto.net.service.CityService;
import com.sohu.auto.sohuauto.presenters.CityPresenter;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.ui.fragments.CitySelectFragment;

public class CitySelectActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_city_select;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.fl_city_select_fragment_content;
    }

    @Override
    protected void initViewAfterSetContentView() {
        CitySelectFragment fragment = CitySelectFragment.newInstance();

        // Without this extra, the fragment keeps its default type and has no arguments.
        if(getIntent().hasExtra("selected_city_bundle")){
            Bundle bundle = getIntent().getBundleExtra("selected_city_bundle");
            fragment.setType(SelectCityType.QUERY_VIOLATION);
            // Arguments are set before addFragment, because a fragment's arguments cannot be set
            // once it is added and its state has been saved.
            fragment.setArguments(bundle);
        }
        new CityPresenter(fragment, new LocationManager.Builder(this).build(), new CityService().getCityApi());
        addFragment(fragment);

    }

}
