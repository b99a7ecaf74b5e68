/*
 * Computes and shows an itemised estimate of what buying a car costs, either paid in full or on a
 * loan, as chosen by TYPE. On view creation a background thread reads the arguments, loads the
 * option lists from string-array resources and builds two lists of cost items, then posts to the
 * UI thread to bind and fill the views; if a trim id is known, car details are fetched and used to
 * preset the price and item options. Every change to the price, an item's check mark, an option or
 * the loan settings passes through updateListData (per-item costs from the private CostCalculator)
 * and updateTotalCostData (sums and loan figures) before the text views are refreshed. A host
 * activity implementing OnDataChangedListener is told of user changes and of option-change button
 * presses. It pushes choices back through changeInsurance or a whole state through setNewData, and
 * reads the current state with getStateData.
 */
package com.sohu.auto.searchcar.ui.fragment;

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

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CalculatorCostListItem;
import com.sohu.auto.searchcar.entity.CalculatorState;
import com.sohu.auto.searchcar.net.SearchCarAPI;
import com.sohu.auto.searchcar.ui.adapter.CalculatorCostListAdapter;
import com.sohu.auto.searchcar.utils.AnimationGetterUtils;
import com.sohu.auto.searchcar.utils.ListViewUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Acts as the click listener for the two section headers, the car chooser and the four loan
 * buttons, all dispatched by view id in onClick.
 */
public class CalculateCostFragment extends ProgressFragment implements View.OnClickListener {

    /**
     * Values of TYPE: 1 shows only the full-payment total, while 2 also shows the down payment,
     * the monthly payment and the extra cost.
     */
    public final static int CALCULATOR_FRAGMENT_TYPE_FULL = 1;
    public final static int CALCULATOR_FRAGMENT_TYPE_LOAN = 2;

    /**
     * Layout and calculation mode, set by newInstance and restored from the "type" argument in
     * onCreate. Any other value inflates the full layout but leaves the total untouched in
     * updateTotalCostData and updateTotalCostViews.
     */
    private int TYPE;

    /**
     * Durations in milliseconds of the expand and collapse animations for the insurance and
     * necessary sections.
     */
    private static final int ANIMATION_DURATION_INSURANCE = 300;
    private static final int ANIMATION_DURATION_NECESSARY = 200;
    /**
     * Codes sent to the host's onItemChangeBtnClicked together with the current option's index,
     * and accepted back by getListByType and changeInsurance to pick the option list and the item
     * whose subtitle is replaced.
     */
    public final static int CHANGE_EMISSION = 0;
    public final static int CHANGE_SEAT = 1;
    public final static int CHANGE_DISANFANGZERENXIAN = 2;
    public final static int CHANGE_CAR_SOURCE = 3;
    public final static int CHANGE_CHESHENHUAHENXIAN = 4;
    public static final int CHANGE_EMISSION_EMISSION_FOR_TAX = 5;

    /**
     * Whether each section is expanded. Both start expanded, and onClick flips each one after
     * starting its animations.
     */
    private boolean mIsNecessaryListViewShowing = true;
    private boolean mIsInsuranceListViewShowing = true;

    /**
     * Option lists loaded from string arrays in initConstantListData. Positions matter: item
     * subtitles are turned back into indexes with indexOf, and the index selects an amount or rate
     * in CostCalculator, so reordering a resource array changes the costs.
     */
    private List<String> EMISSION_LIST;
    private List<String> EMISSION_LIST_FOR_TAX;
    private List<String> SEAT_LIST;
    private List<String> DISANFANGZERENXIAN_LIST;
    private List<String> CAR_SOURCE_LIST;
    private List<String> CHESHENHUAHENXIAN_LIST;
    private List<String> DOWN_PAYMENT_PERCENTAGE_LIST;
    private List<String> LOAN_PERIOD_LIST;

    /**
     * Set in onAttach only when the attaching context implements the interface.
     */
    private OnDataChangedListener mDataChangeListener;

    /**
     * Worker that prepares the data; created in onViewCreated and interrupted in onDestroy.
     */
    private Thread mInitThread;
    /**
     * Layout inflated in onCreateView; every findViewById lookup in this class goes through it.
     */
    private View mView;

    //views
    private TextView mTotalCostTextView;
    private TextView mCarNameTextView;
    private EditText mOriginalPriceEditText;
    private ListView mNecessaryCostListView;
    private ListView mInsuranceCostListView;
    private TextView mNecessaryCostTextView;
    private TextView mInsuranceCostTextView;
    private ImageView mShowNecessaryCostListView;
    private ImageView mShowInsuranceCostListView;
    private View mNecessaryListViewDivider;
    private View mInsuranceListViewDivider;

    //loan views
    private TextView mDownPaymentPercentageTextView;
    private TextView mLoanPeriodTextView;
    private TextView mDownPaymentTextView;
    private TextView mMonthlyCostTextView;
    private TextView mExtraCostTextView;

    private String mTrimId;
    /**
     * Holds every rate and formula; updateListData and updateTotalCostData return early while it
     * is null.
     */
    private CostCalculator mCalculator = new CostCalculator();

    //Data
    private List<CalculatorCostListItem> mNecessaryCostList;
    private List<CalculatorCostListItem> mInsuranceCostList;
    /**
     * Created in initViews over the same list objects, so changing an item and calling
     * notifyDataSetChanged is enough to redraw it.
     */
    private CalculatorCostListAdapter mNecessaryCostListViewAdapter;
    private CalculatorCostListAdapter mInsuranceCostListViewAdapter;

    private long mNecessaryCost;    //必要费用
    private long mInsuranceCost;    //商业保险费用
    private long mOriginalPrice;    //原价
    private long mTotalCost;        //花费总额
    private long mDownPayment;      //首付
    private long mMonthlyCost;      //月供
    private long mExtraCost;        //多花费用

    /**
     * The ratio is kept in tenths and divided by 10 in updateTotalCostData, so 3 means 0.3; the
     * period is in years. Both start at 3 in initData and move by one per button press.
     */
    private int mDownPaymentPercentage; //首付比例
    private int mLoanPeriod;            //贷款年限

    /**
     * True while a programmatic setText is pending, so that the TextWatcher skips the host
     * callback once and then clears the flag.
     */
    private boolean isEditTextUpdating = false;

