/*
 * Declares the view and presenter pair for a dealer list for a car model. The presenter reloads
 * dealers when the city changes. The view shows loading state, the dealer list, or an empty view.
 */
package com.sohu.auto.searchcar.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.searchcar.entity.ModelDealer;

import java.util.List;

public interface ModelDealerContract {
    interface IView extends BaseView<IPresenter> {

        void setEmptyView();

        void stopLoad();

        void startLoad();

        void setDealers(List<ModelDealer> dealers);
    }

    interface IPresenter extends BasePresenter {
        void changeCity(String cityId, String cityName);
    }
}
