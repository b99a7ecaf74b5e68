/*
 * Declares the view and presenter pair for a single car trim (style) page. The presenter loads
 * trim info, dealers for a city, the comparison count and share content, and handles favorite and
 * compare actions. It reports back through the view's show, hide and update callbacks. The
 * presenter has its own onResume, which the hosting screen calls when it resumes.
 */
package com.sohu.auto.searchcar.contract;

import android.content.Context;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.searchcar.entity.CarStyleInfoModel;
import com.sohu.auto.searchcar.entity.TrimDealer;
import com.sohu.auto.social.ShareContent;

import java.util.List;

import rx.Observable;

public interface CarStyleContact {
    interface CarStyleView extends BaseView<CarStylePresenter> {

        /**
         * Lets the presenter bind its Rx streams to the view lifecycle through compose.
         */
        Observable.Transformer bindToLifecycle();

        void showFavor(boolean favor);

        void startLoading();

        void showCarInfo(CarStyleInfoModel topInfo);

        void showBuyCar(CarStyleInfoModel topInfo);

        void showError();

        void showParamControl(CarStyleInfoModel.ConfigModel configModel);

        void showParamOutward(CarStyleInfoModel.ConfigModel configModel);

        void showCompare(boolean compare);

        void updatePkCount(int count);

        /**
         * The parameter name suggests the list passed here holds at most five dealers; that limit
         * is not enforced by this interface.
         */
        void showTrimDealers(List<TrimDealer> topFiveDealers);

        void hideTrimDealers();

        void showCityName(String currentCityName);

        void showShare(ShareContent shareContent);
    }


    interface CarStylePresenter extends BasePresenter {
        void loadCarInfo();

        void doFavor();

        void addToCompare();

        String getTrimId();

        /**
         * Dealers are looked up by city id, and showCityName lets the view display the matching
         * city name.
         */
        void loadDealers(String currentCityId);

        void loadPkCount();

        void onResume();

        void share(Context context);
    }


}