    /**
     * TYPE goes both into the field and into the arguments, so it can be used before onCreate and
     * survives recreation; getDataFromIntent later reads trimId and price back.
     */
    public static CalculateCostFragment newInstance(int type, String trimId, long originalPrice) {
        CalculateCostFragment mFragment = new CalculateCostFragment();
        mFragment.TYPE = type;
        Bundle bundle =  new Bundle();
        bundle.putString("trimId", trimId);
        bundle.putLong("price", originalPrice);
        bundle.putInt("type", type);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * Implemented by the host: onDataChanged follows user edits, and onItemChangeBtnClicked
     * carries a CHANGE_* code and the current option's index when an item's change button is
     * pressed.
     */
    public interface OnDataChangedListener {
        void onDataChanged();
        void onItemChangeBtnClicked(int listItemType, int position);
    }

    /**
     * A context that does not implement OnDataChangedListener leaves mDataChangeListener unset.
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
        // A recreated instance gets TYPE back from its arguments.
        if (getArguments() != null) {
            // Passing TYPE as the default keeps the value from newInstance if the key is missing.
            TYPE = getArguments().getInt("type", TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the layout differs by TYPE. The inflated view is kept in mView and installed later
        // through setContentView, while the superclass supplies the view that is returned.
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
        // Content is installed and progress shown before the worker starts; showContent comes
        // later, once the defaults are bound or the fetch returns.
        setContentView(mView);
        showProgress();
        initThreads();
        mInitThread.start();
    }

    /**
     * Binds views and wires listeners on the UI thread, after the worker has built the option
     * lists and cost items that the adapters and change-button handlers read. Loan-only views are
     * looked up only for the loan type, so they stay null in full mode.
     */
    private void initViews() {
        mTotalCostTextView = (TextView) mView.findViewById(R.id.textview_calculator_total_cost);
        mOriginalPriceEditText = (EditText) mView.findViewById(R.id.edittext_calculator_original_cost);
        mCarNameTextView = (TextView) mView.findViewById(R.id.textview_calculator_car_info);
        mView.findViewById(R.id.relativelayout_calculator_choose_car).setOnClickListener(this);
        mNecessaryCostListView = (ListView) mView.findViewById(R.id.listview_calculator_necessary_cost);
        mInsuranceCostListView = (ListView) mView.findViewById(R.id.listview_calculator_insurance_cost);

        // A tap flips the item's check mark and sets the row's icon directly instead of re-binding
        // the adapter. It then recomputes only the totals, because per-item costs do not depend on
        // the check state.
        mNecessaryCostListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mNecessaryCostList.get(position).setIsChecked(!mNecessaryCostList.get(position).isChecked());
                if (mNecessaryCostList.get(position).isChecked()) {
                    ImageView checkImageView = (ImageView) view.findViewById(R.id.listitem_calculator_check_imageview);
                    checkImageView.setImageResource(R.mipmap.ic_checked);
                } else {
                    ImageView checkImageView = (ImageView) view.findViewById(R.id.listitem_calculator_check_imageview);
                    checkImageView.setImageResource(R.mipmap.ic_unchecked);
                }
                updateTotalCostData();
                updateTotalCostViews();
                mDataChangeListener.onDataChanged();
            }
        });
        // Same toggling for insurance items; unchecking one that costs 150, for example, lowers
        // mInsuranceCost and the total by 150.
        mInsuranceCostListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mInsuranceCostList.get(position).setIsChecked(!mInsuranceCostList.get(position).isChecked());
                if (mInsuranceCostList.get(position).isChecked()) {
                    ImageView checkImageView = (ImageView) view.findViewById(R.id.listitem_calculator_check_imageview);
                    checkImageView.setImageResource(R.mipmap.ic_checked);
                } else {
                    ImageView checkImageView = (ImageView) view.findViewById(R.id.listitem_calculator_check_imageview);
                    checkImageView.setImageResource(R.mipmap.ic_unchecked);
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
        mNecessaryListViewDivider = mView.findViewById(R.id.divider_layout_calculator_necessary_cost);
        mInsuranceListViewDivider = mView.findViewById(R.id.divider_layout_calculator_insurance_cost);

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

            // Both decrease buttons start enabled; the increase buttons keep the state set in the
            // layout.
            mView.findViewById(R.id.button_calculator_loan_down_payment_decrease).setEnabled(true);
            mView.findViewById(R.id.button_calculator_loan_period_decrease).setEnabled(true);
        }

        mOriginalPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field counts as price 0, which zeroes every cost; otherwise the text is
                // parsed as a whole number.
                String input = editable.toString();
                if (input.length() == 0) {
                    mOriginalPrice = 0;
                } else {
                    mOriginalPrice = Long.parseLong(input);
                }
                // Every text change, whether typed or set by code, recomputes all item costs and
                // totals. The setText calls in fillViews, setNewData and getCarTrimInfo rely on
                // this to refresh the figures.
                updateAllData();
                updateAllViews();
                // A pending programmatic update consumes the flag and skips the host callback;
                // typed input and any unflagged setText notify the host.
                if (isEditTextUpdating) {
                    isEditTextUpdating = false;
                } else {
                    mDataChangeListener.onDataChanged();
                }
            }
        });

        mNecessaryCostListViewAdapter = new CalculatorCostListAdapter(mNecessaryCostList);
        mInsuranceCostListViewAdapter = new CalculatorCostListAdapter(mInsuranceCostList);

        // The adapter passes the item's current subtitle, which is looked up in each option list
        // of this section. A callback fires for every list that contains it, so a string present
        // in two lists yields two callbacks, with the tax list checked first.
        mNecessaryCostListViewAdapter.setOnListItemChangeBtnClickListener(new CalculatorCostListAdapter.OnListItemStateChangedListener() {
            @Override
            public void onListItemChangeBtnClicked(String oldState) {
                int index;
                index = EMISSION_LIST_FOR_TAX.indexOf(oldState);
                if (index != -1) {
                    mDataChangeListener.onItemChangeBtnClicked(CHANGE_EMISSION_EMISSION_FOR_TAX, index);
                }
                index = EMISSION_LIST.indexOf(oldState);
                if (index != -1) {
                    mDataChangeListener.onItemChangeBtnClicked(CHANGE_EMISSION, index);
                }
                index = SEAT_LIST.indexOf(oldState);
                if (index != -1) {
                    mDataChangeListener.onItemChangeBtnClicked(CHANGE_SEAT, index);
                }
            }
        });

        // Same lookup across the three option lists used by insurance items.
        mInsuranceCostListViewAdapter.setOnListItemChangeBtnClickListener(new CalculatorCostListAdapter.OnListItemStateChangedListener() {
            @Override
            public void onListItemChangeBtnClicked(String oldState) {
                int index;
                index = DISANFANGZERENXIAN_LIST.indexOf(oldState);
                if (index != -1) {
                    mDataChangeListener.onItemChangeBtnClicked(CHANGE_DISANFANGZERENXIAN, index);
                }
                index = CAR_SOURCE_LIST.indexOf(oldState);
                if (index != -1) {
                    mDataChangeListener.onItemChangeBtnClicked(CHANGE_CAR_SOURCE, index);
                }
                index = CHESHENHUAHENXIAN_LIST.indexOf(oldState);
                if (index != -1) {
                    mDataChangeListener.onItemChangeBtnClicked(CHANGE_CHESHENHUAHENXIAN, index);
                }
            }
        });
    }

    /**
     * Resource arrays wrapped as fixed-size lists. They are read on the worker thread before any
     * view or cost method uses them.
     */
    private void initConstantListData() {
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
     * updateListData, changeInsurance, getCarTrimInfo and setNewData all rely on the positions
     * here. Items that take an option start on its first entry, except insurance item 3, which
     * starts on the second car-source option. The first boolean argument is true exactly for items
     * built with an option subtitle.
     */
    private void initCostListItem() {
        mNecessaryCostList = new ArrayList<>();
        mInsuranceCostList = new ArrayList<>();

        mNecessaryCostList.add(new CalculatorCostListItem(true, "购置税", EMISSION_LIST_FOR_TAX.get(0), true, 0));
        mNecessaryCostList.add(new CalculatorCostListItem(false, "上牌费用", "", true, 0));
        mNecessaryCostList.add(new CalculatorCostListItem(true, "车船使用税", EMISSION_LIST.get(0), true, 0));
        mNecessaryCostList.add(new CalculatorCostListItem(true, "交通事故责任强制保险", SEAT_LIST.get(0), true, 0));

        mInsuranceCostList.add(new CalculatorCostListItem(true, "第三方责任险", DISANFANGZERENXIAN_LIST.get(0), true, 0));
        mInsuranceCostList.add(new CalculatorCostListItem(false, "车辆损失险", "", true, 0));
        mInsuranceCostList.add(new CalculatorCostListItem(false, "全车盗抢险", "", true, 0));
        mInsuranceCostList.add(new CalculatorCostListItem(true, "玻璃单独破碎险", CAR_SOURCE_LIST.get(1), true, 0));
        mInsuranceCostList.add(new CalculatorCostListItem(false, "自然损失险", "", true, 0));
        mInsuranceCostList.add(new CalculatorCostListItem(false, "不计免赔特约险", "", true, 0));
        mInsuranceCostList.add(new CalculatorCostListItem(false, "无过责任险", "", true, 0));
        mInsuranceCostList.add(new CalculatorCostListItem(false, "车上人员责任险", "", true, 0));
        mInsuranceCostList.add(new CalculatorCostListItem(true, "车身划痕险", CHESHENHUAHENXIAN_LIST.get(0), true, 0));
        mInsuranceCostList.add(new CalculatorCostListItem(false, "涉水险", "", true, 0));
    }

    /**
     * fillViews shows index 2 of each loan list alongside these starting values, and the buttons
     * then move list index and counter together by one.
     */
    private void initData() {
        mLoanPeriod = 3;
        mDownPaymentPercentage = 3;
    }

    /**
     * Returns without reading when detached or without arguments. This leaves mTrimId null and the
     * price 0, so the fragment shows content without a fetch.
     */
    private void getDataFromIntent() {
        if (getActivity() == null || getArguments() == null) {
            return;
        }
        mTrimId = getArguments().getString("trimId");
        mOriginalPrice = getArguments().getLong("price");
    }

    /**
     * This setText fires the TextWatcher, which computes the first costs and totals; the flag set
     * by the worker keeps it from reaching the host. List heights are set from their children once
     * the adapters are attached.
     */
    private void fillViews() {
        mOriginalPriceEditText.setText(mOriginalPrice + "");
        mNecessaryCostListView.setAdapter(mNecessaryCostListViewAdapter);
        mInsuranceCostListView.setAdapter(mInsuranceCostListViewAdapter);

        ListViewUtils.setListViewHeightBasedOnChildren(mNecessaryCostListView);
        ListViewUtils.setListViewHeightBasedOnChildren(mInsuranceCostListView);

        if (TYPE == CALCULATOR_FRAGMENT_TYPE_LOAN) {
            // Loan mode starts on index 2 of each loan list, matching the counters from initData.
            mDownPaymentPercentageTextView.setText(DOWN_PAYMENT_PERCENTAGE_LIST.get(2));
            mLoanPeriodTextView.setText(LOAN_PERIOD_LIST.get(2));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.relativelayout_calculator_show_necessary_list) {
            // A list expands when it is currently hidden. The arrow rotation is given the current
            // state, and the flag flips only after all three animations have started.
            mNecessaryCostListView.startAnimation(getExpandAnimation(mNecessaryCostListView, !mIsNecessaryListViewShowing, ANIMATION_DURATION_NECESSARY));
            mNecessaryListViewDivider.startAnimation(AnimationGetterUtils.getShowDividerAnimation(getActivity(), !mIsNecessaryListViewShowing, ANIMATION_DURATION_NECESSARY));
            mShowNecessaryCostListView.startAnimation(AnimationGetterUtils.getRotateAnimation(mIsNecessaryListViewShowing, ANIMATION_DURATION_NECESSARY));
            mIsNecessaryListViewShowing = mIsNecessaryListViewShowing ? false : true;
        } else if (id == R.id.relativelayout_calculator_show_insurance_list) {
            mInsuranceCostListView.startAnimation(getExpandAnimation(mInsuranceCostListView, !mIsInsuranceListViewShowing, ANIMATION_DURATION_INSURANCE));
            mInsuranceListViewDivider.startAnimation(AnimationGetterUtils.getShowDividerAnimation(getActivity(), !mIsInsuranceListViewShowing, ANIMATION_DURATION_INSURANCE));
            mShowInsuranceCostListView.startAnimation(AnimationGetterUtils.getRotateAnimation(mIsInsuranceListViewShowing, ANIMATION_DURATION_INSURANCE));
            mIsInsuranceListViewShowing = mIsInsuranceListViewShowing ? false : true;
        } else if (id == R.id.button_calculator_loan_down_payment_increase) {
            // The position is found from the displayed text. Reaching the second-to-last entry
            // disables increase before stepping to the last one; with five entries starting at
            // index 2, for example, two presses reach index 4 and leave increase disabled.
            int index = DOWN_PAYMENT_PERCENTAGE_LIST.indexOf(mDownPaymentPercentageTextView.getText().toString());
            if (index == DOWN_PAYMENT_PERCENTAGE_LIST.size() - 2) {
                mView.findViewById(R.id.button_calculator_loan_down_payment_increase).setEnabled(false);
            }
            mView.findViewById(R.id.button_calculator_loan_down_payment_decrease).setEnabled(true);
            if (index != DOWN_PAYMENT_PERCENTAGE_LIST.size() - 1) {
                mDownPaymentPercentageTextView.setText(DOWN_PAYMENT_PERCENTAGE_LIST.get(index + 1));
            }
            // The counter moves together with the text, so the ratio used in updateTotalCostData
            // changes by 0.1 per press.
            mDownPaymentPercentage++;
            updateTotalCostData();
            updateTotalCostViews();
        } else if (id == R.id.button_calculator_loan_down_payment_decrease) {
            // Mirror of the increase case: at index 1 the decrease button is disabled before
            // stepping to index 0.
            int index = DOWN_PAYMENT_PERCENTAGE_LIST.indexOf(mDownPaymentPercentageTextView.getText().toString());
            if (index == 1) {
                mView.findViewById(R.id.button_calculator_loan_down_payment_decrease).setEnabled(false);
            }
            mView.findViewById(R.id.button_calculator_loan_down_payment_increase).setEnabled(true);
            if (index != 0) {
                mDownPaymentPercentageTextView.setText(DOWN_PAYMENT_PERCENTAGE_LIST.get(index - 1));
            }
            mDownPaymentPercentage--;
            updateTotalCostData();
            updateTotalCostViews();
        } else if (id == R.id.button_calculator_loan_period_increase) {
            // Same stepping as the ratio buttons, applied to the loan-period list.
            int index = LOAN_PERIOD_LIST.indexOf(mLoanPeriodTextView.getText().toString());
            if (index == LOAN_PERIOD_LIST.size() - 2) {
                mView.findViewById(R.id.button_calculator_loan_period_increase).setEnabled(false);
            }
            mView.findViewById(R.id.button_calculator_loan_period_decrease).setEnabled(true);
            if (index != LOAN_PERIOD_LIST.size() - 1) {
                mLoanPeriodTextView.setText(LOAN_PERIOD_LIST.get(index + 1));
            }
            // A one-year step can also switch calculateYueGong between the one-year rate and the
            // longer-term rate.
            mLoanPeriod++;
            updateTotalCostData();
            updateTotalCostViews();
        } else if (id == R.id.button_calculator_loan_period_decrease) {
            // Mirror of the period increase, stopping at index 0.
            int index = LOAN_PERIOD_LIST.indexOf(mLoanPeriodTextView.getText().toString());
            if (index == 1) {
                mView.findViewById(R.id.button_calculator_loan_period_decrease).setEnabled(false);
            }
            mView.findViewById(R.id.button_calculator_loan_period_increase).setEnabled(true);
            if (index != 0) {
                mLoanPeriodTextView.setText(LOAN_PERIOD_LIST.get(index - 1));
            }
            mLoanPeriod--;
            updateTotalCostData();
            updateTotalCostViews();
        } else if (id == R.id.relativelayout_calculator_choose_car) {
            // Opens the model picker for a result with request code 192, which onActivityResult
            // matches.
            RouterManager.getInstance().createUri("/searchCar/SelectCarModelActivity")
                    .addParams("type", "2")
                    .buildByUriForResult(mActivity, 192);
        }
    }

    /**
     * Interrupting only stops the worker from posting UI work if it has not yet reached its
     * interrupt check; the loading steps themselves are not stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInitThread != null) {
            mInitThread.interrupt();
        }
        mInitThread = null;
    }

    /**
     * Loading order matters: the arguments and option lists come before the item lists, whose
     * subtitles are taken from those lists. The edit flag is set before posting, so the setText in
     * fillViews does not notify the host.
     */
    private void initThreads() {
        mInitThread = new Thread(new Runnable() {
            @Override
            public void run() {
                getDataFromIntent();
                initConstantListData();
                initCostListItem();
                initData();

                isEditTextUpdating = true;
                // Nothing is posted when the thread was interrupted or the fragment is detached,
                // so the views stay unbound and progress stays visible.
                if (!Thread.currentThread().isInterrupted() && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initViews();
                            fillViews();
                            // Without a trim id the defaults from the arguments are shown;
                            // otherwise content appears once getCarTrimInfo finishes.
                            if (mTrimId == null) {
                                showContent();
                            } else {
                                getCarTrimInfo();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Adapters re-bind their rows to show new item costs and subtitles, then the total texts are
     * refreshed.
     */
    private void updateAllViews() {
        mNecessaryCostListViewAdapter.notifyDataSetChanged();
        mInsuranceCostListViewAdapter.notifyDataSetChanged();
        updateTotalCostViews();
    }

    /**
     * Reads only the stored totals, so updateTotalCostData must run first. The loan text views
     * exist only in loan mode, and only the loan branch touches them.
     */
    private void updateTotalCostViews() {
        mNecessaryCostTextView.setText(StringUtils.translateNumberToStringWithComma(mNecessaryCost, 3));
        mInsuranceCostTextView.setText(StringUtils.translateNumberToStringWithComma(mInsuranceCost, 3));

        switch (TYPE){
            case CALCULATOR_FRAGMENT_TYPE_FULL:
                mTotalCostTextView.setText(StringUtils.translateNumberToStringWithComma(mTotalCost, 3));
                break;
            case CALCULATOR_FRAGMENT_TYPE_LOAN:
                mTotalCostTextView.setText(StringUtils.translateNumberToStringWithComma(mTotalCost, 3));
                mDownPaymentTextView.setText(StringUtils.translateNumberToStringWithComma(mDownPayment, 3));
                mMonthlyCostTextView.setText(StringUtils.translateNumberToStringWithComma(mMonthlyCost, 3));
                mExtraCostTextView.setText(StringUtils.translateNumberToStringWithComma(mExtraCost, 3));
                break;
        }
    }

    /**
     * Per-item costs must be computed before the totals, because the totals sum the item costs.
     */
    public void updateAllData() {
        updateListData();
        updateTotalCostData();
    }

    private void updateListData() {
        // Price 0 zeroes every item, fixed-fee items included, so an empty price field shows all
        // zeros.
        if (mOriginalPrice == 0) {
            for (CalculatorCostListItem item : mNecessaryCostList) {
                item.setCost(0);
            }
            for (CalculatorCostListItem item : mInsuranceCostList) {
                item.setCost(0);
            }
        } else if (mCalculator == null) {
            return;
        } else {
            int index;
            {
                // Each option item's subtitle is turned back into its list index. A subtitle
                // missing from its list gives -1, which the calculator's switches treat as their
                // default case: 0 for most methods, and the 10% rate for this first item.
                index = EMISSION_LIST_FOR_TAX.indexOf(mNecessaryCostList.get(0).getSubtitle());
                mNecessaryCostList.get(0).setCost(mCalculator.calculateGouZhiSui(mOriginalPrice, index));
                mNecessaryCostList.get(1).setCost(mCalculator.calculateShangPaiFeiYong());
                index = EMISSION_LIST.indexOf(mNecessaryCostList.get(2).getSubtitle());
                mNecessaryCostList.get(2).setCost(mCalculator.calculateCheChuanShiYongSui(index));
                index = SEAT_LIST.indexOf(mNecessaryCostList.get(3).getSubtitle());
                mNecessaryCostList.get(3).setCost(mCalculator.calculateJiaoQiangXian(index));
            }

            // index still holds the seat option from the last lookup above, so the seat lookup
            // must stay last in that block. The second seat option selects the higher-seat
            // formulas for the first three insurance items.
            boolean isMoreSeat = false;
            if (index == 1) isMoreSeat = true;

            {
                // Order matters: items 5 and 6 use item 0's cost, and items 5 and 9 use item 1's,
                // so those are computed first. At price 100000 with the first seat and first
                // coverage option: item 0 = 516, item 1 = 1547, item 5 = rint(0.2 * 2063) = 413,
                // item 6 = 103, item 9 = 77.
                index = DISANFANGZERENXIAN_LIST.indexOf(mInsuranceCostList.get(0).getSubtitle());
                mInsuranceCostList.get(0).setCost(mCalculator.calculateDiSanFangZeRenXian(index, isMoreSeat));
                mInsuranceCostList.get(1).setCost(mCalculator.calculateCheLiangSunShiXian(mOriginalPrice, isMoreSeat));
                mInsuranceCostList.get(2).setCost(mCalculator.calculateQuanCheDaoQiangXian(mOriginalPrice, isMoreSeat));
                index = CAR_SOURCE_LIST.indexOf(mInsuranceCostList.get(3).getSubtitle());
                mInsuranceCostList.get(3).setCost(mCalculator.calculateBoLiDanDuPoSuiXian(mOriginalPrice, index));
                mInsuranceCostList.get(4).setCost(mCalculator.calculateZiRanSunShiXian(mOriginalPrice));
                mInsuranceCostList.get(5).setCost(mCalculator.calculateBuJiMianPeiTeYueXian(mInsuranceCostList.get(0).getCost(), mInsuranceCostList.get(1).getCost()));
                mInsuranceCostList.get(6).setCost(mCalculator.calculateWuGuoZeRenXian(mInsuranceCostList.get(0).getCost()));
                mInsuranceCostList.get(7).setCost(mCalculator.calculateCheShangRenYuanZeRenXian());
                index = CHESHENHUAHENXIAN_LIST.indexOf(mInsuranceCostList.get(8).getSubtitle());
                mInsuranceCostList.get(8).setCost(mCalculator.calculateCheShenHuaHenXian(mOriginalPrice, index));
                mInsuranceCostList.get(9).setCost(mCalculator.calculateSheShuiXian(mInsuranceCostList.get(1).getCost()));
            }

        }
    }

    private void updateTotalCostData() {
        // Price 0 clears every total and loan figure, whatever is checked.
        if (mOriginalPrice == 0) {
            mNecessaryCost = 0;
            mInsuranceCost = 0;
            mDownPayment = 0;
            mMonthlyCost = 0;
            mTotalCost = 0;
            mExtraCost = 0;
        } else if (mCalculator == null) {
            return;
        } else {
            // Only checked items count toward the section sums.
            mNecessaryCost = 0;
            for (CalculatorCostListItem item : mNecessaryCostList) {
                if (item.isChecked()) {
                    mNecessaryCost+=item.getCost();
                }
            }
            mInsuranceCost = 0;
            for (CalculatorCostListItem item : mInsuranceCostList) {
                if (item.isChecked()) {
                    mInsuranceCost+=item.getCost();
                }
            }

            switch (TYPE){
                case CALCULATOR_FRAGMENT_TYPE_FULL:
                    mTotalCost = mCalculator.calculateHuaFeiZongEQuanKuan(mOriginalPrice, mNecessaryCost, mInsuranceCost);
                    break;
                case CALCULATOR_FRAGMENT_TYPE_LOAN:
                    // The down payment adds the two section sums to the vehicle share, and
                    // subtracting them again hands only the vehicle share to calculateYueGong. For
                    // example, price 100000, ratio 3 and three years give a vehicle share of
                    // 30000, about 2090 a month on 70000, and an extra cost of 2090 * 36 - 70000 =
                    // 5240.
                    mDownPayment = mCalculator.calculateShouFu(mOriginalPrice, mDownPaymentPercentage/10f, mNecessaryCost, mInsuranceCost);
                    mMonthlyCost = mCalculator.calculateYueGong(mOriginalPrice, mDownPayment-mInsuranceCost-mNecessaryCost, mLoanPeriod);
                    mTotalCost = mCalculator.calculateHuaFeiZongEDaiKuan(mDownPayment, mMonthlyCost, mLoanPeriod);
                    mExtraCost = mCalculator.calculateDuoHua(mTotalCost, mOriginalPrice, mNecessaryCost, mInsuranceCost);
                    break;
            }
        }
    }

    /**
     * Copies cost, check state and subtitle index by index from a saved state, so its lists must
     * hold at least as many items as these. Does nothing until both the worker and the UI binding
     * have run. Setting the price text then fires the TextWatcher, which recomputes item costs
     * from the copied subtitles and price, and the flag keeps that from notifying the host.
     */
    public void setNewData(CalculatorState calculatorState) {
        if (mNecessaryCostList == null || mInsuranceCostList == null || mOriginalPriceEditText == null || mCarNameTextView == null)
            return;
        for (int i=0; i< mNecessaryCostList.size(); i++) {
            mNecessaryCostList.get(i).setCost(calculatorState.getNecessaryCostList().get(i).getCost());
            mNecessaryCostList.get(i).setIsChecked(calculatorState.getNecessaryCostList().get(i).isChecked());
            mNecessaryCostList.get(i).setSubtitle(calculatorState.getNecessaryCostList().get(i).getSubtitle());
        }
        for (int i=0; i< mInsuranceCostList.size(); i++) {
            mInsuranceCostList.get(i).setCost(calculatorState.getInsuranceCostList().get(i).getCost());
            mInsuranceCostList.get(i).setIsChecked(calculatorState.getInsuranceCostList().get(i).isChecked());
            mInsuranceCostList.get(i).setSubtitle(calculatorState.getInsuranceCostList().get(i).getSubtitle());
        }
        isEditTextUpdating = true;
        LogUtils.e("CalculateCostFragment", this +" setNewData");

        mOriginalPriceEditText.setText(calculatorState.getOriginalPrice() + "");
        mCarNameTextView.setText(calculatorState.getCarName());
    }

    /**
     * Maps a CHANGE_* code to its option list; an unknown code gets a new empty list rather than
     * null.
     */
    public List<String> getListByType(int type) {
        List<String> s;
        switch (type) {
            case CHANGE_EMISSION:
                s = EMISSION_LIST;
                break;
            case CHANGE_SEAT:
                s = SEAT_LIST;
                break;
            case CHANGE_DISANFANGZERENXIAN:
                s = DISANFANGZERENXIAN_LIST;
                break;
            case CHANGE_CAR_SOURCE:
                s = CAR_SOURCE_LIST;
                break;
            case CHANGE_CHESHENHUAHENXIAN:
                s = CHESHENHUAHENXIAN_LIST;
                break;
            case CHANGE_EMISSION_EMISSION_FOR_TAX:
                s = EMISSION_LIST_FOR_TAX;
                break;
            default:
                s = new ArrayList<>();
                break;
        }
        return s;
    }

    /**
     * value is an index into the list for type and must be in range. Each case writes that option
     * into the one item that uses it, recomputes everything and notifies the host; an unknown type
     * does nothing.
     */
    public void changeInsurance(int type, int value) {
        switch (type) {
            case CHANGE_EMISSION:
                mNecessaryCostList.get(2).setSubtitle(EMISSION_LIST.get(value));
                updateAllData();
                updateAllViews();
                mDataChangeListener.onDataChanged();
                break;
            case CHANGE_SEAT:
                mNecessaryCostList.get(3).setSubtitle(SEAT_LIST.get(value));
                updateAllData();
                updateAllViews();
                mDataChangeListener.onDataChanged();
                break;
            case CHANGE_DISANFANGZERENXIAN:
                mInsuranceCostList.get(0).setSubtitle(DISANFANGZERENXIAN_LIST.get(value));
                updateAllData();
                updateAllViews();
                mDataChangeListener.onDataChanged();
                break;
            case CHANGE_CAR_SOURCE:
                mInsuranceCostList.get(3).setSubtitle(CAR_SOURCE_LIST.get(value));
                updateAllData();
                updateAllViews();
                mDataChangeListener.onDataChanged();
                break;
            case CHANGE_CHESHENHUAHENXIAN:
                mInsuranceCostList.get(8).setSubtitle(CHESHENHUAHENXIAN_LIST.get(value));
                updateAllData();
                updateAllViews();
                mDataChangeListener.onDataChanged();
                break;
            case CHANGE_EMISSION_EMISSION_FOR_TAX:
                mNecessaryCostList.get(0).setSubtitle(EMISSION_LIST_FOR_TAX.get(value));
                updateAllData();
                updateAllViews();
                mDataChangeListener.onDataChanged();
                break;
        }
    }

    /**
     * Hands over the fragment's own list objects; the car name is included only once the view is
     * bound.
     */
    public CalculatorState getStateData() {
        CalculatorState calculatorState = new CalculatorState();
        calculatorState.setOriginalPrice(mOriginalPrice);
        calculatorState.setInsuranceCostList(mInsuranceCostList);
        calculatorState.setNecessaryCostList(mNecessaryCostList);
        if(mCarNameTextView != null){

            calculatorState.setCarName(mCarNameTextView.getText().toString());
        }
        return calculatorState;
    }

    /**
     * @param v        The view.
     * @param isExpand Expand or not.
     *
     *                 true   expand
     *                 false  un-expand.
     */
    private Animation getExpandAnimation(final View v, final boolean isExpand, int duration) {
        // The list is measured by calling its onMeasure through reflection, looked up on the
        // view's exact class. If the lookup or the call fails, the stack trace is printed and the
        // current measurement stands; the target height then comes from
        // ListViewUtils.getListViewHeight.
        try {
            Method m = v.getClass().getDeclaredMethod("onMeasure", int.class, int.class);
            m.setAccessible(true);
            m.invoke(v, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST));
        } catch (Exception e) {
            e.printStackTrace();
        }

        final int initialHeight = ListViewUtils.getListViewHeight((ListView) v);

        // An expanding list starts at height 0 and a collapsing one at its full height, so the
        // first visible frame matches the start of the animation.
        if (isExpand) {
            v.getLayoutParams().height = 0;
        } else {
            v.getLayoutParams().height = initialHeight;
        }
        v.setVisibility(View.VISIBLE);

        // Each frame scales the layout height by the interpolated time. A 600-pixel list that is
        // expanding is 300 high at time 0.5, and a collapsing list ends at 0 and becomes GONE.
        Animation a = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                int newHeight;
                if (isExpand) {
                    newHeight = (int) (initialHeight * interpolatedTime);
                } else {
                    newHeight = (int) (initialHeight * (1 - interpolatedTime));
                }
                v.getLayoutParams().height = newHeight;
                v.requestLayout();

                if (interpolatedTime == 1 && !isExpand) {
                    v.setVisibility(View.GONE);
                }
            }

            // Tells the framework that this animation resizes the view.
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expanding accelerates and collapsing decelerates.
        if (isExpand) {
            a.setInterpolator(new AccelerateInterpolator());
        } else {
            a.setInterpolator(new DecelerateInterpolator());
        }
        a.setDuration(duration);

        return a;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to the picker's request code. A trim id different from the current one shows
        // progress and triggers a refetch, while the same id changes nothing.
        if (requestCode == 192 && data != null) {
            String s = data.getStringExtra("trim_id");
            if (mTrimId == null || !mTrimId.equals(s)) {
                showProgress();
                mTrimId = s;
                getCarTrimInfo();
            }
        }
    }

    /**
     * Fetches the car configuration for mTrimId and turns it into a price and item options, then
     * sets the price text, which recomputes everything, and shows content.
     */
    private void getCarTrimInfo() {
        SearchCarAPI.getInstance().getCarConfig(mTrimId).
                compose(TransformUtils.<Map<String, String>>defaultNetConfig()).
                subscribe(new ResponseSubscriber<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> map2) {
                        // Null values become empty strings in an order-keeping copy, so the
                        // lookups below see "" rather than null for keys that are present.
                        final Map<String, String> map = new LinkedHashMap<>();
                        for (Map.Entry<String, String> part : map2.entrySet()) {
                            map.put(part.getKey(), part.getValue()==null?"":part.getValue());
                        }
                        LogUtils.e("CalculateCostFragment","success");
                        // Stops without touching any view once the fragment is detached.
                        if (getActivity() == null)
                            return;
                        if (map == null || map.size() == 0) {
                            return;
                        }
                        // The price arrives in units of ten thousand, so "12.5" becomes 125000. If
                        // it is missing or unparseable, a toast asks for manual entry and the
                        // previous price is kept.
                        String price = map.get("PRICE");
                        if (price != null && price.length() != 0) {
                            try {
                                mOriginalPrice = (long) (Float.parseFloat(price) * 10000);
                            } catch (NumberFormatException e) {
                                ToastUtils.ShowCenter(getActivity(), "价格数据获取失败，请手动输入");
                            }
                        } else {
                            ToastUtils.ShowCenter(getActivity(), "价格数据获取失败，请手动输入");
                        }

                        // The value under "126" is parsed as an integer, defaulting to 4 when it
                        // is not a number; below 6 selects the first seat option, and anything
                        // else selects the second.
                        String seat = map.get("126");
                        if (seat != null && seat.length() > 0) {
                            int mSeat = 4;
                            try {
                                mSeat = Integer.parseInt(seat);
                            } catch (NumberFormatException e) {
                            }
                            if (mSeat < 6) {
                                mNecessaryCostList.get(3).setSubtitle(SEAT_LIST.get(0));
                            } else {
                                mNecessaryCostList.get(3).setSubtitle(SEAT_LIST.get(1));
                            }

                        }

                        // The text before the first "L" under "136" is parsed as a float,
                        // defaulting to 2.4 when it is not a number. For example, "1.5L" selects
                        // EMISSION_LIST index 1 and, being at most 1.6, tax index 1; "2.0L"
                        // selects index 2 and tax index 0.
                        String emission = map.get("136");
                        if (!TextUtils.isEmpty(emission)) {
                            float emissionFloat = 2.4f;
                            try {
                                emissionFloat = Float.parseFloat(emission.split("L")[0]);
                            } catch (NumberFormatException e) {
                            }
                            if (emissionFloat <= 1.0f) {
                                mNecessaryCostList.get(2).setSubtitle(EMISSION_LIST.get(0));
                            } else if (emissionFloat > 1.0f && emissionFloat <= 1.6f) {
                                mNecessaryCostList.get(2).setSubtitle(EMISSION_LIST.get(1));
                            } else if (emissionFloat > 1.6f && emissionFloat <= 2.0) {
                                mNecessaryCostList.get(2).setSubtitle(EMISSION_LIST.get(2));
                            } else if (emissionFloat > 2.0 && emissionFloat <= 2.5) {
                                mNecessaryCostList.get(2).setSubtitle(EMISSION_LIST.get(3));
                            } else if (emissionFloat > 2.5 && emissionFloat <= 3.0) {
                                mNecessaryCostList.get(2).setSubtitle(EMISSION_LIST.get(4));
                            } else if (emissionFloat  > 3.0 && emissionFloat <= 4.0) {
                                mNecessaryCostList.get(2).setSubtitle(EMISSION_LIST.get(5));
                            } else {
                                mNecessaryCostList.get(2).setSubtitle(EMISSION_LIST.get(6));
                            }

                            if (emissionFloat > 1.6f) {
                                mNecessaryCostList.get(0).setSubtitle(EMISSION_LIST_FOR_TAX.get(0));
                            } else {
                                mNecessaryCostList.get(0).setSubtitle(EMISSION_LIST_FOR_TAX.get(1));
                            }
                        } else {
                            // With no value under "136", options change only when "149" equals
                            // this literal. That case picks tax index 1 and EMISSION_LIST index 7,
                            // for which calculateCheChuanShiYongSui returns 0.
                            if (TextUtils.equals(map.get("149"), "纯电动")) {
                                mNecessaryCostList.get(0).setSubtitle(EMISSION_LIST_FOR_TAX.get(1));
                                mNecessaryCostList.get(2).setSubtitle(EMISSION_LIST.get(7));
                            }
                        }

                        // Any "1" in the value selects the first car-source option, which has the
                        // higher glass rate; anything else selects the second.
                        String country = map.get("overSea");
                        if (country != null && country.length() > 0) {
                            if (country.contains("1")) {
                                mInsuranceCostList.get(3).setSubtitle(CAR_SOURCE_LIST.get(0));
                            } else {
                                mInsuranceCostList.get(3).setSubtitle(CAR_SOURCE_LIST.get(1));
                            }
                        }

                        if (mCarNameTextView != null)
                            mCarNameTextView.setText(String.format("%s %s款 %s", map.get("MODELNAME"), map.get("YEAR"), map.get("NAME")));
                        // This setText runs the TextWatcher, recomputing every cost with the new
                        // price and options and notifying the host unless the edit flag is still
                        // pending.
                        mOriginalPriceEditText.setText(mOriginalPrice + "");

                        showContent();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        Timber.d("error==============:%s", error);
                        if (getActivity() != null) {
                            showContent();
                        }
                    }
                });
    }

    /**
     * Holds every amount and formula used by the fragment; each method returns a long, rounded
     * through rint wherever a rate is applied. Methods taking an index switch on option positions,
     * so an unknown index falls to the default case.
     */
    private class CostCalculator {

        //购置税
        public long calculateGouZhiSui(long luoCheJia, int emissionIndex) {
            // The price is divided by 1.17 before the rate is applied; index 1 gets 7.5%, and
            // every other index, -1 included, gets 10%. For example, 117000 gives 10000 at index 0
            // and 7500 at index 1.
            long gouZhiSui;
            switch (emissionIndex) {
                case 0:
                    gouZhiSui = rint((float) luoCheJia / 1.17 * 0.10);
                    break;
                case 1:
                    gouZhiSui = rint((float) luoCheJia / 1.17 * 0.075f);
                    break;
                default:
                    gouZhiSui = rint((float) luoCheJia / 1.17 * 0.10);
                    break;
            }
            return gouZhiSui;
        }

        //上牌费
        public long calculateShangPaiFeiYong() {
            // Fixed fee, independent of price and options.
            return 500;
        }

        //车船使用税
        public long calculateCheChuanShiYongSui(int emissionIndex) {
            // Amount depends only on the emission option; any index outside 0 to 6 returns 0.
            long cheChuanShiYongSui = 0;
            switch (emissionIndex) {
                case 0:
                    //1.0L及以下
                    cheChuanShiYongSui = 300;
                    break;
                case 1:
                    //1.1L至1.6L
                    cheChuanShiYongSui = 420;
                    break;
                case 2:
                    //1.6L至2.0L
                    cheChuanShiYongSui = 480;
                    break;
                case 3:
                    //2.0L至2.5L
                    cheChuanShiYongSui = 900;
                    break;
                case 4:
                    //2.5L至3.0L
                    cheChuanShiYongSui = 1920;
                    break;
                case 5:
                    //3.0L至4.0L
                    cheChuanShiYongSui = 3480;
                    break;
                case 6:
                    //4.0L以上
                    cheChuanShiYongSui = 5280;
                    break;
            }
            return cheChuanShiYongSui;
        }

        //交强险
        public long calculateJiaoQiangXian(int seatIndex) {
            // Amount depends only on the seat option; any index other than 0 or 1 returns 0.
            long jiaoqiangxian = 0;
            switch (seatIndex) {
                case 0:
                    //6座以下
                    jiaoqiangxian = 950;
                    break;
                case 1:
                    //6座及以上
                    jiaoqiangxian = 1100;
                    break;

            }
            return jiaoqiangxian;
        }

        //第三方责任险
        public long calculateDiSanFangZeRenXian(int baozhangeEIndex, boolean isMoreSeat) {
            // Five coverage options, each with a lower amount when isMoreSeat is true; any other
            // index returns 0.
            long disanfangzerenxian = 0;
            switch (baozhangeEIndex) {
                case 0:
                    disanfangzerenxian = isMoreSeat ? 478 : 516;
                    break;
                case 1:
                    disanfangzerenxian = isMoreSeat ? 674 : 746;
                    break;
                case 2:
                    disanfangzerenxian = isMoreSeat ? 821 : 924;
                    break;
                case 3:
                    disanfangzerenxian = isMoreSeat ? 1094 : 1252;
                    break;
                case 4:
                    disanfangzerenxian = isMoreSeat ? 1425 : 1630;
                    break;
            }

            return disanfangzerenxian;
        }

        //车辆损失险
        public long calculateCheLiangSunShiXian(long luoCheJia, boolean isMoreSeat) {
            long cheliangsunshixian = 0;
            // A base plus 1.088% of the price, with a base of 550 for more seats and 459
            // otherwise; price 100000 gives 1638 or 1547.
            cheliangsunshixian = isMoreSeat ? rint(550.0 + (float) luoCheJia * 0.01088) : rint(459 + (float) luoCheJia * 0.01088);
            return cheliangsunshixian;
        }

        //全车盗抢险
        public long calculateQuanCheDaoQiangXian(long luoCheJia, boolean isMoreSeat) {
            long quancheshenghuaxian = 0;
            // Both the base and the rate differ by seat option: 100000 gives 119 + 374 = 493 for
            // more seats and 102 + 451 = 553 otherwise.
            quancheshenghuaxian = isMoreSeat ? rint(119.0 + 0.00374 * (float) luoCheJia) : rint(102 + 0.00451 * (float) luoCheJia);
            return quancheshenghuaxian;
        }

        //玻璃单独破碎险
        public long calculateBoLiDanDuPoSuiXian(long luoCheJia, int carSourceIndex) {
            // The rate is 0.25% for the first car-source option and 0.15% for the second. Any
            // other index leaves the rate at 0, so the cost is 0; price 100000 gives 250 or 150.
            long boli = 0;
            double providenceRate = 0;
            switch (carSourceIndex) {
                case 0:
                    //进口
                    providenceRate = 0.0025;
                    break;
                case 1:
                    //国产
                    providenceRate = 0.0015;
                    break;
            }
            boli = rint((float) luoCheJia * providenceRate);
            return boli;
        }

        //自然生损险
        public long calculateZiRanSunShiXian(long luoCheJia) {
            long zirasunshixian = 0;
            // 0.15% of the price, so 100000 gives 150.
            zirasunshixian = rint(0.0015 * (float) luoCheJia);
            return zirasunshixian;
        }

        //不计免赔特约险
        public long calculateBuJiMianPeiTeYueXian(long disanfangzeren, long cheliangsunshixian) {
            // 20% of the two given costs together; 516 and 1547 give rint(412.6) = 413.
            long bujimianpei = 0;
            double shangyebaoxian = (float) disanfangzeren + cheliangsunshixian;
            bujimianpei = rint(shangyebaoxian * 0.2);
            return bujimianpei;
        }

        //无过责任险
        public long calculateWuGuoZeRenXian(long disanfangzeren) {
            long wuguozeren = 0;
            // 20% of the given cost, so 516 gives rint(103.2) = 103.
            wuguozeren = rint((float) disanfangzeren * 0.2);
            return wuguozeren;
        }

        //车上人员责任险
        public long calculateCheShangRenYuanZeRenXian() {
            long cheshangzeren = 0;
            // Fixed amount, independent of price and options.
            cheshangzeren = 50;
            return cheshangzeren;
        }

        //车身划痕险
        public long calculateCheShenHuaHenXian(long luoCheJia, int insuranceIndex) {
            // Three price bands (up to 300000, above that up to 500000, and above 500000) each map
            // options 0 to 3 to a fixed amount; an index outside 0 to 3 falls through to 0. For
            // example, 400000 at index 1 gives 900.
            if (luoCheJia <= 300000) {
                switch (insuranceIndex) {
                    case 0:
                        return 400;
                    case 1:
                        return 570;
                    case 2:
                        return 760;
                    case 3:
                        return 1140;
                }
            }
            if (luoCheJia > 300000 && luoCheJia <= 500000) {
                switch (insuranceIndex) {
                    case 0:
                        return 585;
                    case 1:
                        return 900;
                    case 2:
                        return 1170;
                    case 3:
                        return 1780;
                }
            }
            if (luoCheJia > 500000) {
                switch (insuranceIndex) {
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
        //涉水险
        public long calculateSheShuiXian(long clss) {
            long sheshui = 0;
            // 5% of the given cost, so 1547 gives rint(77.35) = 77.
            sheshui = rint(0.05 * (float) clss);
            return sheshui;
        }

        //花费总额（全款）
        public long calculateHuaFeiZongEQuanKuan(long origin, long necessary, long insurance) {
            // Full payment is the price plus both section sums.
            return origin + necessary + insurance;
        }

        //首付
        public long calculateShouFu(long origin, double bili, long necessary, long insurance) {
            // bili is a fraction such as 0.3; both section sums are paid up front together with
            // the vehicle share.
            return rint(origin * bili + necessary + insurance);
        }

        //月供
        public long calculateYueGong(long origin, long shouFu, int nianxian) {
            // shouFu here is the vehicle share only, so the loan is the rest of the price. The
            // annual rate is 4.35% for one year and 4.75% for anything longer.
            double daikuanheji = origin - shouFu;
            double lilv = 0.0435;
            if (nianxian > 1) {
                lilv = 0.0475;
            }
            // Annuity payment over 12 * nianxian months at monthly rate r = lilv / 12, computed as
            // loan * r * (1 + r)^n / ((1 + r)^n - 1); 70000 over three years gives about 2090.
            return rint((daikuanheji * (lilv / 12) * Math.pow(1 + lilv / 12, 12 * nianxian) / (Math.pow(1 + lilv / 12, 12 * nianxian) - 1)));
        }

        //花费总额（贷款）
        public long calculateHuaFeiZongEDaiKuan(long shouFu, long yueGong, long nianxian) {
            // Down payment plus every monthly payment; 2090 a month over three years adds 75240.
            return shouFu + (yueGong * 12 * nianxian);
        }

        //多花
        public long calculateDuoHua(long huaFeiZongE, long originalPrice, long necessaryPrice, long insurancePrice) {
            // What the loan costs beyond paying the price and both section sums outright.
            return huaFeiZongE - originalPrice - necessaryPrice - insurancePrice;
        }

        /**
         * Math.rint rounds halves to the even neighbour, so 412.5 gives 412 and 413.5 gives 414,
         * before the cast to long.
         */
        private long rint(double d) {
            return (long) Math.rint(d);
        }
    }
}
