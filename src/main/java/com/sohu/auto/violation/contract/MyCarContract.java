/*
 * Declares the car list screen: the view receives the user's cars through setCar or an error text
 * through onFailed, and the presenter adds nothing to BasePresenter.
 */
package com.sohu.auto.violation.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.violation.entity.Car;

import java.util.List;

public interface MyCarContract {

    interface IView extends BaseView<IPresenter> {

        void onFailed(String message);

        void setCar(List<Car> data);
    }

    interface IPresenter extends BasePresenter {

    }
}
