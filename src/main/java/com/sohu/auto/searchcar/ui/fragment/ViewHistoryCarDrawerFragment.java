/*
 * Shows the user's car viewing history from a local database in a drawer list, with an empty-state
 * message when the list has no entries. The DAO is created in onCreate, before onInitView reads
 * the history. Tapping an entry routes to that model's summary page.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.widget.EmptyRecyclerView;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.db.CarsViewHistoryDBDao;
import com.sohu.auto.searchcar.entity.SearchByConditionCar;
import com.sohu.auto.searchcar.ui.adapter.BaseAdapter;
import com.sohu.auto.searchcar.ui.adapter.ViewHistoryAdapter;

import java.util.List;

public class ViewHistoryCarDrawerFragment extends BaseFragment {

	private CarsViewHistoryDBDao carsViewHistoryDao;
	EmptyRecyclerView rvList;
	ViewHistoryAdapter mAdapter;
	List<SearchByConditionCar> mList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so it exists before onInitView calls initDataSource.
		carsViewHistoryDao = new CarsViewHistoryDBDao(getActivity());
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_drawer_car_collection;
	}

	@Override
	protected void onInitView() {
		rvList = (EmptyRecyclerView) rootView.findViewById(R.id.rvList);
		rvList.initEmptyView();
		// The empty view is set up with its message before any data is attached.
		rvList.setEmptyWarn("您还没有浏览过车型哦");
		initDataSource();
	}

	private void initDataSource() {
		// mList is kept as a field so the click handler can map a tapped position back to its
		// model id.
		mList = carsViewHistoryDao.GetViewHistoryList();
		mAdapter = new ViewHistoryAdapter(getActivity(), mList);
		rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
		rvList.setAdapter(mAdapter);
		mAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int itemPos) {
				// itemPos indexes mList, the same list the adapter was built from, to pick the
				// modelId passed to the route.
				RouterManager.getInstance().createUri("/searchCar/modelSummary").addParams("modelId", mList.get(itemPos).modelId).buildByUri();
			}
		});
	}
}
