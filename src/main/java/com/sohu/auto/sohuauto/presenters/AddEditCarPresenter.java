/*
 * Drives an add-or-edit vehicle form. It holds the user's choices as fields (query cities, vehicle
 * type, plate prefix and number, engine and frame numbers, brand and model) and pushes display
 * changes back to the view. Choosing cities rebuilds the form's city-dependent inputs from each
 * city's query parameters, and those input widgets are handed back through the add…View methods so
 * buildCarSuccess can read and check them. saveCar builds a new Car from this state and either
 * adds it, when no car was passed in, or updates it under its old plate through the repository,
 * reporting results to the view from callbacks. start prefills the form when a car is being
 * edited.
 */
package com.sohu.auto.sohuauto.presenters;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sohu.auto.sohuauto.contracts.AddEditCarContract;
import com.sohu.auto.sohuauto.entities.BasePlace;
import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.entities.CarResponse;
import com.sohu.auto.sohuauto.entities.City;
import com.sohu.auto.sohuauto.entities.garage.Model;
import com.sohu.auto.sohuauto.modules.violationquery.entities.LoginInfo;
import com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams;
import com.sohu.auto.sohuauto.modules.violationquery.entities.QueryLoginInfo;
import com.sohu.auto.sohuauto.modules.violationquery.entities.QueryParams;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.sohuauto.net.service.GarageService;
import com.sohu.auto.sohuauto.repository.CarRepository;
import com.sohu.auto.sohuauto.repository.idataresource.ICarDataResource;
import com.sohu.auto.sohuauto.utils.CityHelper;
import com.sohu.auto.sohuauto.utils.Debug;
import com.sohu.auto.sohuauto.widgets.addcarview.CarInfoView;
import com.sohu.auto.sohuauto.widgets.addcarview.ExtraInfoView;
import com.sohu.auto.sohuauto.widgets.addcarview.LoginInfoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.parceler.Parcels;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddEditCarPresenter implements AddEditCarContract.Presenter {

    /**
     * Bundle key for the selected city list, wrapped with Parcels, both when sent to the city
     * picker and when read back from its result bundle.
     */
    public static final String SELECTED_CITIES = "selected_cities";
    /**
     * Intent extra that holds the city picker's result bundle; read in result for request code 1.
     */
    public static final String SELECTED_CITY_BUNDLE = "selected_city_bundle";
    /**
     * Intent extra that holds the model picker's result bundle; read for request code 2 and
     * unpacked by setCarModel.
     */
    public static final String SELECTED_MODEL_BUNDLE = "selected_model_bundle";

    private CarRepository carRepository;
    private AddEditCarContract.View addCarView;

    private List<City> mSelectedCities; //已选择的城市列表
    /**
     * Null means add mode and non-null means edit mode. buildCarSuccess replaces it with a new Car
     * on every save attempt, so a failed add resets it to null to stay in add mode.
     */
    private Car mCar; //车辆实体
    /**
     * Id of the edited car, copied in loadCar and written back onto the rebuilt Car, because
     * buildCarSuccess creates a Car without one.
     */
    private Integer mCarId = null;
    private int mVehicleType = 2;//车辆类型（1：大型车；2：小型车；7：摩托车）
    /**
     * Plate as loaded; updateCar passes it so the stored car is found even if the plate was
     * changed in the form.
     */
    private String mOldLpn = "";//原车牌号
    /**
     * First character of the plate. It is replaced when cities are parsed or an entry is picked
     * from the dialog, then prefixed to mCarNum when building.
     */
    private String mAbbr = "京";//车牌简称
    private String mCarNum = "";//车牌号码
    private String mEsn = "";//发动机编号
    private String mVin = "";//车架号
    /**
     * Keyed by city code, so each city's account, password and name inputs are merged into one
     * LoginInfo at save time.
     */
    private Map<Integer, List<LoginInfoView>> mLoginInfoViews;//登录参数信息View Map
    private List<ExtraInfoView> mExtraInfoViews;//额外参数信息View List
    /**
     * Null when no selected city needs an engine number, and the same holds for the frame-number
     * view below; buildCarSuccess then skips that field.
     */
    private CarInfoView mCarEsnView;//发动机编号View
    private CarInfoView mCarVinView;//车架号View

    /**
     * Brand and model selection; it is kept only for small cars (type 2), and resetModel clears
     * all six fields for other types.
     */
    private Integer mRootBrandId;//车品牌ID
    private Integer mSubBrandId;//子品牌ID
    private Integer mModelId;//车型ID
    private String mRootBrandName;//车品牌名称
    private String mSubBrandName;//子品牌名称
    private String mModelName;//车型名称

    /**
     * Parallel lists from the repository: index 0 holds the plate abbreviations shown in the
     * dialog, and index 2 holds the matching two-character codes that getAbbrByCode searches.
     */
    private List<List<String>> mProvinceName;//省份名称 列表
    /**
     * Makes start load the edited car into the view only once, even if start runs again.
     */
    private boolean isFirstLoad = true;

    /**
     * setPresenter runs last, after every collection exists, so the view can call back into the
     * presenter right away.
     */
    public AddEditCarPresenter(
            AddEditCarContract.View addCarView,
            CarRepository carRepository,
            Car car) {
        this.addCarView = addCarView;
        this.carRepository = carRepository;
        mCar = car;
        mProvinceName = carRepository.getProvinceName();
        mSelectedCities = new ArrayList<>();
        mLoginInfoViews = new HashMap<>();
        mExtraInfoViews = new ArrayList<>();
        addCarView.setPresenter(this);
    }

    @Override
    public void startLocation() {

    }

    /**
     * Dispatches activity results by request code: 1 is the city picker and 2 is the model picker.
     * A missing intent or bundle leaves all state unchanged.
     */
    @Override
    public void result(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1://选择城市
                if (data != null) {
                    Bundle bundle = data.getBundleExtra(SELECTED_CITY_BUNDLE);
                    if (bundle != null) {
                        refreshTemplate(bundle);
                    }
                }
                break;
            case 2://选择车型
                if (data != null) {
                    Bundle bundle = data.getBundleExtra(SELECTED_MODEL_BUNDLE);
                    if (bundle != null) {
                        setCarModel(bundle);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void addEsnView(CarInfoView esnView) {
        mCarEsnView = esnView;
    }

    @Override
    public void addVinView(CarInfoView vinView) {
        mCarVinView = vinView;
    }

    /**
     * Groups login input views by city code; the first view for a code creates that code's list.
     */
    @Override
    public void addLoginInfoViews(Integer cityCode, LoginInfoView loginInfoView) {
        if (mLoginInfoViews.get(cityCode) != null) {
            mLoginInfoViews.get(cityCode).add(loginInfoView);
        } else {
            List<LoginInfoView> loginInfoViewList = new ArrayList<>();
            loginInfoViewList.add(loginInfoView);
            mLoginInfoViews.put(cityCode, loginInfoViewList);
        }
    }

    @Override
    public void addExtraInfoViews(ExtraInfoView extraInfoView) {
        mExtraInfoViews.add(extraInfoView);
    }

    @Override
    public void registerLoginInfo(Uri uri) {
        addCarView.goToRegister(uri);
    }

    /**
     * Sends the current selection so the picker can show it; the new selection comes back through
     * result with request code 1.
     */
    @Override
    public void selectCities() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SELECTED_CITIES, Parcels.wrap(mSelectedCities));
        addCarView.toSelectCityView(bundle);
    }

    /**
     * The offered vehicle types depend on the selected cities, so the type dialog is shown only
     * after at least one city is chosen.
     */
    @Override
    public void selectCarType() {
        if (mSelectedCities.isEmpty()) {
            addCarView.showSelectCityError();
        } else {
            loadSupportCarType(mSelectedCities);
        }
    }

    /**
     * Offers the abbreviations at index 0; nothing happens if the repository returned no province
     * data.
     */
    @Override
    public void selectCarAbbr() {
        if (mProvinceName != null) {
            addCarView.showCarAbbrDialog(mProvinceName.get(0));
        }
    }

    @Override
    public void setmCarNum(String mCarNum) {
        this.mCarNum = mCarNum;
    }

    /**
     * typeCode matches the part after # in the entries built by loadSupportCarType. Only "2" keeps
     * the model row visible; "1" maps to a large vehicle and any other code, 7 included, maps to a
     * motorcycle. A null code changes nothing.
     */
    @Override
    public void setCarType(String carType, String typeCode) {
        if (typeCode != null) {
            if (typeCode.equals("2")) {//小型车
                addCarView.hideCarModel(false);
                mVehicleType = 2;
            } else {//大型车或摩托车
                addCarView.hideCarModel(true);
                if (typeCode.equals("1")) {//大型车
                    mVehicleType = 1;
                } else {//摩托车
                    mVehicleType = 7;
                }
            }
            addCarView.showCarType(carType);
        }
    }

    /**
     * position indexes the same list that selectCarAbbr passed to showCarAbbrDialog.
     */
    @Override
    public void setCarAbbr(int position) {
        mAbbr = mProvinceName.get(0).get(position);
        addCarView.showCarAbbr(mAbbr);
    }

    @Override
    public void setCarEsn(String esn) {
        mEsn = esn;
    }

    @Override
    public void setCarVin(String vin) {
        mVin = vin;
    }

    /**
     * Returns the dialog index of an abbreviation: 0 for null or a single space, and -1 when it is
     * not in the list.
     */
    @Override
    public int getSelectedPosition(String s) {
        return (s == null || " ".equals(s)) ? 0 : mProvinceName.get(0).indexOf(s);
    }

    /**
     * In add mode a successful build sends a one-element list to saveCarAndQueryViolation, and a
     * failed build sets mCar back to null so the next attempt is still an add. In edit mode the
     * rebuilt Car always gets the stored id.
     */
    @Override
    public void saveCar() {
        if (mCar == null) { //添加车辆
            if (buildCarSuccess()) {
                Debug.i("AddPresenter add", mCar.toString());
                List<Car> cars = new ArrayList<>();
                cars.add(mCar);
                saveCarAndQueryViolation(cars);
            } else {
                mCar = null;
            }
        } else { //编辑车辆
            // buildCarSuccess replaces mCar, so the id must be copied back whether or not the
            // build succeeded.
            boolean built = buildCarSuccess();
            mCar.id = mCarId;
            if (built) {
                Debug.i("AddPresenter edit", mCar.toString());
                updateCar(mOldLpn, mCar);
            } else {
                // The local delete finds the car by its stored plate.
                mCar.lpn = mOldLpn;
            }
        }
    }

    /**
     * Does nothing in add mode. On success the view receives a bundle with delete_car_success set
     * to true.
     */
    @Override
    public void deleteCar() {
        if (mCar != null) {
            carRepository.deleteCars(mCar, new ICarDataResource.DeleteCarCallback() {
                @Override
                public void onDeleteSuccess() {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("delete_car_success", true);
                    addCarView.deleteCarSuccess(bundle);
                }

                @Override
                public void onDeleteFail(Throwable e) {
                    Debug.i("AddEditCarPresent", e.getMessage());
                    addCarView.deleteCarFail();
                }
            });
        }
    }

    /**
     * Acts only in edit mode: it switches the title and button text, shows the delete option and
     * prefills the form from mCar.
     */
    @Override
    public void start() {

        if (isFirstLoad && mCar != null) {
            addCarView.editCar("编辑车辆","保存");
            addCarView.showDeleteText();
            loadCar(mCar);
            isFirstLoad = false;
        }
    }

    /**
     * 加载车辆
     */
    private void loadCar(Car car) {

        // Copies the stored car into the editing fields and splits the plate into its first
        // character and the rest. Example: a seven-character plate gives a one-character
        // abbreviation and a six-character number, which fits isCarNumError's length rule.
        mCarId = car.id;
        // Rebuilds full City objects with their query parameters from the stored codes, so the
        // templates below can be created.
        mSelectedCities = getCities(car.queryCities);

        mVehicleType = car.vehicleType;

        mOldLpn = car.lpn;
        mAbbr = car.lpn.substring(0, 1);
        mEsn = car.esn;
        mVin = car.vin;

        mRootBrandId = car.rootBrandId;
        mSubBrandId = car.subBrandId;
        mModelId = car.modelId;
        mRootBrandName = car.rootBrandName;
        mSubBrandName = car.subBrandName;
        mModelName = car.modelName;

        // When cities exist, this replaces mAbbr with the abbreviation derived from the first
        // city's code, so the button shows that value while the number field still comes from the
        // stored plate.
        parseSelectedCities(mSelectedCities);

        addCarView.updateButtonAbbr(mAbbr);
        addCarView.updateCarAbbrNum(car.lpn.substring(1));

        // Shows the type label and hides the model row for any type other than 2.
        loadCarType(mVehicleType);

        // The model picture is fetched only for small cars that have a saved model. The request
        // runs on the io scheduler and the result is shown on the main thread; a failed request
        // shows nothing.
        if (mVehicleType == 2 && mModelId != null) {
            GarageService garageService = new GarageService();
            garageService.getGarageApi().getModelDetailById(mModelId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<Model>() {
                        @Override
                        public void onSuccess(Model model) {
                            addCarView.showCarModel(model.getPic(), mSubBrandName + "-" + mModelName);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                        }
                    });
        }

        // Creates the city-dependent inputs for the loaded cities, prefilled from the values
        // copied above.
        loadCarInfoTemplate(mSelectedCities);
        loadLoginInfoTemplate(mSelectedCities);
        loadExtraInfoTemplate(mSelectedCities);
    }

    /**
     * 构建车辆
     */
    private boolean buildCarSuccess() {
        // Each check returns false early after asking the view to show its error, and the partly
        // filled new Car stays in mCar for saveCar to handle. Fields are filled in form order:
        // cities, type, plate, engine number, frame number, brand and model, login fields, extra
        // fields.
        boolean result = false;
        // 初始化车辆模型对象
        mCar = new Car();

        // 设置查询城市
        mCar.queryCities = getQueryCityCodes(mSelectedCities);
        // Null means no city is selected; getQueryCityCodes has already shown the error.
        if (mCar.queryCities == null) {
            return result;
        }

        // 设置车辆类型
        mCar.vehicleType = mVehicleType;

        // 根据车辆类型，判断并清空当前编辑中的车品牌车型数据
        resetModel();

        // 设置车牌号
        if (isCarNumError(mCarNum)) {
            // The number part must be exactly six characters. The stored plate is the abbreviation
            // plus the uppercased number, so a six-character number gives a seven-character plate.
            addCarView.showCarNumError();
            return result;
        } else {
            mCar.lpn = mAbbr + mCarNum.toUpperCase();
        }

        // 设置发动机编号
        if (mCarEsnView != null) {
            // Read only when the selected cities created an engine-number input; null signals a
            // length error that is already shown.
            mCar.esn = getmEsn();
            if (mCar.esn == null) {
                return result;
            }
        }

        // 设置车架号
        if (mCarVinView != null) {
            // Same as the engine number: null means the frame-number length check failed and its
            // error is shown.
            mCar.vin = getmVin();
            if (mCar.vin == null) {
                return result;
            }
        }

        // 设置车品牌车型
        mCar.rootBrandName = mRootBrandName;
        mCar.rootBrandId = mRootBrandId;
        mCar.subBrandName = mSubBrandName;
        mCar.subBrandId = mSubBrandId;
        mCar.modelName = mModelName;
        mCar.modelId = mModelId;

        // 设置下次年检提醒
        mCar.inspectionReminder = false;

        // 设置登录参数
        if (mLoginInfoViews.size() > 0) {
            // One empty login input makes the whole list null and stops the build.
            mCar.loginInfos = getLoginInfos(mLoginInfoViews);
            if (mCar.loginInfos == null) {
                return result;
            }
        }

        // 设置额外参数
        if (mExtraInfoViews.size() > 0) {
            // One empty extra input makes the map null and stops the build.
            mCar.extraInfo = getExtraInfos(mExtraInfoViews);
            if (mCar.extraInfo == null) {
                return result;
            }
        }

        result = true;
        return result;
    }

    /**
     * Brand and model apply only to small cars, so any other type drops the whole selection before
     * it is copied into the car.
     */
    private void resetModel() {
        if (mVehicleType != 2) {
            mRootBrandName = null;
            mRootBrandId = null;
            mSubBrandName = null;
            mSubBrandId = null;
            mModelName = null;
            mModelId = null;
        }
    }

    /**
     * 获取查询城市的code
     *
     * @param cities 已选的城市列表
     * @return 查询城市的code
     */
    private List<Integer> getQueryCityCodes(List<City> cities) {
        // Returns null rather than an empty list when nothing is selected, and buildCarSuccess
        // treats that as failure. Duplicate codes are kept once, in first-seen order: codes 1, 2,
        // 1 give 1, 2.
        List<Integer> queryCityCodes = null;
        if (cities.isEmpty()) {
            addCarView.showSelectCityError();
        } else {
            queryCityCodes = new ArrayList<>();
            for (City city : cities) {
                if (!queryCityCodes.contains(city.getCode())) {
                    queryCityCodes.add(city.getCode());
                }
            }
        }
        return queryCityCodes;
    }

    /**
     * 根据城市code获取城市列表
     *
     * @param cityCodes 城市code集合
     * @return 城市列表
     */
    private List<City> getCities(List<Integer> cityCodes) {
        // Each code is resolved through CityHelper, which may return a city or a province, and is
        // copied into a new City with its name, support flag, params and code.
        List<City> queryCities = new ArrayList<>();
        for (int i = 0; i < cityCodes.size(); i++) {
            Integer code = cityCodes.get(i);
            BasePlace basePlace = CityHelper.getCityOrProvinceByCityCode(code);
            City city = new City();
            city.setName(basePlace.getName());
            city.setSupported(basePlace.getSupported());
            city.setParams(basePlace.getParams());
            city.setCode(basePlace.getCode());
            queryCities.add(city);
        }
        return queryCities;
    }

    /**
     * 根据城市code 获取城市
     *
     * @param cities   城市集合
     * @param cityCode 需要获取的城市code
     * @return 城市Code对应的城市对象
     */
    private City getCityByCode(List<City> cities, Integer cityCode) {
        // Linear search by code; returns null for a null or empty list or when no city matches.
        if (!isCitiesIsEmpty(cities)) {
            for (City city : cities) {
                if (city.getCode().equals(cityCode)) {
                    return city;
                }
            }
        }
        return null;
    }

    /**
     * 根据地址码获取省份缩写
     *
     * @param cityCode 城市code
     * @return 城市所在省份的缩写
     */
    private String getAbbrByCode(String cityCode) {
        // Finds the two-character code in list 2 and returns the entry at the same index in list
        // 0. A null, single-space or unknown code falls back to the default abbreviation.
        String result = "京";
        if (cityCode != null && !" ".equals(cityCode)) {
            int index = mProvinceName.get(2).indexOf(cityCode);
            result = -1 != index ? mProvinceName.get(0).get(index) : "京";
        }

        return result;
    }

    /**
     * 加载支持车辆类型
     *
     * @param cities 城市列表
     */
    private void loadSupportCarType(List<City> cities) {
        // A type is offered when at least one selected city lists it. A city with no vehicleType
        // list offers all three types and stops the scan. Each entry pairs a label with its type
        // code after #. Example: cities listing {2} and {1,2} give the small and large entries
        // only, small first.
        List<String> supportTypes = new ArrayList<>();
        boolean isSupportBigCar = false;
        boolean isSupportSmallCar = false;
        boolean isSupportMotorcycle = false;
        for (City city : cities) {
            if (city.getParams().vehicleType == null) {
                isSupportBigCar = true;
                isSupportSmallCar = true;
                isSupportMotorcycle = true;
                break;
            }
            if (city.getParams().vehicleType.contains(1)) {
                isSupportBigCar = true;
            }
            if (city.getParams().vehicleType.contains(2)) {
                isSupportSmallCar = true;
            }
            if (city.getParams().vehicleType.contains(7)) {
                isSupportMotorcycle = true;
            }
        }
        if (isSupportSmallCar) {
            supportTypes.add("小型汽车#2");
        }
        if (isSupportBigCar) {
            supportTypes.add("大型汽车#1");
        }
        if (isSupportMotorcycle) {
            supportTypes.add("摩托车#7");
        }
        addCarView.showCarTypeDialog(supportTypes);
    }

    /**
     * 加载当前车辆类型并检测是否显示车型
     *
     * @param typeCode 车辆类型码
     */
    public void loadCarType(Integer typeCode) {
        // Maps a stored type code to its label and model-row visibility, as setCarType does. An
        // unknown code shows an empty label and leaves visibility as it was.
        String carType = "";
        switch (typeCode) {
            case 1:
                carType = "大型车";
                addCarView.hideCarModel(true);
                break;
            case 2:
                carType = "小型车";
                addCarView.hideCarModel(false);
                break;
            case 7:
                carType = "摩托车";
                addCarView.hideCarModel(true);
                break;
        }
        addCarView.showCarType(carType);
    }

    /**
     * 检查车牌是否合法
     *
     * @param carNum 车牌号
     * @return 是返回false；否返回true
     */
    private boolean isCarNumError(String carNum) {
        // Returns true, meaning invalid, whenever the length is not six; only the length is
        // checked.
        return carNum.length() != 6;
    }

    /**
     * 更改城市，刷新view模板
     *
     * @param bundle 选择城市的结果
     */
    private void refreshTemplate(Bundle bundle) {
        // The old widgets are removed and their references dropped before the new cities are
        // applied, so inputs from the previous selection are no longer read at save time. Typed
        // engine and frame values stay in mEsn and mVin and prefill the new inputs.
        addCarView.removeAllTemplate();
        mCarEsnView = null;
        mCarVinView = null;
        mLoginInfoViews.clear();
        mExtraInfoViews.clear();

        // Replaces the list rather than merging, because the picker returns the full new
        // selection.
        mSelectedCities = Parcels.unwrap(bundle.getParcelable(SELECTED_CITIES));

        parseSelectedCities(mSelectedCities);
        loadCarInfoTemplate(mSelectedCities);
        loadLoginInfoTemplate(mSelectedCities);
        loadExtraInfoTemplate(mSelectedCities);

    }

    /**
     * 设置当前车型
     *
     * @param bundle 选择车型的结果
     */
    private void setCarModel(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, so absent ids become 0 rather than null.
        mRootBrandId = bundle.getInt("rootBrandId");
        mSubBrandId = bundle.getInt("subBrandId");
        mModelId = bundle.getInt("modelId");
        mRootBrandName = bundle.getString("rootBrandName");
        mSubBrandName = bundle.getString("subBrandName");
        mModelName = bundle.getString("modelName");
        addCarView.showCarModel(bundle.getString("picPath"), mSubBrandName + "-" + mModelName);
    }

    /**
     * 获取发动机编号
     *
     * @return 发动机编号
     */
    private String getmEsn() {
        // getNum is the required length merged in loadCarInfoTemplate: -1 needs at least five
        // characters, and any other value needs at least that many. Example: with num 6, a
        // four-character entry shows the error and returns null, while a six-character entry is
        // returned uppercased.
        if (mCarEsnView != null && ((mCarEsnView.getNum() == -1 && mCarEsnView.getLength() < 5) || mCarEsnView.getLength() < mCarEsnView.getNum())) {
            addCarView.showEsnError(mCarEsnView);
            return null;
        } else {
            return mCarEsnView.getContent().toUpperCase();
        }
    }

    /**
     * 获取车架号
     *
     * @return 车架号
     */
    private String getmVin() {
        // Same length rule as getmEsn, applied to the frame-number input.
        if (mCarVinView != null && ((mCarVinView.getNum() == -1 && mCarVinView.getLength() < 5) || mCarVinView.getLength() < mCarVinView.getNum())) {
            addCarView.showVinError(mCarVinView);
            return null;
        } else {
            return mCarVinView.getContent().toUpperCase();
        }
    }

    /**
     * 获取登录参数信息
     *
     * @param loginInfoViews 登录参数信息view map
     * @return 登录参数信息
     */
    private List<LoginInfo> getLoginInfos(Map<Integer, List<LoginInfoView>> loginInfoViews) {
        // Builds one LoginInfo per city code. Each view's tag decides its field: tmb_account and
        // tmb_password fill those fields, and any other tag fills ownerName. The first empty view
        // shows its error and the method returns null.
        Set<Integer> codeSet = loginInfoViews.keySet();
        Iterator<Integer> codeIterator = codeSet.iterator();
        List<LoginInfo> loginInfos = null;
        while (codeIterator.hasNext()) {
            Integer cityCode = codeIterator.next();
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.cityCode = cityCode;
            for (LoginInfoView loginInfoView : loginInfoViews.get(cityCode)) {
                if (loginInfoView.getContent().equals("")) {
                    addCarView.showLoginInfoViewError(loginInfoView);
                    return null;
                } else {
                    if ("tmb_account".equals(loginInfoView.getTag())) {
                        loginInfo.tmbAccount = loginInfoView.getContent();
                    } else if ("tmb_password".equals(loginInfoView.getTag())) {
                        loginInfo.tmbPassword = loginInfoView.getContent();
                    } else {
                        loginInfo.ownerName = loginInfoView.getContent();
                    }
                }
            }
            // The list is created lazily, so an empty map would yield null; buildCarSuccess calls
            // this only when the map is not empty.
            if (loginInfos == null) {
                loginInfos = new ArrayList<>();
            }
            loginInfos.add(loginInfo);
        }
        return loginInfos;
    }

    /**
     * 获取额外参数信息
     *
     * @param extraInfoViews 额外参数信息view list
     * @return 额外参数信息，有未填写项时返回null
     */
    private Map<String, String> getExtraInfos(List<ExtraInfoView> extraInfoViews) {
        // Tags become map keys, so two views with the same tag keep the later content.
        Map<String, String> extraInfos = null;
        for (ExtraInfoView extraInfoView: extraInfoViews) {
            if (extraInfoView.getContent().equals("")) {
                addCarView.showExtraInfoViewError(extraInfoView);
                return null;
            } else {
                if (extraInfos == null) {
                    extraInfos = new HashMap<>();
                }
                extraInfos.put(extraInfoView.getTag(), extraInfoView.getContent());
            }
        }
        return extraInfos;
    }

    /**
     * 解析所有已经选择的城市
     *
     * @param cities 选择的城市集合
     */
    private void parseSelectedCities(List<City> cities) {
        // Joins city names with single spaces for display, then derives the plate abbreviation
        // from the first two digits of the first city's code. Example: a code written 123456 is
        // looked up as "12".
        StringBuffer selectedCitiesName = new StringBuffer();
        for (int i = 0; i < cities.size(); i++) {
            City city = cities.get(i);
            selectedCitiesName.append(city.getName());
            if (i < cities.size() - 1) {
                selectedCitiesName.append(" ");
            }
        }
        addCarView.showSelectedCities(selectedCitiesName);

        if (!isCitiesIsEmpty(cities)) {
            String code = cities.get(0).getCode() + "";
            code = code.substring(0, 2);
            mAbbr = getAbbrByCode(code);
            addCarView.updateButtonAbbr(mAbbr);
        }
    }

    /**
     * 加载车辆信息
     *
     * @param cities 选择的城市集合
     */
    private void loadCarInfoTemplate(List<City> cities) {
        // Merges the engine and frame number rules of all cities. A -1 from any city wins and
        // blocks later larger values; otherwise the largest length is kept. 0 means no city needs
        // the field and no input is created. Example: esn values 6, 4 give 6, and 6, -1, 8 give
        // -1.
        boolean isEsnCom = false;
        boolean isVinCom = false;
        int esnNum = 0;
        int vinNum = 0;
        for (int i = 0; i < cities.size(); i++) {
            City city = cities.get(i);
            QueryParams params = city.getParams();
            if (params != null) {
                if (params.esn != null) {
                    if (-1 == params.esn) {
                        esnNum = -1;
                        isEsnCom = true;
                    } else if (!isEsnCom && params.esn > esnNum) {
                        esnNum = params.esn;
                    }
                }
                if (params.vin != null) {
                    if (-1 == params.vin) {
                        vinNum = -1;
                        isVinCom = true;
                    } else if (!isVinCom && params.vin > vinNum) {
                        vinNum = params.vin;
                    }
                }
            }
        }
        // 创建车辆信息view
        if (esnNum != 0) {
            // When mCar has a stored value, it overrides mEsn before the input is prefilled; the
            // frame number below works the same way.
            if (mCar != null && mCar.esn != null) {
                mEsn = mCar.esn;
            }
            addCarView.createEsnView(esnNum, mEsn);
        }
        if (vinNum != 0) {
            if (mCar != null && mCar.vin != null) {
                mVin = mCar.vin;
            }
            addCarView.createVinView(vinNum, mVin);
        }
    }

    /**
     * 加载登录信息
     *
     * @param cities 选择的城市集合
     */
    private void loadLoginInfoTemplate(List<City> cities) {
        // 判断去重 是否需要输入登陆参数
        Map<Integer, QueryLoginInfo> queryLoginInfoMap = new HashMap<>();
        // Keyed by city code, so a city listed twice adds its login requirements only once.
        for (int i = 0; i < cities.size(); i++) {
            City city = cities.get(i);
            QueryParams params = city.getParams();
            if (params != null && params.loginInfo != null) {
                queryLoginInfoMap.put(city.getCode(), params.loginInfo);
            }
        }
        // 显示登陆参数项
        Set<Integer> codeSet = queryLoginInfoMap.keySet();
        Iterator<Integer> codeIterator = codeSet.iterator();
        while (codeIterator.hasNext()) {
            Integer cityCode = codeIterator.next();
            QueryLoginInfo loginInfo = queryLoginInfoMap.get(cityCode);
            City city = getCityByCode(cities, cityCode);
            // Each flag that is set creates one input of that kind for the city.
            if (loginInfo.tmbAccount) {
                addCarView.createAccountView(city);
            }
            if (loginInfo.tmbPassword) {
                addCarView.createPasswordView(city);
            }
            if (loginInfo.ownerName) {
                addCarView.createNameView(city);
            }
        }
    }

    /**
     * 额外参数
     *
     * @param cities 选择的城市集合
     */
    private void loadExtraInfoTemplate(List<City> cities) {
        // Extra fields are de-duplicated across cities by name, keeping the first definition seen,
        // and are then created in that order.
        List<QueryExtraParams> extraParamsList = new ArrayList<>();
        List<String> extraTitles = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            City city = cities.get(i);
            QueryParams queryParams = city.getParams();
            if (queryParams != null) {
                List<QueryExtraParams> queryExtraParamsList = queryParams.extra;
                if (queryExtraParamsList != null) {
                    for (QueryExtraParams extraParams : queryExtraParamsList) {
                        if (!extraTitles.contains(extraParams.name)) {
                            extraParamsList.add(extraParams);
                            extraTitles.add(extraParams.name);
                        }
                    }
                }
            }
        }
        for (int i = 0; i < extraParamsList.size(); i++) {
            QueryExtraParams queryExtraParams = extraParamsList.get(i);
            addCarView.createExtraInfoView(queryExtraParams);
        }
    }

    /**
     * Status 0 stores the id returned in the response on mCar before reporting success. Status 1
     * and a failed call reset mCar to null so the form stays in add mode; any other status does
     * nothing.
     */
    private void saveCarAndQueryViolation(List<Car> cars) {

        carRepository.addCars(cars,
                new ICarDataResource.AddCarsCallback() {
                    @Override
                    public void onAddCarSuccess(CarResponse carResponse) {
                        switch (carResponse.status) {
                            case 0:
                                mCar.id = carResponse.carID;                                 //更新车辆ID
                                addCarView.saveCarSuccess(mCar);
                                break;

                            case 1:
                                mCar = null;
                                addCarView.saveCarFail(carResponse.msg);
                                break;
                        }
                    }

                    @Override
                    public void onAddCarFail() {
                        mCar = null;
                        addCarView.saveCarFail("添加车辆失败");
                    }
                });
    }

    /**
     * oldLpn identifies the stored record. On success the view receives the rebuilt mCar wrapped
     * under update_car_success.
     */
    private void updateCar(String oldLpn, Car car) {
        carRepository.updateCars(oldLpn, car,
                new ICarDataResource.UpdateCarsCallback() {
                    @Override
                    public void onUpdateSuccess() {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("update_car_success", Parcels.wrap(mCar));
                        addCarView.updateCarSuccess(bundle);
                    }

                    @Override
                    public void onUpdateFail(Throwable e) {
                        addCarView.updateCarFail(e.getMessage());
                    }
                });
    }

    /**
     * Treats null the same as an empty list.
     */
    private boolean isCitiesIsEmpty(List<City> cities) {
        return cities == null || cities.isEmpty();
    }

}
