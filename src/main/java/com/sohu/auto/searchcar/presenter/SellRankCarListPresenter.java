/*
 * Loads a sales-ranked car list for one body type and size from DBSearchCarAPI and hands it to the
 * view through three entry points: start for the first load, refreshData for a reload and
 * loadMoreData for paging. All three send the same query and differ only in the first argument,
 * which paging sets to mDataSize. mDataSize is the shared state: it is reset by the first load,
 * replaced on refresh and grown by each page. Each request is tied to the view's lifecycle through
 * bindToLifecycle.
 */
package com.sohu.auto.searchcar.presenter;

import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.searchcar.contract.SellRankCarListContract;
import com.sohu.auto.searchcar.entity.CarInfo;
import com.sohu.auto.searchcar.entity.SellRankResponse;
import com.sohu.auto.searchcar.net.DBSearchCarAPI;

import java.util.ArrayList;
import java.util.List;

public class SellRankCarListPresenter implements SellRankCarListContract.IPresenter {
    private SellRankCarListContract.IView mIView;
    private final String mBodyType;
    private final String carSize;
    private final int SORTED = 101;
    /**
     * Number of items the view currently holds; loadMoreData sends it as the first argument so the
     * next page follows them.
     */
    private int mDataSize = 0;

    public SellRankCarListPresenter(SellRankCarListContract.IView view, String carBodyType, String size) {
        mIView = view;
        mBodyType = carBodyType;
        carSize = size;
        // The view is linked to this presenter inside the constructor, so the view has it before
        // start or any other request runs.
        mIView.setPresenter(this);
    }

    @Override
    public void start() {
        getCarList();
    }

    private void getCarList() {
        // The first load always sends 0 as the first argument, with the same fixed filters that
        // refreshData and loadMoreData use.
        DBSearchCarAPI.getInstance().getSellRankCarList(0, "", mBodyType, SORTED, "", "", "", "", "", carSize, "", "", "", "", 10, 10, false, -1)
                .compose(mIView.<SellRankResponse>bindToLifecycle())
                .subscribe(new ResponseSubscriber<SellRankResponse>() {
                    @Override
                    public void onSuccess(final SellRankResponse response) {
                        List<CarInfo> mCars = response.result;
                        // A null result is turned into an empty list so that one branch below
                        // handles both cases.
                        if (mCars == null) {
                            mCars = new ArrayList<>();
                        }
                        // When the list is empty, the count goes back to 0 and the empty list is
                        // still set on the adapter, which clears old rows, before the blank view
                        // is shown. Otherwise the blank view is hidden and the count becomes the
                        // list size, so paging starts after these rows.
                        if (mCars.size() == 0) {
                            mDataSize = 0;
                            mIView.setAdapter(mCars);
                            mIView.setBlankViewGroupStatus(true);
                        } else {
                            mIView.setBlankViewGroupStatus(false);
                            mIView.setAdapter(mCars);
                            mDataSize = mCars.size();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // A failure leaves the same state as an empty result: count 0, an empty
                        // adapter and the blank view.
                        mDataSize = 0;
                        mIView.setAdapter(new ArrayList<CarInfo>());
                        mIView.setBlankViewGroupStatus(true);
                    }
                });
    }

    @Override
    public void refreshData() {
        DBSearchCarAPI.getInstance().getSellRankCarList(0, "", mBodyType, SORTED, "", "", "", "", "", carSize, "", "", "", "", 10, 10, false, -1)
                .compose(mIView.<SellRankResponse>bindToLifecycle())
                .subscribe(new ResponseSubscriber<SellRankResponse>() {
                    @Override
                    public void onSuccess(SellRankResponse response) {
                        List<CarInfo> mCars = response.result;
                        // A null or empty refresh counts as an error: the view's refreshData is
                        // not called and mDataSize keeps its old value.
                        if (mCars == null || mCars.size() == 0) {
                            mIView.loadError();
                            return;
                        }
                        mIView.refreshData(mCars);
                        // The count is replaced, not added to: a refresh that returns 10 rows sets
                        // it to 10, however many were shown before.
                        mDataSize = mCars.size();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        mIView.loadError();
                    }
                });
    }

    @Override
    public void loadMoreData() {
        DBSearchCarAPI.getInstance().getSellRankCarList(mDataSize, "", mBodyType, SORTED, "", "", "", "", "", carSize, "", "", "", "", 10, 10, false, -1)
                .compose(mIView.<SellRankResponse>bindToLifecycle())
                .subscribe(new ResponseSubscriber<SellRankResponse>() {
                    @Override
                    public void onSuccess(SellRankResponse response) {
                        List<CarInfo> mCars = response.result;
                        // Only null is an error here. An empty list goes through, adds 0 to the
                        // count and, because 0 < 20, signals that there is no more data.
                        if (mCars == null) {
                            mIView.loadError();
                            return;
                        }

                        // The count grows before the view is told. For example, 10 rows shown and
                        // 10 more arrive gives 20, which the next page request sends.
                        mDataSize = mDataSize + mCars.size();
                        // A batch smaller than 20 is taken as the last one: it is appended and
                        // noMoreData is called. A batch of 7, for example, triggers both calls.
                        if (mCars.size() < 20) {
                            mIView.loadMoreData(mCars);
                            mIView.noMoreData();
                        } else {
                            mIView.loadMoreData(mCars);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // mDataSize is not changed on failure, so a retry asks for the same offset
                        // again.
                        mIView.loadError();
                    }
                });
    }
}
