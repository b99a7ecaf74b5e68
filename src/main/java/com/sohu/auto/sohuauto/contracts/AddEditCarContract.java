/*
 * Declares the view and presenter of the add/edit car form. The presenter receives user input
 * through setters and through add*View calls that hand it the form's widgets. The view renders
 * fields, dialogs and errors on the presenter's instruction. Activity results reach the presenter
 * through result(), and save, update and delete each report back through their own success and
 * failure callbacks.
 */
package com.sohu.auto.sohuauto.contracts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.entities.City;
import com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams;
import com.sohu.auto.sohuauto.presenters.BasePresenter;
import com.sohu.auto.sohuauto.ui.BaseView;
import com.sohu.auto.sohuauto.widgets.addcarview.CarInfoView;
import com.sohu.auto.sohuauto.widgets.addcarview.ExtraInfoView;
import com.sohu.auto.sohuauto.widgets.addcarview.LoginInfoView;

import java.util.List;

public interface AddEditCarContract {

    /**
     * Form-side callbacks. The create*View methods build dynamic input rows whose length and
     * default come from the presenter, and the show*Error methods mark a specific widget.
     */
    interface View extends BaseView<Presenter> {

        void showDeleteText();

        void showCarModel(String brandName, String modelName);

        void hideCarModel(boolean brandModelFlag);

        void showCarType(String carType);

        void editCar(String carId, String carNum);

        void showCarNumError();

        void showCarAbbr(String carAbbr);

        void showSelectCityError();

        void saveCarSuccess(Car car);

        void saveCarFail(String message);

        void deleteCarSuccess(Bundle bundle);

        void deleteCarFail();

        void showCarAbbrDialog(List<String> abbrList);

        void showCarTypeDialog(List<String> carTypeList);

        void toSelectCityView(Bundle bundle);

        /**
         * Receives a StringBuffer, not a String, holding the selected city names.
         */
        void showSelectedCities(StringBuffer selectedCities);

        void updateButtonAbbr(String carAbbr);

        /**
         * carNumLength sets how many characters the VIN row takes, and defaultVin pre-fills it, so
         * one call both sizes and fills the field.
         */
        void createVinView(int carNumLength, String defaultVin);

        void createEsnView(int esnLength, String defaultEsn);

        void createExtraInfoView(QueryExtraParams queryExtraParams);

        void createNameView(City carCity);

        void createPasswordView(City carCity);

        /**
         * The error methods receive the exact widget instance that failed, which is the same
         * object the presenter was given through the matching add*View call.
         */
        void showLoginInfoViewError(LoginInfoView loginInfoView);

        void showVinError(CarInfoView vinView);

        void showEsnError(CarInfoView esnView);

        void showExtraInfoViewError(ExtraInfoView extraInfoView);

        void updateCarAbbrNum(String carNum);

        void updateCarSuccess(Bundle bundle);

        void updateCarFail(String message);

        void createAccountView(City carCity);

        void goToRegister(Uri uri);

        void locationSuccess();

        void locationFail();

        void removeAllTemplate();

    }

    /**
     * Presenter side. Input arrives through the set* methods, the widgets arrive through the
     * add*View methods, and saveCar or deleteCar act on the accumulated state.
     */
    interface Presenter extends BasePresenter {

        void selectCarType();

        void selectCarAbbr();

        void selectCities();

        void saveCar();

        void deleteCar();

        /**
         * These methods hand created widgets back to the presenter so it can read their values on
         * save and point errors at them later.
         */
        void addExtraInfoViews(ExtraInfoView extraInfoView);

        /**
         * The login-info row is registered with an Integer position as well as the widget.
         */
        void addLoginInfoViews(Integer position, LoginInfoView loginInfoView);

        void addEsnView(CarInfoView esnView);

        void addVinView(CarInfoView vinView);

        void registerLoginInfo(Uri uri);

        /**
         * The abbreviation is chosen by an index into the list previously given to
         * showCarAbbrDialog.
         */
        void setCarAbbr(int position);

        void setmCarNum(String carNum);

        void setCarEsn(String esn);

        void setCarType(String carType, String carTypeId);

        void setCarVin(String cardVin);

        void startLocation();

        /**
         * Takes the same three arguments as Activity.onActivityResult, so the hosting screen can
         * forward the call unchanged.
         */
        void result(int requestCode, int resultCode, Intent data);

        /**
         * The only member that returns a value here; it derives an int position from a car number
         * string.
         */
        int getSelectedPosition(String carNum);

    }

}
