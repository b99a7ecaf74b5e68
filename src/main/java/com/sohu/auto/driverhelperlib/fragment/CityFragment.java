/*
 * Drawer panel that lists the cities of one province and reports the city chosen. The host must
 * call updateData after the view exists, since it writes to the title view and the adapter. Until
 * then the list is empty and mProvince is null. Tapping a supported city closes the drawer through
 * the listener and posts a CitySelectResultEvent on the default EventBus; an unsupported city only
 * shows a short toast.
 */
package com.sohu.auto.driverhelperlib.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.adapter.CityAdapter;
import com.sohu.auto.driverhelperlib.base.BFragment;
import com.sohu.auto.driverhelperlib.entity.City;
import com.sohu.auto.driverhelperlib.entity.Province;
import com.sohu.auto.driverhelperlib.event.CitySelectResultEvent;
import com.sohu.auto.driverhelperlib.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CityFragment extends BFragment {

    TextView tvDrawerTitle;
    TextView tvDrawerClose;
    RecyclerView rvDrawerContent;

    CityAdapter mCityAdapter;
    private List<City> mCities;
    private OnDrawerCloseListener onDrawerCloseListener;
    /**
     * Province last passed to updateData; it goes into the posted event alongside the tapped city.
     */
    Province mProvince;

    public static CityFragment newInstance() {
        return new CityFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCities = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_province, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        tvDrawerTitle = (TextView) view.findViewById(R.id.tv_cities_fragment_drawer_title);
        tvDrawerClose = (TextView) view.findViewById(R.id.tv_cities_fragment_drawer_close);
        // Close taps are ignored when no close listener is set.
        tvDrawerClose.setOnClickListener(v -> {
            if (onDrawerCloseListener != null) {
                onDrawerCloseListener.close();
            }
        });

        // The adapter starts with the empty list from onCreate; cities appear only after
        // updateData.
        mCityAdapter = new CityAdapter(mContext, mCities);
        rvDrawerContent = (RecyclerView) view.findViewById(R.id.rv_cities_fragment_drawer_content);
        rvDrawerContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDrawerContent.setAdapter(mCityAdapter);
        mCityAdapter.setItemClickListener((view1, itemPos) -> {
            // Reads the adapter's current list, so itemPos matches the rows on screen.
            City city = mCityAdapter.getCities().get(itemPos);
            if (city.supported) {
                if (onDrawerCloseListener != null) {
                    onDrawerCloseListener.close();
                }
                // The drawer is closed before the event is posted; the event carries the province
                // from the latest updateData.
                EventBus.getDefault().post(new CitySelectResultEvent(mProvince, city));
            } else {
                // Unsupported cities leave the drawer open and post nothing.
                ToastUtil.shortShow(mContext, "该城市暂不支持");
            }
        });
    }

    //刷新数据
    public void updateData(Province province) {
        // Touches views, so it is valid only after onCreateView has run.
        tvDrawerTitle.setText(province.name);
        mCities = province.cities;

        // The adapter gets the province's list itself, and notifyDataSetChanged redraws every row.
        mCityAdapter.setCities(mCities);
        mCityAdapter.notifyDataSetChanged();
        // Stored after the adapter refresh; the click handler reads it when it builds the event.
        mProvince = province;
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener onDrawerCloseListener) {
        this.onDrawerCloseListener = onDrawerCloseListener;
    }

    public interface OnDrawerCloseListener {
        void close();
    }
}
