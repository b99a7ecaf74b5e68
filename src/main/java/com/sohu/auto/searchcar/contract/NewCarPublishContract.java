/*
 * Declares the view and presenter pair for a new car release list. The view receives the list with
 * an Integer value and a blank-state flag. The presenter adds nothing beyond BasePresenter.
 */
package com.sohu.auto.searchcar.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.searchcar.entity.CarPublish;

import java.util.List;

public interface NewCarPublishContract {
    interface IView extends BaseView<IPresenter> {
        void setAdapter(List<CarPublish> list, Integer map);

        void setBlankViewGroupStatus(boolean result);
    }

    interface IPresenter extends BasePresenter {
    }
}
