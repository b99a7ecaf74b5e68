/*
 * Shows a sales-ranking car list that supports pull-to-refresh and load-more, driven by a
 * presenter from SellRankCarListContract. setPresenter must run before onInitView, which binds the
 * views, shows the loading indicator and starts the presenter. The presenter then calls back
 * setAdapter for the first page, refreshData or loadMoreData for later pages, and loadError or
 * noMoreData to set the footer state.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.base.widget.irecyclerview.IRecyclerView;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.contract.SellRankCarListContract;
import com.sohu.auto.searchcar.entity.CarInfo;
import com.sohu.auto.searchcar.ui.adapter.CarListAdapter;

import java.util.List;

import rx.Observable;

public class SellRankCarListFragment extends BaseFragment implements SellRankCarListContract.IView {

    private SellRankCarListContract.IPresenter mIPresenter;
    private CarListAdapter mAdapter;

    IRecyclerView mCarsListRlv;
    LinearLayout mBlankLl;
    TextView mBlankTv;

    public static SellRankCarListFragment newInstance() {
        return new SellRankCarListFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_rank_car;
    }

    @Override
    protected void onInitView() {
        // If setPresenter has not been called yet, the method returns before binding any views or
        // starting the load.
        if (mIPresenter == null) {
            return;
        }

        mCarsListRlv = (IRecyclerView) findViewById(R.id.rv_collection_models);
        mBlankLl = (LinearLayout) findViewById(R.id.ll_collection_car_blank);
        mBlankTv = (TextView) findViewById(R.id.blank_tv);

        // The indicator started here is cleared by whichever of setBlankViewGroupStatus or
        // setAdapter the presenter calls first.
        startLoading();
        mIPresenter.start();

        mCarsListRlv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both gestures only forward to the presenter, which answers through loadMoreData or
        // refreshData on this view.
        mCarsListRlv.setOnLoadMoreListener(() -> mIPresenter.loadMoreData());
        mCarsListRlv.setOnRefreshListener(() -> mIPresenter.refreshData());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setBlankViewGroupStatus(boolean isShow) {
        stopLoading();
        mBlankLl.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The blank text is cleared whether the blank group is being shown or hidden.
        mBlankTv.setText("");
    }

    @Override
    public void setAdapter(List<CarInfo> lstCars) {
        stopLoading();

        // A new adapter is built on each call, and refreshData and loadMoreData reuse it, so
        // setAdapter has to come before them.
        mAdapter = new CarListAdapter(getContext(), lstCars, true);

        mCarsListRlv.setAdapter(mAdapter);
    }


    @Override
    public void setPresenter(SellRankCarListContract.IPresenter mIPresenter) {
        this.mIPresenter = mIPresenter;
    }

    @Override
    public Observable.Transformer bindToLifecycle() {
        return TransformUtils.defaultNetConfig(getHoldingActivity());
    }

    @Override
    public void refreshData(List<CarInfo> lstCars) {
        // Ends the refresh animation, then replaces the adapter's whole list with the new page.
        mCarsListRlv.setRefreshing(false);
        mAdapter.setData(lstCars);
    }

    @Override
    public void loadMoreData(List<CarInfo> lstCars) {
        // Resets the load-more footer, then appends the page to the existing items.
        mCarsListRlv.loadMoreComplete();
        mAdapter.addData(lstCars);
    }

    @Override
    public void loadError() {
        mCarsListRlv.loadMoreError();
    }

    @Override
    public void noMoreData() {
        mCarsListRlv.setNoMore(true);
    }

}
