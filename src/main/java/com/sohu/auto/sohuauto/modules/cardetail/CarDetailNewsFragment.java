/*
 * Shows a paged news list for the car model in the model_id intent extra, split into two tabs
 * chosen by the header views. loadMoreData requests page mCurrentPage of tab mCurrentTab for the
 * current city and appends the results. Scrolling near the end advances the page, while a tab
 * switch or city change clears the list and restarts at page 1. Each request gets a number from
 * mRequestSeq, and a reply is applied only if it belongs to the latest request and the fragment is
 * still attached. Tab changes are also reported to a host that implements OnTabChangedListener.
 */
package com.sohu.auto.sohuauto.modules.cardetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarNews;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarNewsResponse;
import com.sohu.auto.sohuauto.modules.common.activity.WebViewActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CarDetailNewsAdapter;
import com.sohu.auto.sohuauto.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.utils.LocateUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CarDetailNewsFragment extends BaseFragment implements View.OnClickListener {
    private OnTabChangedListener mListener;

    private List<CarNews> mNewsList;
    private CarDetailNewsAdapter mNewsAdapter;

    private RecyclerView mNewsListView;
    private TextView tvNews, tvPrice;

    /**
     * This is the 1-based page of the last request, and mTotalPage from the latest successful
     * reply caps paging.
     */
    private int mCurrentPage;
    private int mTotalPage;
    private boolean  isLoadingMore = false;
    private String mModelId;
    private String mCityId;
    private int mCurrentTab;
    private int mRequestSeq;

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_car_detail_news, container, false);
        mModelId = getActivity().getIntent().getStringExtra("model_id");
        // Order matters: initData creates mNewsList before initView hands it to the adapter, and
        // loadMoreData needs that adapter to show its footer.
        initData();
        initView();
        loadMoreData();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface is allowed; tab changes then go unreported.
        if(context instanceof OnTabChangedListener) {
            mListener = (OnTabChangedListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so no tab change is reported to an activity that has gone.
        mListener = null;
    }

    private void initView() {
        tvNews = (TextView) mView.findViewById(R.id.textViewNews);
        tvPrice = (TextView) mView.findViewById(R.id.textViewPrice);
        (mView.findViewById(R.id.linearlayout_car_detail_news_news)).setOnClickListener(this);
        (mView.findViewById(R.id.linearlayout_car_detail_news_price)).setOnClickListener(this);
        initList(mView);
    }

    private void initList(View v) {
        mNewsAdapter = new CarDetailNewsAdapter(mNewsList);
        mNewsAdapter.showFooter(true);
        mNewsListView = (RecyclerView) v.findViewById(R.id.rv_news_result);
        mNewsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNewsListView.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener(new CarDetailNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("type", WebViewActivity.TOOLBAR_TYPE_MARK_SHARE);
                intent.putExtra("title", "文章详情");
                // The position indexes mNewsList directly, the same list the adapter was given.
                intent.putExtra("url",mNewsList.get(position).url);
                intent.putExtra("share_pic",mNewsList.get(position).picUrl);
                intent.putExtra("share_title",mNewsList.get(position).title);
                intent.putExtra("share_desc",String.format(getString(R.string.share_news),mNewsList.get(position).media));
                intent.putExtra("author", mNewsList.get(position).media);
                startActivity(intent);
            }
        });

        mNewsListView.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断是否接近列表底部，并且还有下一页
                if(!isLoadingMore && mCurrentPage < mTotalPage
                        && ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition() > mNewsList.size() - 5)
                {

                    // The page advances before the request; failure() steps it back so the same
                    // page is retried on a later scroll.
                    mCurrentPage += 1;
                    loadMoreData();
                }
            }
        });

    }

    private void initData() {
        mNewsList = new ArrayList<>();
        mCurrentTab = 0;
        mCurrentPage = 1;
        isLoadingMore = false;
        // The city code comes from the application's manualLocatcity name and is sent with every
        // request.
        String mCityName = sohuAutoNewsApplication.manualLocatcity;
        mCityId = LocateUtil.getCityCode(getActivity(), mCityName);

    }

    private void loadMoreData() {
        // Keeps the scroll listener from starting a second request until this one ends either way.
        isLoadingMore = true;
        mNewsAdapter.showFooter(true);
        final int requestSeq = ++mRequestSeq;
        SearchCarNetwork.getInstance().getCarNewsList(mModelId, mCurrentTab+"", mCityId, mCurrentPage+"", new Callback<CarNewsResponse>() {
            @Override
            public void success(CarNewsResponse result, Response response) {
                //加载更多
                if(getActivity() != null && requestSeq == mRequestSeq){
                    mNewsAdapter.showFooter(false);
                    isLoadingMore = false;
                    if(result != null){

                        mTotalPage = result.totalPage;

                        // Results are appended, so the list restarts only after a tab or city
                        // change has cleared it.
                        mNewsList.addAll(result.news);
                        if (mNewsList.size() == 0) {
                            mView.findViewById(R.id.emptyLl).setVisibility(View.VISIBLE);
                        } else {
                            mView.findViewById(R.id.emptyLl).setVisibility(View.GONE);
                        }
                        mNewsAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {

                if(getActivity() != null && requestSeq == mRequestSeq){
                    isLoadingMore = false;
                    // Undoes the scroll listener's increment; page 1 stays, since it was never
                    // incremented.
                    if (mCurrentPage > 1) {
                        mCurrentPage -= 1;
                    }
                    mNewsAdapter.showFooter(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linearlayout_car_detail_news_news:
                if(mListener != null) {
                    mListener.onTabChanged(0);
                }

                // Clearing and resetting to page 1 starts the tab from scratch, and the new
                // sequence number makes any reply for the old tab be ignored.
                mNewsList.clear();
                mCurrentTab = 0;
                mCurrentPage = 1;
                tvNews.setTextColor(ContextCompat.getColor(getActivity(), R.color.B1));
                tvPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.G1));
                loadMoreData();
                break;
            case R.id.linearlayout_car_detail_news_price:
                if(mListener != null) {
                    mListener.onTabChanged(1);
                }

                mNewsList.clear();
                mCurrentTab = 1;
                mCurrentPage = 1;
                tvNews.setTextColor(ContextCompat.getColor(getActivity(),R.color.G1));
                tvPrice.setTextColor(ContextCompat.getColor(getActivity(),R.color.B1));
                loadMoreData();
                break;
        }
    }

    public interface OnTabChangedListener{
        void onTabChanged(int index);
    }

    public int getCurrentTab(){
        return mCurrentTab;
    }

    public void updateWithNewLocation() {
        if(getActivity() != null) {
            String cityId = LocateUtil.getCityCode((SohuAutoNewsApplication) getActivity().getApplication());
            // TextUtils.equals treats two nulls as equal, so the list reloads only when the code
            // actually changes.
            if(!TextUtils.equals(cityId, mCityId)){
                mCityId = cityId;
                mCurrentPage = 1;
                mNewsList.clear();
                loadMoreData();
            }
        }
    }
}
