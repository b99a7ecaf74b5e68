/*
 * Defines the select-city screen's MVP pair: the presenter gets province choices and tells the
 * view either to pick a city or to open a drawer.
 */
package com.sohu.auto.base.selectcity;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;

public interface SelectCityContract {

    interface IView extends BaseView<IPresenter> {
        void selectCity(City city);

        void openDrawer(Province province);
    }

    interface IPresenter extends BasePresenter {
        void selectProvince(Province province);
    }

}
