/*
 * Shows a pull-to-refresh list of provinces under sticky headers, topped by a current-location
 * row, and routes taps either to a listener or to EventBus. initContentList wires up the list and
 * starts a one-shot AMap location request through getLocation. MyMapListener passes that single
 * fix back into updateLocation and then stops location updates. A tapped province that has cities
 * goes to OnProvinceSelectedListener, while one without cities is posted directly as a
 * CitySelectResultEvent. Pulling down asks CityLocationHelper to reload provinces and refills the
 * adapter when it calls back.
 */
package com.sohu.auto.driverhelperlib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.adapter.LocationAdapter;
import com.sohu.auto.driverhelperlib.base.BFragment;
import com.sohu.auto.driverhelperlib.data.AMapLocationHelper;
import com.sohu.auto.driverhelperlib.data.CityLocationHelper;
import com.sohu.auto.driverhelperlib.entity.City;
import com.sohu.auto.driverhelperlib.entity.Province;
import com.sohu.auto.driverhelperlib.event.CitySelectResultEvent;
import com.sohu.auto.driverhelperlib.utils.ActionbarUtils;
import com.sohu.auto.driverhelperlib.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 选择城市页面
 */
public class LocationFragment extends BFragment implements PtrHandler {

    /**
     * 下拉刷新控件
     */
    PtrClassicFrameLayout pcflRefresh;

    /**
     * 城市列表
     */
    StickyListHeadersListView slhlCities;

    /**
     * 城市列表适配器
     */
    LocationAdapter mLocationAdapter;

    /**
     * 选择城市变更回调方法
     */
    OnProvinceSelectedListener mOnProvinceSelectedListener;

    /**
     * Starts false, so the automatic lookup from initContentList only updates the row text. It
     * becomes true once the user taps the current-city row, and from then on every successful fix
     * is also posted as a CitySelectResultEvent.
     */
    boolean isSendLocatingResult;
    String mCityName;
    String mCityCode;

    public LocationFragment() {
    }

    public static LocationFragment newInstance() {
        return new LocationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Name and code cached from CityLocationHelper when the fragment is created, before any
        // new fix arrives.
        mCityCode = CityLocationHelper.getInstance(mContext).getCityCode();
        mCityName = CityLocationHelper.getInstance(mContext).getCityName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_city, container, false);

        initView(view);

