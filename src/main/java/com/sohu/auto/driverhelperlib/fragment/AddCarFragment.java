/*
 * Runs the screen where a user adds a car or edits one for violation queries, and then saves it.
 * The screen collects query cities, a plate made of a province short name plus six characters, a
 * vehicle type and model, per-city template fields, login info, extra parameters, and an optional
 * inspection reminder with a register date. onCreate runs initData, which reads the launch bundle
 * to choose add or edit mode and seeds tempCar, the working copy that every edit writes into.
 * onCreateView then binds the views and wires the listeners. Results from the city and model
 * pickers come back through onActivityResult. saveCarInfo checks the input against the chosen
 * cities' params, then saves over the network when the session has a user and to the local
 * database otherwise.
 */
package com.sohu.auto.driverhelperlib.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.sohu.auto.driverhelperlib.AutoApplication;
import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.activity.CarTypeActivity;
import com.sohu.auto.driverhelperlib.activity.HelpActivity;
import com.sohu.auto.driverhelperlib.activity.RTAActivity;
import com.sohu.auto.driverhelperlib.activity.ViolationDetailActivity;
import com.sohu.auto.driverhelperlib.adapter.CarAreaAdapter;
import com.sohu.auto.driverhelperlib.authories.Session;
import com.sohu.auto.driverhelperlib.base.BFragment;
import com.sohu.auto.driverhelperlib.controller.AddCarController;
import com.sohu.auto.driverhelperlib.data.CityLocationHelper;
import com.sohu.auto.driverhelperlib.database.CarInfoDB;
import com.sohu.auto.driverhelperlib.entity.BasePlace;
import com.sohu.auto.driverhelperlib.entity.Car;
import com.sohu.auto.driverhelperlib.entity.City;
import com.sohu.auto.driverhelperlib.entity.LoginInfo;
import com.sohu.auto.driverhelperlib.entity.Model;
import com.sohu.auto.driverhelperlib.entity.Province;
import com.sohu.auto.driverhelperlib.network.CarNetwork;
import com.sohu.auto.driverhelperlib.network.DBNetwork;
import com.sohu.auto.sohuauto.utils.AllCapTransformationMethod;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.driverhelperlib.utils.TemplateUtils;
import com.sohu.auto.driverhelperlib.utils.ToastUtil;
import com.sohu.auto.driverhelperlib.widget.CarTypeSelectDialog;
import com.sohu.auto.driverhelperlib.widget.CustomDialog;
import com.sohu.auto.driverhelperlib.widget.dialog.DialogCarArea;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddCarFragment extends BFragment {

    /**
     * Key of the boolean in the launch bundle; true selects add mode, false selects edit mode.
     */
    public static final String ADD_CAR = "add_car";

    /**
     * Key of the bundle extra in the launching intent that holds the mode flag and, in edit mode,
     * the car.
     */
    public static final String ADD_CAR_BUNDLE = "bundle";

    public static final String EDIT_CAR = "edit_car";

    /**
     * Key of the wrapped city list inside the city picker's result bundle.
     */
    public static final String SELECTED_CITIES = "selected_cities";

    /**
     * Key of the Parcels-wrapped car in the launch bundle, read only in edit mode.
     */
    public static final String SELECTED_CAR = "selected_car";

    /**
     * Request code for the city picker; onActivityResult routes it to setSelectCities.
     */
    private static final int REQUEST_CODE_RTA = 1;

    /**
     * Key of the bundle that carries the city list, both in the intent sent to the picker and in
     * its result.
     */
    public static final String SELECTED_CITY_BUNDLE = "selected_city_bundle";

    /**
     * Request code for the model picker; onActivityResult routes it to setSelectedCarType.
     */
    private static final int REQUEST_CODE_BRAND = 2;
    private View view;
    /**
     * The loaded car in edit mode, or an empty Car in add mode; once saveCarInfo gets past the
     * plate-length check it is replaced by tempCar, and that object is what gets saved.
     */
    private Car mCar;
    private LinearLayout llCarInfo;
    private LinearLayout llLoginInfo;
    private LinearLayout llParams;
    private AddCarController mAddCarController;
    private TextView tvCity;
    private TextView tvCarNumType;
    private Button btnProvince;
    private EditText etCarNum;
    private EditText etEngineNum;
    private ImageView ivEngineHelp;
    private RelativeLayout rlCarModel;
    private TextView tvCarModel;
    private ImageView ivCarModel;
    private ImageView ivAnnualCheck;
    private LinearLayout llAnnualCheckView;
    private RadioGroup rgCarType;
    private RadioButton rbInspectionFalse;
    private RadioButton rbInspectionTrue;
    private TextView tvRegisterDate;
    private Button btnSave;
    private TextView tvHelpTips;
    private LinearLayout llProgress;

    /**
     * Filled with exactly one car just before addCars serializes it.
     */
    private List<Car> mListCars;
    /**
     * The selected cities; they drive the label, the province button, the templates and the prefix
     * checks.
     */
    private List<City> mShowCityList;
    /**
     * City codes that MyUpdateProvinceListener uses to rebuild mShowCityList after the province
     * data refreshes.
     */
    private List<Integer> mShowCityCode;
    /**
     * Mirrors the reminder toggle. It starts true and is set from the loaded car in edit mode.
     */
    private boolean mInspectionReminder = true;
    /**
     * Filled by getSupportCarType with "label#code" entries.
     */
    private List<String> carTypes;
    private RelativeLayout rlCarType;
    /**
     * Working copy holding every edit; in edit mode it is the same object as mCar, so edits land
     * directly in the loaded car.
     */
    private Car tempCar;
    /**
     * Register or buy month as "yyyy-MM" text; it defaults to the current month.
     */
    private String mBuyDateString;
    /**
     * Login fields per city code, with inner keys tmb_account, tmb_password and owner_name; it is
     * replaced as a whole by UpdateLoginInfoListener.
     */
    private Map<Integer, Map<String, String>> mLoginInfoMap = new HashMap<>();
    /**
     * Reset and set inside saveCarInfo; true blocks the save and shows the generic error toast.
     */
    private boolean infoError = false;
    /**
     * Set by every user edit and never reset here; read through isInfoChange.
     */
    private boolean infoChange = false;
    /**
     * Output flags of getSupportPrefix; they are only meaningful right after it runs.
     */
    private boolean prefixSupport = false;
    private boolean initialsSupport = false;
    private TemplateUtils mTemplateUtils;
    private List<Province> provinces;
    public AutoApplication autoApplication;
    /**
     * Defaults to add mode; edit mode needs the launch bundle to carry ADD_CAR as false.
     */
    private boolean isAddCar = true;
    /**
     * Index-aligned with mProvinceShortName; both come from the controller in initCarNumArea.
     */
    private List<String> mProvinceFullName;
    private List<String> mProvinceShortName;
    /**
     * Plate as loaded in edit mode; updateCarInDB compares it with the saved plate to tell whether
     * the database row must be replaced.
     */
    private String tempLpn;
    /**
     * Picture URL of the model picked in the model picker.
     */
    private String mPic;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_car, container, false);
        findViewById();
        setListener();
        return view;
    }

    /**
     * Prepares the non-view state before onCreateView runs, so findViewById can rely on
     * mShowCityList, tempCar and isAddCar. It needs an attached activity because it reads the
     * application, the intent and the province data.
     */
    public void initData() {
        mAddCarController = AddCarController.getInstance();
        autoApplication = (AutoApplication) getActivity().getApplication();
        mTemplateUtils = TemplateUtils.createNewTemplate(getActivity().getApplicationContext());
        if (mCar == null) {
            mCar = new Car();
        }
        // Defaults for a new car: vehicle type 2, empty engine number and VIN, reminder on, and
        // zero model ids and register date. saveCarInfo treats zero as "not chosen".
        tempCar = new Car();
        tempCar.vehicleType = 2;
        tempCar.esn = "";
        tempCar.vin = "";
        tempCar.inspectionReminder = true;
        tempCar.inspectionVehicleType = false;
        tempCar.rootBrandId = 0;
        tempCar.subBrandId = 0;
        tempCar.modelId = 0;
        tempCar.registerDate = 0L;
        tempCar.queryCities = new ArrayList<>();
        tempCar.loginInfos = new ArrayList<>();
        tempCar.extraInfo = new HashMap<>();
        provinces = CityLocationHelper.getInstance(getActivity().getApplicationContext()).getProvinces();
        mShowCityList = new ArrayList<>();
        mShowCityCode = new ArrayList<>();

        mProvinceFullName = new ArrayList<>();
        mProvinceShortName = new ArrayList<>();

        mListCars = new ArrayList<>();
        carTypes = new ArrayList<>();
        initCarNumArea();
        // Sets the default month text to the current date, for example a date in March 2024 gives
        // "2024-03".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        Date curDate = new Date(System.currentTimeMillis());
        mBuyDateString = formatter.format(curDate);
        Bundle bundle = getActivity().getIntent().getBundleExtra(ADD_CAR_BUNDLE);
        if (bundle != null) {
            isAddCar = bundle.getBoolean(ADD_CAR, false);
            if (isAddCar) {
                // Add mode seeds one query city, the place that matches the located city name; a
                // Province match is converted by Object2City.
                BasePlace object = CityLocationHelper.getCityOrProvinceByCityName(provinces, CityLocationHelper.getInstance(getContext()).getCityName());
                City city = Object2City(object);
                mShowCityCode.add(city.code);
                mShowCityList.add(city);
            } else {
                // Edit mode: tempCar aliases mCar, and mShowCityCode shares the car's own
                // queryCities list, so clearing one clears the other.
                mCar = Parcels.unwrap(bundle.getParcelable(SELECTED_CAR));
                tempCar = mCar;
                tempLpn = mCar.lpn;
                mShowCityCode = mCar.queryCities;
            }
        }
    }

    /**
     * Binds the views and fills them for the current mode, then asks for a province refresh, whose
     * listener finishes the setup and hides the progress view.
     */
    private void findViewById() {
        tvCity = (TextView) view.findViewById(R.id.tv_add_car_activity_city);
        tvCarNumType = (TextView) view.findViewById(R.id.tv_add_car_activity_car_num_type);
        btnProvince = (Button) view.findViewById(R.id.btn_add_car_activity_province);
        llCarInfo = (LinearLayout) view.findViewById(R.id.ll_add_car_activity_car_info);
        etCarNum = (EditText) view.findViewById(R.id.et_add_car_activity_car_num);
        etEngineNum = (EditText) view.findViewById(R.id.et_add_car_activity_engine_num);
        ivEngineHelp = (ImageView) view.findViewById(R.id.iv_add_car_activity_engine_help);
        rlCarModel = (RelativeLayout) view.findViewById(R.id.rl_add_car_activity_car_model);
        tvCarModel = (TextView) view.findViewById(R.id.tv_add_car_activity_model_edit);
        ivCarModel = (ImageView) view.findViewById(R.id.iv_add_car_activity_car_pic);
        ivAnnualCheck = (ImageView) view.findViewById(R.id.iv_add_car_activity_annual_check_flag);
        llAnnualCheckView = (LinearLayout) view.findViewById(R.id.ll_add_car_activity_annual_check_view);
        rlCarType = (RelativeLayout) view.findViewById(R.id.rl_add_car_activity_car_type);
        rgCarType = (RadioGroup) view.findViewById(R.id.rg_add_car_activity_operation);
        rbInspectionFalse = (RadioButton) view.findViewById(R.id.rb_add_car_activity_un_operation);
        rbInspectionTrue = (RadioButton) view.findViewById(R.id.rb_add_car_activity_operation);
        tvRegisterDate = (TextView) view.findViewById(R.id.tv_add_car_activity_register_date_edit);
        tvHelpTips = (TextView) view.findViewById(R.id.tv_add_car_activity_tips);
        btnSave = (Button) view.findViewById(R.id.btn_add_car_activity_save);
        llLoginInfo = (LinearLayout) view.findViewById(R.id.ll_add_car_activity_login_info);
        llParams = (LinearLayout) view.findViewById(R.id.ll_add_car_activity_params);
        llProgress = (LinearLayout) view.findViewById(R.id.ll_add_car_fragment_progress);
        // The progress view stays visible until MyUpdateProvinceListener.updateSuccess hides it.
        llProgress.setVisibility(View.VISIBLE);
        // The listener is registered before updateProvince is called at the end of this method, so
        // the refresh callback has a receiver.
        CityLocationHelper.getInstance(getActivity()).setOnUpdateProvinceListener(new MyUpdateProvinceListener(this));
        initHelpTip();
        if (isAddCar) {
            // In add mode the first city gives the city label and, through its province full name,
            // the short name on the province button.
            if (mShowCityList.get(0) != null) {
                tvCity.setText(mShowCityList.get(0).name);
            } else {
                mShowCityList.clear();
                tvCity.setText("");
            }
            if (mShowCityList != null && mShowCityList.size() > 0 && mShowCityList.get(0) != null) {
                String provinceFullName = CityLocationHelper.getProvinceFullName(provinces, mShowCityList.get(0).name);
                String provinceShortName = AddCarController.getInstance().getShortNameByProvinceFullName(provinceFullName);
                btnProvince.setText(provinceShortName);
            }
            // Copies the city codes into tempCar before the templates are built for the selected
            // cities.
            setQueryCities();
            updateTemplate();
        } else {
            if (mCar != null) {
                initViewData(mCar);
            }
            // Edit mode relabels the save button.
            btnSave.setText(getString(R.string.add_car_fragment_btn_save));
        }
        CityLocationHelper.getInstance(getActivity()).updateProvince();
    }

    /**
     * Fills every input from a loaded car: cities, vehicle type, model, plate, template sections
     * and the reminder state.
     */
    private void initViewData(Car mCar) {
        if (mCar.queryCities != null && mCar.queryCities.size() > 0) {
            mShowCityList = getShowCityListByCitiesCode(mCar.queryCities);
            tvCity.setText(getCitiesString(mShowCityList));
        }
        if (mCar.vehicleType != null) {
            // Only types 1, 2 and 7 set a label; type 2 also shows the model row and loads the
            // model picture. Any other value leaves the views unchanged.
            switch (mCar.vehicleType) {
                case 1:
                    tvCarNumType.setText("大型汽车");
                    rlCarModel.setVisibility(View.GONE);
                    break;
                case 2:
                    tvCarNumType.setText("小型汽车");
                    rlCarModel.setVisibility(View.VISIBLE);
                    DBNetwork.getInstance().getModelDetailById(mCar.modelId, new Callback<Model>() {
                        @Override
                        public void success(Model model, Response response) {
                            // The reply can arrive after the fragment has detached, so a null
                            // activity ends the callback.
                            if (getActivity() == null) {
                                return;
                            }
                            Picasso.with(getActivity().getApplicationContext()).load(model.pic).into(ivCarModel);
                            ivCarModel.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }
                    });
                    tvCarModel.setText(mCar.subBrandName + "-" + mCar.modelName);
                    break;
                case 7:
                    tvCarNumType.setText("摩托车");
                    rlCarModel.setVisibility(View.GONE);
                    break;
            }
        }
        if (mCar.lpn != null) {
            // The first character of the plate goes on the province button and the rest goes into
            // the field. A seven-character plate leaves six characters in the field, the length
            // saveCarInfo requires.
            String province = mCar.lpn.substring(0, 1);
            btnProvince.setText(province);
            String carNum = mCar.lpn.substring(1);
            etCarNum.setText(carNum);
        }

        // Builds the info section without error marks; the login and extra sections are shown only
        // when their builders report content.
        mTemplateUtils.setActivity(getActivity()).setCar(mCar).setEsnError(false).setVinError(false).createInfoTemplate(llCarInfo, mShowCityList);
        if (mTemplateUtils.setActivity(getActivity()).createLoginTemplate(llLoginInfo, mShowCityList)) {
            llLoginInfo.setVisibility(View.VISIBLE);
        }
        if (mTemplateUtils.setActivity(getActivity()).createExtraInfoTemplate(llParams, mShowCityList)) {
            llParams.setVisibility(View.VISIBLE);
        }
        // Reminder on: shows the date row, checks the matching radio and formats registerDate as
        // "yyyy-MM". Reminder off: clears both flags, so the next setAnnualCheck toggles it back
        // on.
        if (mCar.inspectionReminder) {
            llAnnualCheckView.setVisibility(View.VISIBLE);
            ivAnnualCheck.setImageResource(R.drawable.btn_radio_on);
            tempCar.inspectionReminder = true;
            if (mCar.inspectionVehicleType) {
                rbInspectionTrue.setChecked(true);
            } else {
                rbInspectionFalse.setChecked(true);
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
            String date = format.format(mCar.registerDate);
            tvRegisterDate.setText(date);

        } else {
            llAnnualCheckView.setVisibility(View.GONE);
            ivAnnualCheck.setImageResource(R.drawable.btn_radio_off);
            tempCar.inspectionReminder = false;
            mInspectionReminder = false;
        }
    }

    /**
     * Resolves each code in order to a City; duplicates are kept, and an unresolved code yields an
     * empty City.
     */
    private List<City> getShowCityListByCitiesCode(List<Integer> citiesCode) {
        List<City> citiesList = new ArrayList<>();
        for (int i = 0; i < citiesCode.size(); i++) {
            Integer cityCode = citiesCode.get(i);
            BasePlace object = CityLocationHelper.getCityOrProvinceByCityCode(provinces, cityCode);
            citiesList.add(Object2City(object));
        }
        return citiesList;
    }

    /**
     * A Province becomes a new City carrying its name, code, params and supported flag. A City is
     * returned as the same instance. Anything else, including null, gives an empty City whose
     * fields are null.
     */
    private City Object2City(Object object) {
        City city = new City();
        if (object instanceof Province) {
            Province province = (Province) object;
            city.name = province.name;
            city.code = province.code;
            city.params = province.params;
            city.supported = province.supported;
        } else if (object instanceof City) {
            city = (City) object;
        }
        return city;
    }

    /**
     * The plate field only displays uppercase through its transformation method; saveCarInfo
     * uppercases the stored value itself.
     */
    private void setListener() {
        tvCity.setOnClickListener(v -> goRTAActivity());
        tvCarNumType.setOnClickListener(v -> showDialogCarStyle(mShowCityList));
        btnProvince.setOnClickListener(v -> showDialogCarArea((Button) v));
        etCarNum.setTransformationMethod(new AllCapTransformationMethod());
        ivEngineHelp.setOnClickListener(v -> engineNumInfo());
        tvCarModel.setOnClickListener(v -> goBrandsActivity());
        ivAnnualCheck.setOnClickListener(v -> setAnnualCheck());
        rgCarType.setOnCheckedChangeListener((group, checkedId) -> setOperationStatus(checkedId));
        tvRegisterDate.setOnClickListener(v -> setBuyDate());
        btnSave.setOnClickListener(v -> saveCarInfo());
        // The template listeners hold the fragment weakly and push field edits back into tempCar
        // and mLoginInfoMap.
        mTemplateUtils.setOnUpdateCarInfoListener(new UpdateCarInfoListener(this));
        mTemplateUtils.setOnUpdateLoginInfoListener(new UpdateLoginInfoListener(this));
        mTemplateUtils.setOnUpdateExtraInfoListener(new UpdateExtraInfoListener(this));
    }

    /**
     * Checks run in order: at least one city, then exactly six plate characters, then the engine
     * number, VIN, model and date that are required. Every failing field is marked before one
     * toast is shown. Without errors, the province prefix and the plate's first character must be
     * accepted by at least one selected city. The car then goes to the server when a user is
     * logged in, or to the local database otherwise, by adding or updating according to the mode.
     */
    private void saveCarInfo() {
        setQueryCities();
        infoError = false;
        // With no query city nothing else is checked and nothing is saved.
        if (tempCar.queryCities.size() == 0) {
            tvCity.setHintTextColor(ContextCompat.getColor(getContext(), R.color.R2));
            ToastUtil.shortShow(getContext(), getString(R.string.add_car_fragment_city_null_tip));
        } else {
            // Length is counted on the raw field text, so "a1234" (five characters) fails and
            // "a12345" passes.
            if (etCarNum.getText().toString().length() != 6) {
                etCarNum.setHintTextColor(ContextCompat.getColor(getContext(), R.color.R2));
                etCarNum.setTextColor(ContextCompat.getColor(getContext(), R.color.R2));
                etCarNum.setFocusable(true);
                infoError = true;
            } else {
                tempCar.lpn = btnProvince.getText() + etCarNum.getText().toString().toUpperCase();
                // isNeedEsn and isNeedVin reflect the last template build; the info section is
                // rebuilt with its error flag set to mark the empty field.
                if (mTemplateUtils.isNeedEsn() && tempCar.esn.equals("")) {
                    mTemplateUtils.setActivity(getActivity()).setCar(mCar).setEsnError(true).createInfoTemplate(llCarInfo, mShowCityList);
                    infoError = true;
                }
                if (mTemplateUtils.isNeedVin() && tempCar.vin.equals("")) {
                    mTemplateUtils.setActivity(getActivity()).setCar(mCar).setVinError(true).createInfoTemplate(llCarInfo, mShowCityList);
                    infoError = true;
                }
                // Type 2 needs all three model ids to be non-zero, and only the model picker or a
                // loaded car sets them.
                if (tempCar.vehicleType == 2) {
                    if (tempCar.rootBrandId == 0 || tempCar.subBrandId == 0 || tempCar.modelId == 0) {
                        tvCarModel.setHintTextColor(ContextCompat.getColor(getContext(), R.color.R2));
                        infoError = true;
                    }
                }
                // With the reminder on, a zero registerDate means no month was picked through
                // MyDateListener.
                if (tempCar.inspectionReminder && (tempCar.registerDate == 0)) {
                    tvRegisterDate.setHintTextColor(ContextCompat.getColor(getContext(), R.color.R2));
                    infoError = true;
                }
                // Merges the edited login fields into tempCar.loginInfos before tempCar becomes
                // mCar.
                getQueryLoginInfo(mLoginInfoMap);
                mCar = tempCar;
            }
            // A wrong plate length also reaches here with infoError set, so it gets the generic
            // error toast.
            if (!infoError) {
                String prefix = btnProvince.getText().toString();
                // The plate's first character, uppercased, is checked against the cities' initials
                // lists; "a12345" gives "A".
                String initial = etCarNum.getText().toString().substring(0, 1).toUpperCase();

                getSupportPrefix(mShowCityList, prefix, initial);
                if (!prefixSupport) {
                    btnProvince.setTextColor(ContextCompat.getColor(getContext(), R.color.R2));
                    ToastUtil.shortShow(getContext(), "选择城市不支持‘" + prefix + "’的车牌号");
                } else {
                    if (!initialsSupport) {
                        etCarNum.setTextColor(ContextCompat.getColor(getContext(), R.color.R2));
                        ToastUtil.shortShow(getContext(), "选择城市不支持‘" + initial.toUpperCase() + "’开头的车牌号");
                    } else {
                        mListCars.clear();
                        mListCars.add(mCar);
                        // A logged-in user saves to the server; otherwise the car is stored only
                        // in the local database.
                        if (autoApplication.mSession.getUser() != null) {
                            if (isAddCar) {
                                addCars();
                            } else {
                                updateCar();
                            }
                        } else {
                            if (isAddCar) {
                                addCarInDB();
                            } else {
//                                编辑车辆信息在本地
                                updateCarInDB();
                            }
                        }
                    }
                }

            } else {
                ToastUtil.shortShow(getContext(), getString(R.string.add_car_fragment_info_error_tip));
            }
        }
    }

    /**
     * The plate identifies the local row. A changed plate deletes the row under tempLpn and adds
     * the car again; an unchanged plate updates in place. If either step returns false, nothing is
     * shown and the screen stays open.
     */
    private void updateCarInDB() {
        if (!tempLpn.equals(mCar.lpn)) {
            if (CarInfoDB.getInstance(getActivity()).deleteCarByLpn(tempLpn)) {
                if (CarInfoDB.getInstance(getActivity()).addCar(mCar)) {
                    updateCarSuccess();
                }
            }
        } else {
            if (CarInfoDB.getInstance(getActivity()).updateCar(mCar)) {
                updateCarSuccess();
            }
        }
    }

    /**
     * Returns result code -1, the value of Activity.RESULT_OK, with the saved car under
     * "update_success", closes the host activity and clears the template's stored info.
     */
    private void updateCarSuccess() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("update_success", Parcels.wrap(mCar));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        getActivity().setResult(-1, intent);
        getActivity().finish();
        mTemplateUtils.clearInfo();
    }

    /**
     * Stores the car locally; when the database returns false, an error toast is shown and the
     * screen stays open.
     */
    private void addCarInDB() {
        if (CarInfoDB.getInstance(getActivity()).addCar(mCar)) {
            addCarSuccess();
        } else {
            ToastUtil.shortShow(getActivity().getApplicationContext(), getString(R.string.add_car_fragment_add_error));
        }
    }

    /**
     * Rebuilds tempCar.queryCities from the selected cities, skipping null codes and repeats;
     * cities with codes 5, 5 and null give [5].
     */
    private void setQueryCities() {
        tempCar.queryCities.clear();
        for (int i = 0; i < mShowCityList.size(); i++) {
            City c = mShowCityList.get(i);
            if (c.code != null && !tempCar.queryCities.contains(c.code)) {
                tempCar.queryCities.add(c.code);
            }
        }
    }

    /**
     * Sends the single-car list. Only the first response entry is read: status 0 means success and
     * carID becomes the car's id; any other status shows its msg. An empty response does nothing;
     * a network failure shows an error.
     */
    private void addCars() {
        // The one-car list is serialized with Gson and reparsed into a fastjson array for the
        // request body.
        JSONArray params = JSON.parseArray(new Gson().toJson(mListCars));
        CarNetwork.getInstance().addCars(Session.getInstance(mContext).getHelperToken().authToken, params, new Callback<List<CarNetwork.AddCarsResponse>>() {
            @Override
            public void success(List<CarNetwork.AddCarsResponse> addCarsResponses, Response response) {
                if (addCarsResponses.size() > 0) {
                    CarNetwork.AddCarsResponse addCarsResponse = addCarsResponses.get(0);
                    if (addCarsResponse.status == 0) {
                        mCar.id = addCarsResponse.carID;
                        addCarSuccess();
                    } else {
                        ToastUtil.shortShow(mContext, addCarsResponse.msg);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() != null) {
                    ToastUtil.shortShow(getActivity().getApplicationContext(), getString(R.string.add_car_fragment_add_error));
                }
            }
        });
    }

    /**
     * Opens the violation detail screen with the saved car under "user_car", records a statistics
     * event when a recorder is set, then closes the host and clears the template info.
     */
    private void addCarSuccess() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("user_car", Parcels.wrap(mCar));
        Intent toViolationDetailActivity = new Intent(getActivity(), ViolationDetailActivity.class);
        toViolationDetailActivity.putExtra("bundle", bundle);
        startActivity(toViolationDetailActivity);
        if (mAutoApplication.statisticsEvent != null) {
            mAutoApplication.statisticsEvent.Statistics("open", "violation_addCar");
        }
        getActivity().finish();
        mTemplateUtils.clearInfo();
    }

    /**
     * The response body is not read; any successful HTTP reply counts as a successful update.
     * Failures show an error.
     */
    private void updateCar() {
        // The whole car is serialized to a JSON object and sent together with its server id.
        JSONObject params = JSON.parseObject(new Gson().toJson(mCar));
        CarNetwork.getInstance().updateCar(Session.getInstance(getActivity().getApplicationContext()).getHelperToken().authToken, mCar.id, params, new Callback<CarNetwork.GetCarsResponse>() {
            @Override
            public void success(CarNetwork.GetCarsResponse getCarsResponse, Response response) {
                updateCarSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() != null) {
                    ToastUtil.shortShow(getActivity().getApplicationContext(), "保存失败");
                }
            }
        });
    }

    /**
     * Adds one LoginInfo per city code in the map to tempCar.loginInfos, replacing any existing
     * entry for that city code. A missing account,
     * password or owner name becomes an empty string.
     */
    private List<LoginInfo> getQueryLoginInfo(Map<Integer, Map<String, String>> loginInfoMap) {
        // Each map value must be non-null, because its fields are read without a check.
        Set<Integer> set = loginInfoMap.keySet();
        Iterator<Integer> iterator = set.iterator();
        while (iterator.hasNext()) {
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.cityCode = iterator.next();
            Integer code = loginInfo.cityCode;
            // Walks backward so a removal never shifts an entry that has not yet been visited.
            for (int i = tempCar.loginInfos.size() - 1; i >= 0; i--) {
                if (code.equals(tempCar.loginInfos.get(i).cityCode)) {
                    tempCar.loginInfos.remove(i);
                }
            }
            Map<String, String> info = loginInfoMap.get(loginInfo.cityCode);
            loginInfo.tmbAccount = info.get("tmb_account") != null ? info.get("tmb_account") : "";
            loginInfo.tmbPassword = info.get("tmb_password") != null ? info.get("tmb_password") : "";
            loginInfo.ownerName = info.get("owner_name") != null ? info.get("owner_name") : "";
            tempCar.loginInfos.add(loginInfo);
        }
        return tempCar.loginInfos;
    }

    /**
     * Only the two reminder radio ids change the flag; any other id only marks the form as
     * changed.
     */
    private void setOperationStatus(int checkedId) {
        infoChange = true;
        if (checkedId == R.id.rb_add_car_activity_operation) {
            tempCar.inspectionVehicleType = true;
        } else if (checkedId == R.id.rb_add_car_activity_un_operation) {
            tempCar.inspectionVehicleType = false;
        }
    }

    /**
     * Toggles the reminder and keeps mInspectionReminder and tempCar.inspectionReminder in step,
     * along with the row visibility and the icon.
     */
    private void setAnnualCheck() {
        infoChange = true;
        if (mInspectionReminder == false) {
            llAnnualCheckView.setVisibility(View.VISIBLE);
            ivAnnualCheck.setImageResource(R.drawable.btn_radio_on);
            mInspectionReminder = true;
            tempCar.inspectionReminder = true;
        } else {
            llAnnualCheckView.setVisibility(View.GONE);
            ivAnnualCheck.setImageResource(R.drawable.btn_radio_off);
            mInspectionReminder = false;
            tempCar.inspectionReminder = false;
        }
    }

    /**
     * Sends the current selection to the city picker; "selected_cities" is the same key as
     * SELECTED_CITIES, which is used to read the result.
     */
    private void goRTAActivity() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("selected_cities", Parcels.wrap(mShowCityList));
        Intent intent = new Intent(getActivity(), RTAActivity.class);
        intent.putExtra(SELECTED_CITY_BUNDLE, bundle);
        startActivityForResult(intent, REQUEST_CODE_RTA);
    }

    /**
     * The result code is not checked; any non-null data is applied according to the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CODE_RTA:
                    setSelectCities(data);
                    break;
                case REQUEST_CODE_BRAND:
                    setSelectedCarType(data);
                    break;
            }
        }
    }

    /**
     * Replaces the selection with the picker's list. When the names are non-empty, the type resets
     * to 2 with the model row shown, and the province button is taken from the first two digits of
     * the first city's code (a code whose text starts "37" looks up "37"). tempCar.queryCities is
     * refreshed later by setQueryCities.
     */
    private void setSelectCities(Intent data) {
        infoChange = true;
        Bundle bundle = data.getBundleExtra(SELECTED_CITY_BUNDLE);
        if (bundle != null) {
            mShowCityList = Parcels.unwrap(bundle.getParcelable(SELECTED_CITIES));
            String selectCitiesName = getCitiesString(mShowCityList);
            if (!StringUtils.isEmpty(selectCitiesName)) {
                tvCity.setText(selectCitiesName);
                tvCarNumType.setText("小型汽车");
                tempCar.vehicleType = 2;
                rlCarModel.setVisibility(View.VISIBLE);
                if (mShowCityList.size() > 0) {
                    String pCode = ("" + mShowCityList.get(0).code).substring(0, 2);
                    btnProvince.setText(mAddCarController.getShortNameByProvinceCode(pCode));
                }
                updateTemplate();
            }
        }
    }

    /**
     * Rebuilds the three template sections for the current cities. A section whose builder reports
     * nothing is hidden and its stored data is cleared, so values from a section that no longer
     * applies are not saved.
     */
    private void updateTemplate() {
        if (mTemplateUtils.setActivity(getActivity()).setCar(mCar).setEsnError(false).setVinError(false).createInfoTemplate(llCarInfo, mShowCityList)) {
            llCarInfo.setVisibility(View.VISIBLE);
        } else {
            llCarInfo.setVisibility(View.GONE);
            tempCar.esn = "";
            tempCar.vin = "";
        }
        if (mTemplateUtils.setActivity(getActivity()).createLoginTemplate(llLoginInfo, mShowCityList)) {
            llLoginInfo.setVisibility(View.VISIBLE);
        } else {
            llLoginInfo.setVisibility(View.GONE);
            mLoginInfoMap.clear();
        }

        if (mTemplateUtils.setActivity(getActivity()).createExtraInfoTemplate(llParams, mShowCityList)) {
            llParams.setVisibility(View.VISIBLE);
        } else {
            llParams.setVisibility(View.GONE);
            tempCar.extraInfo.clear();
        }
    }

    /**
     * Joins the non-empty city names with single spaces; the names "A" and "B" give "A B".
     */
    @NonNull
    private String getCitiesString(List<City> cityList) {
        String selectCitiesName = "";
        for (int i = 0; i < cityList.size(); i++) {
            City city = cityList.get(i);
            if (!StringUtils.isEmpty(city.name)) {
                String cityName = city.name;
                selectCitiesName = selectCitiesName + cityName;
                // The separator decision uses the size of mShowCityList, not the size of the list
                // passed in.
                if (i < mShowCityList.size() - 1)
                    selectCitiesName = selectCitiesName + " ";// 城市之间用空格隔开
            }
        }
        return selectCitiesName;
    }

    /**
     * Reads ids and names from the picker's extras; a missing int reads as 0, which saveCarInfo
     * treats as no model chosen.
     */
    private void setSelectedCarType(Intent data) {
        infoChange = true;
        if (data != null) {
            Bundle bundle = data.getExtras();
            tempCar.rootBrandId = bundle.getInt("rootBrandId");
            tempCar.rootBrandName = bundle.getString("rootBrandName");

            tempCar.subBrandId = bundle.getInt("subBrandId");
            tempCar.subBrandName = bundle.getString("subBrandName");

            tempCar.modelId = bundle.getInt("modelID");
            tempCar.modelName = bundle.getString("modelName");
            mPic = bundle.getString("modelPic");
            tvCarModel.setText(tempCar.subBrandName + "-" + tempCar.modelName);
            ivCarModel.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(mPic).into(ivCarModel);
        } else {
            ivCarModel.setVisibility(View.GONE);
        }
    }

    /**
     * Needs at least one city; the listener maps code "1", "2" or "7" to the vehicle type and
     * leaves other codes unmapped. The model row shows only for "2", and the type row hides only
     * for "7".
     */
    private void showDialogCarStyle(List<City> cityList) {
        if (cityList.isEmpty()) {
            ToastUtil.shortShow(getContext(), "请先选择查询城市");
        } else {
            getSupportCarType(cityList);
            CarTypeSelectDialog carTypeSelectDialog = new CarTypeSelectDialog(getActivity());
            carTypeSelectDialog.setOnCarTypeSelectListener((carType, typeCode) -> {
                infoChange = true;
                if (typeCode.equals("1")) {
                    tempCar.vehicleType = 1;
                }
                if (typeCode.equals("2")) {
                    tempCar.vehicleType = 2;
                    rlCarModel.setVisibility(View.VISIBLE);
                } else {
                    rlCarModel.setVisibility(View.GONE);
                }
                if (typeCode.equals("7")) {
                    tempCar.vehicleType = 7;
                    rlCarType.setVisibility(View.GONE);
                } else {
                    rlCarType.setVisibility(View.VISIBLE);
                }
                tvCarNumType.setText(carType);
            });
            carTypeSelectDialog.show();
        }
    }

    /**
     * Takes the union of the types the cities allow; any city with no params or no type list
     * enables all three. Entries are added in the order 2, 1, 7, so cities allowing [1] and [2, 7]
     * give all three entries.
     */
    private void getSupportCarType(List<City> cityList) {
        carTypes.clear();
        boolean support1 = false, support2 = false, support7 = false;
        for (City city : cityList) {
//        如果城市列表中有参数为空或支持车型为空的话 显示全部车型
            if (city.params == null || city.params.vehicleType == null) {
                support1 = true;
                support2 = true;
                support7 = true;
                break;
            } else {
                if (city.params.vehicleType.contains(1)) {
                    support1 = true;
                }
                if (city.params.vehicleType.contains(2)) {
                    support2 = true;
                }
                if (city.params.vehicleType.contains(7)) {
                    support7 = true;
                }
            }
        }
        if (support2) {
            carTypes.add("小型汽车#2");
        }
        if (support1) {
            carTypes.add("大型汽车#1");
        }
        if (support7) {
            carTypes.add("摩托车#7");
        }
    }

    /**
     * Shows a full-width picker of the province short names with the button's current value
     * preselected; a pick writes the short name into the button and closes the dialog.
     */
    private void showDialogCarArea(Button button) {
        DialogCarArea dialog = new DialogCarArea(getActivity(), R.style.CustomDialog);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        CarAreaAdapter carAreaAdapter = new CarAreaAdapter(getContext(), mProvinceShortName, mProvinceFullName);
        carAreaAdapter.setOnDialogSelectedListener(position -> {
            infoChange = true;
            button.setText(mProvinceShortName.get(position));
            dialog.dismiss();
        });
        carAreaAdapter.setSelectedPosition(mAddCarController.getCurrentPosition(mProvinceShortName, button));
        dialog.setAreaStrings(carAreaAdapter);
        dialog.show();
    }

    /**
     * The controller returns two index-aligned lists: element 0 holds the short names and element
     * 1 the full names.
     */
    private void initCarNumArea() {
        List<List<String>> mProvinceName = mAddCarController.getProvinceName();
        mProvinceShortName = mProvinceName.get(0);
        mProvinceFullName = mProvinceName.get(1);

    }

    /**
     * prefixSupport becomes true if any city's prefix list contains the prefix. initialsSupport
     * becomes true if any city with params has no initials list, meaning no restriction, or lists
     * the initial. Cities without params count for neither, and a null or empty list leaves both
     * flags false.
     */
    private void getSupportPrefix(List<City> cityList, String pre, String initial) {
        prefixSupport = false;
        initialsSupport = false;
        if (cityList != null) {
            for (City city : cityList) {
                if (city.params != null && city.params.prefix != null) {
                    List<String> prefix = city.params.prefix;
                    if (prefix.contains(pre)) {
                        prefixSupport = true;
                    }
                }
                if (city.params != null) {
                    if (city.params.initialsSupported == null) {
                        initialsSupport = true;
                    } else {
                        if (city.params.initialsSupported.contains(initial)) {
                            initialsSupport = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the engine_num drawable inside a CustomDialog.
     */
    private void engineNumInfo() {
        CustomDialog cd = new CustomDialog(getActivity(), R.style.CustomDialog);
        ImageView iv = new ImageView(getContext());
        iv.setBackgroundResource(R.drawable.engine_num);
        cd.setContent(iv);
        cd.show();
    }

    /**
     * Opens the model picker without specs; its result comes back with REQUEST_CODE_BRAND.
     */
    private void goBrandsActivity() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasSpecs", false);
        Intent intent = new Intent(getActivity(), CarTypeActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, REQUEST_CODE_BRAND);
    }

    /**
     * The listener must be set before the picker opens, so the picked month reaches this fragment.
     */
    private void setBuyDate() {
        mAddCarController.setOnDateListener(new MyDateListener(this));
        mAddCarController.getBuyDate(getActivity());
    }

    /**
     * Held weakly, so the controller that keeps this listener does not keep a destroyed fragment
     * reachable.
     */
    private static class MyDateListener implements AddCarController.OnDateListener {

        private WeakReference<AddCarFragment> refInstance;

        private MyDateListener(AddCarFragment fragment) {
            this.refInstance = new WeakReference<AddCarFragment>(fragment);
        }

        @Override
        public void setDateString(String buyDateString) {
            AddCarFragment fragment = refInstance.get();
            if (fragment != null) {
                fragment.infoChange = true;
                fragment.mBuyDateString = buyDateString;
                fragment.tvRegisterDate.setText(buyDateString);
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                    Date date = format.parse(buyDateString);
                    fragment.tempCar.registerDate = date.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows an icon bitmap drawn over the 4-character placeholder "icon", followed by the tips
     * text. The last six characters of that text are colored, not underlined, and open
     * HelpActivity when tapped, so the string must be at least six characters long.
     * LinkMovementMethod is what lets taps reach the ClickableSpan.
     */
    private void initHelpTip() {
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.icon_info_help_tip);
        ImageSpan imgSpan = new ImageSpan(getActivity().getApplicationContext(), b);
        SpannableString spanString = new SpannableString("icon");
        spanString.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String str = getResources().getString(R.string.add_car_fragment_tips);
        SpannableString sp = new SpannableString(str);

        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(getContext(), HelpActivity.class);
                getActivity().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, str.length() - 6, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_33aefc)), str.length() - 6, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHelpTips.setText(spanString);
        tvHelpTips.append(sp);
        tvHelpTips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * True once any edit handler has run since the fragment was created.
     */
    public boolean isInfoChange() {
        return infoChange;
    }

    /**
     * After the province refresh, reloads the provinces and rebuilds mShowCityList from
     * mShowCityCode, which holds the located city's code in add mode and the car's query cities in
     * edit mode. It then rebuilds the templates and hides the progress view.
     */
    static class MyUpdateProvinceListener implements CityLocationHelper.OnUpdateProvinceListener {

        private WeakReference<AddCarFragment> refFragment;

        public MyUpdateProvinceListener(AddCarFragment fragment) {
            this.refFragment = new WeakReference<AddCarFragment>(fragment);
        }

        @Override
        public void updateSuccess() {
            AddCarFragment fragment = refFragment.get();
            if (fragment != null) {
                fragment.provinces = CityLocationHelper.getInstance(fragment.getActivity()).getProvinces();
                fragment.mShowCityList.clear();
                for (Integer code : fragment.mShowCityCode) {
                    BasePlace object = CityLocationHelper.getCityOrProvinceByCityCode(fragment.provinces, code);
                    fragment.mShowCityList.add(fragment.Object2City(object));
                }
                fragment.updateTemplate();
                fragment.llProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes each value into both tempCar and mCar, because mCar is the car passed to every
     * info-template rebuild.
     */
    static class UpdateCarInfoListener implements TemplateUtils.OnUpdateCarInfoListener {

        private WeakReference<AddCarFragment> refFragment;

        public UpdateCarInfoListener(AddCarFragment fragment) {
            this.refFragment = new WeakReference<AddCarFragment>(fragment);
        }

        @Override
        public void updateEsn(String e) {
            AddCarFragment fragment = refFragment.get();
            if (fragment != null) {
                fragment.infoChange = true;
                fragment.tempCar.esn = e;
                fragment.mCar.esn = e;
            }
        }

        @Override
        public void updateVin(String v) {
            AddCarFragment fragment = refFragment.get();
            if (fragment != null) {
                fragment.infoChange = true;
                fragment.tempCar.vin = v;
                fragment.mCar.vin = v;
            }
        }
    }

    /**
     * Replaces the whole login map; getQueryLoginInfo merges it into the car when saving.
     */
    static class UpdateLoginInfoListener implements TemplateUtils.OnUpdateLoginInfoListener {

        private WeakReference<AddCarFragment> refFragment;

        public UpdateLoginInfoListener(AddCarFragment fragment) {
            this.refFragment = new WeakReference<AddCarFragment>(fragment);
        }

        @Override
        public void updateLoginInfo(Map<Integer, Map<String, String>> Info) {
            AddCarFragment fragment = refFragment.get();
            if (fragment != null) {
                fragment.infoChange = true;
                fragment.mLoginInfoMap = Info;
            }
        }
    }

    /**
     * Replaces tempCar.extraInfo with the given map; updateTemplate clears it when the params
     * section is hidden.
     */
    static class UpdateExtraInfoListener implements TemplateUtils.OnUpdateExtraInfoListener {

        private WeakReference<AddCarFragment> refFragment;

        public UpdateExtraInfoListener(AddCarFragment fragment) {
            this.refFragment = new WeakReference<AddCarFragment>(fragment);
        }

        @Override
        public void updateExtraInfo(Map<String, String> extraInfo) {
            AddCarFragment fragment = refFragment.get();
            if (fragment != null) {
                fragment.infoChange = true;
                fragment.tempCar.extraInfo = extraInfo;
            }
        }
    }
}
