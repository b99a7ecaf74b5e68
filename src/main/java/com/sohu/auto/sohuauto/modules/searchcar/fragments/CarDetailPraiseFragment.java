/*
 * Shows a car model's public praise: a summary header fetched once, plus a paged list of praise
 * entries that grows as the user scrolls to the bottom. onCreateView inflates the layout, reads
 * the model id from the hosting activity's intent and wires the RecyclerView to the adapter;
 * onViewCreated then shows progress and starts both requests. The list callbacks share mList,
 * pageNow, isLoading and canGetMorePraise, and isLoading stops the scroll listener from sending a
 * second page request while one is in flight. Each callback checks getActivity() before touching
 * the UI.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.BaseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.PublicPraiseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.base.ProgressFragment;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraiseBean;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraisedetailBean;
import com.sohu.auto.sohuauto.modules.searchcar.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.utils.LogUtil;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CarDetailPraiseFragment extends ProgressFragment
{

    public View mView;
    public Boolean hasHeader;
    public String modelId;
    public String modelName;
    RecyclerView rv_list;
    PublicPraiseAdapter adapter;
    ViewGroup viewNoPraise;
    ArrayList<CarModelPraisedetailBean> mList;
    CarModelPraiseBean mCarModelPraise;
    /**
     * Page size sent with each list request, and also the test for more data: a page that comes
     * back full may have a next page.
     */
    private final int SIZE = 20;

    private Boolean canGetMorePraise = true;
    /**
     * Next page number to request; it advances only after a page arrives.
     */
    private int pageNow = 1;

    private Boolean isLoading = false;

    public static CarDetailPraiseFragment newInstance(boolean initActionBar)
    {
        return new CarDetailPraiseFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.fragment_searchcar_publicpraise, container, false);
        // The launching activity must put the id in its intent extras under "model_id".
        modelId = getActivity().getIntent().getExtras().getString("model_id");
        mList = new ArrayList<>();
        InitView(mView);

        InitRecycleview();

        // Returns the ProgressFragment's own view; mView is given to it later by setContentView in
        // onViewCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        setContentView(mView);
        showProgress();
        getCarModelPraise(modelId);
        // Set before the first page request so that a scroll event during the initial load can't
        // request page 1 a second time while pageNow is still 1.
        isLoading = true;
        getCarModelPraiseDetail(modelId, 1);
    }

    /**
     * 初始化View
     */
    public void InitView(View mView)
    {
        viewNoPraise = (ViewGroup) mView.findViewById(R.id.no_praise);
        rv_list = (RecyclerView) mView.findViewById(R.id.rvList);
    }

    /**
     * 初始化列表
     */
    public void InitRecycleview()
    {
        hasHeader = false;
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(layoutManager);
        adapter = new PublicPraiseAdapter(getActivity());
        rv_list.setAdapter(adapter);
        adapter.setOnScrollListener(rv_list, new BaseAdapter.OnScrollListener()
        {
            @Override
            public void onScrollState(int scrollState)
            {
            }

            @Override
            public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // Bottom reached when the last visible item is the last item, e.g. first 15, 6
                // visible, 21 total gives 21 >= 21.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) // 滑动到底
                {
                    // 获取到更多贴子数据
                    if (!isLoading)
                    {
                        // Set before canGetMorePraise is checked, so after the last page it stays
                        // true and later scrolls send nothing.
                        isLoading = true; // 数据isLoading
                        LogUtil.d("test", "isLoading:" + String.valueOf(isLoading) + "_canGetMorePraise:" + String.valueOf(canGetMorePraise)); // 输出加载状态
                        if (canGetMorePraise)
                            getCarModelPraiseDetail(modelId, pageNow);
                    }
                }
            }
        });
    }

    /**
     * 获取车型概述信息
     */
    public void getCarModelPraise(final String modelID)
    {
        SearchCarNetwork.getInstance().getCarModelPraise(modelID, new Callback<CarModelPraiseBean>()
        {
            @Override
            public void success(CarModelPraiseBean carModelPraise, Response response)
            {
                if (getActivity() == null)
                {
                    return;
                }
                // The list and the empty view are swapped only when the summary carries a modelId;
                // otherwise their layout visibility stays as it was.
                if (carModelPraise != null && carModelPraise.modelId != null)
                {
                    rv_list.setVisibility(View.VISIBLE);
                    viewNoPraise.setVisibility(View.GONE);
                }
                showContent();
                adapter.setHeader(carModelPraise);
                // Refreshes position 0 so the new summary shows without rebuilding the rest of the
                // list.
                adapter.notifyItemChanged(0);
            }

            @Override
            public void failure(RetrofitError error)
            {
                if (getActivity() != null)
                    showContent();
            }
        });
    }


    /**
     * 获取专家点评
     */
    public void getCarModelPraiseDetail(String modelId, int p)
    {
        SearchCarNetwork.getInstance().getCarModePraiseList(modelId, SIZE, p, new Callback<ArrayList<CarModelPraisedetailBean>>()
        {
            @Override
            public void success(ArrayList<CarModelPraisedetailBean> mPraiseDetailList, Response response)
            {
                if (getActivity() == null)
                {
                    return;
                }
                showContent();
                // For example 20 entries keep paging on, while 7 entries mark the last page.
                if (mPraiseDetailList.size() >= SIZE)
                    canGetMorePraise = true;
                else
                    canGetMorePraise = false;

                // New entries are appended and the whole accumulated list is passed to the adapter
                // again.
                mList.addAll(mPraiseDetailList);
                adapter.setList(mList);
                adapter.notifyDataSetChanged();
                isLoading = false;
                // Advanced only on success, so a failed page keeps its number and the next scroll
                // asks for it again.
                pageNow++;
            }

            @Override
            public void failure(RetrofitError error)
            {
                // Cleared even when the fragment is detached, so a later scroll to the bottom can
                // retry.
                isLoading = false;
                if (getActivity() != null)
                    showContent();
            }
        });

    }

}
