/*
 * Shows a car model's public reviews as a summary header above a paged list of review entries,
 * both loaded from SearchCarNetwork. Once the view exists, one request fetches the header and
 * another fetches page 1 of the list. Scrolling to the end of the list fetches the next page. The
 * scroll listener and the list callback share pageNow, isLoading and canGetMorePraise, so only one
 * page request runs at a time and paging stops after a short page.
 */
package com.sohu.auto.sohuauto.modules.cardetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.base.ProgressFragment;
import com.sohu.auto.sohuauto.modules.cardetail.adapter.PublicPraiseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraiseBean;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraisedetailBean;
import com.sohu.auto.sohuauto.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.utils.LogUtil;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 口碑--言论
 */
public class CarDetailPraiseFragment extends ProgressFragment {

    RecyclerView rv_list;
    public View mView;
    PublicPraiseAdapter adapter;
    CarModelPraiseBean mCarModelPraise;
    public Boolean hasHeader;

    private final int SIZE = 20;
    public String modelId;
    public String modelName;

    ViewGroup viewNoPraise;

    public static CarDetailPraiseFragment newInstance(boolean isInitActionbar) {
        return new CarDetailPraiseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_searchcar_publicpraise, container, false);
        // The model id is read from the host activity's intent extras before onViewCreated uses it
        // for both requests.
        modelId = getActivity().getIntent().getExtras().getString("model_id");
        mList = new ArrayList<CarModelPraisedetailBean>();
        InitView(mView);
        InitRecycleview();
        // The base class's view is returned here, and mView is installed through setContentView in
        // onViewCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setContentView(mView);
        showProgress();
        getCarModelPraise(modelId);
        // Raised before the first page request, so a scroll callback during the initial load
        // cannot ask for page 1 a second time. The list callback clears it.
        isLoading = true;
        getCarModelPraiseDetail(modelId, 1);

    }

    public void InitView(View view) {
        viewNoPraise = (ViewGroup) view.findViewById(R.id.no_praise);
        rv_list = (RecyclerView) view.findViewById(R.id.rvList);
    }

    public void InitRecycleview() {
        hasHeader = false;
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(layoutManager);
        adapter = new PublicPraiseAdapter(getActivity());
        rv_list.setAdapter(adapter);

        adapter.setOnScrollListener(rv_list, new BaseAdapter.OnScrollListener() {
            @Override
            public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the visible rows reach the end of the adapter, e.g. first 15 +
                // visible 5 >= 20 items, and only while no page request is running.
                if ((firstVisibleItem + visibleItemCount >= totalItemCount) && !isLoading) {
                    isLoading = true;
                    LogUtil.d("test", "isLoading:" + isLoading + "_canGetMorePraise:" + canGetMorePraise);
                    if (canGetMorePraise) {
                        getCarModelPraiseDetail(modelId, pageNow);
                    }
                }
            }

            @Override
            public void onScrollState(int scrollState) {
            }
        });
    }


    ArrayList<CarModelPraisedetailBean> mList;
    private Boolean canGetMorePraise = true;
    /**
     * Next page to request. Page 1 is requested from onViewCreated and each successful page
     * increments this, so the first scroll load asks for page 2.
     */
    private int pageNow = 1;
    private Boolean isLoading = false;

    public void getCarModelPraise(String modelID) {
        SearchCarNetwork.getInstance().getCarModelPraise(modelID, new Callback<CarModelPraiseBean>() {
            @Override
            public void success(CarModelPraiseBean carModelPraise, Response response) {
                // Responses that arrive after the fragment has left its activity are dropped
                // before they touch any view.
                if (getActivity() == null) return;
                if (carModelPraise != null && carModelPraise.modelId != null) {
                    rv_list.setVisibility(View.VISIBLE);
                    viewNoPraise.setVisibility(View.GONE);
                }
                showContent();
                // The header is passed on even when it is null or has no model id, and only row 0
                // is refreshed for it.
                adapter.setHeader(carModelPraise);
                adapter.notifyItemChanged(0);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
            }
        });
    }

    public void getCarModelPraiseDetail(String modelID, int page) {
        SearchCarNetwork.getInstance().getCarModePraiseList(modelID, SIZE, page, new Callback<ArrayList<CarModelPraisedetailBean>>() {
            @Override
            public void success(ArrayList<CarModelPraisedetailBean> mPraiseDetailList, Response response) {
                if (getActivity() == null) return;
                showContent();
                // A full page of SIZE (20) entries allows another scroll load. A short page, e.g.
                // 13 entries, stops further loads.
                canGetMorePraise = mPraiseDetailList.size() >= SIZE;
                mList.addAll(mPraiseDetailList);
                // mList accumulates every page loaded so far, and the whole list is handed to the
                // adapter each time.
                adapter.setList(mList);
                adapter.notifyDataSetChanged();
                isLoading = false;
                pageNow++;
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Only the flag is reset, so pageNow stays the same and the next scroll to the end
                // retries the same page.
                isLoading = false;
            }
        });
    }
}
