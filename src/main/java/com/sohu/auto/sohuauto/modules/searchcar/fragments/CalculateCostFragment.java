/*
 * Shows a car purchase cost calculator in full-payment or loan mode, chosen by the "type"
 * argument, and computes purchase tax, fees and a set of insurance premiums from the bare car
 * price. A background thread loads the option lists from resources and builds two cost-item lists.
 * The UI thread then binds the views and, when the host activity's intent carried a trim id,
 * fetches that trim's data to preset the price, seat, emission and car-source options. Each input
 * change (price text, a check toggle, an option choice, or the down payment or period steppers)
 * reruns updateListData and/or updateTotalCostData and then rewrites the text views. A host that
 * implements OnDataChangedListener is told of changes and asked for option choices, and it can
 * push or read state through setNewData, changeInsurance and getStateData, while the nested
 * CostCalculator holds the fixed rates and formulas, rounded with Math.rint.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.activity.LoanBuyCarWebActivity;
import com.sohu.auto.sohuauto.modules.searchcar.activity.SelectCarModelActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CalculatorCostListAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.base.ProgressFragment;
import com.sohu.auto.searchcar.entity.CalculatorCostListItem;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CalculatorState;
import com.sohu.auto.sohuauto.modules.searchcar.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.AnimationGetterUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ListViewUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.LocateUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToastUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 报价计算器主页面的fragment
 *
 */
public class CalculateCostFragment extends ProgressFragment implements View.OnClickListener {

    /**
     * 计算器全款模式
     */
    public static final int CALCULATOR_FRAGMENT_TYPE_FULL = 1;
    /**
     * 计算器贷款模式
     */
    public static final int CALCULATOR_FRAGMENT_TYPE_LOAN = 2;
    /**
     * 排放量
     */
    public static final int CHANGE_EMISSION = 0;
    /**
     * 座位数
     */
    public static final int CHANGE_SEAT = 1;
    /**
     * 第三方责任险
     */
    public static final int CHANGE_DISANFANGZERENXIAN = 2;
    /**
     * 车辆来源
     */
    public static final int CHANGE_CAR_SOURCE = 3;
    /**
     * 车身划痕
     */
    public static final int CHANGE_CHESHENHUAHENXIAN = 4;
    /**
     * 用于计算购置税的排放量
     */
    public static final int CHANGE_EMISSION_EMISSION_FOR_TAX = 5;
    /**
     * 计算器类型标识
     */
    private int TYPE;
    /**
     * 计算器的基本费用
     */
    private List<CalculatorCostListItem> mNecessaryCostList;
    /**
     * 计算器的保险费用
     */
    private List<CalculatorCostListItem> mInsuranceCostList;
    /**
     * 必要费用ListView
     */
    private ListView mNecessaryCostListView;
    /**
     * 必要费用ListViewAdapter
     */
    private CalculatorCostListAdapter mNecessaryCostListViewAdapter;
    /**
     * 保险费用ListView
     */
    private ListView mInsuranceCostListView;
    /**
     * 保险费用ListViewAdapter
     */
    private CalculatorCostListAdapter mInsuranceCostListViewAdapter;
    /**
     * 是否显示必要费用
     */
    private boolean mIsNecessaryListViewShowing = true;
    /**
     * 是否显示保险费用
     */
    private boolean mIsInsuranceListViewShowing = true;
    /**
     * 总费用TextView
     */
    private TextView mTotalCostTextView;
    /**
     * 必要费用TextView
     */
    private TextView mNecessaryCostTextView;
    /**
     * 保险费用TextView
     */
    private TextView mInsuranceCostTextView;
    /**
     * 显示必要费用ListView三角形
     */
    private ImageView mShowNecessaryCostListView;
    /**
     * 显示保险费用ListView三角形
     */
    private ImageView mShowInsuranceCostListView;
    /**
     * 裸车价EditText
     */
    private EditText mOriginalPriceEditText;
    /**
     * 汽车品牌和型号TextView
     */
    private TextView mCarNameTextView;
    /**
     * 根据指定价格计算各项费用的计算器实例
     */
    private CostCalculator mCalculator = new CostCalculator();
    /**
     * 当某个数据因代码修改而更新时，不通知数据改变监听器，以防止出现死循环。
     */
    private boolean isEditTextUpdating = false;
    /**
     * 总费用
     */
    private long mTotalCost;
    /**
     * 基本费用
     */
    private long mNecessaryCost;
    /**
     * 保险费用
     */
    private long mInsuranceCost;
    /**
     * 贷款比全款多花的费用
     */
    private long mExtraCost;
    /**
     * 裸车价
     */
    private long mOriginalPrice;
    /**
     * 各项费用展示布局
     */
    private View mView;
    /**
     * 首付款TextView
     */
    private TextView mDownPaymentTextView;
    /**
     * 首付款
     */
    private long mDownPayment;
    /**
     * 首付比例挑选器
     */
    private TextView mDownPaymentPercentageTextView;
    /**
     * 首付比例
     */
    private int mDownPaymentPercentage;
    /**
     * 贷款年限挑选器
     */
    private TextView mLoanPeriodTextView;
    /**
     * 贷款期限
     */
    private int mLoanPeriod;
    /**
     * 月供TextView
     */
    private TextView mMonthlyCostTextView;
    /**
     * 月供
     */
    private long mMonthlyCost;
    /**
     * 多花费用TextView
     */
    private TextView mExtraCostTextView;
    /**
     * 数据改变监听器
     */
    private OnDataChangedListener mDataChangeListener;
    /**
     * 初始化线程
     */
    private Thread mInitThread;
    /**
     * Durations for the insurance and necessary-cost section toggles; onClick passes the same
     * value to the list, divider and arrow animations of a section.
     */
    private final int ANIMATION_DURATION_NECESSARY = 200;
    private final int ANIMATION_DURATION_INSURANCE = 300;
    /**
     * Loan mode only; tapping it opens a web page for the current trim and city. It stays null in
     * full mode.
     */
    private ViewGroup loanBuyCarContainer;
    /**
     * Trim id of the selected car. It is first read from the host intent's "trimId" extra and
     * later replaced by the id that the trim picker returns. While it is null, no trim data is
     * fetched.
     */
    private String mTrimId;
    /**
     * Option lists read from string arrays in initConstantListData. An item's subtitle holds one
     * of these strings, and indexOf turns it back into the index that the calculator methods take
     * as their type, so the order of each array decides which rate applies.
     */
    private List<String> DOWN_PAYMENT_PERCENTAGE_LIST;
    private List<String> LOAN_PERIOD_LIST;
    private List<String> EMISSION_LIST;
    private List<String> SEAT_LIST;
    private List<String> DISANFANGZERENXIAN_LIST;
    private List<String> CAR_SOURCE_LIST;
    private List<String> CHESHENHUAHENXIAN_LIST;
    private List<String> EMISSION_LIST_FOR_TAX;

    /**
     * Empty public constructor so the framework can recreate the fragment; newInstance is what
     * sets the mode.
     */
    public CalculateCostFragment() {
    }

