/*
 * Declares the view and presenter pair for a list of collected cars. The presenter deletes a car
 * by list position and id. The view can then remove that row with ItemDelete and toggle its blank
 * state with setBlankViewGroupStatus.
 */
package com.sohu.auto.searchcar.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.searchcar.entity.SearchByConditionCar;

import java.util.List;

public interface CollectionCarContract {
    interface IView extends BaseView<IPresenter> {
        void setAdapter(List<SearchByConditionCar> list);

        void ItemDelete(int position);

        void setBlankViewGroupStatus(boolean result);
    }

    interface IPresenter extends BasePresenter {
        /**
         * Takes both the list position, for updating the view, and the car id, for the deletion
         * itself.
         */
        void deleteCar(int pos, String id);
    }
}
