/*
 * Declares the city-picker contract. The presenter loads hot cities and provinces and runs
 * location lookup, and the view shows the lists, loading states and the located city or an error.
 */
package com.sohu.auto.sohuauto.contracts;

import com.sohu.auto.sohuauto.entities.City;
import com.sohu.auto.sohuauto.entities.Province;
import com.sohu.auto.sohuauto.presenters.BasePresenter;
import com.sohu.auto.sohuauto.ui.BaseView;

import java.util.List;

public interface CityContract {
    interface Presenter extends BasePresenter {

        void loadHotCities();

        void loadProvinces();

        /**
         * loadLocation and stopLocation form a start/stop pair, and register and unRegister are
         * declared alongside them.
         */
        void loadLocation();

        void stopLocation();

        void register();

        void unRegister();

        /**
         * The only synchronous member: it returns the City matching cityName from the given
         * province list instead of reporting through the view.
         */
        City getCity(List<Province> provinces, String cityName);
    }

    interface View extends BaseView<Presenter> {
        void showHotCities(String[] hotCities);

        void showProvinces(List<Province> provinces);

        void showProvinceLoading();

        void hideProvinceLoading();

        void showLocation(String city);

        void showLocationError(String errorDesc);

        void showLocationLoading();

    }
}
