/*
 * Shows the unprocessed violations of one car, which it queries city by city, with a header of
 * totals and a set of error panels. onCreate reads the car from the host activity's intent and
 * registers a weakly held listener on the query manager. onCreateView looks up the views and sends
 * the first query. The queries form a chain: each listener callback records the city's outcome in
 * the shared lists and map, increments queryCityNum, and then either queries the next city in
 * queryCityCodes or calls updateView. updateView merges, deduplicates and shows the results, or
 * picks an error panel. A captcha request pauses the chain on the current city; pull-to-refresh
 * and a returned edited car rebuild the state and start the chain again.
 */
package com.sohu.auto.driverhelperlib.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.activity.HelpActivity;
import com.sohu.auto.driverhelperlib.activity.NAddCarActivity;
import com.sohu.auto.driverhelperlib.activity.ViolationDetailSecondaryActivity;
import com.sohu.auto.driverhelperlib.adapter.BaseAdapter;
import com.sohu.auto.driverhelperlib.adapter.ViolationDetailAdapter;
import com.sohu.auto.driverhelperlib.base.BFragment;
import com.sohu.auto.driverhelperlib.data.CityLocationHelper;
import com.sohu.auto.driverhelperlib.data.ViolationQueryManager;
import com.sohu.auto.driverhelperlib.entity.BasePlace;
import com.sohu.auto.driverhelperlib.entity.Car;
import com.sohu.auto.driverhelperlib.entity.DelegationCaptcha;
import com.sohu.auto.driverhelperlib.entity.NetworkError;
import com.sohu.auto.driverhelperlib.entity.Violation;
import com.sohu.auto.driverhelperlib.entity.ViolationQueryResult;
import com.sohu.auto.driverhelperlib.listener.OnViolationQueryListener;
import com.sohu.auto.driverhelperlib.utils.ActionbarUtils;
import com.sohu.auto.driverhelperlib.widget.CaptchaDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.parceler.Parcels;

/**
 * Implements PtrHandler so that the refresh layout asks this fragment whether a pull may start and
 * tells it when to query again.
 */
public class ViolationDetailFragment extends BFragment implements PtrHandler {

    /**
     * Request code used when opening NAddCarActivity; onActivityResult acts only on results that
     * carry this code.
     */
    public static final int EDIT_CAR_REQUEST_CODE = 1;

    /**
     * Keys for the extras sent to ViolationDetailSecondaryActivity when a row is tapped: the
     * violation goes under VIOLATION and the plate under VIOLATION_CAR, both inside the bundle
     * stored under VIOLATION_BUNDLE.
     */
    public static final String VIOLATION_BUNDLE = "violation_bundle";
    public static final String VIOLATION = "violation";
    public static final String VIOLATION_CAR = "violation_car";
    /**
     * Result extras read in onActivityResult: a true boolean under DELETE_CAR_SUCCESS closes the
     * host activity, and a parcel under UPDATE_CAR_SUCCESS replaces mCar and starts a new query.
     */
    public static final String UPDATE_CAR_SUCCESS = "update_success";
    public static final String DELETE_CAR_SUCCESS = "delete_success";

    private RecyclerView rvViolationList;
    private ViolationDetailAdapter mViolationDetailAdapter;
    private View actionbarView;
    /**
     * Starts as the list handed to the adapter in initData, and updateView later replaces it with
     * the deduplicated list. The row click handler reads this field when the row is clicked, so
     * the field must hold the list the adapter currently shows.
     */
    private List<Violation> violations; // view显示的
    private FrameLayout flErrorLayout;
    private CaptchaDialog mCaptchaDialog;
    private LinearLayout llCaptchaError;
    private RelativeLayout rlOneKeyPay;
    private RelativeLayout rlErrorTip;
    private RelativeLayout rlNoViolationInfo;       // 车辆无违章信息提示
    private RelativeLayout rlMultiCityError;        // 多城市查询的提示
    private RelativeLayout rlLoadingDialog;

    private TextView tvOneKeyPay;
    private TextView tvModify;
    private TextView tvErrorPrefix;
    private TextView tvErrorCities;
    private TextView tvErrorSuffix;
    private TextView tvMultiCityError;      // 多城市查询的错误提示

    private TextView tvTotalFineNum;
    private TextView tvTotalNotDealNum;
    private TextView tvTotalPoints;
    private RecyclerViewHeader rvhHeader;
    private PtrClassicFrameLayout pcflRefreshLayout;        // 下拉刷新
    private TextView tvToHelperActivity;

    private ViolationQueryManager queryManager;
    private Car mCar;

    /**
     * Maps a city name to that city's unprocessed violations. A city is added only when it has at
     * least one entry, and updateView treats an empty map as nothing to list.
     */
    private Map<String, List<Violation>> violationMap;
    private List<String> noViolationCity;           // 无违章信息的城市
    private List<String> RTAErrorCity;              // 交管异常的城市
    private List<String> paramsErrorCity;           // 参数模板未更新的城市
    private List<String> carErrorCity;              // 车辆信息错误
    private List<String> captchaCity;               // 需要验证码的城市
    private List<String> notSupportCity;            // 尚不支持的城市
    /**
     * Filled by isSupportPrefix before any query is sent; cities named here are never queried, and
     * their names feed the top tip.
     */
    private List<String> unSupportPreCity;          // 不支持该车的前缀
    /**
     * Holds at most one entry: onCaptchaCallback clears the map before adding a different city,
     * and the input button looks the entry up by the city at queryCityNum.
     */
    private Map<Integer, VerificationCodeInput> verificationCodeInputMap;     // 待输入验证码列表

