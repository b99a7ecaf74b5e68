/*
 * Shows a paged list of car models, fetched either by a tag ID or by ten filter values taken from
 * the host activity's intent, and opens the detail screen for a tapped row. onCreate reads the
 * intent extras, onCreateView builds the list and starts the first request, and the scroll
 * listener requests later pages as the list nears its end. carList is shared by the adapter and
 * both network callbacks: a null placeholder is appended before each non-first request and removed
 * again in success or failure. isLoadingMore prevents overlapping requests, and itemCount,
 * refreshed by each response, limits paging.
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
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.base.ProgressFragment;
import com.sohu.auto.sohuauto.modules.cardetail.activity.CarDetailActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.SearchResultAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionResponse;
import com.sohu.auto.sohuauto.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.network.TagSelectedCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 展示选车结果的fragment
 */
public class SearchCarResultFragment extends ProgressFragment {
    public static final String TAGIDKEY = "tagId";
    public static final String TAGSELECTCARSKEY = "isTagSearchCars";
    /**
     * Total result count. It starts from the "itemCount" extra (default 0) and is replaced by each
     * successful response; scrolling loads more only while it exceeds the adapter's row count.
     */
    private int itemCount;
    private List<SearchByConditionCar> carList;
    /**
     * In tag mode this counts loaded pages and is sent as is, so the first request sends 0. In
     * condition mode it is set from the response's pageIndex and the request sends currentPage +
     * 1. Above 0 it means rows are already shown, so a placeholder is used.
     */
    private int currentPage = 0;
    private int pageCount;
    SearchResultAdapter resultAdapter;
    RecyclerView rvSearchResult;
    /**
     * Set in loadMoreData and cleared by the callbacks, so a scroll burst starts at most one
     * request.
     */
    private Boolean isLoadingMore = false;

    /**
     * Filter values for the condition search. Entries 0 to 9 are sent in order, so the array must
     * hold at least ten; it is null when the extra is absent.
     */
    private int[] valueData;
    private boolean isTagSearchCars;//是否按标签查询车型
    private int tagID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemCount = getActivity().getIntent().getIntExtra("itemCount", 0);
        valueData = getActivity().getIntent().getIntArrayExtra("valueData");

        isTagSearchCars = getActivity().getIntent().getBooleanExtra(TAGSELECTCARSKEY, false);
        tagID = getActivity().getIntent().getIntExtra(TAGIDKEY, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned is the one from ProgressFragment; the result layout is attached to it
        // through setContentView below.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        View contentView = inflater.inflate(R.layout.fragment_search_result, container, false);
        // Must run before initViews, because the adapter is built around this carList instance,
        // which the callbacks later modify.
        initData();
        initViews(contentView);
        showProgress();
        // currentPage is 0 here, so no placeholder is added; the first successful response calls
        // showContent to replace the progress state.
        loadMoreData();
        setContentView(contentView);

        if (isTagSearchCars) {
            MobclickAgent.onEvent(getContext(), "carTags_toCarDetail");
        }
        return view;
    }

    private void initData() {
        carList = new ArrayList<>();
        currentPage = 0;
        isLoadingMore = false;
    }

    private void initViews(View view) {
        initActionbar();
        initList(view);
    }

