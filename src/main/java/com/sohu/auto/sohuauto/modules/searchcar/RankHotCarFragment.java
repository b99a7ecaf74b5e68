/*
 * Shows a hot-car ranking with three body tabs, saloon, SUV and MPV, loaded page by page. Each tab
 * handler recolours the tab texts, shows only its own banner, resets the paging fields and calls
 * setRankSv, which replaces the list and adapter and requests page 1. getHotRankModel appends each
 * page to carModels and records the page count. The scroll listener compares that count with
 * rank_page to request more. The list reference captured per request lets responses for a tab that
 * was left be discarded.
 */
package com.sohu.auto.sohuauto.modules.searchcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.components.VerticalSpaceItemDecoration;
import com.sohu.auto.sohuauto.modules.cardetail.activity.CarDetailActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.SimpleCarModelAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModel;
import com.sohu.auto.sohuauto.modules.searchcar.entities.RankModel;
import com.sohu.auto.sohuauto.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.DensityUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Description : 排行热车
 */
public class RankHotCarFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Body codes sent with each ranking request; every request sends TYPE as its type.
     */
    private static final int BODY_SALOON = 0; //轿车body
    private static final int BODY_MPV = 1; //MPV body
    private static final int BODY_SUV = 2;//SUV body
    private static final int TYPE = 6;
    /**
     * rank_page is the last requested page, rank_type the current body code, and rank_totalPage
     * the server's page count. rank_totalPage stays at 0 until the first page of a tab arrives, so
     * no further pages are asked for before then.
     */
    private int rank_page = 1;
    private int rank_type = BODY_SALOON;
    private int rank_totalPage = 0;
    private TextView hotRankPageItem_saloonCar,hotRankPageItem_suv,hotRankPageItem_mpv;
    private ViewGroup hotRankPageItem_VsaloonCar,hotRankPageItem_Vsuv,hotRankPageItem_Vmpv;
    private View hotRankPageItem_banner_saloonCar,hotRankPageItem_banner_suv,hotRankPageItem_banner_mpv;
    private RecyclerView recyclerView;
    private List<CarModel> carModels;
    private SimpleCarModelAdapter simpleCarModelAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_hot, container, false);
        initView(view);
        initRecycleView(view);
        // Selects the saloon tab, which also makes the first request.
        chooseSaloonCar();
        return view;
    }
    public void initView(View view){
        hotRankPageItem_saloonCar = (TextView) view.findViewById(R.id.saloonCarTxt);
        hotRankPageItem_suv = (TextView) view.findViewById(R.id.suvTxt);
        hotRankPageItem_mpv = (TextView) view.findViewById(R.id.mpvTxt);
        hotRankPageItem_VsaloonCar = (ViewGroup) view.findViewById(R.id.view_saloonCar);
        hotRankPageItem_Vsuv = (ViewGroup) view.findViewById(R.id.view_suv);
        hotRankPageItem_Vmpv = (ViewGroup) view.findViewById(R.id.view_mpv);
        hotRankPageItem_banner_saloonCar = view.findViewById(R.id.hotrank_pager_item_banner_1);
        hotRankPageItem_banner_suv = view.findViewById(R.id.hotrank_pager_item_banner_2);
        hotRankPageItem_banner_mpv = view.findViewById(R.id.hotrank_pager_item_banner_3);
        hotRankPageItem_VsaloonCar.setOnClickListener(this);
        hotRankPageItem_Vsuv.setOnClickListener(this);
        hotRankPageItem_Vmpv.setOnClickListener(this);
    }
    public void initRecycleView(View view){
        recyclerView = (RecyclerView) view.findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity())); // 设置线性布局
        //添加item间距
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(DensityUtils.dip2px(getActivity(), 50)));
        //车型
        carModels = new ArrayList<>();
        // This first adapter is replaced by setRankSv as soon as a tab is chosen; the item
        // decoration stays on the RecyclerView across adapter swaps.
        simpleCarModelAdapter = new SimpleCarModelAdapter(getContext(),carModels);
        recyclerView.setAdapter(simpleCarModelAdapter);
    }
    public void chooseSaloonCar(){
        hotRankPageItem_saloonCar.setTextColor(getResources().getColor(R.color.B1));
        hotRankPageItem_suv.setTextColor(getResources().getColor(R.color.G1));
        hotRankPageItem_mpv.setTextColor(getResources().getColor(R.color.G1));
        hotRankPageItem_banner_saloonCar.setVisibility(View.VISIBLE);
        hotRankPageItem_banner_suv.setVisibility(View.GONE);
        hotRankPageItem_banner_mpv.setVisibility(View.GONE);
        // Paging is reset before setRankSv so the new tab starts at page 1 with no known page
        // count.
        rank_page = 1;
        rank_totalPage = 0;
        rank_type = BODY_SALOON;
        setRankSv(BODY_SALOON,1);
    }
    public void chooseSUV() {
        hotRankPageItem_suv.setTextColor(getResources().getColor(R.color.B1));
        hotRankPageItem_saloonCar.setTextColor(getResources().getColor(R.color.G1));
        hotRankPageItem_mpv.setTextColor(getResources().getColor(R.color.G1));
        hotRankPageItem_banner_suv.setVisibility(View.VISIBLE);
        hotRankPageItem_banner_saloonCar.setVisibility(View.GONE);
        hotRankPageItem_banner_mpv.setVisibility(View.GONE);
        rank_page = 1;
        rank_type = BODY_SUV;
        rank_totalPage = 0;
        setRankSv(BODY_SUV, 1);
    }
    public void chooseMPV() {
        hotRankPageItem_mpv.setTextColor(getResources().getColor(R.color.B1));
        hotRankPageItem_suv.setTextColor(getResources().getColor(R.color.G1));
        hotRankPageItem_saloonCar.setTextColor(getResources().getColor(R.color.G1));
        hotRankPageItem_banner_mpv.setVisibility(View.VISIBLE);
        hotRankPageItem_banner_suv.setVisibility(View.GONE);
        hotRankPageItem_banner_saloonCar.setVisibility(View.GONE);
        rank_page = 1;
        rank_type = BODY_MPV;
        rank_totalPage = 0;
        setRankSv(BODY_MPV, 1);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_saloonCar:
                chooseSaloonCar();
                break;
            case R.id.view_suv:
                chooseSUV();
                break;
            case R.id.view_mpv:
                chooseMPV();
                break;
        }
    }
    public void getHotRankModel(int body,int page){
        // The list in use when the request starts; if a tab change has replaced carModels by the
        // time the response arrives, the response is dropped instead of mixing another body's
        // models into the new list.
        final List<CarModel> requestList = carModels;
        SearchCarNetwork.getInstance().getRankModel(body,TYPE, page, new Callback<RankModel>() {
            @Override
            public void success(RankModel rankModel, Response response) {
                if (getActivity() == null || requestList != carModels) {
                    return;
                }
                // pageCount arrives as a string and is parsed here; a non-numeric value throws.
                rank_totalPage = Integer.parseInt(rankModel.pageCount);
                carModels.addAll(rankModel.items);
                simpleCarModelAdapter.notifyDataSetChanged();
            }
            @Override
            public void failure(RetrofitError error) {
                // Failures are only logged, and the list keeps what it has.
                LogUtil.d(error.getMessage(), ToolUtil.callMethodAndLine());
            }
        });
    }
    private void setRankSv(int body, int page) {
        // Building a new list and adapter per tab, rather than clearing the old one, is what lets
        // getHotRankModel spot stale responses by reference.
        carModels = new ArrayList<CarModel>();
        simpleCarModelAdapter = new SimpleCarModelAdapter(getContext(), carModels);
        recyclerView.setAdapter(simpleCarModelAdapter);

        simpleCarModelAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int itemPos) {
                Intent toCarDetailIntent = new Intent(getActivity(), CarDetailActivity.class);
                // carModels is read at click time, and it is the list this adapter was built on,
                // since both are replaced together.
                toCarDetailIntent.putExtra("model_id", carModels.get(itemPos).modelId);//车型Id
                startActivity(toCarDetailIntent);
            }
        });
        simpleCarModelAdapter.setOnScrollListener(recyclerView, new BaseAdapter.OnScrollListener() {
            @Override
            public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The +1 asks for the next page one item before the end. Example: with 3 pages and
                // page 1 loaded, 5 items visible from position 5 of 11 gives 11 >= 11, so page 2
                // is requested; after page 3, 3 > 3 fails and loading stops.
                if ((rank_totalPage > rank_page)
                        && ((firstVisibleItem + visibleItemCount + 1) >= totalItemCount)) {
                    rank_page = rank_page + 1;
                    getHotRankModel(rank_type, rank_page);
                }
            }

            @Override
            public void onScrollState(int state) {

            }
        });
        getHotRankModel(body, page);
    }
}
