/*
 * Decides what choosing a province means. The constructor attaches itself to the view, and
 * selectProvince either selects it as a city or opens its cities.
 */
package com.sohu.auto.base.selectcity;

public class SelectCityPresenter implements SelectCityContract.IPresenter {

    private SelectCityContract.IView mIView;

    public SelectCityPresenter(SelectCityContract.IView view) {
        mIView = view;
        mIView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void selectProvince(Province province) {
        // A province with a null or empty list is treated as a city built from its own code and
        // name; otherwise the drawer opens to choose one of its cities.
        if (province.cities == null || province.cities.size() == 0) {
            City city = new City();
            city.code = province.code;
            city.name = province.name;
            mIView.selectCity(city);
        } else {
            mIView.openDrawer(province);
        }
    }
}
