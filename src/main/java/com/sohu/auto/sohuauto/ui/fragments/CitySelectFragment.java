/*
 * Screen that lets the user pick cities by province, from a hot-city grid or from the located
 * city, working in one of two modes chosen by setType before views are built. In SELECT_CITY mode
 * one choice is saved as the manual city and returned at once to the holding activity. In
 * QUERY_VIOLATION mode choices pile up in a removable chip list and are returned only when
 * complete() runs. The presenter pushes provinces, hot cities and location into the show*
 * callbacks, while the click listeners read that data back through mPresenter.getCity. When a
 * province has its own city list, the list opens in a right-hand drawer instead of being chosen
 * directly.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.CityContract;
import com.sohu.auto.sohuauto.entities.City;
import com.sohu.auto.sohuauto.entities.Province;
import com.sohu.auto.sohuauto.entities.SelectCityType;
import com.sohu.auto.sohuauto.modules.searchcar.utils.SharedPreferencesUtils;
import com.sohu.auto.sohuauto.ui.adapters.CityAdapter;
import com.sohu.auto.sohuauto.ui.adapters.HotCitiesAdapter;
import com.sohu.auto.sohuauto.ui.adapters.ProvinceAdapter;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.sohu.auto.sohuauto.utils.Debug;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.sohuauto.widgets.SelectedCitiesView;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * 功能：选择城市页面
 */
public class CitySelectFragment extends BaseFragment implements CityContract.View {
    /**
     * Extra key under which a SELECT_CITY result wraps the chosen City.
     */
    public static final String CURRENT_CITY = "currentSelectedCity";

    @BindView(R.id.ll_select_city_fragment_progress)
    LinearLayout llProvinceLoadProgress;
    @BindView(R.id.dl_city_select_fragment)
    DrawerLayout dlCitySelectContent;
    @BindView(R.id.cv_city_select_fragment_selected_cities)
    SelectedCitiesView cvSelectedCitiesView;
    @BindView(R.id.lv_city_select_fragment_provinces)
    ListView lvProvinces;
    @BindView(R.id.tv_city_select_fragment_drawer_title)
    TextView tvDrawerTitle;
    @BindView(R.id.lv_city_select_fragment_drawer_content)
    ListView lvCities;
    @BindView(R.id.tv_city_select_complete)
    TextView tvComplete;
    private List<Province> mProvinces;
    private City mLocationCity;// 当前定位的城市
    private CityContract.Presenter mPresenter;
    private ProvinceAdapter mProvinceAdapter;
    private CityAdapter mCityAdapter;
    /**
     * Defaults to SELECT_CITY; setType must come before onInitViews, because visibility and both
     * adapters are fixed from this value there.
     */
    private SelectCityType type = SelectCityType.SELECT_CITY;
    private HotCitiesAdapter mHotCitiesAdapter;
    /**
     * These two lists are kept in step, and the code list is used for duplicate checks because it
     * compares plain code values rather than City objects.
     */
    private List<City> mSelectedCities;// 当前查询选择的城市，查询违章使用
    private List<Integer> mSelectedCityCodes;// 当前查询选择的城市代码，查询违章使用
    View vHeaderView;
    LinearLayout llLocationCity;
    TextView tvLocationCity;
    GridView gvHotCities;

    public static CitySelectFragment newInstance() {
        return new CitySelectFragment();
    }

    public void setType(SelectCityType type) {
        this.type = type;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_city_select;
    }

    private void initAdapterListener() {
        // A province with a city list opens the drawer; one without is looked up as a city by its
        // own name and handled directly.
        mProvinceAdapter.setOnProvinceSelectListener((province) -> {
            switch (type) {
                case QUERY_VIOLATION:
                    if (!province.getSupported()) {
                        Toast.makeText(getContext(), "该城市暂不支持", Toast.LENGTH_SHORT).show();
                    } else {
                        // In QUERY_VIOLATION a province with no city list whose name matches no
                        // city is silently ignored.
                        if (province.getCities() != null) {
                            openDrawer(province);
                        } else {
                            City city = mPresenter.getCity(mProvinces, province.getName());
                            if (city != null) {
                                addCity(city);
                            }
                        }
                    }
                    break;
                case SELECT_CITY:
                    if (province.getCities() != null) {
                        openDrawer(province);
                    } else {
                        // In SELECT_CITY a null lookup result still reaches selectCity, which then
                        // finishes with RESULT_CANCELED.
                        City city = mPresenter.getCity(mProvinces, province.getName());
                        selectCity(city);
                    }
                    break;
                default:
                    break;
            }
        });

        mCityAdapter.setOnCitySelectListener((city) -> {
            switch (type) {
                case QUERY_VIOLATION:
                    if (!city.getSupported()) {
                        Toast.makeText(getContext(), "该城市暂不支持", Toast.LENGTH_SHORT).show();
                    } else {
                        addCity(city);
                    }
                    break;
                case SELECT_CITY:
                    selectCity(city);
                    break;
                default:
                    break;
            }
        });
    }

