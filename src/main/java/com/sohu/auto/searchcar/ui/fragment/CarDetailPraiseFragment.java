/*
 * Fragment that shows user reviews for the car model whose id comes from the activity's intent
 * extras, as a summary header above a paged list. onCreateView inflates the layout and sets up the
 * RecyclerView. onViewCreated then shows the progress state and requests both the summary and page
 * 1. Each page holds up to SIZE entries; each page is appended to mList and pageNow then advances.
 * The scroll callback asks for the next page when the end of the list comes into view. isLoading
 * holds back a new request while one is running, and canGetMorePraise stops requests once a short
 * page arrives.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.base.widget.BaseTipsView;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarModelPraiseBean;
import com.sohu.auto.searchcar.entity.CarModelPraisedetailBean;
import com.sohu.auto.searchcar.net.SearchCarAPI;
import com.sohu.auto.searchcar.ui.adapter.BaseAdapter;
import com.sohu.auto.searchcar.ui.adapter.PublicPraiseAdapter;

import java.util.ArrayList;

public class CarDetailPraiseFragment extends ProgressFragment {
    public View mView;
    public String modelId,modelName;
    ViewGroup viewNoPraise;
    private final static int SIZE = 20;
    private Boolean canGetMorePraise = true;//是否能获取下一页数据
    private int pageNow = 1;   //标识页码
    RecyclerView rv_list;
    PublicPraiseAdapter adapter;
    ArrayList<CarModelPraisedetailBean> mList;
    private BaseTipsView ndvNoData;

    public Boolean hasHeader;
    private Boolean isLoading = false;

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
        // The host intent must carry extras holding "modelId"; if getExtras() returns null, this
        // line throws.
        modelId = getActivity().getIntent().getExtras().getString("modelId");
        mList = new ArrayList<>();
        ndvNoData = (BaseTipsView) mView.findViewById(R.id.ndv_no_data);
        InitView(mView);
        InitRecycleview();
        // The returned view comes from the superclass; mView is passed to setContentView later, in
        // onViewCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setContentView(mView);
        showProgress();
        getCarModelPraise(modelId);
        // Set before the first list request so that scrolling cannot start a second request for
        // page 1 while it runs.
        isLoading = true;
        getCarModelPraiseDetail(modelId,1);

    }
    /**
     * 初始化View
     * */
    public void InitView(View view){
        viewNoPraise =(ViewGroup) view.findViewById(R.id.no_praise);;
        rv_list = (RecyclerView)view.findViewById(R.id.rvList);
    }
    /**
     * 初始化显示数据
     * */
    public void InitRecycleview(){
        hasHeader = false;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(layoutManager);
        adapter =new PublicPraiseAdapter(getActivity());
        rv_list.setAdapter(adapter);
        adapter.setOnScrollListener(rv_list, new BaseAdapter.OnScrollListener() {
            @Override
            public void onScroll(int first, int visibleCount, int totalCount) {
                // Fires when the visible range reaches the item count. For example, first 15 with
                // 5 visible and 20 items gives 15 + 5 = 20 >= 20.
                if (first + visibleCount >= totalCount && false == isLoading) {
                    isLoading = true;
                    LogUtils.d("test","isLoading:"+String.valueOf(isLoading)+"_canGetMorePraise:"+canGetMorePraise);
                    // isLoading was already set above, even if no request is made here. So once
                    // the last page has arrived, it stays true and later scrolls send no requests.
                    if (canGetMorePraise) {
                        getCarModelPraiseDetail(modelId, pageNow);
                    }
                }
            }

            @Override
            public void onScrollState(int state) {

            }
        });
    }

    public void getCarModelPraise(String modelID){
        SearchCarAPI.getInstance().getCarModelPraise(modelID)
                .compose(TransformUtils.<CarModelPraiseBean>defaultNetConfig(getHoldingActivity()))
                .subscribe(new ResponseSubscriber<CarModelPraiseBean>(){
                    @Override
                    public void onSuccess(CarModelPraiseBean response) {
                        // A response that arrives after the fragment has left its activity is
                        // dropped before any view is touched.
                        if (CarDetailPraiseFragment.this.getActivity() == null)
                            return;
                        // The list is made visible only when the summary has a model id; otherwise
                        // visibility is left as it was.
                        if (response!=null && response.modelId != null){
                            rv_list.setVisibility(View.VISIBLE);
                            viewNoPraise.setVisibility(View.GONE);
                        }
                        showContent();
                        adapter.setHeader(response);
                        // Position 0 is refreshed because the summary is set as the adapter's
                        // header.
                        adapter.notifyItemChanged(0);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                    }
                    });

    }

    public void getCarModelPraiseDetail(String modelID,final int page){
        SearchCarAPI.getInstance().getCarModePraiseList(modelID,SIZE,page)
                .compose(TransformUtils.<ArrayList<CarModelPraisedetailBean>>defaultNetConfig(getHoldingActivity()))
                .subscribe(new ResponseSubscriber<ArrayList<CarModelPraisedetailBean>>(){
                    @Override
                    public void onSuccess(ArrayList<CarModelPraisedetailBean> response) {

                        if (CarDetailPraiseFragment.this.getActivity() == null || response == null)
                            return;
                        // The no-data view appears only when the first page comes back empty; an
                        // empty later page just ends paging.
                        if (response.size() == 0 && page == 1){
                            ndvNoData.setVisibility(View.VISIBLE);
                        }
                        showContent();
                        // A page shorter than SIZE is taken as the last one. For example, 20 items
                        // keep paging on, while 7 items stop it.
                        canGetMorePraise = response.size() < SIZE ? false : true;
                        mList.addAll(response);
                        adapter.setList(mList);
                        adapter.notifyDataSetChanged();
                        // Cleared only after the page is appended, and pageNow advances next, so
                        // the following scroll asks for the next page.
                        isLoading = false;
                        pageNow++;

                    }
                    @Override
                    public void onFailure(Throwable error) {
                        // A failure clears isLoading but leaves pageNow unchanged, so the next
                        // qualifying scroll retries the same page.
                        isLoading = false;
                        if (CarDetailPraiseFragment.this.getActivity() != null)
                            showContent();
                    }
                });
    }



}
