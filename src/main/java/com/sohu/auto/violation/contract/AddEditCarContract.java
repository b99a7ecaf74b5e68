package com.sohu.auto.violation.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.violation.entity.Car;
import com.sohu.auto.violation.entity.LicenseArea;

import java.util.List;

/**
 * Contract between the add/edit car screen and its presenter. One screen serves both adding a new
 * car and editing an existing one.
 */
public interface AddEditCarContract {
    /**
     * View side. The getters return raw user input; the presenter upper-cases it before it
     * validates or compares anything.
     */
    interface IView extends BaseView<IPresenter> {
        /**
         * init the view for adding a new car
         */
        void initAddCarView();

        /**
         * get the user input lpn
         */
        String getLpn();

        /**
         * get the user input esn
         */
        String getEsn();

        /**
         * get the user input vin
         */
        String getVin();

        /**
         * called when loading the data of the page has completed
         */
        void initDataComplete();

        /**
         * close the current page of edit car
         */
        void closePage(Integer carId, String type);

        /**
         * init the views for editing the given car
         */
        void initEditCarView(Car car);

        /**
         * set the default license area
         */
        void setDefaultLicenseArea(LicenseArea licenseArea);

        /**
         * show illegal params tips
         * @param isLpnIllegal whether the lpn is illegal
         * @param isEsnIllegal whether the esn is illegal
         * @param isVinIllegal whether the vin is illegal
         */
        void showIllegalParamTips(boolean isLpnIllegal, boolean isEsnIllegal, boolean isVinIllegal);

        /**
         * jump to violation detail activity;
         */
        void toViolationDetailActivity(Integer carId, String type);

        /**
         * show Tips for tip message.
         */
        void showTips(String message);

        /**
         * show the cancel modify dialog
         */
        void showModifyDialog();
    }

    /**
     * Presenter side. License areas are addressed by position in getLicenseAreas(), so the view
     * and the presenter must index the same list.
     */
    interface IPresenter extends BasePresenter {

        /**
         * get current selected car information
         */
        Car getCar();

        /**
         * add the car to user's cars, or update it when editing an existing car
         */
        void save();

        /**
         * delete the current car in cars list
         */
        void delete();

        /**
         * this car data result from select car brand
         */
        void selectModelResult(String brandName, String brandID, String modelName, String modelID);

        /**
         * destroy the resource
         */
        void destroy();

        /**
         * get the loaded license areas
         */
        List<LicenseArea> getLicenseAreas();

        /**
         * set the click license area
         */
        void setCurrentLicenseAreaPos(int currentPos);

        /**
         * get the current select license area's position
         */
        int getCurrentLicenseAreaPos();

        /**
         * press back to finish the current page
         */
        void back();
    }
}
