/*
 * Fetches car pictures and picture counts from the search-car APIs for a full-picture fragment and
 * passes the results to its view. Every request is bound to the view through bindToLifecycle, so
 * each subscription ends with the view, and no failure reaches the view. getMorePics and
 * refreshData send the same picture query but differ in page number and in which view callback
 * gets the response. getPicFromGroup loads one group by room id from the DB search API. The
 * constructor registers this presenter with the view through setPresenter.
 */
package com.sohu.auto.searchcar.presenter;

import android.support.annotation.IdRes;

import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.selectcity.CityHelper;
import com.sohu.auto.searchcar.contract.CarPicDetailContract;
import com.sohu.auto.searchcar.entity.CarPic;
import com.sohu.auto.searchcar.entity.CarPicCountResponse;
import com.sohu.auto.searchcar.entity.CarPicResponse;
import com.sohu.auto.searchcar.net.DBSearchCarAPI;
import com.sohu.auto.searchcar.net.SearchCarAPI;
import com.sohu.auto.searchcar.ui.fragment.FullPicForCarPicFragment;

public class CarPicDetailPresenter implements CarPicDetailContract.IPresenter {
    private CarPicDetailContract.IView mIView;

    /**
     * Page size for both paging paths; refreshData always asks for page 1 at this size, and
     * getMorePics asks for the caller's page at the same size.
     */
    private final int PIC_NUM_PER_PAGE = 18;

    public CarPicDetailPresenter(FullPicForCarPicFragment view) {
        mIView = view;
        mIView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getMorePics(CarPic carPic, final int page, final int type) {
        // Query filters come from the CarPic fields plus the current city code, which is read at
        // call time, so a city change affects the next page requested.
        SearchCarAPI.getInstance().getCarPics(carPic.modelId, carPic.getTrimStr(), carPic.getFlagType(),
                carPic.getColorKind(), carPic.colorId, page, PIC_NUM_PER_PAGE,
                CityHelper.getInstance().getCurrentCityCode())
                .compose(mIView.<CarPicResponse>bindToLifecycle())
                .subscribe(new ResponseSubscriber<CarPicResponse>() {
                    @Override
                    public void onSuccess(CarPicResponse carPicResponse) {
                        // A response whose four category lists (others, chassis, inside, outside)
                        // are all null or empty is dropped without calling the view, so the view
                        // never gets an empty page; for example, requesting a page past the last
                        // one gives no callback.
                        if ((carPicResponse.others == null || carPicResponse.others.size() == 0)
                                && (carPicResponse.chassis == null || carPicResponse.chassis.size() == 0)
                                && (carPicResponse.inside == null || carPicResponse.inside.size() == 0)
                                && (carPicResponse.outside == null || carPicResponse.outside.size() == 0)) {
                            return;
                        }
                        // The caller's type is passed through unchanged, so the view can tell
                        // which request this page answers.
                        mIView.setAdapter(carPicResponse, type);
                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }
                });
    }

    @Override
    public void refreshData(CarPic carPic, @IdRes final int id) {
        SearchCarAPI.getInstance().getCarPics(carPic.modelId, carPic.getTrimStr(), carPic.getFlagType(),
                carPic.getColorKind(), carPic.colorId, 1, PIC_NUM_PER_PAGE,
                CityHelper.getInstance().getCurrentCityCode())
                .compose(mIView.<CarPicResponse>bindToLifecycle())
                .subscribe(new ResponseSubscriber<CarPicResponse>() {
                    @Override
                    public void onSuccess(CarPicResponse carPicResponse) {
                        // The view id comes back with the response so the view knows which control
                        // started the refresh; unlike getMorePics, an empty response is still
                        // delivered here.
                        mIView.refreshSuccess(carPicResponse, id);
                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }
                });
    }

    @Override
    public void getConditionPicsTotalCount(CarPic carPic, String[] picType) {
        // Counts are filtered by the picType array rather than by the single flag type used by the
        // picture queries, and no page or city code is sent.
        SearchCarAPI.getInstance().getCarPicsCount(carPic.modelId, carPic.getTrimStr(), picType,
                carPic.getColorKind(), carPic.colorId)
                .compose(mIView.<CarPicCountResponse>bindToLifecycle())
                .subscribe(new ResponseSubscriber<CarPicCountResponse>() {
                    @Override
                    public void onSuccess(CarPicCountResponse carPicResponse) {
                        mIView.setTotalCount(carPicResponse);
                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }
                });
    }

    @Override
    public void getPicFromGroup(long roomId) {
        DBSearchCarAPI.getInstance().getCarPicsGroup(roomId, CityHelper.getInstance().getCurrentCityCode())
                .compose(mIView.<CarPicResponse>bindToLifecycle())
                .subscribe(new ResponseSubscriber<CarPicResponse>() {
                    @Override
                    public void onSuccess(CarPicResponse carPicResponse) {
                        // Group results reach the same setAdapter callback as paged results, but
                        // with a fixed type argument instead of one from the caller.
                        mIView.setAdapter(carPicResponse, 258);
                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }
                });
    }
}
