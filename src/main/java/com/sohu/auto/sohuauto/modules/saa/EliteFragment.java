/*
 * Lists featured club categories in a pull-to-refresh list and opens a topic screen for the tapped
 * one. Building the view starts the refresh automatically, which calls onRefreshBegin and fetches
 * the categories. On success only categories with at least one entry in their list reach the
 * adapter, and on success or failure the refresh header is closed. Taps read the adapter's current
 * list, so positions match the filtered rows, and pass the category's type and cnName to
 * EliteTopicActivity.
 */
package com.sohu.auto.sohuauto.modules.saa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.components.MyPtrFrameLayout;
import com.sohu.auto.sohuauto.components.VerticalSpaceItemDecoration;
import com.sohu.auto.sohuauto.modules.saa.activity.EliteTopicActivity;
import com.sohu.auto.sohuauto.modules.saa.adapter.EliteResultAdapter;
import com.sohu.auto.sohuauto.modules.saa.entitys.EliteResult;
import com.sohu.auto.sohuauto.modules.saa.entitys.SAAResponse;
import com.sohu.auto.sohuauto.network.SAANetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.DensityUtils;
import com.sohu.auto.sohuauto.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EliteFragment extends BaseFragment implements PtrHandler {
    List<EliteResult> eliteResult;
    MyPtrFrameLayout ptrRefresh;
    RecyclerView rvClubFeaturedList;
    EliteResultAdapter eliteResultAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so the adapter built later in initViews starts with an empty,
        // non-null list.
        eliteResult = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_elite, container, false);
        initViews(view);
        // Triggers onRefreshBegin through the handler set in initViews, so the first load runs
        // with the header shown; initViews must run first so the handler is already in place.
        ptrRefresh.autoRefresh(true);
        return view;
    }

    private void initViews(View view) {
        ptrRefresh = (MyPtrFrameLayout) view.findViewById(R.id.pcfl_refresh_elite);
        rvClubFeaturedList = (RecyclerView) view.findViewById(R.id.rv_clubfeatured_list);
        rvClubFeaturedList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The gap between rows is 50 dp, converted to pixels for the current screen density.
        rvClubFeaturedList.addItemDecoration(new VerticalSpaceItemDecoration(DensityUtils.dip2px(getActivity(), 50)));
        eliteResultAdapter = new EliteResultAdapter(getActivity(), eliteResult);
        rvClubFeaturedList.setAdapter(eliteResultAdapter);
        bindListener();
        ptrRefresh.setPtrHandler(this);
    }

    private void bindListener() {
        eliteResultAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                // Indexes the adapter's list rather than the field, because the adapter holds the
                // filtered rows while the field holds the unfiltered server result.
                EliteResult eliteResult = eliteResultAdapter.getEliteResults().get(itemPos);
                Intent toEliteTopicActivity = new Intent(getActivity(), EliteTopicActivity.class);
                toEliteTopicActivity.putExtra("type", eliteResult.type);
                toEliteTopicActivity.putExtra("cnName", eliteResult.cnName);
                startActivity(toEliteTopicActivity);
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down is allowed only when the list content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        getClubFeatured();
    }

    private void getClubFeatured() {
        SAANetwork.getInstance().getElites(new Callback<SAAResponse<List<EliteResult>>>() {
            @Override
            public void success(SAAResponse<List<EliteResult>> eliteResultSAAResponse, Response response) {
                if (eliteResultSAAResponse.result != null) {
                    eliteResult = eliteResultSAAResponse.result;
                    List<EliteResult> lst = new ArrayList<EliteResult>();
                    for (EliteResult item : eliteResult) {
                        // Drops null items and items whose list is null or empty; for example,
                        // three results where one has an empty list leave two rows.
                        if (item != null && item.list != null && item.list.size() > 0) {
                            lst.add(item);
                        }
                    }
                    eliteResultAdapter.setEliteResults(lst);
                    eliteResultAdapter.notifyDataSetChanged();
                }
                // Runs whether or not the result was null, so the header is closed on every
                // successful response.
                ptrRefresh.refreshComplete();
            }

            @Override
            public void failure(RetrofitError error) {
                // Closes the header before showing the error toast, so a failed load never leaves
                // the header spinning.
                ptrRefresh.refreshComplete();
                ToastUtils.show(getActivity(), error);
            }
        });
    }
}
