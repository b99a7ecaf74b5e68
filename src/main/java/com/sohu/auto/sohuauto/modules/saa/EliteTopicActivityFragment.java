/*
 * Shows the topics of one featured category in a paged list with pull-to-refresh and loading at
 * the end of scroll. The category type and title come from the host activity's intent. The first
 * load shows a loading dialog; a pull refresh reloads from offset 0 and replaces the list;
 * reaching the list end requests more using the current item count as the offset. Every response
 * appends to the shared list and redraws the adapter. The isLoading flag keeps scroll loads from
 * overlapping, and each completion path clears it and closes the dialog and refresh header when
 * the fragment is still attached.
 */
package com.sohu.auto.sohuauto.modules.saa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.Constant;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.components.LoadingDialog;
import com.sohu.auto.sohuauto.components.MyPtrFrameLayout;
import com.sohu.auto.sohuauto.modules.saa.activity.TopicDetailActivity;
import com.sohu.auto.sohuauto.modules.saa.adapter.EliteTopicAdapter;
import com.sohu.auto.sohuauto.modules.saa.entitys.ClubFeatured;
import com.sohu.auto.sohuauto.modules.saa.entitys.ClubFeaturedResponse;
import com.sohu.auto.sohuauto.modules.saa.entitys.SAAResponse;
import com.sohu.auto.sohuauto.network.SAANetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EliteTopicActivityFragment extends BaseFragment implements PtrHandler {
    /**
     * Read from the intent extra "type", defaulting to -1 when the extra is missing, and sent
     * unchanged with every request.
     */
    int type;
    String cnName;
    MyPtrFrameLayout pcflRefresh;
    RecyclerView rvEliteTopics;
    EliteTopicAdapter eliteTopicAdapter;
    List<ClubFeatured> clubFeatureds;
    /**
     * Set once a page comes back shorter than the requested size.
     */
    boolean isFullLoaded;
    boolean isLoading;
    LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clubFeatureds = new ArrayList<>();
        // Reads extras put in by the caller, so the fragment must already be attached to its
        // activity when onCreate runs.
        type = getActivity().getIntent().getIntExtra("type", -1);
        cnName = getActivity().getIntent().getStringExtra("cnName");
        loadingDialog = new LoadingDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_elite_topic, container, false);
        initViews(view, inflater);
        return view;
    }

    private void initViews(View view, LayoutInflater inflater) {
        initActionBar(inflater);
        initList(view);
        // Loads only when nothing is held yet, so a view rebuilt over an existing list does not
        // refetch.
        if (clubFeatureds.size() == 0) {
            loadingDialog.show();
            getEliteTopics(clubFeatureds.size());
        }
    }

    private void initActionBar(LayoutInflater inflater) {
        // Inflated without a parent because ActionbarUtils places it in the host's action bar; the
        // cast requires the host to be a BaseActivity.
        View actionbarView = inflater.inflate(R.layout.actionbar_back_title, null);
        ActionbarUtils.initActionBarContent((BaseActivity) getActivity(), actionbarView);
        setActionBack(actionbarView);
        setActionTitle(actionbarView, cnName);
    }

    private void initList(View view) {
        pcflRefresh = (MyPtrFrameLayout) view.findViewById(R.id.pcfl_refresh_elite_topic);
        pcflRefresh.setPtrHandler(this);
        eliteTopicAdapter = new EliteTopicAdapter(clubFeatureds);
        rvEliteTopics = (RecyclerView) view.findViewById(R.id.rv_elite_topics);
        rvEliteTopics.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvEliteTopics.setAdapter(eliteTopicAdapter);
        bindListener();
    }

    private void bindListener() {
        eliteTopicAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                ClubFeatured clubFeatured = eliteTopicAdapter.getFeatureds().get(itemPos);
                Intent toTopicDetailActivity = new Intent(getActivity(), TopicDetailActivity.class);
                toTopicDetailActivity.putExtra("topicId", clubFeatured.topicId);
                toTopicDetailActivity.putExtra("bid", clubFeatured.bid);
                startActivity(toTopicDetailActivity);
            }
        });

        eliteTopicAdapter.setOnScrollListener(rvEliteTopics, new BaseAdapter.OnScrollListener() {
            @Override
            public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtil.d("Item-pos:", firstVisibleItem + "=" + visibleItemCount + "=" + totalItemCount);
                // Loads when the last visible row reaches the total count. For example, first 10,
                // visible 5 and total 15 give 15 >= 15 and start a load. isLoading then blocks
                // further calls until the response or failure clears it.
                if (!isLoading && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
                    isLoading = true;
                    // The offset is the number of topics already held; after two full pages it
                    // equals twice LIST_SIZE_ELITE_TOPIC.
                    getEliteTopics(clubFeatureds.size());
                }
            }

            @Override
            public void onScrollState(int state) {
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        LogUtil.e("EliteTopicActivityFragment", "checkCanDoRefresh " + PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1));
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        LogUtil.e("EliteTopicActivityFragment", "onRefreshBegin");
        // Offset 0 makes the success handler clear the list before adding, so a refresh replaces
        // the items rather than appending to them.
        getEliteTopics(0);
    }

    private void getEliteTopics(final int startPage) {
        SAANetwork.getInstance().getEliteTopics(startPage, Constant.LIST_SIZE_ELITE_TOPIC, type, new Callback<SAAResponse<ClubFeaturedResponse>>() {
            @Override
            public void success(SAAResponse<ClubFeaturedResponse> result, Response response) {
                LogUtil.d("============start:", "" + startPage);
                // With the fragment detached, no views or dialog are touched; only the flag is
                // reset so a later scroll can still load.
                if (getActivity() == null || result == null || result.result == null) {
                    isLoading = false;
                    if (getActivity() != null) {
                        loadingDialog.dismiss();
                        pcflRefresh.refreshComplete();
                    }
                    return;
                }
                // Only a refresh or the first load starts at 0; every later page is appended to
                // the existing items.
                if (startPage == 0) {
                    clubFeatureds.clear();
                }
                // The total arrives as a string and is parsed to an int here.
                totalNum = Integer.valueOf(result.result.total);
                onEliteTopicLoad(result.result.list);
                pcflRefresh.refreshComplete();
                isLoading = false;
                loadingDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                isLoading = false;
                if (getActivity() != null) {
                    loadingDialog.dismiss();
                    pcflRefresh.refreshComplete();
                }
            }
        });
    }

    private void onEliteTopicLoad(List<ClubFeatured> clubFeaturedsList) {
        // A page shorter than the requested size marks the end of the data.
        if (clubFeaturedsList.size() < Constant.LIST_SIZE_ELITE_TOPIC) {
            isFullLoaded = true;
        }
        clubFeatureds.addAll(clubFeaturedsList);
        // Hands back the same list object the adapter was built with, then redraws it.
        eliteTopicAdapter.setFeatureds(clubFeatureds);
        eliteTopicAdapter.notifyDataSetChanged();
    }

    private int totalNum = 0;

}
