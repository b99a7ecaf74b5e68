/*
 * Builds a list of cities from the city_array string resource and shows it in a RecyclerView.
 * Tapping a city passes an id made from that city to the host activity through
 * MainDrawerListener.onSAADrawerOpen. The listener is taken from the activity in onAttach and
 * dropped in onDestroy.
 */
package com.sohu.auto.sohuauto.modules.saa;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.MainDrawerListener;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.modules.saa.adapter.LocalListAdapter;
import com.sohu.auto.sohuauto.modules.saa.entitys.City;

import java.util.ArrayList;
import java.util.List;

public class LocalListDrawerFragment extends Fragment {
    List<City> cityList;
    RecyclerView rvList;
    LocalListAdapter localListAdapter;
    private MainDrawerListener mainDrawerListener;

    public LocalListDrawerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_drawer_brand_club, container, false);
        rvList = (RecyclerView) v.findViewById(R.id.rvList);
        // getData must run before the adapter is created, because the adapter is built over
        // cityList.
        getData();
        localListAdapter = new LocalListAdapter(cityList);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(localListAdapter);
        localListAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                // The suffix "0000" is joined to the city's id as a string; for example an id "11"
                // becomes "110000".
                String cityId = cityList.get(itemPos).id + "0000";
                // With no listener (the host is not an AppCompatActivity, or onDestroy has run),
                // the tap does nothing.
                if (mainDrawerListener != null) {
                    mainDrawerListener.onSAADrawerOpen(4, cityId);
                }
            }
        });

        return v;
    }

    private void getData() {
        cityList = new ArrayList<City>();
        String[] cities = getResources().getStringArray(R.array.city_array);
        for (String s : cities) {
            // Each entry must contain a "#". The parts before and after it become the two City
            // arguments, and any further parts are ignored; an entry without "#" makes info[1]
            // throw ArrayIndexOutOfBoundsException.
            String[] info = s.split("#");
            cityList.add(new City(info[0], info[1]));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference means later taps no longer reach the activity.
        mainDrawerListener = null;
    }


    //用于保证调用本Fragment的Activity可以实现接口MainDrawerListener，否则会抛出异常
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an AppCompatActivity leaves the listener null.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            mainDrawerListener = (MainDrawerListener) activity;
        }
    }

}
