/*
 * Shows, in a drawer, the cars the user has viewed, read from the local view-history table. The
 * DAO is built in onCreate and read once when the views are set up, so the list reflects the
 * history at that moment. Tapping a row opens the car detail screen with that row's model id.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.activity.CarDetailActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.BaseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.ViewHistoryAdapter;
import com.sohu.auto.base.widget.EmptyRecyclerView;
import com.sohu.auto.sohuauto.components.VerticalSpaceItemDecoration;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CarsViewHistoryDBDao;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.modules.searchcar.utils.DensityUtils;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;

import java.util.List;

public class ViewHistoryCarDrawerFragment extends BaseFragment {
	
	private CarsViewHistoryDBDao carsViewHistoryDao;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carsViewHistoryDao = new CarsViewHistoryDBDao(getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_drawer_car_collection;
    }

    EmptyRecyclerView rvList;
    @Override
    protected void onInitViews() {
        rvList = (EmptyRecyclerView) rootView.findViewById(R.id.rvList);
        rvList.initEmptyView();
        rvList.setEmptyWarn("您还没有浏览过车型哦");
        
        initDataSource();
    }

    ViewHistoryAdapter mAdapter;
    List<SearchByConditionCar> mList;
    private void initDataSource() {
        // Relies on carsViewHistoryDao from onCreate; the list read here is both passed to the
        // adapter and indexed by the click handler.
        mList =carsViewHistoryDao.GetViewHistoryList();
        mAdapter = new ViewHistoryAdapter(getActivity(), mList);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Converts 50 dp to pixels for the current screen density and uses it as the vertical gap
        // between rows.
        rvList.addItemDecoration(new VerticalSpaceItemDecoration(DensityUtils.dip2px(getActivity(), 50.0F)));
        rvList.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                Intent toCarDetailActivity = new Intent(getActivity(), CarDetailActivity.class);
                // Adapter positions map directly to mList entries, and the selected car's modelId
                // is the value the detail screen receives.
                toCarDetailActivity.putExtra("model_id", mList.get(itemPos).modelId);
                startActivity(toCarDetailActivity);
            }
        });
    }
}
