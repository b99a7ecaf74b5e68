/*
 * Builds a city-picker screen with a row of already-selected cities above a province list whose
 * header holds the located current city and a grid of hot cities. initData runs in onCreate and
 * must come before onCreateView, because initHeaderView and addSelectedCities inflate views with
 * the mInflater it sets. Located, hot-city and province choices are posted as a
 * CitySelectResultEvent when supported; otherwise a toast is shown. A province that has a city
 * list goes to OnProvinceSelectedListener instead, and tapping a selected-city chip reports that
 * city through OnCityDeleteListener.
 */
package com.sohu.auto.driverhelperlib.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.sohuauto.ui.adapters.HotCitiesAdapter;
import com.sohu.auto.driverhelperlib.adapter.ProvinceCityAdapter;
import com.sohu.auto.driverhelperlib.base.BFragment;
import com.sohu.auto.driverhelperlib.data.AMapLocationHelper;
import com.sohu.auto.driverhelperlib.data.CityLocationHelper;
import com.sohu.auto.driverhelperlib.entity.BasePlace;
import com.sohu.auto.driverhelperlib.entity.City;
import com.sohu.auto.driverhelperlib.entity.Province;
import com.sohu.auto.driverhelperlib.event.CitySelectResultEvent;
import com.sohu.auto.driverhelperlib.utils.ToastUtil;
import com.sohu.auto.driverhelperlib.widget.SelectedCityGroupView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

public class ProvinceCityFragment extends BFragment {

    private HotCitiesAdapter hotCitiesAdapter;
    /**
     * Hot-city names from a string array. A grid position indexes this array directly, so the
     * adapter and the click handler must use the same order.
     */
    private String[] hotCities;

    private TextView tvCurrentCity;

    private LinearLayout llCurrentCity;

    private List<Province> provinces;
    private ProvinceCityAdapter provinceCityAdapter;

    private ListView lvProvinceCities;
    private GridView gvHotCities;

    private OnProvinceSelectedListener onProvinceSelectedListener;

    private LayoutInflater mInflater;
    private View mView;
    /**
     * Set by updateLocation to the place matched for the last fix; it stays null until the first
     * fix arrives.
     */
    private City mCurrentCity;

    private SelectedCityGroupView scgvSelectedCities;

    private OnCityDeleteListener onCityDeleteListener;

    private View vHeaderView;