    private View mView;
    /**
     * Codes from mCar.queryCities that passed isSupportPrefix, in their original order; queries
     * are sent strictly one at a time in this order.
     */
    private List<Integer> queryCityCodes;
    private int queryCityTotal;                     // 待查询的城市总数
    /**
     * Also serves as the index into queryCityCodes of the city being queried; updateView only
     * renders once this value equals queryCityTotal.
     */
    private int queryCityNum;                       // 已查询的城市个数
    /**
     * Running totals for the header. Only resetResults sets them back to zero, and updateView only
     * adds to them.
     */
    private int totalFineNum;
    private int totalNotDealNum;
    private int totalPoints;

    private TextView tvCaptchCity;
    private Button btnModifyCarInfo;
    private Button btnModifyCity;
    private Button btnAddCarInfo;
    private Button btnInputVerificationCode;
    private Button btnRequireCaptcha;

    private LinearLayout llCarInfoError;
    private LinearLayout llCityTemplateUpdate;
    private LinearLayout llRTAError;
    private LinearLayout llCityNotSupport;
    private LinearLayout llVerificationCode;

    private String cityErrorString = "";

    public static ViolationDetailFragment newInstance() {
        return new ViolationDetailFragment();
    }

    /**
     * Requires the host activity's intent to carry a bundle under "bundle" holding the car under
     * "user_car". initData runs first because it builds the adapter and inflates the header whose
     * TextViews findViewById looks up later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        Bundle bundle = getActivity().getIntent().getBundleExtra("bundle");
        Parcelable car = bundle.getParcelable("user_car");
        mCar = Parcels.unwrap(car);
        queryManager = ViolationQueryManager.withCar(mCar);
        // The listener holds the fragment only through a WeakReference, so a manager that outlives
        // the fragment does not keep it alive; callbacks that arrive after the fragment is
        // collected do nothing.
        queryManager.addQueryListener(new MyViolationQueryListener(this));
    }

    /**
     * Creates the empty result containers and the adapter bound to violations, and inflates the
     * list header from XML. It must run before onCreateView, because findViewById reads the
     * header's total fields.
     */
    private void initData() {
        violations = new ArrayList<Violation>();
        noViolationCity = new ArrayList<String>();
        RTAErrorCity = new ArrayList<String>();
        carErrorCity = new ArrayList<String>();
        captchaCity = new ArrayList<String>();
        paramsErrorCity = new ArrayList<>();
        notSupportCity = new ArrayList<>();
        queryCityCodes = new ArrayList<Integer>();
        unSupportPreCity = new ArrayList<String>();
        violationMap = new HashMap<>();
        verificationCodeInputMap = new HashMap<>();
        mViolationDetailAdapter = new ViolationDetailAdapter(getActivity().getApplicationContext(), violations);
        mViolationDetailAdapter.setOnPayListener(new OnPayFineListener());
        mViolationDetailAdapter.setOnOneKeyPayListener(new ViolationDetailAdapter.OnOneKeyPayListener() {
            @Override
            public void setVisibility() {
                rlOneKeyPay.setVisibility(View.GONE);
            }
        });
        mViolationDetailAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                Bundle bundle = new Bundle();
                // Sends the tapped violation, wrapped with Parceler, together with the plate
                // number to the secondary detail screen under the keys declared above.
                bundle.putParcelable(VIOLATION, Parcels.wrap(violations.get(itemPos)));
                bundle.putString(VIOLATION_CAR, mCar.lpn);
                Intent toViolationDetailSecondaryActivity = new Intent(getActivity(), ViolationDetailSecondaryActivity.class);
                toViolationDetailSecondaryActivity.putExtra(VIOLATION_BUNDLE, bundle);
                startActivity(toViolationDetailSecondaryActivity);
            }
        });
        // The header is inflated separately from the fragment layout and is attached to the
        // RecyclerView later, in setData.
        rvhHeader = RecyclerViewHeader.fromXml(getContext(), R.layout.header_violation_detail);
        mCaptchaDialog = new CaptchaDialog(getActivity());
    }

    /**
     * The order matters: views are looked up, then listeners are attached, and only then does
     * setData send the first query, whose callbacks touch those views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        findViewById(inflater, container);
        setClickListener();
        setData();
        return mView;
    }

    /**
     * Attaches the header and adapter and shows the zeroed totals, then builds the list of
     * supported cities and queries the first one; the listener callbacks query the rest.
     */
    private void setData() {
        rvViolationList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvhHeader.attachTo(rvViolationList);
        rvViolationList.setAdapter(mViolationDetailAdapter);
        rvhHeader.setVisibility(View.GONE);
        updateHeaderView();      // 把空header显示在adapter前

        // Keeps only cities that CityLocationHelper knows and that accept the plate: the first
        // character of lpn is checked against the city's prefixes, and the second, upper-cased,
        // against its allowed initials.
        for (Integer code : mCar.queryCities) {
            BasePlace basePlace = CityLocationHelper.getCityOrProvinceByCityCode(code);
            if (basePlace != null && isSupportPrefix(basePlace, mCar.lpn.substring(0, 1),
                    mCar.lpn.substring(1, 2).toUpperCase())) {
                queryCityCodes.add(code);
            }
        }
        queryCityTotal = queryCityCodes.size();
        // When no city is supported, for example because every city rejected the plate prefix, no
        // query is sent. updateView then runs at once with 0 of 0 cities done, and its multi-city
        // branch shows the tip listing unSupportPreCity.
        if (queryCityNum < queryCityTotal) {
            queryManager.query(queryManager.getLoginInfoByCityCode((queryCityCodes.get(queryCityNum)), mCar.loginInfos), queryCityCodes.get(queryCityNum));
        } else {
            updateView();
        }
    }

    /**
     * 判断是否支持该车前缀
     */
    private boolean isSupportPrefix(BasePlace city, String pre/*车牌第一位*/, String initial/*车牌第二位*/) {
        // Returns true unless the city's params list prefixes that exclude pre, or allowed
        // initials that exclude initial; a missing params object or missing list counts as no
        // restriction. Each rejected city's name is added to unSupportPreCity once. Example: for
        // plate "京A12345", pre is "京" and initial is "A"; a city whose prefix list lacks "京" is
        // rejected without its initials being checked.
        boolean isSupport = false;
        if (city.params != null && city.params.prefix != null) {
            List<String> prefix = city.params.prefix;
            if (prefix != null && !prefix.contains(pre)) {
                if (!unSupportPreCity.contains(city.name)) {
                    unSupportPreCity.add(city.name);
                }
                return isSupport;
            }
        }
        if (city.params != null && city.params.initialsSupported != null
                && !city.params.initialsSupported.contains(initial)) {
            if (!unSupportPreCity.contains(city.name)) {
                unSupportPreCity.add(city.name);
            }
        } else {
            isSupport = true;
        }
        return isSupport;
    }

    /**
     * 设置header的数据
     */
    private void updateHeaderView() {
        // Writes the running totals into the header's TextViews; concatenating with "" turns each
        // int into text.
        tvTotalPoints.setText(totalPoints + "");
        tvTotalNotDealNum.setText(totalNotDealNum + "");
        tvTotalFineNum.setText(totalFineNum + "");
    }

    /**
     * Inflates the fragment layout, sets up the action bar and looks up every view the other
     * methods use. The three total fields come from the separately inflated rvhHeader, not from
     * mView. The loading overlay is shown at the end because the first query is sent right
     * afterwards.
     */
    private void findViewById(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.fragment_violation_detail, container, false);
        initActionbar(inflater);

        pcflRefreshLayout = (PtrClassicFrameLayout) mView.findViewById(R.id.pcfl_violation_detail_refresh_layout);
        rlErrorTip = (RelativeLayout) mView.findViewById(R.id.rl_violation_detail_fragment_error_tip);
        tvErrorPrefix = (TextView) mView.findViewById(R.id.tv_error_prefix);
        tvErrorCities = (TextView) mView.findViewById(R.id.tv_error_cities);
        tvErrorSuffix = (TextView) mView.findViewById(R.id.tv_error_suffix);
        tvModify = (TextView) mView.findViewById(R.id.tv_modify);

        rvViolationList = (RecyclerView) mView.findViewById(R.id.rv_fragment_violation_detail);

        rlOneKeyPay = (RelativeLayout) mView.findViewById(R.id.rl_violation_detail_deal);
        tvOneKeyPay = (TextView) mView.findViewById(R.id.tv_violation_detail_deal_violation);

        flErrorLayout = (FrameLayout) mView.findViewById(R.id.fl_violation_detail_error);
        rlNoViolationInfo = (RelativeLayout) mView.findViewById(R.id.rl_new_violation_activity_no_violation);
        tvToHelperActivity = (TextView) rlNoViolationInfo.findViewById(R.id.tv_to_helper_activity);

        llCarInfoError = (LinearLayout) mView.findViewById(R.id.ll_activity_violation_new_modify_car_info);
        btnModifyCarInfo = (Button) llCarInfoError.findViewById(R.id.bt_activity_violation_new_modify_car_info);

        llCityNotSupport = (LinearLayout) mView.findViewById(R.id.ll_activity_violation_new_no_supporting_city);
        btnModifyCity = (Button) llCityNotSupport.findViewById(R.id.bt_activity_violation_new_modify_city);

        llCityTemplateUpdate = (LinearLayout) mView.findViewById(R.id.ll_activity_violation_new_update_template);
        rlMultiCityError = (RelativeLayout) mView.findViewById(R.id.rl_violation_detail_fragment_multi_city_error);
        tvMultiCityError = (TextView) mView.findViewById(R.id.tv_activity_violate_details_multi_city_error);

        btnAddCarInfo = (Button) llCityTemplateUpdate.findViewById(R.id.btn_add_car_info);

        llRTAError = (LinearLayout) mView.findViewById(R.id.ll_traffic_error);

        llVerificationCode = (LinearLayout) mView.findViewById(R.id.ll_activity_violation_new_verification_code);
        tvCaptchCity = (TextView) mView.findViewById(R.id.tv_violation_detail_fragment_captcha_city);
        btnInputVerificationCode = (Button) mView.findViewById(R.id.btn_input_verification_code);

        llCaptchaError = (LinearLayout) mView.findViewById(R.id.ll_activity_violation_new_captcha_error);
        btnRequireCaptcha = (Button) mView.findViewById(R.id.btn_require_verification_code);

        tvTotalFineNum = (TextView) rvhHeader.findViewById(R.id.tv_violation_detail_total_fine);
        tvTotalNotDealNum = (TextView) rvhHeader.findViewById(R.id.tv_violation_detail_total_not_deal_num);
        tvTotalPoints = (TextView) rvhHeader.findViewById(R.id.tv_violation_detail_total_points);

        rlLoadingDialog = (RelativeLayout) mView.findViewById(R.id.rl_violation_detail_progress);
        rlLoadingDialog.setVisibility(View.VISIBLE);
    }

    private void setClickListener() {
        pcflRefreshLayout.setPtrHandler(this);

        tvToHelperActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HelpActivity.class);
                startActivity(intent);
            }
        });
        btnModifyCarInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAddCarActivity();
            }
        });
        btnModifyCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAddCarActivity();
            }
        });
        btnAddCarInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAddCarActivity();
            }
        });
        btnInputVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored captcha for the city where the chain paused; queryCityNum still
                // points at that city because a captcha callback does not advance the index.
                VerificationCodeInput input = verificationCodeInputMap.get(queryCityCodes.get(queryCityNum));
                showCaptchaDialog(input);
            }
        });
        btnRequireCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the whole round again from the first city with the same city list.
                // Results and pending captcha entries are cleared, but unSupportPreCity and
                // queryCityCodes are kept.
                queryCityNum = 0;
                verificationCodeInputMap.clear();
                resetResults();
                queryManager.query(queryManager.getLoginInfoByCityCode(queryCityCodes.get(queryCityNum), mCar.loginInfos), queryCityCodes.get(queryCityNum));
            }
        });
        tvOneKeyPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAddCarActivity();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a custom action bar whose right-hand text opens NAddCarActivity, and sets its title
     * to the upper-cased plate; onCreate has already set mCar, which this needs.
     */
    private void initActionbar(LayoutInflater inflater) {
        actionbarView = inflater.inflate(R.layout.violation_actionbar_back_title_text, null);
        TextView tvActionbarEditCar = (TextView) actionbarView.findViewById(R.id.actionbar_right_text);
        tvActionbarEditCar.setText(R.string.actionbar_edit);
        tvActionbarEditCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAddCarActivity();
            }
        });
        ActionbarUtils.initActionBarContent(mBActivity, actionbarView);
        setActionBack(actionbarView);
        setActionTitle(actionbarView, mCar.lpn.toUpperCase());
    }

    /**
     * Handles only EDIT_CAR_REQUEST_CODE; a result with no data Intent is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case EDIT_CAR_REQUEST_CODE:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // A deleted car closes the host activity through finish.
                    boolean del = bundle.getBoolean(DELETE_CAR_SUCCESS, false);
                    if (del) {
                        getActivity().finish();
                    }
                    Parcelable car = bundle.getParcelable(UPDATE_CAR_SUCCESS);
                    // An updated car replaces mCar. The list, header and pay bar are hidden and
                    // the loading overlay is shown, then updateViolations queries every city again
                    // for the new car.
                    if (Parcels.unwrap(car) != null) {
                        mCar = Parcels.unwrap(car);
                        /**
                         * 开始显示loading
                         */
                        rlLoadingDialog.setVisibility(View.VISIBLE);
                        /**
                         * 重新查询前先把列表显示全部隐藏
                         */
                        rvhHeader.setVisibility(View.GONE);
                        rvViolationList.setVisibility(View.GONE);
                        rlOneKeyPay.setVisibility(View.GONE);
                        // Passing null hides every child of the error FrameLayout.
                        setErrorVisibility(null);
                        updateViolations();
                        setActionTitle(actionbarView, mCar.lpn.toUpperCase());
                    }
                }
                break;
        }
    }

    /**
     * Points the manager at the current mCar, clears all per-round and per-car state, rebuilds
     * queryCityCodes with the same prefix filter as setData, and starts the chain at index 0. It
     * runs both after an edit and on pull-to-refresh. unSupportPreCity must be cleared before
     * filtering, because isSupportPrefix only appends names.
     */
    private void updateViolations() {
        queryManager.setCar(mCar);
        resetTempParams();
        queryCityNum = 0;
        for (Integer code : mCar.queryCities) {
            BasePlace basePlace = CityLocationHelper.getCityOrProvinceByCityCode(code);
            if (basePlace != null && isSupportPrefix(basePlace, mCar.lpn.substring(0, 1),
                    mCar.lpn.substring(1, 2).toUpperCase())) {
                queryCityCodes.add(code);
            }
        }
        queryCityTotal = queryCityCodes.size();
        if (queryCityNum < queryCityTotal) {
            queryManager.query(queryManager.getLoginInfoByCityCode((queryCityCodes.get(queryCityNum)), mCar.loginInfos),
                    queryCityCodes.get(queryCityNum));
        } else {
            updateView();
        }
    }

    /**
     * Clears everything resetResults clears, plus the city list, the rejected-prefix names and the
     * pending captcha inputs, so the next filter pass starts from empty lists.
     */
    private void resetTempParams() {
        resetResults();
        unSupportPreCity.clear();
        queryCityCodes.clear();
        verificationCodeInputMap.clear();

        cityErrorString = "";
    }

    /**
     * Empties the results of a round; the cities to query stay.
     */
    private void resetResults() {
        // The totals must start at zero here, because updateView only adds to them.
        totalNotDealNum = totalFineNum = totalPoints = 0;
        violationMap.clear();
        notSupportCity.clear();
        noViolationCity.clear();
        RTAErrorCity.clear();
        carErrorCity.clear();
        captchaCity.clear();
        paramsErrorCity.clear();
    }

    /**
     * 修改车辆信息
     */
    private void toAddCarActivity() {
        // Sends the current car under "selected_car" inside a "bundle" extra and waits for the
        // result on EDIT_CAR_REQUEST_CODE, which onActivityResult handles.
        Bundle bundle = new Bundle();
        bundle.putParcelable("selected_car", Parcels.wrap(mCar));

        Intent toNAddCarActivity = new Intent(mBActivity, NAddCarActivity.class);
        toNAddCarActivity.putExtra("bundle", bundle);
        startActivityForResult(toNAddCarActivity, EDIT_CAR_REQUEST_CODE);
    }

    /**
     * 输入验证码
     */
    private void showCaptchaDialog(final VerificationCodeInput input) {
        // The captcha arrives as Base64 text without line wraps; it is decoded to bytes and then
        // to a Bitmap for the dialog.
        byte[] bytes = Base64.decode(input.delegationCaptcha.content, Base64.NO_WRAP);
        Bitmap captcha = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        mCaptchaDialog.withCaptchaImage(captcha)
                .onRefreshCaptcha(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submitting a null answer asks the manager for a new image, which comes
                        // back through onCaptchaCallback; because the dialog is still showing,
                        // that callback swaps the image in place.
                        queryManager.submitCaptchaImage(input.cityCode, input.rid, null);
                    }
                }).onCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCaptchaDialog.dismiss();
            }
        }).onOkClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlLoadingDialog.setVisibility(View.VISIBLE);
                // Sends the typed answer with the city and rid of the paused query; the loading
                // overlay stays visible until a callback moves the chain on.
                queryManager.submitCaptchaImage(input.cityCode, input.rid, mCaptchaDialog.getCaptcha());
                // 开始请求数据，所以隐藏错误提示
                setErrorVisibility(null);
                mCaptchaDialog.dismiss();
            }
        }).show();
    }

    /**
     * 数据加载完之后更新UI
     */
    private void updateView() {
        // Renders only once every city has reported, that is when queryCityNum == queryCityTotal;
        // on every call it still ends the refresh animation.
        if (queryCityNum == queryCityTotal) {
            if (violationMap.size() > 0) {
                violations.clear();
                violations = filterViolations();   // 过滤重复的违法信息
                // Sums points and fines over the deduplicated list and treats a null field as
                // zero. Example: one violation with 3 points and a 200 fine plus one with null
                // points and a 100 fine give 3 points, a 300 fine and an unprocessed count of 2.
                for (Violation violation : violations) {
                    totalPoints += (violation.deductPoints == null ? 0 : violation.deductPoints);
                    totalFineNum += (violation.fineNumber == null ? 0 : violation.fineNumber);
                }
                totalNotDealNum += violations.size();
                mViolationDetailAdapter.updateViolations(violations);
                rlErrorTip.setVisibility(View.GONE);
                rvhHeader.setVisibility(View.VISIBLE);
                rvViolationList.setVisibility(View.VISIBLE);
                updateHeaderView();
                flErrorLayout.setVisibility(View.GONE);
                setMultiCitiesTip();
                rlLoadingDialog.setVisibility(View.GONE);
            } else {
                hideViolationList();
                // 仅当无违章信息
                if (noViolationCity.size() > 0) {
                    flErrorLayout.setVisibility(View.VISIBLE);
                    setErrorVisibility(rlNoViolationInfo);
                    setMultiCitiesTip();
                } else {
                    // 只有一个城市查询，或者已发生错误中断了查询
                    if (queryCityNum == 1) {
                        // Each setErrorVisibility call hides all panels before showing one, so
                        // when several lists are non-empty the last check wins: captcha, then
                        // traffic bureau error, then unsupported city, then wrong car info, then
                        // template update.
                        flErrorLayout.setVisibility(View.VISIBLE);
                        if (paramsErrorCity.size() > 0) {
                            setErrorVisibility(llCityTemplateUpdate);
                        }
                        if (carErrorCity.size() > 0) {
                            setErrorVisibility(llCarInfoError);
                        }
                        if (notSupportCity.size() > 0) {
                            setErrorVisibility(llCityNotSupport);
                        }
                        if (RTAErrorCity.size() > 0) {
                            setErrorVisibility(llRTAError);
                        }
                        if (captchaCity.size() > 0) {
                            setErrorVisibility(llVerificationCode);
                        }
                    } else {
                        // 多个城市查询，第一轮查询均没有问题，刷新列表
                        rlLoadingDialog.setVisibility(View.VISIBLE);
                        flErrorLayout.setVisibility(View.GONE);
                        setErrorVisibility(null);
                        setMultiCitiesTip();
                    }
                }
                // The overlay ends hidden on every path of this branch, including the multi-city
                // path that set it visible just above.
                rlLoadingDialog.setVisibility(View.GONE);
            }
        }
        pcflRefreshLayout.refreshComplete();
    }

    /**
     * 将查询到的违章信息筛选成不重复的
     * 违法地点，违法时间，违法行为都相同，则认为是同一条违法记录
     */
    private List<Violation> filterViolations() {
        // Requires violationMap to hold at least one city, because the first iterator.next() is
        // not guarded; updateView calls this only when the map is non-empty. The first city in
        // HashMap iteration order is taken whole. Each violation from the other cities is added
        // only if no kept entry has the same time, address and behavior, so a speeding entry
        // reported by two cities appears once. Duplicates inside the first city's own list are not
        // compared.
        List<Violation> violations = new ArrayList<Violation>();
        List<Violation> tempViolations = new ArrayList<Violation>();
        Set<String> set = violationMap.keySet();
        Iterator<String> iterator = set.iterator();
        // 保存第一个
        violations.addAll(violationMap.get(iterator.next()));
        while (iterator.hasNext()) {
            tempViolations.addAll(violationMap.get(iterator.next()));
        }
        if (tempViolations.size() > 0) {
            for (int n = 0; n < tempViolations.size(); n++) {
                boolean repeat = false;
                Violation violation = tempViolations.get(n);
                for (int i = 0; i < violations.size(); i++) {
                    Violation v = violations.get(i);
                    if (violation.time.equals(v.time)
                            && violation.address.equals(v.address)
                            && violation.behavior.equals(v.behavior)) {
                        repeat = true;
                        break;
                    }
                }
                if (!repeat) {
                    violations.add(violation);
                }
            }
        }
        return violations;
    }

    /**
     * 显示的顶部的错误提示
     */
    private void setMultiCitiesTip() {
        // Fills the single top tip bar from the first non-empty category, in this order: wrong car
        // info or template error, unsupported city, rejected plate prefix, traffic bureau error.
        // City names are joined with "、", so ["A", "B"] becomes "A、B". If every list is empty, the
        // bar keeps its previous state.
        if (carErrorCity.size() > 0 || paramsErrorCity.size() > 0) {
            rlErrorTip.setVisibility(View.VISIBLE);
            tvErrorPrefix.setVisibility(View.VISIBLE);
            tvErrorPrefix.setText("车辆信息填写有误或交管局查询条件修改");
            tvErrorCities.setVisibility(View.GONE);
            tvErrorSuffix.setVisibility(View.GONE);
            tvModify.setVisibility(View.VISIBLE);
            tvModify.setText("去修改 >");
        } else if (notSupportCity.size() > 0) {
            rlErrorTip.setVisibility(View.VISIBLE);
            tvErrorPrefix.setText("暂不支持");
            tvErrorPrefix.setVisibility(View.VISIBLE);
            tvErrorCities.setVisibility(View.VISIBLE);
            tvErrorSuffix.setVisibility(View.VISIBLE);
            tvModify.setVisibility(View.VISIBLE);
            String notSupportCityString = "";
            for (int i = 0; i < notSupportCity.size(); i++) {
                if (i == notSupportCity.size() - 1) {
                    notSupportCityString = notSupportCityString + notSupportCity.get(i);
                } else {
                    notSupportCityString = notSupportCityString + notSupportCity.get(i);
                    notSupportCityString = notSupportCityString + "、";
                }
            }
            tvErrorCities.setText(notSupportCityString);
            tvErrorSuffix.setText("的违章查询");
            tvModify.setText("去修改城市 >");
        } else if (unSupportPreCity.size() > 0) {
            rlErrorTip.setVisibility(View.VISIBLE);
            tvErrorPrefix.setVisibility(View.GONE);

            String unSupportPreCity = "";
            for (int i = 0; i < this.unSupportPreCity.size(); i++) {
                if (i == this.unSupportPreCity.size() - 1) {
                    unSupportPreCity = unSupportPreCity + this.unSupportPreCity.get(i);
                } else {
                    unSupportPreCity = unSupportPreCity + this.unSupportPreCity.get(i);
                    unSupportPreCity = unSupportPreCity + "、";
                }
            }
            tvErrorCities.setText(unSupportPreCity);
            tvErrorCities.setVisibility(View.VISIBLE);
            String suffix = "不支持‘";
            // The suffix quotes the first two plate characters upper-cased, so a plate starting
            // "京a" shows ‘京A’.
            suffix += mCar.lpn.substring(0, 2).toUpperCase();
            suffix += "’的车牌违章查询";
            tvErrorSuffix.setText(suffix);
            tvErrorSuffix.setVisibility(View.VISIBLE);
            tvModify.setText("修改城市 >");
            tvModify.setVisibility(View.VISIBLE);
        } else if (RTAErrorCity.size() > 0) {
            rlErrorTip.setVisibility(View.VISIBLE);
            tvErrorPrefix.setVisibility(View.GONE);
            String RTAErrorString = "";
            for (int i = 0; i < RTAErrorCity.size(); i++) {
                if (i == RTAErrorCity.size() - 1) {
                    RTAErrorString = RTAErrorString + RTAErrorCity.get(i);
                } else {
                    RTAErrorString = RTAErrorString + RTAErrorCity.get(i);
                    RTAErrorString = RTAErrorString + "、";
                }
            }
            tvErrorCities.setText(RTAErrorString);
            tvErrorCities.setVisibility(View.VISIBLE);
            tvErrorSuffix.setText("交管局异常，请稍后再试");
            tvErrorSuffix.setVisibility(View.VISIBLE);
            tvModify.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the list, its header and the pay bar; the error FrameLayout is left for the caller to
     * set.
     */
    private void hideViolationList() {
        rvViolationList.setVisibility(View.GONE);
        rvhHeader.setVisibility(View.GONE);
        rlOneKeyPay.setVisibility(View.GONE);
    }

    /**
     * While the list is visible, a pull starts only when the header sits at y 0, meaning the list
     * is scrolled to the top; otherwise the library's default check on the content view decides.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return rvViolationList.getVisibility() == View.VISIBLE ?
                rvhHeader.getY() == 0 : PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * A pull starts the full query round again; updateView, or a captcha response, later calls
     * refreshComplete to end the animation.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        updateViolations();
    }

    /**
     * 动态更改错误的layout显示
     */
    private void setErrorVisibility(View view) {
        // Hides every child of flErrorLayout and then shows view, so among those children only the
        // given one stays visible; passing null leaves them all hidden.
        for (int i = 0; i < flErrorLayout.getChildCount(); i++) {
            flErrorLayout.getChildAt(i).setVisibility(View.GONE);
        }
        // 将一个布局显示出来
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A static class that holds the fragment only weakly. Each callback first resolves the
     * reference and does nothing if the fragment is gone. The callbacks write the fragment's
     * private fields directly and drive the query chain.
     */
    private static class MyViolationQueryListener implements OnViolationQueryListener {

        private WeakReference<ViolationDetailFragment> refInstance;

        private MyViolationQueryListener(ViolationDetailFragment instance) {
            this.refInstance = new WeakReference<ViolationDetailFragment>(instance);
        }

        @Override
        public void onSuccess(ViolationQueryResult violationQueryResult, int cityCode) {
            ViolationDetailFragment fragment = refInstance.get();
            if (fragment != null) {
                BasePlace basePlace = CityLocationHelper.getCityOrProvinceByCityCode(cityCode);
                // An unknown city code ends the callback without advancing queryCityNum or sending
                // another query.
                if (basePlace == null) {
                    return;
                }

                // Keeps only violations that have no processState or whose state is the
                // unprocessed text; processed ones are dropped before anything is counted.
                List<Violation> tempViolations = new ArrayList<Violation>();
                if (violationQueryResult.violations != null) {
                    for (Violation violation : violationQueryResult.violations) {
                        // 没有处理状态的认定为未处理
                        if (violation.processState == null) {
                            tempViolations.add(violation);
                        }
                        // 如果有处理状态并是未处理，则算为未处理
                        if (violation.processState != null) {
                            if (violation.processState.equals("未处理")) {
                                tempViolations.add(violation);
                            }
                        }
                    }
                }
                // A city with no unprocessed violations goes to noViolationCity instead of the
                // map, so updateView can tell "nothing owed" apart from "query failed".
                if (tempViolations.size() > 0) {
                    fragment.violationMap.put(basePlace.name, tempViolations);
                } else {
                    // 查询结果为空，即无违章信息
                    fragment.noViolationCity.add(basePlace.name);
                }
                // Incrementing before the bounds check is what moves the chain along. With 3
                // cities, the third success makes the index 3, so no further query is sent and
                // updateView renders.
                fragment.queryCityNum++;
                if (fragment.queryCityNum < fragment.queryCityTotal) {
                    fragment.queryManager.query(fragment.queryManager.getLoginInfoByCityCode(
                            fragment.queryCityCodes.get(fragment.queryCityNum), fragment.mCar.loginInfos), fragment.queryCityCodes.get(fragment.queryCityNum));
                } else {
                    fragment.updateView();
                }
            }
        }

        @Override
        public void onFailure(NetworkError networkError, int cityCode) {
            boolean captchaError = false;
            ViolationDetailFragment fragment = refInstance.get();
            if (fragment != null) {
                // The list is hidden on any failure, before the error is classified.
                BasePlace basePlace = CityLocationHelper.getCityOrProvinceByCityCode(cityCode);
                // 查询失败，隐藏违章列表
                fragment.hideViolationList();
                // A null error or an unknown city returns without advancing, leaving queryCityNum
                // on this city.
                if (networkError == null || basePlace == null) {
                    return;
                }

                // Sorts the status into one category. Each category's list feeds updateView and
                // setMultiCitiesTip, and after a categorised error the chain continues with the
                // next city.
                switch (ViolationQueryManager.getErrorType(networkError.status)) {
                    case ViolationQueryManager.ERROR_TYPE_MISSING_CAR_INFO:
                        // 参数错误，模板有问题
                        fragment.paramsErrorCity.add(basePlace.name);
                        break;
                    case ViolationQueryManager.ERROR_TYPE_WRONG_CAR_INFO:
                        // 车辆信息错误
                        fragment.carErrorCity.add(basePlace.name);
                        break;
                    case ViolationQueryManager.ERROR_TYPE_UNSUPPORTED_CITY:
                        // 不支持该车辆查询
                        fragment.notSupportCity.add(basePlace.name);
                        break;
                    case ViolationQueryManager.ERROR_TYPE_TRAFFIC_ERROR:
                        // 交管局热点问题
                        fragment.RTAErrorCity.add(basePlace.name);
                        break;
                    case ViolationQueryManager.ERROR_TYPE_CAPTCHA_ERROR:
                        // 请求验证码
                        fragment.pcflRefreshLayout.refreshComplete();
                        // A captcha error stops the chain here: captchaError keeps the index from
                        // advancing, and the button on the panel shown below starts the round
                        // again from the first city.
                        captchaError = true;
                        fragment.rlLoadingDialog.setVisibility(View.GONE);
                        fragment.hideViolationList();
                        fragment.flErrorLayout.setVisibility(View.VISIBLE);
                        fragment.setErrorVisibility(fragment.llCaptchaError);
                        break;
                    // Unrecognised error types return without advancing the chain or rendering
                    // anything.
                    default:
                        // 不处理
                        return;
                }

                if (!captchaError) {
                    fragment.queryCityNum++;
                    if (fragment.queryCityNum < fragment.queryCityTotal) {
                        fragment.queryManager.query(fragment.queryManager.getLoginInfoByCityCode(fragment.queryCityCodes.get(fragment.queryCityNum),
                                fragment.mCar.loginInfos), fragment.queryCityCodes.get(fragment.queryCityNum));
                    } else {
                        fragment.updateView();
                    }
                }
            }
        }

        /**
         * Never advances queryCityNum; the chain waits on this city until a submitted answer
         * produces another callback.
         */
        @Override
        public void onCaptchaCallback(String rid, DelegationCaptcha delegationCaptcha, int cityCode) {
            ViolationDetailFragment fragment = refInstance.get();
            if (fragment != null) {
                // 如果是在提交已输入验证码后，服务器又返回验证码，刷新验证码
                if (fragment.mCaptchaDialog.isShowing()) {
                    byte[] bytes = Base64.decode(delegationCaptcha.content, Base64.NO_WRAP);
                    Bitmap captcha = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    fragment.mCaptchaDialog.withCaptchaImage(captcha);
                    // Moves queryCityNum back to this city, so the input button and later
                    // callbacks refer to the city the new image belongs to.
                    fragment.queryCityNum = fragment.queryCityCodes.indexOf(cityCode);
                    fragment.captchaCity.clear();
                } else {
                    // 第一次输入验证码
                    BasePlace basePlace = CityLocationHelper.getCityOrProvinceByCityCode(cityCode);
                    if (basePlace != null) {
                        String s = basePlace.name;
                        // The panel text is the city name followed by the fixed suffix.
                        s = s + "查询需要验证码";
                        fragment.tvCaptchCity.setText(s);
                        fragment.rlLoadingDialog.setVisibility(View.GONE);
                        fragment.hideViolationList();
                        fragment.flErrorLayout.setVisibility(View.VISIBLE);
                        fragment.setErrorVisibility(fragment.llVerificationCode);
                        fragment.pcflRefreshLayout.refreshComplete();

                        // 记录输入验证码城市对应验证码输入框
                        if (fragment.verificationCodeInputMap.get(cityCode) == null) {
                            // Only one pending input is kept: a captcha for a different city
                            // clears the map before its entry is made, while a repeated captcha
                            // for the same city reuses the existing entry.
                            fragment.verificationCodeInputMap.clear();
                            VerificationCodeInput input = fragment.new VerificationCodeInput();
                            input.cityCode = cityCode;
                            fragment.verificationCodeInputMap.put(cityCode, input);
                        }
                        VerificationCodeInput input = fragment.verificationCodeInputMap.get(cityCode);
                        // The rid and image are overwritten on every callback, so the dialog
                        // always submits against the latest request.
                        input.rid = rid;
                        input.delegationCaptcha = delegationCaptcha;
                    }
                }
            }
        }
    }

    /**
     * A non-static inner class, so the static listener creates it through fragment.new. It carries
     * what submitCaptchaImage needs: the city code, the request rid and the captcha image data.
     */
    class VerificationCodeInput {
        Integer cityCode;
        String rid;
        DelegationCaptcha delegationCaptcha;
    }

    class OnPayFineListener implements ViolationDetailAdapter.OnPayListener {

        @Override
        public void payFine(Violation violation) {
        }
    }
}
