/*
 * Declares the saved-cars list contract. The view shows the cars and empty state, and the
 * presenter deletes one entry.
 */
package com.sohu.auto.sohuauto.contracts;

import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.presenters.BasePresenter;
import com.sohu.auto.sohuauto.ui.BaseView;

import java.util.List;

public interface CollectionCarContract {

    interface IView extends BaseView<IPresenter> {

        void setAdapter(List<SearchByConditionCar> carList);

        void setBlankViewGroupStatus(boolean loadEmptyStatus);

        void ItemDelete(int position);

    }

    interface IPresenter extends BasePresenter {

        /**
         * Takes both the list position, used for the view's ItemDelete, and the car id of the
         * entry.
         */
        void deleteCar(int position, String carId);
    }

}
