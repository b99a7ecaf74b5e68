/*
 * Lets the user pick a province and then a city, and returns the choice to the caller. A
 * LocationFragment in the main content reports a tapped province, which opens a right-side drawer
 * holding a ProvinceFragment loaded with that province; that fragment asks the activity to close
 * the drawer again. The final choice arrives as a CitySelectResultEvent over EventBus, received
 * only between onStart and onStop. It is packed into a result bundle under the RESULT_ keys, and
 * the activity finishes with RESULT_OK.
 */
package com.sohu.auto.driverhelperlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.base.BActivity;
import com.sohu.auto.driverhelperlib.entity.Province;
import com.sohu.auto.driverhelperlib.event.CitySelectResultEvent;
import com.sohu.auto.driverhelperlib.fragment.LocationFragment;
import com.sohu.auto.driverhelperlib.fragment.ProvinceFragment;
import com.sohu.auto.driverhelperlib.utils.ActionbarUtils;

import de.greenrobot.event.EventBus;

public class LocationActivity extends BActivity implements LocationFragment.OnProvinceSelectedListener,
        LocationFragment.OnDrawerCloseListener {
    public static final String SP_CITY_NAME    = "sp_city_name";
    public static final String SP_CITY_CODE    = "sp_city_code";

    public static final String RESULT_PROV_NAME = "provinceName";
    public static final String RESULT_PROV_CODE = "provinceCode";
    public static final String RESULT_CITY_NAME = "cityName";
    public static final String RESULT_CITY_CODE = "cityCode";
    public static final String RESULT_PROV_DJS_COUNT = "djsCount";

    LocationFragment mLocationFragment;

    DrawerLayout     dlContent;
    ProvinceFragment mProvinceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        initContent();
        initDrawer();
    }

    private void initContent() {
        mLocationFragment = LocationFragment.newInstance();
        mLocationFragment.setOnProvinceSelectedListener(this);
        ActionbarUtils.setUpActionBar(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, mLocationFragment).commit();
    }

    private void initDrawer() {
        dlContent = (DrawerLayout) this.findViewById(R.id.dl_cities_activity);
        // Locking the drawer closed stops the user from swiping it open. It still opens from code
        // in onSelected, so it shows only after a province has been chosen.
        dlContent.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mProvinceFragment = ProvinceFragment.newInstance();
        mProvinceFragment.setOnDrawerCloseListener(this);

        getSupportFragmentManager().beginTransaction().replace(R.id.rl_cities_fragment_drawer_content, mProvinceFragment).commit();
    }

    @Override
    public void onSelected(Province province) {
        // The drawer is opened before the new province is passed in, so it never shows without
        // data.
        dlContent.openDrawer(Gravity.RIGHT);
        mProvinceFragment.updateData(province);
    }

    @Override
    public void onClose() {
        dlContent.closeDrawer(Gravity.RIGHT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus while this activity is registered. Province and city are each optional
     * and only present ones are written. Numeric codes become strings by joining with "", so a
     * code of 12 is stored as "12".
     */
    public void onEvent(CitySelectResultEvent event) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (event.province != null) {
            bundle.putString(RESULT_PROV_NAME, event.province.name);
            bundle.putString(RESULT_PROV_CODE, "" + event.province.code);
        }
        if (event.city != null) {
            bundle.putString(RESULT_CITY_NAME, event.city.name);
            bundle.putString(RESULT_CITY_CODE, "" + event.city.code);
        }
        // A province without cities is returned as the selected city itself
        if (event.province != null && event.province.cities == null) {
            bundle.putString(RESULT_CITY_NAME, event.province.name);
            bundle.putString(RESULT_CITY_CODE, "" + event.province.code);
        }
        // Callers must read the nested bundle under the key "bundle", not the top-level extras.
        intent.putExtra("bundle", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult leaves the default RESULT_CANCELED, so the caller gets no
        // selection.
        finish();
    }
}
