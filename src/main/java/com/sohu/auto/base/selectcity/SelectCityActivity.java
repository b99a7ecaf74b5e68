/*
 * Shows provinces from CityHelper and builds the list only once CityHelper reports them loaded,
 * either at setup or on a later ProvinceUpdateEvent. A province tap goes to the presenter, and
 * openDrawer fills the right-hand drawer with that province's cities. A city tap comes straight
 * back to selectCity, which may store the city, returns it as the result and finishes. The
 * presenter reaches this view only through setPresenter.
 */
package com.sohu.auto.base.selectcity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.R;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.widget.HackyDrawerLayout;
import com.sohu.auto.base.widget.SHAutoActionbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * City picker: lists provinces; tapping a province lists its cities in the right-hand drawer (provinces without sub-cities are chosen directly).
 * The chosen city is returned as the result (cityCode / cityName); except for the profile (from = 1) it is also saved as the current city.
 */
@Route(path = "/app/selectCity")
public class SelectCityActivity extends BaseActivity implements SelectCityContract.IView {

    /** Profile location: only returns the result, does not change the current city */
    private static final String FROM_USER_INFO = "1";

    private SelectCityContract.IPresenter mPresenter;
    private HackyDrawerLayout mDrawerLayout;
    private ListView lvProvinces;
    private CityAdapter mCityAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void initViews() {
        SHAutoActionbar actionbar = (SHAutoActionbar) findViewById(R.id.toolbar);
        actionbar.setTitle(getString(R.string.select_city_title));
        TextView tvCurrent = (TextView) findViewById(R.id.tv_select_city_current);
        // The current city name is read once, when the screen is set up.
        tvCurrent.setText(getString(R.string.select_city_current, CityHelper.getInstance().getCurrentCityName()));
        mDrawerLayout = (HackyDrawerLayout) findViewById(R.id.dl_select_city);
        lvProvinces = (ListView) findViewById(R.id.lv_select_city_provinces);
        ListView lvCities = (ListView) findViewById(R.id.lv_select_city_cities);
        mCityAdapter = new CityAdapter();
        // City taps skip the presenter and go directly to selectCity.
        mCityAdapter.setOnCitySelectListener(this::selectCity);
        lvCities.setAdapter(mCityAdapter);
        // The new presenter is not stored here; mPresenter is only assigned in setPresenter, and
        // showProvinces needs it set before a province is tapped.
        new SelectCityPresenter(this);
        showProvinces();
    }

    /**
     * The province list is loaded by CityHelper at start; until it is, the list waits for
     * ProvinceUpdateEvent.
     */
    private void showProvinces() {
        if (!CityHelper.getInstance().isProvinceInit()) {
            return;
        }
        ProvinceAdapter adapter = new ProvinceAdapter(CityHelper.getInstance().getProvinces());
        // Province taps go to the presenter rather than opening the drawer directly.
        adapter.setOnProvinceSelectListener(province -> mPresenter.selectProvince(province));
        lvProvinces.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProvinceUpdate(ProvinceUpdateEvent event) {
        // A non-null adapter means the list is already built, so further events do not rebuild it.
        if (lvProvinces.getAdapter() == null) {
            showProvinces();
        }
    }

    @Override
    public void setPresenter(SelectCityContract.IPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void openDrawer(Province province) {
        // The drawer's list is replaced with the tapped province's cities each time it opens.
        mCityAdapter.setCities(province.cities);
        mDrawerLayout.openDrawer(GravityCompat.END);
    }

    @Override
    public void selectCity(City city) {
        Bundle extras = getIntent().getExtras();
        // The extra may be of any type, so it is compared as text: an int 1 and the string "1"
        // both become "1" and skip saving the current city, while missing extras give null and the
        // city is saved.
        Object from = extras == null ? null : extras.get("from");
        if (!FROM_USER_INFO.equals(from == null ? null : String.valueOf(from))) {
            CityHelper.getInstance().setCurrentCity(city.name, city.code);
        }
        Intent data = new Intent();
        data.putExtra("cityCode", city.code);
        data.putExtra("cityName", city.name);
        // The picked code and name go back under the keys cityCode and cityName with RESULT_OK.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // With the city drawer open, Back only closes it; a second Back finishes the screen
        // without setting a result.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        } else {
            finish();
        }
    }
}
