/*
 * Shows the cities of one province in a RecyclerView with a title and a close button, and posts
 * the tapped city together with its province as a CitySelectResultEvent. The list starts empty.
 * updateData swaps in a province's cities and must run after onCreateView, since it writes to the
 * title view and the adapter. Closing is delegated to a LocationFragment.OnDrawerCloseListener.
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
import com.sohu.auto.driverhelperlib.adapter.BaseAdapter;
import com.sohu.auto.driverhelperlib.adapter.ProvinceAdapter;
import com.sohu.auto.driverhelperlib.base.BFragment;
import com.sohu.auto.driverhelperlib.entity.City;
import com.sohu.auto.driverhelperlib.entity.Province;
import com.sohu.auto.driverhelperlib.event.CitySelectResultEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProvinceFragment extends BFragment {

    TextView tvDrawerTitle;

    TextView tvDrawerClose;

    RecyclerView rvDrawerContent;

    ProvinceAdapter mProvinceAdapter;

    /**
     * Optional; the close button does nothing while it is null.
     */
    LocationFragment.OnDrawerCloseListener mOnDrawerCloseListener;

    private List<City> mCities;

    Province mProvince;

    public ProvinceFragment() {
    }

    public static ProvinceFragment newInstance() {
        return new ProvinceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts as an empty list so that the adapter built in initViews has data before any
        // province is loaded.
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
        tvDrawerClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDrawerCloseListener != null) {
                    mOnDrawerCloseListener.onClose();
                }
            }
        });

        mProvinceAdapter = new ProvinceAdapter(mContext, mCities);
        rvDrawerContent = (RecyclerView) view.findViewById(R.id.rv_cities_fragment_drawer_content);
        rvDrawerContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDrawerContent.setAdapter(mProvinceAdapter);
        mProvinceAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                // The city is read from the adapter's current list, so the index matches what is
                // shown after updateData.
                City city = mProvinceAdapter.getCities().get(itemPos);
                EventBus.getDefault().post(new CitySelectResultEvent(mProvince, city));
            }
        });
    }

    public void updateData(Province province) {
        tvDrawerTitle.setText(province.name);
        // The field is pointed at the province's own list, which is then handed to the adapter; a
        // null cities list is passed along as is.
        mCities = province.cities;
        mProvinceAdapter.setCities(mCities);
        mProvinceAdapter.notifyDataSetChanged();
        // Stored so that a later city tap is posted with the province it came from; it is null
        // until the first call.
        mProvince = province;
    }

    public void setOnDrawerCloseListener(LocationFragment.OnDrawerCloseListener onDrawerCloseListener) {
        mOnDrawerCloseListener = onDrawerCloseListener;
    }
}
