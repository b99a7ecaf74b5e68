/*
 * Declares the view and presenter pair for a car picture screen. The presenter is asked to load a
 * picture group, further pages by size and page, total counts for a picture and an id array, and
 * refreshes. The view receives these results through setAdapter, setTotalCount and refreshSuccess.
 */
package com.sohu.auto.searchcar.contract;

import android.support.annotation.IdRes;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.searchcar.entity.CarPic;
import com.sohu.auto.searchcar.entity.CarPicCountResponse;
import com.sohu.auto.searchcar.entity.CarPicResponse;

import rx.Observable;

public interface CarPicDetailContract {
    interface IView extends BaseView<IPresenter> {

        /**
         * Returns an RxJava Observable.Transformer that a presenter can compose into its streams
         * to tie them to the view's lifecycle.
         */
        Observable.Transformer bindToLifecycle();

        void setAdapter(CarPicResponse response, int position);

        void setTotalCount(CarPicCountResponse carPicCountResponse);

        void refreshSuccess(CarPicResponse response, @IdRes int payId);
    }

    interface IPresenter extends BasePresenter {
        void getConditionPicsTotalCount(CarPic pic, String[] ids);

        void getPicFromGroup(long id);

        void getMorePics(CarPic pic, int size, int page);

        void refreshData(CarPic pic, @IdRes int payId);
    }
}