    /**
     * Accepts CALCULATOR_FRAGMENT_TYPE_FULL or CALCULATOR_FRAGMENT_TYPE_LOAN. Any other value
     * falls back to the full layout in onCreateView, but updateTotalCostData and
     * updateTotalCostViews then skip all mode-specific totals.
     */
    public static CalculateCostFragment newInstance(int type) {
        CalculateCostFragment fragment = new CalculateCostFragment();
        // TYPE is also stored as a fragment argument, so a recreated instance restores it in
        // onCreate.
        fragment.TYPE = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes the host as the change listener only when it implements OnDataChangedListener. The row
     * toggles, the option changes and the price watcher all call it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDataChangedListener) {
            mDataChangeListener = (OnDataChangedListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the mode back from the arguments, with the field's current value as the fallback,
        // so a missing key keeps what newInstance set.
        if (getArguments() != null) {
            TYPE = getArguments().getInt("type", TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the mode's layout into mView but returns the base class's view. onViewCreated
        // then hands mView to ProgressFragment's setContentView.
        switch (TYPE) {
            case CALCULATOR_FRAGMENT_TYPE_FULL:
                mView = inflater.inflate(R.layout.fragment_calculator_full, container, false);
                break;
            case CALCULATOR_FRAGMENT_TYPE_LOAN:
                mView = inflater.inflate(R.layout.fragment_calculator_loan, container, false);
                break;

            default:
                mView = inflater.inflate(R.layout.fragment_calculator_full, container, false);
                break;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Progress shows first while the init thread runs. initThreads must be called before start
        // because it is what creates mInitThread.
        setContentView(mView);
        showProgress();
        initThreads();
        mInitThread.start();
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        // Runs on the UI thread after initCostListItem, because the adapters below receive the two
        // cost lists. It must also run before fillViews, whose setText fires the price watcher
        // that uses those adapters.
        mTotalCostTextView = (TextView) mView.findViewById(R.id.textview_calculator_total_cost);
        mOriginalPriceEditText = (EditText) mView.findViewById(R.id.edittext_calculator_original_cost);
        mCarNameTextView = (TextView) mView.findViewById(R.id.textview_calculator_car_info);
        mView.findViewById(R.id.relativelayout_calculator_choose_car).setOnClickListener(this);
        mNecessaryCostListView = (ListView) mView.findViewById(R.id.listview_calculator_necessary_cost);
        mInsuranceCostListView = (ListView) mView.findViewById(R.id.listview_calculator_insurance_cost);
        // Tapping a necessary-cost row flips its checked flag and swaps that row's icon in place.
        // Only the totals are recomputed, since an item's own cost does not depend on whether it
        // is checked.
        mNecessaryCostListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mNecessaryCostList.get(position).setIsChecked(!mNecessaryCostList.get(position).isChecked());
                if (mNecessaryCostList.get(position).isChecked()) {
                    ((ImageView) view.findViewById(R.id.listitem_calculator_check_imageview)).setImageResource(R.mipmap.ic_checked);
                } else {
                    ((ImageView) view.findViewById(R.id.listitem_calculator_check_imageview)).setImageResource(R.mipmap.ic_unchecked);
                }
                updateTotalCostData();
                updateTotalCostViews();
                mDataChangeListener.onDataChanged();
            }
        });
        // Same toggle for insurance rows. Unchecking a row removes its cost from mInsuranceCost,
        // but items derived from it, such as index 5 from items 0 and 1, keep their computed
        // values.
        mInsuranceCostListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mInsuranceCostList.get(position).setIsChecked(!mInsuranceCostList.get(position).isChecked());
                if (mInsuranceCostList.get(position).isChecked()) {
                    ((ImageView) view.findViewById(R.id.listitem_calculator_check_imageview)).setImageResource(R.mipmap.ic_checked);
                } else {
                    ((ImageView) view.findViewById(R.id.listitem_calculator_check_imageview)).setImageResource(R.mipmap.ic_unchecked);
                }
                updateTotalCostData();
                updateTotalCostViews();
                mDataChangeListener.onDataChanged();
            }
        });
        mNecessaryCostTextView = (TextView) mView.findViewById(R.id.textview_calculator_necessary_cost);
        mInsuranceCostTextView = (TextView) mView.findViewById(R.id.textview_calculator_insurance_cost);
        mShowNecessaryCostListView = (ImageView) mView.findViewById(R.id.imageview_calculator_necessary_cost_show);
        mShowInsuranceCostListView = (ImageView) mView.findViewById(R.id.imageview_calculator_insurance_cost_show);
        mView.findViewById(R.id.relativelayout_calculator_show_insurance_list).setOnClickListener(this);
        mView.findViewById(R.id.relativelayout_calculator_show_necessary_list).setOnClickListener(this);
        mNecessaryListViewDivider = (View) mView.findViewById(R.id.divider_layout_calculator_necessary_cost);
        mInsuranceListViewDivider = (View) mView.findViewById(R.id.divider_layout_calculator_insurance_cost);

        // These views are bound only in loan mode. In full mode the fields stay null, and they are
        // reached only through TYPE checks or through buttons wired only here.
        if (TYPE == CALCULATOR_FRAGMENT_TYPE_LOAN) {
            mDownPaymentPercentageTextView = (TextView) mView.findViewById(R.id.textview_calculator_loan_down_payment_percentage);
            mLoanPeriodTextView = (TextView) mView.findViewById(R.id.textview_calculator_loan_period);
            mDownPaymentTextView = (TextView) mView.findViewById(R.id.textview_calculator_loan_down_payment_cost);
            mMonthlyCostTextView = (TextView) mView.findViewById(R.id.textview_calculator_loan_monthly_cost);
            mExtraCostTextView = (TextView) mView.findViewById(R.id.textview_calculator_loan_extra_cost);

            mView.findViewById(R.id.button_calculator_loan_down_payment_increase).setOnClickListener(this);
            mView.findViewById(R.id.button_calculator_loan_down_payment_decrease).setOnClickListener(this);
            mView.findViewById(R.id.button_calculator_loan_period_increase).setOnClickListener(this);
            mView.findViewById(R.id.button_calculator_loan_period_decrease).setOnClickListener(this);

            // Both steppers start on index 0 of their lists (see fillViews), so both decrease
            // buttons start disabled.
            mView.findViewById(R.id.button_calculator_loan_down_payment_decrease).setEnabled(false);
            mView.findViewById(R.id.button_calculator_loan_period_decrease).setEnabled(false);

            loanBuyCarContainer = (ViewGroup) mView.findViewById(R.id.ll_loan_buy_car);
            // Opens the loan web page with the current trim id and city code. When the city code
            // is empty, the tap does nothing.
            loanBuyCarContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String cityCode = LocateUtils.getCityCode(getContext().getApplicationContext());
                    if (!StringUtils.isEmpty(cityCode)) {
                        String url = String.format("https://loan.carapp.example/details?trimId=%s&cityCode=%s&app=1", mTrimId, cityCode);
                        Intent intent = new Intent(getActivity(), LoanBuyCarWebActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", getResources().getString(R.string.loan_buy_car_title));
                        startActivity(intent);
                    }
                }
            });
        }

        // Every price edit recomputes all item costs and all totals. isEditTextUpdating marks text
        // set by code: the first callback after such a setText clears the flag and skips
        // onDataChanged, so state pushed in by the host is not reported back as a user change.
        mOriginalPriceEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String price = s.toString();
                // Empty text counts as price 0, which makes updateListData and updateTotalCostData
                // set every cost to zero.
                if (price.length() == 0) {
                    mOriginalPrice = 0;
                } else {
                    mOriginalPrice = Long.parseLong(price);
                }
                updateAllData();
                updateAllViews();
                if (isEditTextUpdating) {
                    isEditTextUpdating = false;
                } else {
                    mDataChangeListener.onDataChanged();
                }
            }
        });
        // The adapters receive the same list objects that updateListData changes in place;
        // updateAllViews then only needs notifyDataSetChanged.
        mNecessaryCostListViewAdapter = new CalculatorCostListAdapter(mNecessaryCostList);
        mInsuranceCostListViewAdapter = new CalculatorCostListAdapter(mInsuranceCostList);
        // 注入变更事件监听器，实现Activity与Fragement的联动
        mNecessaryCostListViewAdapter.setOnListItemChangeBtnClickListener(new CalculatorCostListAdapter.OnListItemStateChangedListener() {

            @Override
            public void onListItemChangeBtnClicked(String subtitle) {
                // Maps a tapped option label back to its list and index by searching every option
                // list of this section. A label found in more than one list raises one callback
                // per list, with EMISSION_LIST_FOR_TAX checked first.
                int position = EMISSION_LIST_FOR_TAX.indexOf(subtitle);
                if (position != -1) {
                    mDataChangeListener.onItemChangeBtnClicked(CHANGE_EMISSION_EMISSION_FOR_TAX, position);
                }
                position = EMISSION_LIST.indexOf(subtitle);
                if (position != -1) {
                    mDataChangeListener.onItemChangeBtnClicked(CHANGE_EMISSION, position);
                }
                position = SEAT_LIST.indexOf(subtitle);
                if (position != -1) {
                    mDataChangeListener.onItemChangeBtnClicked(CHANGE_SEAT, position);
                }
            }
        });
        mInsuranceCostListViewAdapter.setOnListItemChangeBtnClickListener(new CalculatorCostListAdapter.OnListItemStateChangedListener() {

            @Override
            public void onListItemChangeBtnClicked(String subtitle) {
                // Same reverse lookup, here over the three option lists of the insurance section.
                int position = DISANFANGZERENXIAN_LIST.indexOf(subtitle);
                if (position != -1) {
                    mDataChangeListener.onItemChangeBtnClicked(CHANGE_DISANFANGZERENXIAN, position);
                }
                position = CAR_SOURCE_LIST.indexOf(subtitle);
                if (position != -1) {
                    mDataChangeListener.onItemChangeBtnClicked(CHANGE_CAR_SOURCE, position);
                }
                position = CHESHENHUAHENXIAN_LIST.indexOf(subtitle);
                if (position != -1) {
                    mDataChangeListener.onItemChangeBtnClicked(CHANGE_CHESHENHUAHENXIAN, position);
                }
            }
        });
    }

    /**
     * 初始化计算器中可选费用的列表
     */
    private void initConstantListData() {
        // Runs on the init thread before initCostListItem, which reads index 0 of several of these
        // lists. Only get, indexOf and size are used on these fixed-size lists.
        EMISSION_LIST = Arrays.asList(getResources().getStringArray(R.array.calculator_emission_list));
        EMISSION_LIST_FOR_TAX = Arrays.asList(getResources().getStringArray(R.array.calculator_emission_list_for_tax));
        SEAT_LIST = Arrays.asList(getResources().getStringArray(R.array.calculator_seat_list));
        DISANFANGZERENXIAN_LIST = Arrays.asList(getResources().getStringArray(R.array.calculator_disanfangzerenxian_list));
        CAR_SOURCE_LIST = Arrays.asList(getResources().getStringArray(R.array.calculator_car_source_list));
        CHESHENHUAHENXIAN_LIST = Arrays.asList(getResources().getStringArray(R.array.calculator_cheshenhuahenxian_list));
        DOWN_PAYMENT_PERCENTAGE_LIST = Arrays.asList(getResources().getStringArray(R.array.calculator_shoufubili_list));
        LOAN_PERIOD_LIST = Arrays.asList(getResources().getStringArray(R.array.calculator_daikuannianxian_list));
    }

    /**
     * 初始化费用列表，包含费用名，选择列表，是否选中等数据
     */
    private void initCostListItem() {
        // Builds both lists in a fixed order that later code addresses by position. Necessary
        // items are 0 purchase tax, 1 registration fee, 2 vehicle tax and 3 compulsory insurance;
        // insurance items are 0 to 9 in the order added. Inserting or reordering entries would
        // shift every setSubtitle and setCost index below. Items given a subtitle start on index 0
        // of their option list.
        mNecessaryCostList = new ArrayList<CalculatorCostListItem>();
        mInsuranceCostList = new ArrayList<CalculatorCostListItem>();
        mNecessaryCostList.add(new CalculatorCostListItem(true, "购置税", EMISSION_LIST_FOR_TAX.get(0), true, 0));
        mNecessaryCostList.add(new CalculatorCostListItem(false, "上牌费用", "", true, 0));
        mNecessaryCostList.add(new CalculatorCostListItem(true, "车船使用税", EMISSION_LIST.get(0), true, 0));
        mNecessaryCostList.add(new CalculatorCostListItem(true, "交通事故责任强制保险", SEAT_LIST.get(0), true, 0));
        mInsuranceCostList.add(new CalculatorCostListItem(true, "第三方责任险", DISANFANGZERENXIAN_LIST.get(0), true, 0));
        mInsuranceCostList.add(new CalculatorCostListItem(false, "车辆损失险", "", true, 0));
        mInsuranceCostList.add(new CalculatorCostListItem(false, "全车盗抢险", "", true, 0));
        mInsuranceCostList.add(new CalculatorCostListItem(true, "玻璃单独破碎险", CAR_SOURCE_LIST.get(0), true, 0));
        mInsuranceCostList.add(new CalculatorCostListItem(false, "自然损失险", "", true, 0));
        mInsuranceCostList.add(new CalculatorCostListItem(false, "不计免赔特约险", "", true, 0));
        mInsuranceCostList.add(new CalculatorCostListItem(false, "无过责任险", "", true, 0));
        mInsuranceCostList.add(new CalculatorCostListItem(false, "车上人员责任险", "", true, 0));
        mInsuranceCostList.add(new CalculatorCostListItem(true, "车身划痕险", CHESHENHUAHENXIAN_LIST.get(0), true, 0));
        mInsuranceCostList.add(new CalculatorCostListItem(false, "涉水险", "", true, 0));
    }

    /**
     * Dividers that onClick animates together with their cost lists; bound in initViews.
     */
    private View mNecessaryListViewDivider;
    private View mInsuranceListViewDivider;

    /**
     * 初始化基本数据：裸车价，贷款年限，首付比例
     */
    private void initData() {
        // Defaults used before any trim data arrives. The period and down-payment steps of 1 pair
        // with index 0 of LOAN_PERIOD_LIST and DOWN_PAYMENT_PERCENTAGE_LIST, which fillViews
        // shows. With every option at index 0 and every item checked, full mode totals 300000 +
        // 27391 + 8443 = 335834.
        mOriginalPrice = 300000;
        mLoanPeriod = 1;
        mDownPaymentPercentage = 1;
    }

    /**
     * 从Intent中获取数据
     */
    private void getDataFromIntent() {
        // Reads the "trimId" extra only when an activity and its intent are present; otherwise
        // mTrimId keeps its value.
        if (getActivity() != null && getActivity().getIntent() != null) {
            mTrimId = getActivity().getIntent().getStringExtra("trimId");
        }
    }

    /**
     * 填充Views
     */
    private void fillViews() {
        // Setting the price text fires the watcher, which computes every cost for the first time.
        // The init thread set isEditTextUpdating beforehand, so this first fill does not call
        // onDataChanged.
        mOriginalPriceEditText.setText(mOriginalPrice + "");
        mNecessaryCostListView.setAdapter(mNecessaryCostListViewAdapter);
        mInsuranceCostListView.setAdapter(mInsuranceCostListViewAdapter);
        ListViewUtils.setListViewHeightBasedOnChildren(mNecessaryCostListView);
        ListViewUtils.setListViewHeightBasedOnChildren(mInsuranceCostListView);
        // The steppers show index 0 of each list, matching the mDownPaymentPercentage and
        // mLoanPeriod of 1 from initData.
        if (TYPE == CALCULATOR_FRAGMENT_TYPE_LOAN) {
            mDownPaymentPercentageTextView.setText(DOWN_PAYMENT_PERCENTAGE_LIST.get(0));
            mLoanPeriodTextView.setText(LOAN_PERIOD_LIST.get(0));
        }
    }

    @Override
    public void onClick(View v) {
        int position;
        switch (v.getId()) {
            case R.id.relativelayout_calculator_show_insurance_list:
                // The list and divider animations receive the new state (!showing), while the
                // arrow rotation receives the current one. The flag flips only after all three
                // animations have started.
                mInsuranceCostListView.startAnimation(getExpandAnimation(mInsuranceCostListView, !mIsInsuranceListViewShowing, ANIMATION_DURATION_INSURANCE));
                mInsuranceListViewDivider.startAnimation(AnimationGetterUtils.getShowDividerAnimation(getActivity(), !mIsInsuranceListViewShowing, ANIMATION_DURATION_INSURANCE));
                mShowInsuranceCostListView.startAnimation(AnimationGetterUtils.getRotateAnimation(mIsInsuranceListViewShowing, ANIMATION_DURATION_INSURANCE));
                mIsInsuranceListViewShowing = !mIsInsuranceListViewShowing;

                break;
            case R.id.relativelayout_calculator_show_necessary_list:
                mNecessaryCostListView.startAnimation(getExpandAnimation(mNecessaryCostListView, !mIsNecessaryListViewShowing, ANIMATION_DURATION_NECESSARY));
                mNecessaryListViewDivider.startAnimation(AnimationGetterUtils.getShowDividerAnimation(getActivity(), !mIsNecessaryListViewShowing, ANIMATION_DURATION_NECESSARY));
                mShowNecessaryCostListView.startAnimation(AnimationGetterUtils.getRotateAnimation(mIsNecessaryListViewShowing, ANIMATION_DURATION_NECESSARY));
                mIsNecessaryListViewShowing = !mIsNecessaryListViewShowing;
                break;
            case R.id.button_calculator_loan_down_payment_increase:
                // The current step comes from the displayed label. A press at index size minus 2
                // moves onto the last entry and disables increase, and any press re-enables
                // decrease. With 5 entries, a press at index 3 shows index 4 and disables
                // increase, and a press at index 4 changes nothing. mDownPaymentPercentage moves
                // with the index, so it stays index plus 1 and becomes the ratio step ÷ 10.
                position = DOWN_PAYMENT_PERCENTAGE_LIST.indexOf(mDownPaymentPercentageTextView.getText().toString());
                if (position == DOWN_PAYMENT_PERCENTAGE_LIST.size() - 2) {
                    mView.findViewById(R.id.button_calculator_loan_down_payment_increase).setEnabled(false);
                }
                mView.findViewById(R.id.button_calculator_loan_down_payment_decrease).setEnabled(true);
                if (position != DOWN_PAYMENT_PERCENTAGE_LIST.size() - 1) {
                    mDownPaymentPercentageTextView.setText(DOWN_PAYMENT_PERCENTAGE_LIST.get(position + 1));
                    mDownPaymentPercentage++;
                    updateTotalCostData();
                    updateTotalCostViews();
                }
                break;
            case R.id.button_calculator_loan_down_payment_decrease:
                // Mirror of the increase case: stepping down from index 1 reaches index 0 and
                // disables decrease, and at index 0 nothing changes.
                position = DOWN_PAYMENT_PERCENTAGE_LIST.indexOf(mDownPaymentPercentageTextView.getText().toString());
                if (position == 1) {
                    mView.findViewById(R.id.button_calculator_loan_down_payment_decrease).setEnabled(false);
                }
                mView.findViewById(R.id.button_calculator_loan_down_payment_increase).setEnabled(true);
                if (position != 0) {
                    mDownPaymentPercentageTextView.setText(DOWN_PAYMENT_PERCENTAGE_LIST.get(position - 1));
                    mDownPaymentPercentage--;
                    updateTotalCostData();
                    updateTotalCostViews();
                }
                break;
            case R.id.button_calculator_loan_period_increase:
                // mLoanPeriod moves with the label index, so it stays index plus 1. It is the
                // period count that calculateYueGong and calculateHuaFeiZongEDaiKuan multiply by
                // 12.
                position = LOAN_PERIOD_LIST.indexOf(mLoanPeriodTextView.getText().toString());
                if (position == LOAN_PERIOD_LIST.size() - 2) {
                    mView.findViewById(R.id.button_calculator_loan_period_increase).setEnabled(false);
                }
                mView.findViewById(R.id.button_calculator_loan_period_decrease).setEnabled(true);
                if (position != LOAN_PERIOD_LIST.size() - 1) {
                    mLoanPeriodTextView.setText(LOAN_PERIOD_LIST.get(position + 1));
                    mLoanPeriod++;
                    updateTotalCostData();
                    updateTotalCostViews();
                }
                break;
            case R.id.button_calculator_loan_period_decrease:
                position = LOAN_PERIOD_LIST.indexOf(mLoanPeriodTextView.getText().toString());
                // Mirror of the period increase; stepping down from index 1 disables decrease.
                if (position == 1) {
                    mView.findViewById(R.id.button_calculator_loan_period_decrease).setEnabled(false);
                }
                mView.findViewById(R.id.button_calculator_loan_period_increase).setEnabled(true);
                if (position != 0) {
                    mLoanPeriodTextView.setText(LOAN_PERIOD_LIST.get(position - 1));
                    mLoanPeriod--;
                    updateTotalCostData();
                    updateTotalCostViews();
                }
                break;
            case R.id.relativelayout_calculator_choose_car:
                // Started from the fragment with startActivityForResult, so the chosen trim id
                // comes back to onActivityResult here.
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectCarModelActivity.class);
                intent.putExtra("type", SelectCarModelActivity.PAGE_TYPE_SELECT_TRIM);
                startActivityForResult(intent, SelectCarModelActivity.START_INTENT_CODE_SELECT_TRIM);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The init thread checks its interrupt flag once, after loading the data and just before
        // posting the view setup, so an interrupt only stops that posting.
        if (mInitThread != null) {
            mInitThread.interrupt();
        }
        mInitThread = null;
    }

    /**
     * 初始化线程。
     * <p>
     * 在子线程中完成数据和Views的初始化，完成后在主线程中填充Views。
     */
    private void initThreads() {
        // Resource reads, list building and intent parsing run on this thread, and all view work
        // is posted to the UI thread, which reads the fields written here.
        mInitThread = new Thread(new Runnable() {

            @Override
            public void run() {
                initConstantListData();
                initCostListItem();
                initData();
                getDataFromIntent();
                // Set before posting so that the setText in fillViews counts as a code update and
                // does not notify the listener.
                isEditTextUpdating = true;
                if (!Thread.currentThread().isInterrupted() && getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            initViews();
                            fillViews();
                            // Without a trim id the defaults show at once. Otherwise progress
                            // stays up until getCarTrimInfo succeeds or fails, and both of those
                            // paths call showContent.
                            if (mTrimId == null) {
                                showContent();
                            } else {
                                getCarTrimInfo();
                            }
                        }
                    });
            }
        });
    }

    /**
     * 刷新计算器布局中所有要显示的数据
     */
    private void updateAllViews() {
        // Notifies both adapters so the rows show the new item costs, then rewrites the summary
        // texts.
        mNecessaryCostListViewAdapter.notifyDataSetChanged();
        mInsuranceCostListViewAdapter.notifyDataSetChanged();
        updateTotalCostViews();
    }

    /**
     * 更新各项花费和总花费的UI
     */
    private void updateTotalCostViews() {
        mNecessaryCostTextView.setText(StringUtils.translateNumberToStringWithComma(mNecessaryCost, 3));
        mInsuranceCostTextView.setText(StringUtils.translateNumberToStringWithComma(mInsuranceCost, 3));
        // Full mode shows only the total. Loan mode also shows the down payment, the monthly
        // payment and the extra cost, whose views exist only in the loan layout.
        switch (TYPE) {
            case CALCULATOR_FRAGMENT_TYPE_FULL:
                mTotalCostTextView.setText(StringUtils.translateNumberToStringWithComma(mTotalCost, 3));
                break;
            case CALCULATOR_FRAGMENT_TYPE_LOAN:
                mTotalCostTextView.setText(StringUtils.translateNumberToStringWithComma(mTotalCost, 3));
                mDownPaymentTextView.setText(StringUtils.translateNumberToStringWithComma(mDownPayment, 3));
                mMonthlyCostTextView.setText(StringUtils.translateNumberToStringWithComma(mMonthlyCost, 3));
                mExtraCostTextView.setText(StringUtils.translateNumberToStringWithComma(mExtraCost, 3));
                break;

            default:
                break;
        }
    }

    /**
     * 更新全部数据
     */
    public void updateAllData() {
        // Item costs must be refreshed before summing, because updateTotalCostData only adds the
        // stored costs of checked items. No views change here, so callers refresh the UI
        // separately.
        updateListData();
        updateTotalCostData();
    }

    /**
     * 更新除了总费用以外的列表信息
     */
    private void updateListData() {
        // Price 0 zeroes every item instead of running the formulas, which would still yield fixed
        // amounts such as 500 and 300.
        if (mOriginalPrice == 0) {
            for (CalculatorCostListItem item : mNecessaryCostList) {
                item.setCost(0);
            }
            for (CalculatorCostListItem item : mInsuranceCostList) {
                item.setCost(0);
            }
        } else if (mCalculator != null) {
            // Each option item's subtitle is turned back into its index and passed as the type. A
            // label that is not found gives -1, which takes each method's default branch: the 10%
            // rate for purchase tax and 0 for the other items.
            int type = EMISSION_LIST_FOR_TAX.indexOf(mNecessaryCostList.get(0).getSubtitle());
            mNecessaryCostList.get(0).setCost(mCalculator.calculateGouZhiSui(mOriginalPrice, type));
            mNecessaryCostList.get(1).setCost(mCalculator.calculateShangPaiFeiYong());
            type = EMISSION_LIST.indexOf(mNecessaryCostList.get(2).getSubtitle());
            mNecessaryCostList.get(2).setCost(mCalculator.calculateCheChuanShiYongSui(type));
            type = SEAT_LIST.indexOf(mNecessaryCostList.get(3).getSubtitle());
            mNecessaryCostList.get(3).setCost(mCalculator.calculateJiaoQiangXian(type));
            type = DISANFANGZERENXIAN_LIST.indexOf(mInsuranceCostList.get(0).getSubtitle());
            mInsuranceCostList.get(0).setCost(mCalculator.calculateDiSanFangZeRenXian(type));
            mInsuranceCostList.get(1).setCost(mCalculator.calculateCheLiangSunShiXian(mOriginalPrice));
            mInsuranceCostList.get(2).setCost(mCalculator.calculateQuanCheDaoQiangXian(mOriginalPrice));
            type = CAR_SOURCE_LIST.indexOf(mInsuranceCostList.get(3).getSubtitle());
            mInsuranceCostList.get(3).setCost(mCalculator.calculateBoLiDanDuPoSuiXian(mOriginalPrice, type));
            mInsuranceCostList.get(4).setCost(mCalculator.calculateZiRanSunShiXian(mOriginalPrice));
            // Items 5, 6 and 9 are derived from the costs already stored in items 0 and 1, so
            // those two must be set first. At price 300000 with option 0, item 0 is 478 and item 1
            // is 3723; item 5 is then rint(4201 × 0.2) = 840, item 6 is rint(95.6) = 96, and item
            // 9 is rint(3723 × 0.05) = 186.
            mInsuranceCostList.get(5).setCost(mCalculator.calculateBuJiMianPeiTeYueXian(mInsuranceCostList.get(0).getCost(), mInsuranceCostList.get(1).getCost()));
            mInsuranceCostList.get(6).setCost(mCalculator.calculateWuGuoZeRenXian(mInsuranceCostList.get(0).getCost()));
            mInsuranceCostList.get(7).setCost(mCalculator.calculateCheShangRenYuanZeRenXian());
            type = CHESHENHUAHENXIAN_LIST.indexOf(mInsuranceCostList.get(8).getSubtitle());
            mInsuranceCostList.get(8).setCost(mCalculator.calculateCheShenHuaHenXian(mOriginalPrice, type));
            mInsuranceCostList.get(9).setCost(mCalculator.calculateSheShuiXian(mInsuranceCostList.get(1).getCost()));
        }
    }

    /**
     * 更新总花费数据
     */
    private void updateTotalCostData() {
        // With price 0, every total is cleared, the loan figures included, in both modes.
        if (mOriginalPrice == 0) {
            mNecessaryCost = 0;
            mInsuranceCost = 0;
            mDownPayment = 0;
            mMonthlyCost = 0;
            mTotalCost = 0;
            mExtraCost = 0;
        } else if (mCalculator != null) {
            // Only checked items count toward the sums; unchecked items keep their cost but add
            // nothing.
            mNecessaryCost = 0;
            for (CalculatorCostListItem item : mNecessaryCostList) {
                if (item.isChecked()) {
                    mNecessaryCost += item.getCost();
                }
            }
            mInsuranceCost = 0;
            for (CalculatorCostListItem item : mInsuranceCostList) {
                if (item.isChecked()) {
                    mInsuranceCost += item.getCost();
                }
            }
            switch (TYPE) {
                case CALCULATOR_FRAGMENT_TYPE_FULL:
                    mTotalCost = mCalculator.calculateHuaFeiZongEQuanKuan(mOriginalPrice, mNecessaryCost, mInsuranceCost);
                    break;
                case CALCULATOR_FRAGMENT_TYPE_LOAN:
                    // The down payment is the price share (step ÷ 10, so step 1 is 0.1) plus all
                    // checked fees and insurance. calculateYueGong receives the down payment minus
                    // those fees, which is just the price share, so the loan is the rest of the
                    // price. With fee sums of 27391 and 8443 at price 300000, the down payment is
                    // 65834 and the loan is 270000.
                    mDownPayment = mCalculator.calculateShouFu(mOriginalPrice, mDownPaymentPercentage / 10f, mNecessaryCost, mInsuranceCost);
                    mMonthlyCost = mCalculator.calculateYueGong(mOriginalPrice, mDownPayment - mInsuranceCost - mNecessaryCost, mLoanPeriod);
                    // The total is the down payment plus every monthly payment, and the extra cost
                    // is that total minus price and fees, which leaves the interest plus rounding.
                    // For a loan of 270000 over 1 period at 0.0656, the payment is about 23307, so
                    // the extra comes to just under 9700.
                    mTotalCost = mCalculator.calculateHuaFeiZongEDaiKuan(mDownPayment, mMonthlyCost, mLoanPeriod);
                    mExtraCost = mCalculator.calculateDuoHua(mTotalCost, mOriginalPrice, mNecessaryCost, mInsuranceCost);
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * 装载数据到计算器中
     * 
     * @param calculatorState
     *            包含裸车价、车名、必要费用列表和保险费用列表的计算器状态
     */
    public void setNewData(CalculatorState calculatorState) {
        // Has an effect only after initCostListItem and initViews have run; earlier calls are
        // dropped. It copies the cost, checked flag and subtitle item by item, so the state's
        // lists must be at least as long as these.
        if (mNecessaryCostList != null && mInsuranceCostList != null && mOriginalPriceEditText != null && mCarNameTextView != null) {
            for (int i = 0; i < mNecessaryCostList.size(); i++) {
                mNecessaryCostList.get(i).setCost(calculatorState.getNecessaryCostList().get(i).getCost());
                mNecessaryCostList.get(i).setIsChecked(calculatorState.getNecessaryCostList().get(i).isChecked());
                mNecessaryCostList.get(i).setSubtitle(calculatorState.getNecessaryCostList().get(i).getSubtitle());
            }
            for (int i = 0; i < mInsuranceCostList.size(); i++) {
                mInsuranceCostList.get(i).setCost(calculatorState.getInsuranceCostList().get(i).getCost());
                mInsuranceCostList.get(i).setIsChecked(calculatorState.getInsuranceCostList().get(i).isChecked());
                mInsuranceCostList.get(i).setSubtitle(calculatorState.getInsuranceCostList().get(i).getSubtitle());
            }
            // Marks the next price change as code-made so that the watcher skips onDataChanged.
            // The watcher still runs updateAllData, so for a non-zero price the copied costs are
            // recomputed from the copied subtitles.
            isEditTextUpdating = true;
            LogUtil.e("CalculateCostFragment", this + " setNewData");
            mOriginalPriceEditText.setText(calculatorState.getOriginalPrice() + "");
            mCarNameTextView.setText(calculatorState.getCarName());
        }
    }

    /**
     * 从列表值的类型标识获取对应的列表数据集合
     * 
     * @param type
     *            列表数据类型
     * @return 对应的列表实例
     */
    public List<String> getListByType(int type) {
        // Returns the option list for a CHANGE_* code; an unknown code gets a new empty list.
        List<String> list;
        switch (type) {
            case CHANGE_EMISSION:
                list = EMISSION_LIST;
                break;
            case CHANGE_SEAT:
                list = SEAT_LIST;
                break;
            case CHANGE_DISANFANGZERENXIAN:
                list = DISANFANGZERENXIAN_LIST;
                break;
            case CHANGE_CAR_SOURCE:
                list = CAR_SOURCE_LIST;
                break;
            case CHANGE_CHESHENHUAHENXIAN:
                list = CHESHENHUAHENXIAN_LIST;
                break;
            case CHANGE_EMISSION_EMISSION_FOR_TAX:
                list = EMISSION_LIST_FOR_TAX;
                break;

            default:
                list = new ArrayList<String>();
                break;
        }
        return list;
    }

    /**
     * Applies the option at position to the item that owns that list: emission goes to necessary
     * 2, seat to necessary 3, third-party to insurance 0, car source to insurance 3, scratch to
     * insurance 8, and tax emission to necessary 0. It then recomputes everything and notifies the
     * listener. position must be a valid index of that list, and unknown types do nothing.
     */
    public void changeInsurance(int type, int position) {
        switch (type) {
            case CHANGE_EMISSION:
                mNecessaryCostList.get(2).setSubtitle(EMISSION_LIST.get(position));
                updateAllData();
                updateAllViews();
                mDataChangeListener.onDataChanged();
                break;
            case CHANGE_SEAT:
                mNecessaryCostList.get(3).setSubtitle(SEAT_LIST.get(position));
                updateAllData();
                updateAllViews();
                mDataChangeListener.onDataChanged();
                break;
            case CHANGE_DISANFANGZERENXIAN:
                mInsuranceCostList.get(0).setSubtitle(DISANFANGZERENXIAN_LIST.get(position));
                updateAllData();
                updateAllViews();
                mDataChangeListener.onDataChanged();
                break;
            case CHANGE_CAR_SOURCE:
                mInsuranceCostList.get(3).setSubtitle(CAR_SOURCE_LIST.get(position));
                updateAllData();
                updateAllViews();
                mDataChangeListener.onDataChanged();
                break;
            case CHANGE_CHESHENHUAHENXIAN:
                mInsuranceCostList.get(8).setSubtitle(CHESHENHUAHENXIAN_LIST.get(position));
                updateAllData();
                updateAllViews();
                mDataChangeListener.onDataChanged();
                break;
            case CHANGE_EMISSION_EMISSION_FOR_TAX:
                mNecessaryCostList.get(0).setSubtitle(EMISSION_LIST_FOR_TAX.get(position));
                updateAllData();
                updateAllViews();
                mDataChangeListener.onDataChanged();
                break;

            default:
                break;
        }
    }

    public CalculatorState getStateData() {
        // Passes the fragment's own list instances to the state's setters, and adds the car name
        // only once that view exists.
        CalculatorState calculatorState = new CalculatorState();
        calculatorState.setOriginalPrice(mOriginalPrice);
        calculatorState.setInsuranceCostList(mInsuranceCostList);
        calculatorState.setNecessaryCostList(mNecessaryCostList);
        if (mCarNameTextView != null) {
            calculatorState.setCarName(mCarNameTextView.getText().toString());
        }
        return calculatorState;
    }

    /**
     * Rates and formulas with no fields; every amount-producing formula rounds through rint.
     * Option-dependent methods take the option's index in its list, and indexes outside the listed
     * cases take each method's default result.
     */
    private class CostCalculator {

        /**
         * 计算购置税
         * 
         * @param luoCheJia
         *            裸车价
         * @param type
         *            排量对应的种类（1.6L为分界点，大于该值对应种类为0，不大于该值种类为1,默认取种类0来计算）
         * @return 购置税钱数
         */
        public long calculateGouZhiSui(long luoCheJia, int type) {
            // The price is divided by 1.17 before the rate applies. At 300000 the base is about
            // 256410.26, so index 0 gives rint(25641.03) = 25641 and index 1 gives rint(12820.51)
            // = 12821.
            long result = 0;
            switch (type) {
                case 0:
                    result = rint(((float) luoCheJia / 1.17) * 0.1);
                    break;
                case 1:
                    result = rint(((float) luoCheJia / 1.17) * 0.05);
                    break;
                default:
                    result = rint(((float) luoCheJia / 1.17) * 0.1);
                    break;
            }
            return result;
        }

        /**
         * 计算上牌费
         * 
         * @return 上牌费钱数
         */
        public long calculateShangPaiFeiYong() {
            // Flat amount, independent of price and options.
            return 500;
        }

        /**
         * 根据排量计算车船使用税
         * 
         * @param type
         *            对应的排量种类，0：1.0L及以下，1:1.0L-1.6L，2:1.6L-2.0L，3:2.0L-2.5L,
         *            4:2.5L-3.0L, 5:3.0L-4.0L, 6:4.0L以上
         * @return 车船使用税费用
         */
        public long calculateCheChuanShiYongSui(int type) {
            // Indexes 0 to 6 map to fixed amounts. Any other index returns 0, such as 7 (set for
            // electric cars in getCarTrimInfo) or -1 (an unknown label).
            long result = 0;
            switch (type) {
                case 0:
                    result = 300;
                    break;
                case 1:
                    result = 420;
                    break;
                case 2:
                    result = 480;
                    break;
                case 3:
                    result = 900;
                    break;
                case 4:
                    result = 1920;
                    break;
                case 5:
                    result = 3480;
                    break;
                case 6:
                    result = 5280;
                    break;
                default:
                    break;
            }
            return result;
        }

        /**
         * 计算交强险费用
         * 
         * @param type
         *            0：6座以下，1：6座及以上
         * @return 交强险费用数值
         */
        public long calculateJiaoQiangXian(int type) {
            // Index 0 gives 950 and index 1 gives 1100; any other index gives 0.
            long result = 0;
            switch (type) {
                case 0:
                    result = 950;
                    break;
                case 1:
                    result = 1100;
                    break;
            }
            return result;
        }

        /**
         * 计算第三方责任险价格
         * 
         * @param type
         *            保险的等级，即在第三方责任险列表中的位置
         * @return 第三方责任险钱数
         */
        public long calculateDiSanFangZeRenXian(int type) {
            // A fixed premium per coverage level, with levels outside 0 to 4 giving 0. The result
            // also feeds items 5 and 6 of the insurance list.
            long result = 0;
            switch (type) {
                case 0:
                    result = 478;
                    break;
                case 1:
                    result = 674;
                    break;
                case 2:
                    result = 821;
                    break;
                case 3:
                    result = 1094;
                    break;
                case 4:
                    result = 1425;
                    break;
            }
            return result;
        }

        /**
         * 计算车辆损失险
         * 
         * @param luoCheJia
         *            裸车价格
         * @return 车辆损失险钱数
         */
        public long calculateCheLiangSunShiXian(long luoCheJia) {
            // 459 plus 1.088% of the price: at 300000 that is 459 + 3264 = 3723.
            return rint(459 + (float) luoCheJia * 0.01088);
        }

        /**
         * 计算全车盗抢险
         * 
         * @param luoCheJia
         *            裸车价格
         * @return 全车盗抢险钱数
         */
        public long calculateQuanCheDaoQiangXian(long luoCheJia) {
            // 0.45% of the price plus 120: at 300000 that is 1350 + 120 = 1470.
            return rint((float) luoCheJia * 0.0045 + 120);
        }

        /**
         * 计算玻璃单独破碎险费用
         * 
         * @param luoCheJia
         *            裸车价格
         * @param type
         *            0：进口玻璃，1：国产玻璃
         * @return 玻璃单独破碎险钱数
         */
        public long calculateBoLiDanDuPoSuiXian(long luoCheJia, int type) {
            // The rate is 0.25% for index 0 and 0.15% for index 1, giving 750 or 450 at 300000.
            // Other indexes keep the rate at 0 and return 0.
            double number = 0;
            switch (type) {
                case 0:
                    number = 0.0025;
                    break;
                case 1:
                    number = 0.0015;
                    break;
                default:
                    break;
            }
            return rint((float) luoCheJia * number);
        }

        /**
         * 计算自然损失险费用
         * 
         * @param luoCheJia
         *            裸车价格
         * @return 自然损失险钱数
         */
        public long calculateZiRanSunShiXian(long luoCheJia) {
            // 0.15% of the price: at 300000 that is 450.
            return rint((float) luoCheJia * 0.0015);
        }

        /**
         * 计算不计免赔特约险费用
         * 
         * @param diSanFangZeRenXian
         *            第三方责任险钱数
         * @param cheLiangSunShiXian
         *            车辆损失险钱数
         * @return 不计免赔特约险费用
         */
        public long calculateBuJiMianPeiTeYueXian(long diSanFangZeRenXian, long cheLiangSunShiXian) {
            // 20% of third-party plus vehicle-loss: (478 + 3723) × 0.2 = 840.2, which rounds to
            // 840.
            return rint(((float) diSanFangZeRenXian + cheLiangSunShiXian) * 0.2);
        }

        /**
         * 计算无过责任险费用
         * 
         * @param diSanFangZeRenXian
         *            第三方责任险钱数
         * @return 无过责任险费用
         */
        public long calculateWuGuoZeRenXian(long diSanFangZeRenXian) {
            // 20% of the third-party premium: 478 gives 95.6, which rounds to 96.
            return rint((float) diSanFangZeRenXian * 0.2);
        }

        /**
         * 计算车上人员责任险费用
         * 
         * @return 车上人员责任险费用
         */
        public long calculateCheShangRenYuanZeRenXian() {
            // Flat amount, independent of price.
            return 50;
        }

        /**
         * 计算车身划痕险费用
         * 
         * @param luoCheJia
         *            裸车价
         * @param type
         *            赔付额度的等级，即在车身划痕险列表中的位置
         * @return 车身划痕险费用
         */
        public long calculateCheShenHuaHenXian(long luoCheJia, int type) {
            // Three price bands, each inclusive at its top. At level 0, a price of 300000 gives
            // 400, 300001 gives 585, and 500001 gives 850. Levels outside 0 to 3 fall through the
            // switch and reach the final return 0.
            if (luoCheJia <= 300000) {
                switch (type) {
                    case 0:
                        return 400;
                    case 1:
                        return 570;
                    case 2:
                        return 760;
                    case 3:
                        return 1140;
                }
            } else if (luoCheJia > 300000 && luoCheJia <= 500000) {
                switch (type) {
                    case 0:
                        return 585;
                    case 1:
                        return 900;
                    case 2:
                        return 1170;
                    case 3:
                        return 1780;
                }
            } else if (luoCheJia > 500000) {
                switch (type) {
                    case 0:
                        return 850;
                    case 1:
                        return 1100;
                    case 2:
                        return 1500;
                    case 3:
                        return 2250;
                }
            }
            return 0;
        }

        /**
         * 计算涉水险费用
         * 
         * @param cheLiangSunShiXIan
         *            车辆损失险费用
         * @return 涉水险费用
         */
        public long calculateSheShuiXian(long cheLiangSunShiXIan) {
            // 5% of the vehicle-loss cost: 3723 gives 186.15, which rounds to 186.
            return rint((float) cheLiangSunShiXIan * 0.05);
        }

        /**
         * 计算全款总花费
         * 
         * @param luoCheJia
         *            裸车价
         * @param biYaoHuaFei
         *            必要花费
         * @param shangYeBaoXian
         *            商业保险花费
         * @return 全款总花费
         */
        public long calculateHuaFeiZongEQuanKuan(long luoCheJia, long biYaoHuaFei, long shangYeBaoXian) {
            // Full payment is a plain sum of amounts that are already whole.
            return luoCheJia + biYaoHuaFei + shangYeBaoXian;
        }

        /**
         * 计算购车首付
         * 
         * @param luoCheJia
         *            裸车价
         * @param shouFuBiLi
         *            首付比例
         * @param biYaoHuaFei
         *            必要花费
         * @param shangYeBaoXian
         *            商业保险花费
         * @return 购车首付
         */
        public long calculateShouFu(long luoCheJia, double shouFuBiLi, long biYaoHuaFei, long shangYeBaoXian) {
            // The ratio applies to the price only, while fees and insurance are paid in full up
            // front. For example, 300000 × 0.1 + 27391 + 8443 gives 65834; the float 0.1 widens to
            // slightly more than 0.1, and rint absorbs the difference.
            return rint(luoCheJia * shouFuBiLi + biYaoHuaFei + shangYeBaoXian);
        }

        /**
         * 计算月供
         * 
         * @param luoCheJia
         *            裸车价
         * @param shouFu
         *            首付
         * @param huanKuanNianXian
         *            还款年限
         * @return 月供计算结果
         */
        public long calculateYueGong(long luoCheJia, long shouFu, int huanKuanNianXian) {
            // updateTotalCostData passes the price share of the down payment as shouFu, so daiKuan
            // is the financed part of the price.
            long daiKuan = luoCheJia - shouFu;
            double yinHangLiLv = 0.0656;
            // Annual rate by period count; counts outside 1 to 5 keep the initial 0.0656.
            switch (huanKuanNianXian) {
                case 1:
                    yinHangLiLv = 0.0656;
                    break;
                case 2:
                    yinHangLiLv = 0.0665;
                    break;
                case 3:
                    yinHangLiLv = 0.0666;
                    break;
                case 4:
                    yinHangLiLv = 0.0690;
                    break;
                case 5:
                    yinHangLiLv = 0.0690;
                    break;
                default:
                    break;
            }
            // Equal-payment annuity: loan × r × (1 + r)^n / ((1 + r)^n − 1), where r is the annual
            // rate ÷ 12 and n is the periods × 12. For 270000 at 0.0656 over 1 period, (1 + r)^12
            // is about 1.0676 and the payment is about 23307. A loan of 0 gives 0.
            double result = (daiKuan * (yinHangLiLv / 12) * Math.pow(1 + yinHangLiLv / 12, huanKuanNianXian * 12))
                    / (Math.pow(1 + yinHangLiLv / 12, huanKuanNianXian * 12) - 1);
            return rint(result);
        }

        /**
         * 计算贷款购车总款
         * 
         * @param shouFu
         *            首付
         * @param yueGong
         *            月供
         * @param huanKuanNianXian
         *            还款年限
         * @return 计算结果
         */
        public long calculateHuaFeiZongEDaiKuan(long shouFu, long yueGong, long huanKuanNianXian) {
            // The down payment plus all monthly payments; at the defaults this is 65834 + 12 ×
            // 23307, about 345500.
            return yueGong * huanKuanNianXian * 12 + shouFu;
        }

        /**
         * 计算总花费中除裸车价、必要花费和商业保险以外多花的费用
         * 
         * @param zongE
         *            总花费
         * @param luoCheJia
         *            裸车价
         * @param biYaoHuaFei
         *            必要花费
         * @param shangYeBaoXian
         *            商业保险
         * @return 计算结果
         */
        public long calculateDuoHua(long zongE, long luoCheJia, long biYaoHuaFei, long shangYeBaoXian) {
            // The amount by which the loan total exceeds the price plus fees; updateTotalCostData
            // sets it only in loan mode.
            return zongE - luoCheJia - biYaoHuaFei - shangYeBaoXian;
        }

        /**
         * Math.rint rounds halves to the even neighbour, so 840.5 gives 840 and 841.5 gives 842,
         * before the cast to long.
         */
        private long rint(double a) {
            return (long) Math.rint(a);
        }
    }

    /**
     * 数据改变回调接口
     *
     */
    public interface OnDataChangedListener {
        /**
         * 当数据改变时触发
         *
         */
        void onDataChanged();

        /**
         * 当费用更改按钮点击时触发
         * 
         * @param type
         *            费用更改按钮属于哪种费用。
         * @param position
         *            费用更改按钮在该种费用中的哪个位置。
         */
        void onItemChangeBtnClicked(int type, int position);

    }

    /**
     * 为特定View设置Expand动画和Collapse动画
     * 
     * @param v
     *            动画化的View
     * @param expand
     *            是否扩展
     * @param duration
     *            动画时间
     * @return 针对该View的动画
     */
    private Animation getExpandAnimation(final View v, final boolean expand, int duration) {
        // Calls the runtime class's own onMeasure through reflection before the height is read.
        // getDeclaredMethod finds only methods declared by that exact class. Any failure is
        // printed and ignored, and the height then comes from ListViewUtils.getListViewHeight
        // alone.
        try {
            Class cls = v.getClass();
            Method m = cls.getDeclaredMethod("onMeasure", int.class, int.class);
            m.setAccessible(true);
            m.invoke(v, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST));
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int initialHeight = ListViewUtils.getListViewHeight((ListView) v);
        // The start height is set before the view becomes visible, so the first frame already
        // matches the animation's start: 0 for an expand and the full height for a collapse.
        if (expand) {
            v.getLayoutParams().height = 0;
        } else {
            v.getLayoutParams().height = initialHeight;
        }
        v.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The height follows interpolatedTime linearly between 0 and initialHeight. With
                // 400 px, a time of 0.25 gives 100 when expanding and 300 when collapsing.
                // requestLayout applies the new height on each frame.
                int newHeight = 0;
                if (expand) {
                    newHeight = (int) (initialHeight * interpolatedTime);
                } else {
                    newHeight = (int) (initialHeight * (1 - interpolatedTime));
                }
                v.getLayoutParams().height = newHeight;
                v.requestLayout();

                // The view is hidden with GONE only on the final frame of a collapse, so it takes
                // no space afterwards. The expand path had already made it VISIBLE before
                // starting.
                if (interpolatedTime == 1 && !expand) {
                    v.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }

        };
        // 展开时使用加速插值器，收起时使用减速插值器
        if (expand) {
            animation.setInterpolator(new AccelerateInterpolator());
        } else {
            animation.setInterpolator(new DecelerateInterpolator());
        }
        animation.setDuration(duration);
        return animation;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Loads data only when the returned id differs from the current one, so picking the same
        // trim again keeps the user's edits.
        if (requestCode == SelectCarModelActivity.START_INTENT_CODE_SELECT_TRIM && data != null) {
            String s = data.getStringExtra("trim_id");
            if (mTrimId == null || !mTrimId.equals(s)) {
                showProgress();
                mTrimId = s;
                getCarTrimInfo();
            }
        }
    }

    private void getCarTrimInfo() {
        // Fetches the trim's attributes as a string map and presets the price and options from
        // them. Each attribute is optional, and a missing one leaves its option unchanged.
        SearchCarNetwork.getInstance().getCarTrimInfo(mTrimId, new Callback<HashMap<String, String>>() {
            @Override
            public void success(HashMap<String, String> carTrimInfo, Response response) {
                LogUtil.e("CalculateCostFragment", "success");
                // Stops when the activity is gone or the map is null or empty.
                if (getActivity() == null || carTrimInfo == null || carTrimInfo.size() == 0)
                    return;
                String s = carTrimInfo.get("PRICE");
                if (s != null && s.length() != 0) {
                    try {
                        // PRICE is scaled by 10000 to whole units, so "12.5" gives 125000. On a
                        // parse failure or an empty value, the previous mOriginalPrice stays and a
                        // toast asks for manual input.
                        mOriginalPrice = (long) (Float.parseFloat(s) * 10000);
                    } catch (NumberFormatException e) {
                        ToastUtils.show(getActivity(), "价格数据获取失败，请手动输入");
                    }
                } else {
                    ToastUtils.show(getActivity(), "价格数据获取失败，请手动输入");
                }
                s = carTrimInfo.get("126");

                if (s != null && s.length() > 0) {
                    // The value under key "126" is parsed into seat, and a parse failure keeps 4.
                    // A value below 6 selects SEAT_LIST index 0, otherwise index 1, matching the
                    // two premiums in calculateJiaoQiangXian.
                    int seat = 4;
                    try {
                        seat = Integer.parseInt(s);
                    } catch (NumberFormatException e) {
                    }
                    if (seat < 6) {
                        mNecessaryCostList.get(3).setSubtitle(SEAT_LIST.get(0));
                    } else {
                        mNecessaryCostList.get(3).setSubtitle(SEAT_LIST.get(1));
                    }
                }
                s = carTrimInfo.get("136");
                if (!TextUtils.isEmpty(s)) {
                    float emission = 2.4f;
                    try {
                        // Keeps the text before the first "L" as a number, so "1.6L" gives 1.6. A
                        // parse failure keeps 2.4, which lands in index 3. Each band is inclusive
                        // at its top, so 1.6 maps to index 1.
                        emission = Float.parseFloat(s.split("L")[0]);
                    } catch (NumberFormatException e) {
                    }
                    if (emission <= 1) {
                        mNecessaryCostList.get(2).setSubtitle(EMISSION_LIST.get(0));
                    } else if (emission > 1 && emission <= 1.6f) {
                        mNecessaryCostList.get(2).setSubtitle(EMISSION_LIST.get(1));
                    } else if (emission > 1.6f && emission <= 2) {
                        mNecessaryCostList.get(2).setSubtitle(EMISSION_LIST.get(2));
                    } else if (emission > 2 && emission <= 2.5) {
                        mNecessaryCostList.get(2).setSubtitle(EMISSION_LIST.get(3));
                    } else if (emission > 2.5 && emission <= 3) {
                        mNecessaryCostList.get(2).setSubtitle(EMISSION_LIST.get(4));
                    } else if (emission > 3 && emission <= 4) {
                        mNecessaryCostList.get(2).setSubtitle(EMISSION_LIST.get(5));
                    } else {
                        mNecessaryCostList.get(2).setSubtitle(EMISSION_LIST.get(6));
                    }
                    // The purchase-tax option becomes index 0 (10%) above 1.6 and index 1 (5%)
                    // otherwise. 1.6 parses to exactly 1.6f, so it takes 5%.
                    if (emission > 1.6f) {
                        mNecessaryCostList.get(0).setSubtitle(EMISSION_LIST_FOR_TAX.get(0));
                    } else {
                        mNecessaryCostList.get(0).setSubtitle(EMISSION_LIST_FOR_TAX.get(1));
                    }
                } else {
                    // With no "136" value, a "149" value of 纯电动 selects tax index 1 and emission
                    // index 7, which calculateCheChuanShiYongSui prices at 0. Otherwise both
                    // options stay as they were.
                    if (TextUtils.equals(carTrimInfo.get("149"), "纯电动")) {
                        mNecessaryCostList.get(0).setSubtitle(EMISSION_LIST_FOR_TAX.get(1));
                        mNecessaryCostList.get(2).setSubtitle(EMISSION_LIST.get(7));
                    }
                }
                s = carTrimInfo.get("overSea");
                if (s != null && s.length() > 0) {
                    // Any "1" in overSea selects CAR_SOURCE_LIST index 0 (glass rate 0.25%);
                    // otherwise index 1 (0.15%) is used.
                    if (s.contains("1")) {
                        mInsuranceCostList.get(3).setSubtitle(CAR_SOURCE_LIST.get(0));
                    } else {
                        mInsuranceCostList.get(3).setSubtitle(CAR_SOURCE_LIST.get(1));
                    }
                }

                // Setting the price text last fires the watcher, which recomputes every cost from
                // the new options. Because isEditTextUpdating is not set here, the watcher also
                // calls onDataChanged.
                if (mCarNameTextView != null) {
                    mCarNameTextView.setText(String.format("%s %s款 %s", carTrimInfo.get("MODELNAME"), carTrimInfo.get("YEAR"), carTrimInfo.get("NAME")));
                }
                mOriginalPriceEditText.setText(mOriginalPrice + "");
                showContent();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure, the default or previous values stay, and the content is shown
                // together with a toast.
                if (getActivity() == null)
                    return;
                ToastUtils.show(getActivity(), "价格数据获取失败，请手动输入");
                showContent();
            }
        });
    }

}