        return view;
    }

    private void initView(View view) {

        initActionbar();

        initContentList(view);
    }

    private void initContentList(View view) {
        pcflRefresh = (PtrClassicFrameLayout) view.findViewById(R.id.pcfl_refresh_layout);
        slhlCities = (StickyListHeadersListView) view.findViewById(R.id.slhlv_location_fragment_provinces);

        pcflRefresh.setPtrHandler(this);

        mLocationAdapter = new LocationAdapter(getActivity());

        slhlCities.setAdapter(mLocationAdapter);
        slhlCities.setDividerHeight((int) getActivity().getResources().getDimension(R.dimen.divider_1px));
        slhlCities.setOnItemClickListener((parent, itemView, position, id) -> {
            int viewType = mLocationAdapter.getItemViewType(position);
            // 2: 省份条目, 0: 当前定位城市条目
            if (viewType == 2 && mOnProvinceSelectedListener != null) {
                // Subtracting 2 maps the list position to an index in getProvinces(), which needs
                // exactly two rows ahead of the first province; e.g. position 5 selects
                // getProvinces().get(3).
                Province selectedProvince = mLocationAdapter.getProvinces().get(position - 2);

                // A province without a city list is a final choice, so the province itself is the
                // result and the city is null.
                if (selectedProvince.cities != null) {
                    mOnProvinceSelectedListener.onSelected(selectedProvince);
                } else {
                    EventBus.getDefault().post(new CitySelectResultEvent(selectedProvince, null));
                }
            } else if (viewType == 0) {
                // Set before relocating so the next successful fix is reported back, not just
                // shown.
                isSendLocatingResult = true;
                getLocation();
            }
        });

        // Runs the first lookup once the adapter exists, because getLocation writes its
        // placeholder text into mLocationAdapter.
        getLocation();
    }

    private void initActionbar() {
        View actionbarView = LayoutInflater.from(mContext).inflate(R.layout.actionbar_back_title, null);
        ActionbarUtils.initActionBarContent(mBActivity, actionbarView);

        setActionBack(actionbarView);
        setActionTitle(actionbarView, getString(R.string.location_fragment_actionbar_title));
    }

    public void setOnProvinceSelectedListener(OnProvinceSelectedListener onProvinceSelectedListener) {
        mOnProvinceSelectedListener = onProvinceSelectedListener;
    }

    public interface OnDrawerCloseListener {
        void onClose();
    }

    public void getLocation() {
        // The "locating" text stays in the row until a successful fix overwrites it.
        mLocationAdapter.setCurrentCity(getString(R.string.location_fragment_current_city_locating));
        // A fresh listener is installed on each call. It holds the fragment only weakly, so a
        // pending fix does not keep a destroyed fragment alive, and it stops location after its
        // first callback, which makes each call a one-shot request.
        AMapLocationHelper.getInstance(mContext).setAMapLocationListener(new MyMapListener(this));
        AMapLocationHelper.getInstance(mContext).startLocation();
    }

    private void updateLocation(AMapLocation aMapLocation) {

        // A code is found only for names that match the loaded provinces data, so a non-null code
        // is taken to mean the city is supported.
        String newCityName = CityLocationHelper.removeSuffix(aMapLocation.getCity());
        String newCityCode = CityLocationHelper.getCityCode(CityLocationHelper.getInstance(mContext).getProvinces(), newCityName);

        // 定位到支持城市
        if (newCityCode != null) {
            mLocationAdapter.setCurrentCity(newCityName);

            // 更新定位结果给前一页
            if (isSendLocatingResult) {
                City currentCity = new City();
                // Integer.valueOf needs the code string to be numeric; a non-numeric code throws
                // NumberFormatException here.
                currentCity.code = Integer.valueOf(newCityCode);
                currentCity.name = newCityName;

                EventBus.getDefault().post(new CitySelectResultEvent(null, currentCity));
            }

        } else {
            ToastUtil.shortShow(mContext, getString(R.string.toast_fail_to_locate_to_current_city));
        }

    }


    /**
     * 回调方法
     */
    public interface OnProvinceSelectedListener {
        void onSelected(Province selectedProvince);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh may start only when the list cannot scroll further up, so pulling down in the
        // middle of the list scrolls instead of reloading.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

        // The listener is set before updateProvince is called so that the completion callback has
        // a target. It ends the refresh spinner and replaces the adapter's provinces with the
        // reloaded list.
        CityLocationHelper.getInstance(mBActivity).setOnUpdateProvinceListener(() -> {
            pcflRefresh.refreshComplete();
            mLocationAdapter.setProvinces(CityLocationHelper.getInstance(mBActivity).getProvinces());
        });
        CityLocationHelper.getInstance(mBActivity).updateProvince();

    }

    private static class MyMapListener implements AMapLocationListener {
        private WeakReference<LocationFragment> currentFragment;

        public MyMapListener(LocationFragment fragment) {
            currentFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // get() yields null once the fragment has been collected; the fix is then dropped and
            // stopLocation is not called.
            LocationFragment instance = currentFragment.get();
            if (instance != null) {
                if (aMapLocation != null) {
                    instance.updateLocation(aMapLocation);
                } else {
                    ToastUtil.shortShow(instance.mContext, instance.getString(R.string.location_fragment_current_city_locate_failed));
                }

                // Stopping after the first callback, whether it brought a fix or null, limits each
                // getLocation call to a single fix.
                AMapLocationHelper.getInstance(instance.mContext).stopLocation();
            }
        }
    }
}
