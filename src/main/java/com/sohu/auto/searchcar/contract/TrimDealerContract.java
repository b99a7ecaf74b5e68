/*
 * Declares the view and presenter pair for dealers of one trim. The presenter reloads dealers on
 * city change and exposes its trim id. The view shows loading, the dealers, or a no-data view.
 */
package com.sohu.auto.searchcar.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.searchcar.entity.TrimDealer;

import java.util.List;

public interface TrimDealerContract {
    interface IView extends BaseView<IPresenter> {

        void setNoDataView();

        void stopLoad();

        void startLoad();

        void setDealers(List<TrimDealer> dealers);
    }

    interface IPresenter extends BasePresenter {
        void changeCity(String cityId, String cityName);

        /**
         * Returns a boxed Integer, so callers should allow for null.
         */
        Integer getTrimId();
    }
}
