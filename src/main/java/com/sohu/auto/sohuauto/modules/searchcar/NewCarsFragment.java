/*
 * Lists new car models from two years. getNewCars requests 2016, and only when that returns items
 * does its callback append them to lstSource and chain a request for 2015. The list is refreshed
 * and shown once the chain ends, or the no-data state appears if nothing was collected.
 */
package com.sohu.auto.sohuauto.modules.searchcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.base.ProgressFragment;
import com.sohu.auto.sohuauto.modules.cardetail.activity.CarDetailActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.NewCarsAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.NewCarInfo;
import com.sohu.auto.sohuauto.network.SearchCarNetwork;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 展示2015-2016年新车型信息
 */
public class NewCarsFragment extends ProgressFragment {
    private List<NewCarInfo> lstSource; // 数据源
    private NewCarsAdapter adapter; // RecyclerView适配器

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_cars, container, false);
        View v = super.onCreateView(inflater, container, savedInstanceState);
        showProgress();
        setContentView(view);
        initView(view);
        // Starts the chain at 2016; the 2015 request is made from the callback, so the two years
        // arrive in that order.
        getNewCars(2016);
        return v;
    }

    private void initView(View view) {
        lstSource = new ArrayList<NewCarInfo>();
        // The adapter holds the same list the callbacks append to, so notifyDataSetChanged is
        // enough to show new items.
        adapter = new NewCarsAdapter(getActivity(), lstSource);
        RecyclerView rvList = (RecyclerView) view.findViewById(R.id.rvList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(linearLayoutManager); // 设置线性布局
        adapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                Intent toCarDetailActivity = new Intent(getActivity(), CarDetailActivity.class);
                toCarDetailActivity.putExtra("model_id", "" + lstSource.get(itemPos).ModelID);//车型Id
                startActivity(toCarDetailActivity);
            }
        });
        rvList.setAdapter(adapter);
    }

    /**
     * 获取新车数据
     */
    private void getNewCars(final int year) {
        SearchCarNetwork.getInstance().getNewCars(year, new Callback<List<NewCarInfo>>() {
            @Override
            public void success(List<NewCarInfo> newCarInfoHotCarsResponse, Response response) {
                // Responses arriving after the fragment has lost its activity are ignored.
                if (getActivity() == null) {
                    return;
                }

                List<NewCarInfo> lst = newCarInfoHotCarsResponse;
                // An empty 2016 result ends the chain without asking for 2015 and shows no data;
                // an empty 2015 result shows the 2016 items already collected.
                if (lst == null || lst.size() == 0) {
                    if (lstSource.isEmpty()) {
                        showNoData();
                    } else {
                        adapter.notifyDataSetChanged();
                        showContent();
                    }
                } else {
                    // Example: 12 items for 2016 then 8 for 2015 leave 20 in lstSource, and the
                    // adapter is notified only after the second call.
                    lstSource.addAll(lst);
                    if(year == 2016){
                        getNewCars(2015);
                    } else {
                        adapter.notifyDataSetChanged();
                        showContent();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // If the fragment has been detached, the failure is ignored.
                if (getActivity() == null) {
                    return;
                }
                // A failed 2015 request still shows the 2016 items already added.
                if (lstSource.isEmpty()) {
                    showNoData();
                } else {
                    adapter.notifyDataSetChanged();
                    showContent();
                }
            }
        });
    }
}