    /**
     * Cities passed in through updateCitiesData, possibly before the view exists; onCreateView
     * renders them once the chip group is found.
     */
    private List<City> cities;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_city_choice, null);

        scgvSelectedCities = (SelectedCityGroupView) mView.findViewById(R.id.scgv_add_car_activity_selected_cities);

        // Renders cities supplied before the view was created, which needs the chip group looked
        // up first.
        changeSelectedCitiesView(cities);

        initHeaderView();

        lvProvinceCities = (ListView) mView.findViewById(R.id.lv_add_car_activity_province);
        // The header is added before setAdapter and takes list position 0, which is why province
        // clicks subtract 1.
        lvProvinceCities.addHeaderView(vHeaderView);
        lvProvinceCities.setAdapter(provinceCityAdapter);
        lvProvinceCities.setOnItemClickListener(new OnProvinceItemClickListener());
        return mView;
    }

    private void changeSelectedCitiesView(List<City> cities) {
        // A null list renders nothing. Each city is appended as a chip without clearing existing
        // ones, so rendering the same list twice shows duplicates unless removeAllViews runs
        // first.
        if (cities != null) {
            for (City city : cities) {
                addSelectedCities(city);
            }
        }
    }

    @NonNull
    private void initHeaderView() {
        vHeaderView = mInflater.inflate(R.layout.header_fragment_city_choice, null);

        llCurrentCity = (LinearLayout) vHeaderView.findViewById(R.id.item_item_list_cities_current_city);
        tvCurrentCity = (TextView) vHeaderView.findViewById(R.id.tv_location_fragment_current_city);
        gvHotCities = (GridView) vHeaderView.findViewById(R.id.gv_add_car_activity_hot_cities);

        gvHotCities.setAdapter(hotCitiesAdapter);
        gvHotCities.setOnItemClickListener(new OnHotCitiesClickListener());

        // With no fix yet, a tap on the current-city row just relocates. With a fix whose support
        // flag is null, it returns without relocating. Otherwise it posts the city or shows a
        // toast, then requests a new fix.
        llCurrentCity.setOnClickListener((v) -> {
            if (mCurrentCity != null) {
                if (mCurrentCity.supported == null) {
                    return;
                }
                if (mCurrentCity.supported) {
                    EventBus.getDefault().post(new CitySelectResultEvent(null, mCurrentCity));
                } else {
                    ToastUtil.shortShow(mContext, "该城市暂不支持");
                }
            }
            getLocation();
        });

        // Starts locating as soon as the header exists, because updateLocation writes into
        // tvCurrentCity.
        getLocation();
    }

    private void initData() {
        hotCities = getResources().getStringArray(R.array.hot_city);

        // Provinces are read once here. The same list backs the adapter, the getCity lookups and
        // the position-based province clicks.
        provinces = CityLocationHelper.getInstance(getActivity()
                .getApplicationContext()).getProvinces();

        hotCitiesAdapter = new HotCitiesAdapter(hotCities, getActivity().getApplicationContext());
        provinceCityAdapter = new ProvinceCityAdapter(provinces, getActivity().getApplicationContext());
        // Assigned last; updateCitiesData uses a non-null value as the sign that onCreate has run.
        mInflater = LayoutInflater.from(mContext);
    }

    public void getLocation() {

        // Each call installs a new weakly held listener that handles one fix and then stops
        // location.
        AMapLocationHelper.getInstance(getActivity().getApplicationContext()).setAMapLocationListener(new MyMapListener(this));
        AMapLocationHelper.getInstance(mContext).startLocation();
    }

    private void updateLocation(AMapLocation aMapLocation) {

        String currentCityName = CityLocationHelper.removeSuffix(aMapLocation.getCity());
        // mCurrentCity is replaced even when no code is found, so a later tap on the row acts on
        // the newest place.
        mCurrentCity = getCity(currentCityName);

        String currentCityCode = CityLocationHelper.getCityCode(CityLocationHelper.getInstance(mContext).getProvinces(), currentCityName);

        // 定位到支持城市
        if (currentCityCode != null) {
            // The text changes only for names that have a code; otherwise the row keeps its
            // previous text and a toast explains the failure.
            tvCurrentCity.setText(currentCityName);
            tvCurrentCity.invalidate();
        } else {
            ToastUtil.shortShow(mContext, getString(R.string.toast_fail_to_locate_to_current_city));
        }

    }

    @NonNull
    private City getCity(String currentCityName) {
        City currentCity = new City();
        // A name may match a city or, for places listed at province level, a province. A province
        // match is copied into a City so that callers handle a single type.
        BasePlace cityOrProvinceByCityName = CityLocationHelper.getCityOrProvinceByCityName(provinces, currentCityName);
        if (cityOrProvinceByCityName instanceof City) {
            currentCity = (City) cityOrProvinceByCityName;
        } else if (cityOrProvinceByCityName instanceof Province) {
            Province temp = (Province) cityOrProvinceByCityName;
            currentCity.name = temp.name;
            currentCity.code = temp.code;
            currentCity.params = temp.params;
            currentCity.supported = temp.supported;
        }
        // With no match, a fresh City is returned instead of null, so callers read its fields
        // without a null check.
        return currentCity;
    }

    public void addSelectedCities(City city) {
        View view = mInflater.inflate(R.layout.activity_rta_multi_choice_selected_city_item, null);
        TextView tvCityName = (TextView) view.findViewById(R.id.city_name_tv);
        String cityName = city.name;
        tvCityName.setText(cityName);
        // The City is stored as the view's tag so the click handler reports the exact object that
        // was rendered.
        tvCityName.setTag(city);
        tvCityName.setOnClickListener((v) -> {
            City tag = (City) v.getTag();
            if (onCityDeleteListener != null) {
                onCityDeleteListener.deleteCity(tag);
            }
        });
        scgvSelectedCities.addView(view);
    }

    public void updateCitiesData(List<City> cities) {
        this.cities = cities;
        // mInflater is non-null only after onCreate; before that the list is just stored and
        // rendered later by onCreateView.
        if ((mInflater) != null) {
            changeSelectedCitiesView(cities);
        }
    }

    public void removeAllViews() {
        // Clears all chips; changeSelectedCitiesView only appends, so this is how previously
        // rendered cities are dropped.
        scgvSelectedCities.removeAllViews();
    }


    public interface OnCityDeleteListener {
        void deleteCity(City city);
    }


    public interface OnProvinceSelectedListener {
        void selectProvince(Province province);
    }


    public void setOnProvinceSelectedListener(OnProvinceSelectedListener onProvinceSelectedListener) {
        this.onProvinceSelectedListener = onProvinceSelectedListener;
    }


    public void setOnCityDeleteListener(OnCityDeleteListener onCityDeleteListener) {
        this.onCityDeleteListener = onCityDeleteListener;
    }

    private static class MyMapListener implements AMapLocationListener {
        private WeakReference<ProvinceCityFragment> currentFragment;

        public MyMapListener(ProvinceCityFragment fragment) {
            currentFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            // Null means the fragment has been collected; the fix is then ignored and location is
            // not stopped here.
            ProvinceCityFragment refFragment = currentFragment.get();
            if (refFragment != null) {
                if (aMapLocation != null) {
                    refFragment.updateLocation(aMapLocation);
                } else {
                    ToastUtil.shortShow(refFragment.mContext, refFragment.getString(R.string.location_fragment_current_city_locate_failed));
                }

                // Stopping after the first callback makes each getLocation call a single request.
                AMapLocationHelper.getInstance(refFragment.mContext).stopLocation();

            }
        }
    }

    class OnHotCitiesClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 判断城市是否支持
            City city = getCity(hotCities[position]);
            // A null support flag is treated as data not yet loaded, so the user is asked to check
            // the network instead of being told the city is unsupported.
            if (city.supported == null) {
                ToastUtil.shortShow(mContext, "请检查网络后再试!");
            } else if (city.supported) {
                EventBus.getDefault().post(new CitySelectResultEvent(null, city));
            } else {
                ToastUtil.shortShow(mContext, getString(R.string.add_car_fragment_city_support_tip));
            }
        }

    }

    class OnProvinceItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the header view, so the province index is position minus 1; e.g. the
            // first province row, at position 1, maps to provinces.get(0).
            Province selectedProvince = provinces.get(position - 1);
            // supported is unboxed here, so each province in the list is expected to carry a
            // non-null flag.
            if (!selectedProvince.supported) {
                ToastUtil.shortShow(getActivity().getApplicationContext(), getString(R.string.add_car_fragment_city_support_tip));
                return;
            }
            // A province with a city list opens the city picker through the listener, and nothing
            // happens if no listener is set. A province without one is a final choice, posted with
            // a null city.
            if (selectedProvince.cities != null) {
                if (onProvinceSelectedListener != null) {
                    onProvinceSelectedListener.selectProvince(selectedProvince);
                }
            } else {
                EventBus.getDefault().post(new CitySelectResultEvent(selectedProvince, null));
            }
        }
    }

}
