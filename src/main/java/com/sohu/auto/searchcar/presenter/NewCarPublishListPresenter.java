/*
 * Loads the new-car launch list once when `start` is called and hands it to the view along with
 * the current month. A null result, an empty or null list, and a request failure all show the
 * blank view instead.
 */
package com.sohu.auto.searchcar.presenter;

import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.searchcar.contract.NewCarPublishContract;
import com.sohu.auto.searchcar.entity.CarPublish;
import com.sohu.auto.searchcar.entity.NewCarPublishResponse;
import com.sohu.auto.searchcar.net.DBSearchCarAPI;

import java.util.List;

/**
 * 新车上市列表
 */

public class NewCarPublishListPresenter implements NewCarPublishContract.IPresenter {

    private NewCarPublishContract.IView mIView;

    public NewCarPublishListPresenter(NewCarPublishContract.IView iView) {
        mIView = iView;
        mIView.setPresenter(this);
    }

    @Override
    public void start() {
        getCarList();
    }

    private void getCarList() {

        // The arguments 6 and 2 are passed as they stand; `defaultNetConfig` is applied before
        // subscribing.
        DBSearchCarAPI.getInstance().getNewCarPublishList(6, 2)
                .compose(TransformUtils.defaultNetConfig())
                .subscribe(new ResponseSubscriber<NewCarPublishResponse>() {
                    @Override
                    public void onSuccess(NewCarPublishResponse response) {
                        if (response.result != null) {
                            List<CarPublish> mCars = response.result.newCarMonthModelList;
                            if (mCars == null || mCars.size() == 0) {
                                mIView.setBlankViewGroupStatus(true);
                            } else {
                                // Cars and month are passed together, so the view receives both
                                // only when the list is non-empty.
                                mIView.setAdapter(mCars, response.result.currentMonth);
                            }
                        } else {
                            mIView.setBlankViewGroupStatus(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        mIView.setBlankViewGroupStatus(true);
                    }
                });
    }


}
