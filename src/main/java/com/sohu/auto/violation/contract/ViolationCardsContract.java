/*
 * Declares two presenter and view pairs. The list level registers and unregisters, and its view
 * gets updated cars, a failure or a logged-out state. The card level's presenter refreshes one Car
 * from the server, and its view gets the Violation or a NetError and an updating flag.
 */
package com.sohu.auto.violation.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.violation.entity.Car;
import com.sohu.auto.violation.entity.Violation;

import java.util.List;

public interface ViolationCardsContract {

    interface IView extends BaseView<IPresenter> {
        void onCarsUpdate(List<Car> cars);

        void onGetCarsFailed();

        void onUnLogin();
    }

    interface IPresenter extends BasePresenter {
        void register();

        void unregister();
    }

    interface ICardView extends BaseView<ICardPresenter> {
        void querySuccess(Violation violation);

        void queryFail(NetError error);

        void setUpdating(boolean isUpdating);
    }

    interface ICardPresenter extends BasePresenter {
        void updateFromServer(Car car);
    }
}
