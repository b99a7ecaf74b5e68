/*
 * Declares the view and presenter pair for choosing a model or trim under a brand. The presenter
 * fetches the model series for a brand id and reports either the list or the Throwable from the
 * failed remote call.
 */
package com.sohu.auto.searchcar.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.searchcar.entity.CarModelSeries;

import java.util.List;

public interface ModelOrTrimChooseContract {
    interface IView extends BaseView<IPresenter> {
        void getCarModelListSuccess(List<CarModelSeries> carModelSeriesList);

        void getRemoteDataFail(Throwable e);
    }

    interface IPresenter extends BasePresenter {
        void getCarModelList(int brandId);
    }
}