    private void openDrawer(Province province) {
        // The drawer stays locked closed until opened here; initDrawer unlocks it while it is open
        // and locks it again on close.
        dlCitySelectContent.openDrawer(Gravity.RIGHT);
        tvDrawerTitle.setText(province.getName());
        mCityAdapter.setCities(province.getCities());
        // Scrolls back to the first entry so a newly chosen province does not keep the previous
        // list's scroll position.
        lvCities.setSelection(0);
    }

    private void addCity(City city) {
        // Checks the cap before duplicates: with five cities already chosen, any sixth shows the
        // limit message, even if it is a duplicate.
        if (mSelectedCities.size() >= 5) {
            Toast.makeText(getContext(), "最多只能选择5个城市", Toast.LENGTH_SHORT).show();
        } else if (mSelectedCityCodes.contains(city.getCode())) {
            Toast.makeText(getContext(), "该城市已经选择了，不需要重复选择", Toast.LENGTH_SHORT).show();
        } else {
            addSelectedCity(city);
        }
    }

    /**
     * 选择城市
     */
    private void selectCity(City city) {
        // A null city means no match was found, so the activity ends as cancelled with an empty
        // intent.
        if (city == null) {
            Intent intent = new Intent();
            getHoldingActivity().setResult(Activity.RESULT_CANCELED, intent);
            getHoldingActivity().finish();
        } else {
            // 切换到手动选择城市
            SharedPreferencesUtils.setManualCityCode(getActivity().getApplicationContext(), city.getCode().toString());

            Intent intent = new Intent();
            // The City is wrapped with Parceler; the receiver must unwrap the extra under
            // CURRENT_CITY.
            intent.putExtra(CURRENT_CITY, Parcels.wrap(city));
            getHoldingActivity().setResult(Activity.RESULT_OK, intent);
            getHoldingActivity().finish();
        }
    }

    private void initHeaderView() {
        vHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.header_city_select_fragment, null);
        llLocationCity = (LinearLayout) vHeaderView.findViewById(R.id.ll_select_city_header_view_location);
        tvLocationCity = (TextView) vHeaderView.findViewById(R.id.tv_select_city_header_view_location);
        gvHotCities = (GridView) vHeaderView.findViewById(R.id.gv_select_city_header_view_hot_cities);

        // Starts empty; showHotCities fills it once the presenter delivers names.
        mHotCitiesAdapter = new HotCitiesAdapter(new String[]{}, getHoldingActivity());
        mHotCitiesAdapter.setOnHotCitiesSelectListener((cityName) -> {
            // Hot cities arrive as names only, so each click resolves its City from the loaded
            // provinces.
            City city = mPresenter.getCity(mProvinces, cityName);
            switch (type) {
                case QUERY_VIOLATION:
                    if (city != null) {
                        addCity(city);
                    } else {
                        Debug.i("---CitySelectFragment", "error");
                    }
                    break;
                case SELECT_CITY:
                    selectCity(city);
                    break;
                default:
                    break;
            }
        });
        gvHotCities.setAdapter(mHotCitiesAdapter);

