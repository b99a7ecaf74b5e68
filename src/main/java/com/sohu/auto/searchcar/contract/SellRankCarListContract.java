/*
 * Declares the view and presenter pair for a paged car sales rank list. The presenter loads more
 * or refreshes, and the view appends or replaces CarInfo rows and signals when there is no more
 * data or a load error. bindToLifecycle supplies an Rx transformer that ties requests to the view.
 */
package com.sohu.auto.searchcar.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.searchcar.entity.CarInfo;

import java.util.List;

import rx.Observable;

public interface SellRankCarListContract {
    interface IView extends BaseView<IPresenter> {
        void setAdapter(List<CarInfo> carInfos);

        void setBlankViewGroupStatus(boolean b);

        void loadMoreData(List<CarInfo>  carInfos);

        Observable.Transformer bindToLifecycle();

        void refreshData(List<CarInfo>  carInfos);

        void noMoreData();

        void loadError();
    }

    interface IPresenter extends BasePresenter {
        void loadMoreData();

        void refreshData();
    }
}
