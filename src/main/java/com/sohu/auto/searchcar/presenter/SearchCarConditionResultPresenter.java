/*
 * Pages through a sell-ranked list of cars that match the filter parameters in `mParams`. `start`
 * and `refreshData` request from offset 0, and `loadMoreData` requests from `mDataSize`, the
 * number of cars received so far. `getCarCount` separately fetches the number of matching cars.
 * `setParams` swaps the filters without reloading, so the next call uses the new values.
 */
package com.sohu.auto.searchcar.presenter;

import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.searchcar.contract.SearchCarConditionResultContract;
import com.sohu.auto.searchcar.entity.CarCountResponse;
import com.sohu.auto.searchcar.entity.CarInfo;
import com.sohu.auto.searchcar.entity.SearchCarConditionParams;
import com.sohu.auto.searchcar.entity.SellRankResponse;
import com.sohu.auto.searchcar.net.DBSearchCarAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件选车结果列表
 */

public class SearchCarConditionResultPresenter implements SearchCarConditionResultContract.IPresenter {

    private SearchCarConditionResultContract.IView mIView;
    private SearchCarConditionParams mParams;
    /**
     * Offset for the next page. It is reset by first-load results, set to the page size on a
     * successful refresh, and grown by each more-data page.
     */
    private int mDataSize=0;

    public SearchCarConditionResultPresenter(SearchCarConditionResultContract.IView iView,
                                             SearchCarConditionParams params) {
        mIView = iView;
        mIView.setPresenter(this);

        // A null argument becomes a default params object, so the filter fields read later are
        // never read from null.
        mParams = params == null ? new SearchCarConditionParams() : params;
    }

    @Override
    public void start() {
        getCarList();
    }

    @Override
    public void getCarCount() {
        getCarResultCount();
    }

    private void getCarList() {

        // The first argument is the offset, 0 for the first page. The trailing 10, 10, false, -1
        // are identical in all three list calls.
        DBSearchCarAPI.getInstance().getSellRankCarList(0,
                mParams.rootBrandId,
                mParams.bodyType,
                mParams.sorted,
                mParams.energyType,
                mParams.configurationType,
                mParams.driveType,
                mParams.guidePrice,
                mParams.transmissionType,
                mParams.carSize,
                mParams.nationType,
                mParams.engineType,
                mParams.engineSize,
                mParams.producingAreaType, 10, 10, false, -1)
                .compose(TransformUtils.defaultNetConfig())
                .subscribe(new ResponseSubscriber<SellRankResponse>() {
                    @Override
                    public void onSuccess(SellRankResponse response) {

                        List<CarInfo> mCars = response.result;

                        // A null result is treated as an empty list, so the adapter always
                        // receives a list.
                        if(mCars == null){
                            mCars = new ArrayList<>();
                        }

                        if (mCars.size() == 0) {
                            mDataSize = 0;
                            // The empty list is still set so any old rows are cleared before the
                            // blank view shows.
                            mIView.setAdapter(mCars);
                            mIView.setBlankViewGroupStatus(true);
                        } else {
                            mIView.setAdapter(mCars);
                            mDataSize = mCars.size();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // A failure also clears the rows and the offset, so a later load-more
                        // starts from 0.
                        mDataSize = 0;
                        mIView.setAdapter(new ArrayList<>());
                        mIView.setBlankViewGroupStatus(true);
                    }
                });

    }


    private void getCarResultCount() {

        DBSearchCarAPI.getInstance().getCarResultCount(
                mParams.rootBrandId,
                mParams.bodyType,
                mParams.sorted,
                mParams.energyType,
                mParams.configurationType,
                mParams.driveType,
                mParams.guidePrice,
                mParams.transmissionType,
                mParams.carSize,
                mParams.nationType,
                mParams.engineType,
                mParams.engineSize,
                mParams.producingAreaType
        )
                .compose(TransformUtils.defaultNetConfig())
                .subscribe(new ResponseSubscriber<CarCountResponse>() {
                    @Override
                    public void onSuccess(CarCountResponse response) {
                        // The count goes straight to the view; a failure is ignored and the shown
                        // count stays.
                        int count = response.result;
                        mIView.setCount(count);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                    }
                });

    }

    @Override
    public void refreshData() {

        DBSearchCarAPI.getInstance().getSellRankCarList(0, mParams.rootBrandId,
                mParams.bodyType, mParams.sorted, mParams.energyType,
                mParams.configurationType, mParams.driveType, mParams.guidePrice,
                mParams.transmissionType, mParams.carSize, mParams.nationType,
                mParams.engineType, mParams.engineSize, mParams.producingAreaType,
                10, 10, false, -1)
                .compose(TransformUtils.defaultNetConfig())
                .subscribe(new ResponseSubscriber<SellRankResponse>() {
                    @Override
                    public void onSuccess(SellRankResponse response) {
                        List<CarInfo> mCars = response.result;
                        // An empty or failed refresh reports an error and leaves both the current
                        // rows and `mDataSize` unchanged.
                        if (mCars == null || mCars.size() == 0) {
                            mIView.loadError();
                        } else {
                            mIView.refreshData(mCars);
                            mDataSize= mCars.size();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        mIView.loadError();
                    }
                });

    }

    @Override
    public void loadMoreData() {

        DBSearchCarAPI.getInstance().getSellRankCarList(mDataSize, mParams.rootBrandId,
                mParams.bodyType, mParams.sorted, mParams.energyType,
                mParams.configurationType, mParams.driveType, mParams.guidePrice,
                mParams.transmissionType, mParams.carSize, mParams.nationType,
                mParams.engineType, mParams.engineSize, mParams.producingAreaType,
                10, 10, false, -1)
                .compose(TransformUtils.defaultNetConfig())
                .subscribe(new ResponseSubscriber<SellRankResponse>() {
                    @Override
                    public void onSuccess(SellRankResponse response) {
                        List<CarInfo> mCars = response.result;
                        if (mCars == null) {
                            mIView.loadError();
                        } else {
                            // The offset grows by the number of cars actually received, e.g. 10
                            // then 7 gives 17.
                            mDataSize = mDataSize + mCars.size();
                            // A page of fewer than 20 cars is appended and then paging is ended;
                            // e.g. a page of 12 triggers `noMoreData`.
                            if (mCars.size() < 20) {
                                mIView.loadMoreData(mCars);
                                mIView.noMoreData();
                            } else {
                                mIView.loadMoreData(mCars);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        mIView.loadError();
                    }
                });

    }


    @Override
    public void setParams(SearchCarConditionParams params) {
        // Unlike the constructor, this stores the argument as given without a null check, and
        // nothing is reloaded here.
        mParams = params;
    }
}