        // Before a location is known, a tap on the location row asks the presenter to locate again
        // instead of choosing anything.
        llLocationCity.setOnClickListener((v) -> {
            if (mLocationCity != null) {
                switch (type) {
                    case QUERY_VIOLATION:
                        addCity(mLocationCity);
                        break;
                    case SELECT_CITY:
                        selectCity(mLocationCity);
                        break;
                    default:
                        break;
                }
            } else {
                mPresenter.loadLocation();
            }
        });
    }

    private void initDrawer() {
        dlCitySelectContent.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                dlCitySelectContent.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                dlCitySelectContent.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Locked closed from the start, so the drawer cannot be swiped open and appears only
        // through openDrawer.
        dlCitySelectContent.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void onInitViews() {
        // Requires setPresenter to have been called already; every presenter call in this class
        // assumes mPresenter is set.
        mPresenter.register();

        // These lists must exist before the QUERY_VIOLATION branch below replays the preselected
        // cities through addCity.
        mSelectedCities = new ArrayList<>();
        mSelectedCityCodes = new ArrayList<>();

        initHeaderView();
        initDrawer();

        switch (type) {
            case QUERY_VIOLATION:
                tvComplete.setVisibility(View.VISIBLE);
                cvSelectedCitiesView.setVisibility(View.VISIBLE);

                // 获取初始化选择的城市
                Bundle bundle = getArguments();
                if (bundle != null) {
                    // Preselected cities pass through addCity, so the five-city cap and duplicate
                    // check apply to them as well.
                    List<City> tempSelectCities = Parcels.unwrap(bundle.getParcelable("selected_cities"));
                    for (City city : tempSelectCities) {
                        addCity(city);
                    }
                }
                break;
            case SELECT_CITY:
                tvComplete.setVisibility(View.GONE);
                cvSelectedCitiesView.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Both adapters take the mode, so they are built only after type is final.
        mProvinceAdapter = new ProvinceAdapter(new ArrayList<>(), getHoldingActivity(), type);
        mCityAdapter = new CityAdapter(new ArrayList<>(), getHoldingActivity(), type);
        initAdapterListener();

        // The header is added before the adapter is set, so it scrolls as the first row of the
        // province list.
        lvProvinces.addHeaderView(vHeaderView);
        lvProvinces.setAdapter(mProvinceAdapter);
        lvCities.setAdapter(mCityAdapter);
    }

    /**
     * 加入选中的城市
     */
    private void addSelectedCity(City city) {
        View selectedCityItemView = LayoutInflater.from(getContext()).inflate(R.layout.item_selected_city, null);
        TextView tvSelectedCityName = (TextView) selectedCityItemView.findViewById(R.id.tv_selected_city);
        String cityName = city.getName();
        tvSelectedCityName.setText(cityName);
        tvSelectedCityName.setTag(city);
        // A chip click removes that city from both lists, then rebuilds every chip from the
        // remaining list.
        tvSelectedCityName.setOnClickListener((v) -> {
            City c = (City) v.getTag();

            mSelectedCities.remove(c);
            mSelectedCityCodes.remove(c.getCode());
            cvSelectedCitiesView.removeAllViews();
            // Calling addSelectedCity again for each remaining city only redraws its chip, because
            // the contains check below stops a second add, so the list is not changed while it is
            // being looped over.
            for (City selectedCity : mSelectedCities) {
                addSelectedCity(selectedCity);
            }
        });

        cvSelectedCitiesView.addView(selectedCityItemView);

        // Guards against double entry when chips are redrawn; the first add of a new city comes
        // through addCity, which has already rejected duplicates.
        if (!mSelectedCityCodes.contains(city.getCode())) {
            mSelectedCities.add(city);
            mSelectedCityCodes.add(city.getCode());
        }
    }

    @OnClick(R.id.tv_city_select_complete)
    public void complete() {
        // Does nothing in SELECT_CITY mode; there the button is hidden, and choices return at once
        // through selectCity.
        if (type == SelectCityType.QUERY_VIOLATION) {
            Bundle bundle = new Bundle();
            // The result nests a Bundle under "selected_city_bundle", and inside it the wrapped
            // list sits under "selected_cities", the same key onInitViews reads from the
            // arguments.
            bundle.putParcelable("selected_cities", Parcels.wrap(mSelectedCities));
            Intent intent = new Intent();
            intent.putExtra("selected_city_bundle", bundle);

            getHoldingActivity().setResult(Activity.RESULT_OK, intent);
            getHoldingActivity().finish();
        }
    }

    @OnClick(R.id.iv_city_select_back)
    public void goBack() {
        getHoldingActivity().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a network only hot cities are requested, so provinces and location stay unloaded
        // until a later resume has a connection.
        if (DeviceInfo.isNetworkAvailable(getContext())) {
            mPresenter.start();
        } else {
            Toast.makeText(getContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
            mPresenter.loadHotCities();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the presenter and stops location before super.onDestroy runs.
        mPresenter.unRegister();
        mPresenter.stopLocation();
        super.onDestroy();
    }

    @Override
    public void showLocationLoading() {
        tvLocationCity.setText("正在定位...");
    }

    @Override
    public void showLocation(String cityName) {
        tvLocationCity.setText(cityName);
        // The located name is turned into a City only if the provinces are already loaded;
        // location clicks then use this value.
        mLocationCity = mPresenter.getCity(mProvinces, cityName);
    }

    @Override
    public void showLocationError(String error) {
        tvLocationCity.setText(error);
    }

    @Override
    public void showHotCities(String[] hotCities) {
        mHotCitiesAdapter.setCities(hotCities);
    }

    @Override
    public void showProvinceLoading() {
        llProvinceLoadProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProvinceLoading() {
        llProvinceLoadProgress.setVisibility(View.GONE);
    }

    @Override
    public void showProvinces(List<Province> provinces) {
        // Kept so that the name lookups done on clicks and on location can search the loaded data.
        mProvinces = provinces;
        mProvinceAdapter.setProvinces(provinces);
    }

    @Override
    public void setPresenter(CityContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
