/*
 * Lists the car models stored in the view history database inside a drawer and opens the detail
 * screen for a tapped entry. onCreate creates the DAO. onCreateView inflates the layout and sets
 * up the empty-state message, then initDataSource reads the history once and binds the adapter.
 * The list is read only when the view is created, so entries viewed later appear the next time the
 * view is rebuilt.
 */
package com.sohu.auto.sohuauto.modules.searchcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.base.widget.EmptyRecyclerView;
import com.sohu.auto.sohuauto.components.VerticalSpaceItemDecoration;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CarsViewHistoryDBDao;
import com.sohu.auto.sohuauto.modules.cardetail.activity.CarDetailActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.ViewHistoryAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.modules.searchcar.utils.DensityUtils;

import java.util.List;

public class ViewHistoryCarDrawerFragment extends BaseFragment {

    EmptyRecyclerView rvList;
    ViewHistoryAdapter mAdapter;
    List<SearchByConditionCar> mList;


    private CarsViewHistoryDBDao carsViewHistoryDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so that it exists before onCreateView reads from it.
        carsViewHistoryDao=new CarsViewHistoryDBDao(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_car_collection, container, false);
        rvList = (EmptyRecyclerView) view.findViewById(R.id.rvList);
        // The empty view and its message are set up before any adapter is attached.
        rvList.initEmptyView();
        rvList.setEmptyWarn("您还没有浏览过车型哦");
        initDataSource();
        return view;
    }

    private void initDataSource() {
        // mList is the same list the adapter shows, so click positions index it directly.
        mList = carsViewHistoryDao.GetViewHistoryList();
        mAdapter = new ViewHistoryAdapter(getActivity(), mList);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The 50dp spacing is converted to pixels for the current screen density.
        rvList.addItemDecoration(new VerticalSpaceItemDecoration(DensityUtils.dip2px(getActivity(), 50f)));
        rvList.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                Intent toCarDetailActivity = new Intent(getActivity(), CarDetailActivity.class);
                // Uses the same "model_id" extra as the search result screen, so both open the
                // detail page the same way.
                toCarDetailActivity.putExtra("model_id", mList.get(itemPos).modelId);
                startActivity(toCarDetailActivity);
            }
        });
    }
}
