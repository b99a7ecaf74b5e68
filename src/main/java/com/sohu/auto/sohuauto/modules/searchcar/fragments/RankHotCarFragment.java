/*
 * Lists the hot-car ranking for one of three body types chosen by tabs, and loads further pages as
 * the list is scrolled to its end. onInitViews finds the views, sets up the RecyclerView and
 * selects the saloon tab. Each tab choice highlights its label, resets the paging counters and
 * calls setRankSv, which replaces the list and adapter and requests page 1. getHotRankModel
 * appends each reply to the current list, and the scroll listener asks for the next page while
 * pages remain and no request is pending.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.activity.CarDetailActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.BaseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.SimpleCarModelAdapter;
import com.sohu.auto.sohuauto.components.VerticalSpaceItemDecoration;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModel;
import com.sohu.auto.sohuauto.modules.searchcar.entities.RankModel;
import com.sohu.auto.sohuauto.modules.searchcar.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.DensityUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToolUtil;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RankHotCarFragment extends BaseFragment implements View.OnClickListener {
    private TextView hotRankPageItem_saloonCar, hotRankPageItem_suv, hotRankPageItem_mpv;
    private View hotRankPageItem_banner_saloonCar, hotRankPageItem_banner_suv, hotRankPageItem_banner_mpv;
    private ViewGroup hotRankPageItem_VsaloonCar, hotRankPageItem_Vsuv, hotRankPageItem_Vmpv;
    private SimpleCarModelAdapter simpleCarModelAdapter;
    private RecyclerView recyclerView;
    /**
     * Last page requested for the current tab, counting from 1; a failed load steps it back.
     */
    private int rank_page = 1;
    /**
     * Body code of the selected tab, sent with each further page request.
     */
    private int rank_type = 0;
    /**
     * Page count from the latest reply; it is 0 after each tab switch, so no scroll load happens
     * until page 1 has answered.
     */
    private int rank_totalPage = 0;
    /**
     * True while a further page of the current list is being requested.
     */
    private boolean rank_loading = false;
    /**
     * Body codes sent to getRankModel; TYPE is passed unchanged as its second argument on every
     * request.
     */
    private static final int BODY_SALOON = 0, BODY_MPV = 1, BODY_SUV = 2, TYPE = 6;
    /**
     * List shown by the current adapter; it is replaced, not cleared, on each tab switch, and its
     * identity tells a stale reply from a current one.
     */
    private List<CarModel> carModels;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_rank_hot;
    }

    @Override
    protected void onInitViews() {
        // Order matters: chooseSaloonCar needs the tab views and recyclerView that these two calls
        // set up.
        initView(rootView);
        initRecycleView(rootView);
        chooseSaloonCar();
    }

    public void initView(View view) {
        hotRankPageItem_saloonCar = (TextView) view.findViewById(R.id.saloonCarTxt);
        hotRankPageItem_suv = (TextView) view.findViewById(R.id.suvTxt);
        hotRankPageItem_mpv = (TextView) view.findViewById(R.id.mpvTxt);
        hotRankPageItem_VsaloonCar = (ViewGroup) view.findViewById(R.id.view_saloonCar);
        hotRankPageItem_Vsuv = (ViewGroup) view.findViewById(R.id.view_suv);
        hotRankPageItem_Vmpv = (ViewGroup) view.findViewById(R.id.view_mpv);
        hotRankPageItem_banner_saloonCar = (View) view.findViewById(R.id.hotrank_pager_item_banner_1);
        hotRankPageItem_banner_suv = (View) view.findViewById(R.id.hotrank_pager_item_banner_2);
        hotRankPageItem_banner_mpv = (View) view.findViewById(R.id.hotrank_pager_item_banner_3);
        // Only the three tab containers listen for clicks, and onClick maps their ids to a tab.
        hotRankPageItem_VsaloonCar.setOnClickListener(this);
        hotRankPageItem_Vsuv.setOnClickListener(this);
        hotRankPageItem_Vmpv.setOnClickListener(this);
    }

    public void initRecycleView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The decoration is given 50 dp converted to pixels for the screen's density.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(DensityUtils.dip2px(getActivity(), 50)));
        carModels = new ArrayList<>();
        // This adapter is replaced by setRankSv as soon as a tab is chosen.
        simpleCarModelAdapter = new SimpleCarModelAdapter(getContext(), carModels);
        recyclerView.setAdapter(simpleCarModelAdapter);
    }

    public void chooseSaloonCar() {
        hotRankPageItem_saloonCar.setTextColor(getResources().getColor(R.color.colorB1));
        hotRankPageItem_suv.setTextColor(getResources().getColor(R.color.G1));
        hotRankPageItem_mpv.setTextColor(getResources().getColor(R.color.G1));
        hotRankPageItem_banner_saloonCar.setVisibility(View.VISIBLE);
        hotRankPageItem_banner_suv.setVisibility(View.GONE);
        hotRankPageItem_banner_mpv.setVisibility(View.GONE);
        // Choosing a tab, even the one already shown, starts again from page 1 with an empty list.
        rank_page = 1;
        rank_totalPage = 0;
        rank_type = BODY_SALOON;
        setRankSv(BODY_SALOON, rank_page);

    }

    /**
     * Same steps as chooseSaloonCar, with the SUV code; chooseMPV below does the same with the MPV
     * code.
     */
    public void chooseSUV() {
        hotRankPageItem_suv.setTextColor(getResources().getColor(R.color.colorB1));
        hotRankPageItem_saloonCar.setTextColor(getResources().getColor(R.color.G1));
        hotRankPageItem_mpv.setTextColor(getResources().getColor(R.color.G1));
        hotRankPageItem_banner_suv.setVisibility(View.VISIBLE);
        hotRankPageItem_banner_saloonCar.setVisibility(View.GONE);
        hotRankPageItem_banner_mpv.setVisibility(View.GONE);
        rank_page = 1;
        rank_type = BODY_SUV;
        rank_totalPage = 0;
        setRankSv(BODY_SUV, rank_page);
    }

    public void chooseMPV() {
        hotRankPageItem_mpv.setTextColor(getResources().getColor(R.color.colorB1));
        hotRankPageItem_suv.setTextColor(getResources().getColor(R.color.G1));
        hotRankPageItem_saloonCar.setTextColor(getResources().getColor(R.color.G1));
        hotRankPageItem_banner_mpv.setVisibility(View.VISIBLE);
        hotRankPageItem_banner_suv.setVisibility(View.GONE);
        hotRankPageItem_banner_saloonCar.setVisibility(View.GONE);
        rank_page = 1;
        rank_type = BODY_MPV;
        rank_totalPage = 0;
        setRankSv(BODY_MPV, rank_page);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through with no effect.
        switch (v.getId()) {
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

    /**
     * page is final so that the failure handler can step back from the page that failed.
     */
    public void getHotRankModel(int body, final int page) {
        // A reply for a list that has since been replaced is ignored.
        final List<CarModel> requestModels = carModels;
        SearchCarNetwork.getInstance().getRankModel(body, TYPE, page, new Callback<RankModel>() {
            @Override
            public void success(RankModel rankModel, Response response) {
                // Also dropped once the fragment has left its activity.
                if(getActivity()!=null && requestModels == carModels) {
                    rank_loading = false;
                    // Each reply refreshes the page count that guards the next scroll load.
                    rank_totalPage = Integer.parseInt(rankModel.pageCount);
                    // Items are appended in the order the replies arrive, and the adapter is told
                    // the whole data set changed.
                    carModels.addAll(rankModel.items);
                    simpleCarModelAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // rank_page is stepped back so that scrolling requests the failed page again.
                if (requestModels == carModels) {
                    rank_loading = false;
                    // Example: if page 3 fails, rank_page goes back to 2, so the next scroll near
                    // the end asks for page 3 again; a failed page 1 leaves rank_totalPage at 0,
                    // so only choosing a tab loads it again.
                    if (page > 1) {
                        rank_page = page - 1;
                    }
                }
                Log.d(error.getMessage(), ToolUtil.callMethodAndLine());
            }
        });
    }

    private void setRankSv(int body, int page) {
        // A new list and adapter for each tab, so items of the previous tab never mix in and its
        // pending reply no longer matches carModels.
        carModels = new ArrayList<>();
        // Clearing the flag lets the new tab load pages even while a request for the old tab is
        // still pending.
        rank_loading = false;
        simpleCarModelAdapter = new SimpleCarModelAdapter(getContext(), carModels);
        recyclerView.setAdapter(simpleCarModelAdapter);
        simpleCarModelAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                Intent toCarDetailIntent = new Intent(getActivity(), CarDetailActivity.class);
                // carModels is read at click time, so the position is looked up in the list that
                // this adapter shows.
                toCarDetailIntent.putExtra("model_id", carModels.get(itemPos).modelId);
                startActivity(toCarDetailIntent);
            }
        });
        simpleCarModelAdapter.setOnScrollListener(recyclerView, new BaseAdapter.OnScrollListener() {
            @Override
            public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with the first visible item at 12, 7 visible and 20 in all, 12 + 7 + 1
                // = 20 reaches the total, so the next page loads if the last reply reported more
                // pages than rank_page.
                if (!rank_loading && rank_totalPage > rank_page
                        && firstVisibleItem + visibleItemCount + 1 >= totalItemCount) {//剩下一个item的位置
                    // The page is advanced before the request, and further loads wait until this
                    // one answers.
                    rank_loading = true;
                    rank_page++;
                    getHotRankModel(rank_type, rank_page);
                }
            }

            @Override
            public void onScrollState(int state) {

            }
        });

        // Page 1 is requested only after both listeners are attached.
        getHotRankModel(body, page);
    }

}