    private void initList(View view) {
        resultAdapter = new SearchResultAdapter(getActivity(), carList, isTagSearchCars);
        rvSearchResult = (RecyclerView) view.findViewById(R.id.rv_search_result);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSearchResult.setAdapter(resultAdapter);
        resultAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                Intent toCarDetailActivity = new Intent(getActivity(), CarDetailActivity.class);
                // Skips taps on positions past the list or on the null placeholder row.
                if (carList != null && carList.size() > itemPos && carList.get(itemPos) != null) {
                    toCarDetailActivity.putExtra("model_id", carList.get(itemPos).modelId);
                    startActivity(toCarDetailActivity);
                }
            }
        });

        resultAdapter.setOnScrollListener(rvSearchResult, new BaseAdapter.OnScrollListener() {
            @Override
            public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtil.d("TAG", "firstVisibleItem:" + firstVisibleItem + " visibleItemCount:" + visibleItemCount + " totalItemCount:" + totalItemCount);
                // Example: itemCount 45, totalItemCount 20, firstVisibleItem 12, visibleItemCount
                // 7 gives 12 + 7 + 1 = 20 >= 20, so the next page loads. The + 1 starts the load
                // one row before the last one is visible.
                if (itemCount > totalItemCount && (firstVisibleItem + visibleItemCount + 1) >= totalItemCount && !isLoadingMore) {
                    loadMoreData();
                }
            }

            @Override
            public void onScrollState(int state) {
            }
        });
    }

    private void initActionbar() {
        View actionbarView = View.inflate(getActivity(), R.layout.actionbar_back_title, null);
        ActionbarUtils.initActionBarContent((BaseActivity) getActivity(), actionbarView);
        setActionBack(actionbarView);
        setActionTitle(actionbarView, "筛选结果");
    }

    private void loadMoreData() {
        isLoadingMore = true;
        // 加载更多时在列表末尾放一个null占位项
        if (currentPage > 0) {
            // Every callback removes the last entry when currentPage > 0, so this add and that
            // removal stay paired; currentPage must not change in between.
            carList.add(null);
            resultAdapter.notifyDataSetChanged();
        }

        if(isTagSearchCars){
            loadCarsByTags();
        } else {
            loadCarsByConditions();
        }
    }

    private void loadCarsByTags() {
        // Page size 20 comes before the page index here, and the index is currentPage unchanged.
        TagSelectedCarNetwork.getInstance().getCarsByTagID(tagID,20,currentPage,
                new Callback<TagSelectedCarNetwork.TagSelectedCarResponseJson<TagSelectedCarNetwork.TagSelectedCarsResult>>() {

                    @Override
                    public void success(TagSelectedCarNetwork.TagSelectedCarResponseJson<TagSelectedCarNetwork.TagSelectedCarsResult> resJson, Response response) {
                        // The response may arrive after the fragment is detached; it is then
                        // dropped, and isLoadingMore stays set.
                        if (getActivity() == null)
                            return;
                        try {
                            if (currentPage > 0) {
                                carList.remove(carList.size() - 1);
                                resultAdapter.notifyDataSetChanged();
                            }
                            // A bad code or missing result adds nothing, but the finally block
                            // still clears the flag and shows content.
                            if (resJson == null || resJson.Code == null || resJson.Code != 0 || resJson.result == null)
                                return;

                            if (resJson.result.lstCars != null && resJson.result.lstCars.size() > 0) {
                                carList.addAll(resJson.result.lstCars);
                                resultAdapter.notifyDataSetChanged();
                                // Advances only when rows arrived, so an empty page leaves the
                                // index unchanged and a later scroll asks for the same page again.
                                currentPage++;
                                // If either conversion throws, the rows and page advance above
                                // remain and the catch only logs the error.
                                pageCount = Integer.valueOf(resJson.result.PageCount);
                                itemCount = Integer.valueOf(resJson.result.ItemCount);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on every path after the activity check, including the early
                            // return and exceptions.
                            isLoadingMore = false;
                            showContent();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null)
                            return;

                        if (currentPage > 0) {
                            carList.remove(carList.size() - 1);
                            resultAdapter.notifyDataSetChanged();
                        }
                        isLoadingMore = false;
                        // With nothing loaded, failure replaces the screen with a no-data state;
                        // otherwise loaded rows stay and only a toast is shown.
                        if (carList == null || carList.size() == 0) {
                            showNoData("加载失败");
                        } else {
                            ToastUtils.show(getActivity(), "加载失败");
                        }
                    }
                });
    }

    private void loadCarsByConditions(){
        // The request takes the page number before the page size of 20, the reverse of the tag
        // request.
        SearchCarNetwork.getInstance().searchCarByCondition(valueData[0], valueData[1], valueData[2], valueData[3], valueData[4],
                valueData[5], valueData[6], valueData[7], valueData[8], valueData[9], currentPage + 1, 20, new Callback<SearchByConditionResponse>() {
                    @Override
                    public void success(SearchByConditionResponse searchByConditionResponse, Response response) {
                        if (getActivity() == null)
                            return;
                        if (currentPage > 0) {
                            carList.remove(carList.size() - 1);
                            resultAdapter.notifyDataSetChanged();
                        }
                        if (searchByConditionResponse.items != null && searchByConditionResponse.items.size() > 0) {
                            carList.addAll(searchByConditionResponse.items);
                            resultAdapter.notifyDataSetChanged();
                            pageCount = Integer.valueOf(searchByConditionResponse.pageCount);
                            itemCount = Integer.valueOf(searchByConditionResponse.itemCount);
                            // The page comes from the server's pageIndex instead of a local
                            // increment. For example, pageIndex 1 makes the next request ask for
                            // page 2.
                            currentPage = Integer.valueOf(searchByConditionResponse.pageIndex);
                        }
                        isLoadingMore = false;
                        showContent();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null)
                            return;
                        if (currentPage > 0) {
                            carList.remove(carList.size() - 1);
                            resultAdapter.notifyDataSetChanged();
                        }
                        isLoadingMore = false;
                        if (carList == null || carList.size() == 0) {
                            showNoData("加载失败");
                        } else {
                            ToastUtils.show(getActivity(), "加载失败");
                        }
                    }
                });
    }
}
