/*
 * Lists promotions in a paged recycler view, with a tips view for errors and empty results.
 * onInitView wires the adapter and the load-more listener, shows a loading state and starts the
 * presenter. The presenter answers through the view methods, which replace the list, append a
 * page, mark the end or failure of paging, or show the tips view. A click on the tips view retries
 * the first load.
 */
package com.sohu.auto.me.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.widget.BaseTipsView;
import com.sohu.auto.base.widget.irecyclerview.IRecyclerView;
import com.sohu.auto.base.widget.irecyclerview.OnLoadMoreListener;
import com.sohu.auto.me.R;
import com.sohu.auto.me.contract.PromotionContract;
import com.sohu.auto.me.entity.PromotionInfo;
import com.sohu.auto.me.ui.adapter.PromotionAdapter;

import java.util.List;

/**
 * 优惠活动
 */
public class PromotionFragment extends BaseFragment implements PromotionContract.IView {

    private IRecyclerView rvEventList;
    private BaseTipsView mTipView;
    private PromotionAdapter adapter;
    /**
     * Must be assigned through setPresenter before onInitView, which calls start on it straight
     * away.
     */
    private PromotionContract.IPresenter mIPresenter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_promotion;
    }

    @Override
    protected void onInitView() {
        rvEventList = (IRecyclerView) findViewById(R.id.rv_promotion_fragment_event);
        mTipView = (BaseTipsView) findViewById(R.id.error_view);

        rvEventList.setLayoutManager(new LinearLayoutManager(getHoldingActivity()));
        adapter = new PromotionAdapter(getHoldingActivity());
        rvEventList.setAdapter(adapter);
        rvEventList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each scroll to the end asks the presenter for the next page. The answer comes
                // back through loadMoreActivities, noMoreActivity or loadActivitiesFail.
                mIPresenter.loadMorActivities();
            }
        });
        startLoading();
        mIPresenter.start();
        mTipView.setOnClickListener(v -> {
            startLoading();
            mIPresenter.start();
        });
    }

    @Override
    public void setPresenter(PromotionContract.IPresenter presenter) {
        this.mIPresenter = presenter;
    }

    @Override
    public void onGetPromotionSuccess(List<PromotionInfo> activities) {
        // A first load or a retry replaces the whole list instead of appending to it.
        adapter.setData(activities);
        stopLoading();
        mTipView.setVisibility(View.GONE);
    }

    @Override
    public void loadMoreActivities(List<PromotionInfo> activities) {
        // Appends the page and then ends the footer's loading state so the next load-more can
        // trigger.
        adapter.addData(activities);
        rvEventList.loadMoreComplete();
    }

    @Override
    public void noMoreActivity() {
        rvEventList.setNoMore(true);
    }

    @Override
    public void loadActivitiesFail() {
        // A failed page only marks the list footer as failed; the rows already shown stay.
        rvEventList.loadMoreError();
    }

    @Override
    public void onGetActivitiesFail() {
        stopLoading();
        // A failed first load uses the tips view, and the tips view's click listener set in
        // onInitView restarts loading.
        mTipView.setTips(getString(R.string.webview_error_tip));
        mTipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoActivity() {
        stopLoading();
        mTipView.setTips(getString(R.string.promotion_noting_activity));
        mTipView.setVisibility(View.VISIBLE);
    }

 }
