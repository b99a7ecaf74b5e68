/*
 * Runs a screen for asking dealers for a car's lowest price: it loads one car trim's details and
 * the dealers near a city, lets the user tick dealers and enter a name and mobile number, then
 * sends the inquiry in batches on a thread pool. Views are built in onCreateView, then
 * onViewCreated calls downloadData, which first resolves a trim id from the model when none was
 * passed and then requests the trim info and two dealer lists at once. Both dealer callbacks fill
 * the shared mDealerList, and when both have returned, checkDealerId pins the requested dealer and
 * updateListView sorts the list and preselects up to five. A city picked in the picker or found by
 * location reloads the dealers. While the fragment is resumed, a background loop keeps a floating
 * section header in step with the scroll position about every 16 ms.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.BasePlace;
import com.sohu.auto.sohuauto.entities.City;
import com.sohu.auto.sohuauto.modules.searchcar.InquiryPriceDrawerListener;
import com.sohu.auto.sohuauto.modules.searchcar.activity.InquiryPriceActivity;
import com.sohu.auto.sohuauto.base.BaseListViewHolder;
import com.sohu.auto.sohuauto.modules.searchcar.base.ProgressFragment;
import com.sohu.auto.sohuauto.modules.searchcar.base.SimpleListAdapter;
import com.sohu.auto.base.widget.EditTextClearView;
import com.sohu.auto.base.widget.NoScrollListView;
import com.sohu.auto.sohuauto.modules.searchcar.component.PhoneDialog;
import com.sohu.auto.base.widget.RatioImageView;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarSummaryTrimItem;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarTrimInfo;
import com.sohu.auto.searchcar.entity.DealerBaseInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.DealerInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.LocationErrInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.LocationInfo;
import com.sohu.auto.sohuauto.modules.searchcar.network.AskQueryNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.network.DealerNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.threadpool.Task;
import com.sohu.auto.sohuauto.modules.searchcar.threadpool.ThreadPool;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.DensityUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.LocateUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.PicLoaderUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.SharedPreferencesUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToastUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.UserDataCollectManager;
import com.sohu.auto.sohuauto.ui.activities.CitySelectActivity;
import com.sohu.auto.sohuauto.utils.CityHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InquiryPriceActivityFragment extends ProgressFragment implements View.OnClickListener {
    /**
     * Starting city code; initActionBar replaces it with the located city code, which can be
     * empty, and the city picker or a location event can replace it again.
     */
    private String mCityId = "110000";
    /**
     * Most dealer ids sent in one inquiry request; onClick splits the selection into groups of
     * this size.
     */
    private static final int INQUIRYPRICESIZE = 10;

    private Button mSubmitBtn;
    private RatioImageView mTrimPicImageView;
    private TextView mTrimNameTextView;
    private EditTextClearView mUserNameEditText;
    private EditTextClearView mPhoneNumEditText;

    /**
     * The trim, model and dealer ids come from intent extras. getTrimId can fill mTrimId,
     * getTrimBaseInfo overwrites mModelId, and mDealerId names the dealer to pin first; it is
     * cleared when a new city is picked.
     */
    private String mTrimId;
    private String mModelId;
    private String mDealerId;

    private SimpleListAdapter<DealerInfo> mDealerAdapter;
    private List<DealerInfo> mDealerList;
    private DealerComparator mDealerComparator;
    private InquiryPriceDrawerListener inquiryPriceDrawerListener;

    public static final int GET_CITY_REQUEST_CODE = 100;
    /**
     * Overwritten by checkInputInfo from the two edit texts before any inquiry is built, so these
     * are the values InquiryPriceTask sends.
     */
    private String cnName = "test";
    private String mobile = "18000000000";
    /**
     * Filled by getTrimBaseInfo; resetData reuses brandName and modelName to rebuild the title.
     */
    private String brandId;
    private String modelName;
    private String brandName;
    private String trimYear;
    private String trimName;
    private String trimUrl;

    /**
     * True when the launching intent has a non-empty "entrance" extra; getDealerList then loads
     * only the one dealer named by mDealerId instead of the city lists.
     */
    private boolean isFromDealerWap = false;
    private View mView;
    private ScrollView mySv;
    /**
     * Completion flags for the two parallel dealer-list requests (index 0 for type "0", index 1
     * for type "2"); each is set on success or failure, and checkDealerId runs once both are set.
     */
    private boolean[] isDealerListGet = new boolean[]{false, false};

    private LinearLayout floatingBarLl;
    private TextView floatingBarTv;
    private TextView personalInfoTv;
    private TextView distributorInfoTv;

    /**
     * Recreated on each resume, because a Thread object can be started only once.
     */
    private MyThread myThread;

    private PhoneDialog mPhoneDialog;

    private AtomicInteger atomicCounter;
    private AtomicInteger atomicCounterSuccess;

    private TextView tvCity;
    private String cityName;

    /**
     * Inflates the real layout into mView and wires it up here; the view returned is the one the
     * base class makes, and mView is handed to setContentView in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        this.mView = inflater
                .inflate(R.layout.fragment_inquiry_price, container, false);

        // initData must come first, since initListView wraps the mDealerList list it creates.
        initData();
        initViews();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Progress shows until getTrimBaseInfo calls showContent (on success or failure), or until
        // getTrimId calls showFail.
        showProgress();
        setContentView(mView);

        downloadData();
    }

    /**
     * Sort order: dealers with isTop first, then a higher numeric dealerPay, then a lower numeric
     * dealerType. Example: A has pay "1", type "2" and B has pay "0", type "1"; A comes first
     * since 1 > 0, and if both had pay "1", B would lead because type 1 < 2.
     */
    private class DealerComparator implements Comparator<DealerInfo> {
        @Override
        public int compare(DealerInfo dealer1, DealerInfo dealer2) {
            if (dealer1.isTop != dealer2.isTop) return dealer1.isTop ? -1 : 1;

            int dealerPay1 = parseIntOrZero(dealer1.dealerPay);
            int dealerPay2 = parseIntOrZero(dealer2.dealerPay);
            if (dealerPay1 > dealerPay2) return -1;
            if (dealerPay1 < dealerPay2) return 1;
            return parseIntOrZero(dealer1.dealerType) - parseIntOrZero(dealer2.dealerType);
        }

        // 非数字按0算，保证比较结果前后一致
        private int parseIntOrZero(String value) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /**
     * Returns the dealerIds of ticked entries in the list's current order, which is the sorted
     * order after updateListView; it returns an empty list when none is ticked.
     */
    private List<String> getSelectedDealerIdList() {
        List<String> result = new ArrayList<>();
        for(DealerInfo dealerInfo : mDealerList){
            if(dealerInfo.isSelect){
                result.add(dealerInfo.dealerId);
            }
        }
        return result;
    }

    /**
     * The two ids and the dealer-wap flag are read from the host activity's intent; missing extras
     * leave the ids null.
     */
    private void initData() {
        mDealerComparator = new DealerComparator();
        this.atomicCounter = new AtomicInteger();
        this.atomicCounterSuccess = new AtomicInteger();
        this.mDealerList = new ArrayList<DealerInfo>();

        Intent intent = this.getActivity().getIntent();
        this.isFromDealerWap = intent != null && !TextUtils.isEmpty(intent.getStringExtra("entrance")) ? true : false;
        this.mTrimId = this.getActivity().getIntent().getStringExtra("trim_id");
        this.mModelId = this.getActivity().getIntent().getStringExtra("model_id");
        this.mDealerId = this.getActivity().getIntent().getStringExtra("dealer_id");
    }

    /**
     * Order matters: the action bar sets mCityId, the list needs mView, and setDefaultUserInfo
     * needs the edit texts found by initContentView.
     */
    private void initViews() {
        initActionBar();
        initContentView();
        initListView();
        setDefaultUserInfo();
    }

    private void initActionBar() {
        View actionbarView = LayoutInflater.from(this.getContext()).inflate(R.layout.actionbar_inquiry_price_fragment, null);
        ActionbarUtils.initActionBarContent((InquiryPriceActivity) getActivity(), actionbarView);
         tvCity = (TextView) actionbarView.findViewById(R.id.actionbar_right_text);
        // A non-empty code must be numeric because it goes through Integer.parseInt for the name
        // lookup; an empty code starts location instead and shows a placeholder until onCityEvent
        // or onLocateErrorEvent.
        mCityId = LocateUtils.getCityCode(getContext().getApplicationContext());
        if (!StringUtils.isEmpty(mCityId)) {
            BasePlace basePlace = CityHelper.getCityOrProvinceByCityCode(Integer.parseInt(mCityId));
            if (basePlace != null && !StringUtils.isEmpty(basePlace.getName())) {
                cityName = basePlace.getName();
                tvCity.setText(cityName);
            }
        } else {
            // The guard prevents a second registration; onDestroy unregisters.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            if (!autoApp.locationManager.isLocating()) {
                autoApp.locationManager.startLocation(true);
            }
            tvCity.setText("未知");
        }

        setActionBack(actionbarView);
        setActionTitle(actionbarView, "询最低价");

        // Opens the city picker; the chosen city comes back through onActivityResult under
        // GET_CITY_REQUEST_CODE.
        actionbarView.findViewById(R.id.action_btn_location).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent toLctCity = new Intent(getActivity(),
                                CitySelectActivity.class);
                        startActivityForResult(toLctCity, GET_CITY_REQUEST_CODE);
                    }

                });

    }

    private void initContentView() {
        this.mView.findViewById(R.id.ll_inquiry_car_info).setOnClickListener(this);
        this.mTrimNameTextView = (TextView) this.mView.findViewById(R.id.inquiry_trimm_name);
        this.mUserNameEditText = (EditTextClearView) this.mView.findViewById(R.id.nameEditText);
        this.mPhoneNumEditText = (EditTextClearView) this.mView.findViewById(R.id.phoneEditText);

        this.mSubmitBtn = (Button) this.mView.findViewById(R.id.btn_askprice);
        this.mSubmitBtn.setOnClickListener(this);
        // The button stays unclickable until updateListView finds at least one dealer.
        this.mSubmitBtn.setClickable(false);

        this.mTrimPicImageView = (RatioImageView) this.mView.findViewById(R.id.inquiry_trimm_pic);
        this.mySv = (ScrollView) this.mView.findViewById(R.id.my_sv);

        this.floatingBarLl = (LinearLayout) this.mView.findViewById(R.id.floating_bar_ll);
        this.floatingBarTv = (TextView) this.mView.findViewById(R.id.floating_bar_tv);

        this.personalInfoTv = (TextView) this.mView.findViewById(R.id.personal_info_tv);
        this.distributorInfoTv = (TextView) this.mView.findViewById(R.id.distributor_info_tv);

        mPhoneDialog = new PhoneDialog(this.getContext());

        // When either field gains focus, the scroll view jumps to a fixed offset of 140 dp, turned
        // into pixels by dip2px.
        mUserNameEditText.mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mySv.scrollTo(0, DensityUtils.dip2px(getActivity(), 140));

                }
            }
        });

        mPhoneNumEditText.mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mySv.scrollTo(0, DensityUtils.dip2px(getActivity(), 140));
                }
            }
        });

    }

    private void initListView() {
        NoScrollListView listView = (NoScrollListView) this.mView.findViewById(R.id.listView);

        // The adapter binds the shared mDealerList, so changes to that list show after
        // notifyDataSetChanged; clickRl and btn_phone are the ids the click listener below
        // switches on.
        this.mDealerAdapter = new SimpleListAdapter<DealerInfo>(this.mDealerList,
                R.layout.list_item_inquiry_price, true,
                R.id.clickRl, R.id.btn_phone) {

            @Override
            public void convert(DealerInfo data, BaseListViewHolder holder) {
                BaseListViewHolder.setText(holder, R.id.store_name, data.name);
                BaseListViewHolder.setText(holder, R.id.store_position, data.address);

                // The pay badge shows only when dealerPay is exactly the string "1".
                if (TextUtils.equals("1", data.dealerPay)) {
                    BaseListViewHolder.setVisibility(holder, R.id.dealer_pay, View.VISIBLE);
                } else {
                    BaseListViewHolder.setVisibility(holder, R.id.dealer_pay, View.GONE);
                }

                BaseListViewHolder.setChecked(holder, R.id.checkbox, data.isSelect);
                LogUtil.e("InquiryPriceFragment",
                        "convert" + data.name);
            }
        };
        this.mDealerAdapter.setOnItemClickListener(new BaseListViewHolder.OnClickListener() {
            @Override
            public void onItemClicked(int position, View view) {
                // The bound check skips clicks on a position that is no longer in the list, for
                // example after getDealerList has cleared it.
                if(position < mDealerList.size()) {
                    DealerInfo dealerInfo = mDealerList.get(position);
                    switch (view.getId()) {
                        case R.id.clickRl:
                            // Flips the selection in the model and updates the checkbox in place;
                            // it redraws the whole list only when the clicked view has no checkbox
                            // child.
                            dealerInfo.isSelect = !dealerInfo.isSelect;
                            View checkBoxView = view.findViewById(R.id.checkbox);
                            if(checkBoxView != null){
                                ((Checkable)checkBoxView).setChecked(dealerInfo.isSelect);
                            }else {
                                mDealerAdapter.notifyDataSetChanged();
                            }
                            break;
                        case R.id.btn_phone:
                            mPhoneDialog.handlePhoneNum(dealerInfo.phone);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        listView.setAdapter(this.mDealerAdapter);

    }

    /**
     * Fills the fields only when both a saved name and a saved mobile exist; they are saved once a
     * submission finishes.
     */
    private void setDefaultUserInfo(){
        if(SharedPreferencesUtils.getInquiryUserName(this.getContext()) != null && SharedPreferencesUtils.getInquiryUserMobile(this.getContext()) != null){
            this.mUserNameEditText.getEditText().setText(SharedPreferencesUtils.getInquiryUserName(this.getActivity()));
            this.mPhoneNumEditText.getEditText().setText(SharedPreferencesUtils.getInquiryUserMobile(this.getActivity()));
        }
    }

    //下载车型基础数据
    private void downloadData() {
        // Without a trim id, getTrimId finds one and then starts both fetches itself, so they are
        // not called here in that case.
        if(TextUtils.isEmpty(mTrimId)){
            getTrimId(mModelId);
        }else {
            getTrimBaseInfo();
            getDealerList();
        }
    }

    /**
     * Resets both flags and clears the list before either path, so a city change or resetData
     * replaces the dealers rather than appending to them.
     */
    private void getDealerList() {
        this.isDealerListGet[0] = false;
        this.isDealerListGet[1] = false;

        if(this.mDealerList != null){
            this.mDealerList.clear();
        }
        if (this.isFromDealerWap) {
            this.getDearInfoById();
        }else {
            // Two requests with the same trim and city differ only in the type argument ("0" and
            // "2"); each appends its results under a class-level lock, and whichever finishes
            // second posts checkDealerId to the UI thread.
            DealerNetwork.getInstance().getDealerList("" + this.mTrimId, "0", this.mCityId, new Callback<List<DealerInfo>>() {

                @Override
                public void success(List<DealerInfo> dealerInfos, Response response) {
                    isDealerListGet[0] = true;
                    // The flag is set before the detached check, so the other callback can still
                    // see both requests as done.
                    if (InquiryPriceActivityFragment.this.getActivity() == null) return;
                    synchronized (InquiryPriceActivityFragment.class) {
                        if (dealerInfos != null) mDealerList.addAll(dealerInfos);
                        mDealerAdapter.notifyDataSetChanged();
                    }
                   if(isDealerListGet[0] && isDealerListGet[1])
                    InquiryPriceActivityFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkDealerId();
                        }
                    });
                }

                @Override
                public void failure(RetrofitError error) {
                    isDealerListGet[0] = true;
                    if (InquiryPriceActivityFragment.this.getActivity() != null && isDealerListGet[0] && isDealerListGet[1]) checkDealerId();
                }
            });

            DealerNetwork.getInstance().getDealerList("" + this.mTrimId, "2", this.mCityId, new Callback<List<DealerInfo>>() {

                @Override
                public void success(List<DealerInfo> dealerInfos, Response response) {
                    isDealerListGet[1] = true;
                    if (InquiryPriceActivityFragment.this.getActivity() == null) return;
                    synchronized (InquiryPriceActivityFragment.class) {
                        if (dealerInfos != null) mDealerList.addAll(dealerInfos);
                        mDealerAdapter.notifyDataSetChanged();
                    }
                    if(isDealerListGet[0] && isDealerListGet[1])
                        InquiryPriceActivityFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkDealerId();
                            }
                        });
                }

                @Override
                public void failure(RetrofitError error) {
                    isDealerListGet[1] = true;
                    if (InquiryPriceActivityFragment.this.getActivity() != null && isDealerListGet[0] && isDealerListGet[1]) checkDealerId();
                }
            });
        }
    }

    /**
     * Sorts, then searches for mDealerId; a match gets isTop so the next sort in updateListView
     * moves it to the front. If mDealerId is non-empty but absent, that dealer is fetched on its
     * own; otherwise the list is shown at once. Example: with mDealerId equal to the third
     * dealer's id, that dealer is marked and ends up first.
     */
    private void checkDealerId(){
        boolean isSelectedDealerInList = false;
        Collections.sort(mDealerList, mDealerComparator);

        for (DealerInfo dealerInfo : mDealerList) {
            if(TextUtils.equals(dealerInfo.dealerId, this.mDealerId)){
                isSelectedDealerInList = true;
                dealerInfo.isTop = true;
                break;
            }
        }

        if(!isSelectedDealerInList && !TextUtils.isEmpty(mDealerId)){
            getDearInfoById();
        }else {
            updateListView();
        }
    }

    /**
     * Fetches a single dealer, converts it, marks it isTop and appends it, then refreshes on the
     * UI thread. A failure still calls updateListView, so the list or the empty tip appears, but a
     * null body returns without any refresh.
     */
    private void getDearInfoById() {
        DealerNetwork.getInstance().getDealerInfo(this.mDealerId, new Callback<DealerBaseInfo>() {
            @Override
            public void success(DealerBaseInfo dealerBaseInfo, Response response) {

                if (InquiryPriceActivityFragment.this.getActivity() == null || null == dealerBaseInfo) return;
                DealerInfo dealerInfo = dealerBaseInfo2DealerInfo(dealerBaseInfo);
                dealerInfo.isTop = true;
                mDealerList.add(dealerInfo);
                InquiryPriceActivityFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateListView();
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                if (InquiryPriceActivityFragment.this.getActivity() == null) return;
                updateListView();
            }
        });
    }

    /**
     * Sorts, then ticks up to the first five entries without unticking any others. Example: with 7
     * dealers, indices 0 to 4 are ticked and 5 and 6 keep their state; with 0 dealers the empty
     * tip shows, the sections hide and submit is disabled.
     */
    private void updateListView(){
        Collections.sort(mDealerList, mDealerComparator);
        for (int i = 0; i < 5 && i < mDealerList.size(); i++) {
            mDealerList.get(i).isSelect = true;
        }
        mDealerAdapter.notifyDataSetChanged();
        if(mDealerList.size() > 0) {
            mSubmitBtn.setEnabled(true);
            mSubmitBtn.setClickable(true);
            mView.findViewById(R.id.emptyTip).setVisibility(View.GONE);
            distributorInfoTv.setVisibility(View.VISIBLE);
            personalInfoTv.setVisibility(View.VISIBLE);
            mView.findViewById(R.id.personal_info_ll).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
        }
        else {
            mSubmitBtn.setEnabled(false);
            mView.findViewById(R.id.emptyTip).setVisibility(View.VISIBLE);
            distributorInfoTv.setVisibility(View.GONE);
            personalInfoTv.setVisibility(View.GONE);
            mView.findViewById(R.id.personal_info_ll).setVisibility(View.GONE);
            mView.findViewById(R.id.bottom).setVisibility(View.GONE);
        }
    }

    /**
     * Picks the on-sale trim with the smallest minDprice for the located city. The comparison is
     * strict, so on a tie the earlier item stays: prices 12.5, 9.8, 9.8 choose the second item. A
     * null or empty list, or a failed request, shows the fail state.
     */
    private void getTrimId(String mModelId){
        LogUtil.e("InquiryPriceActivity","mModelId " + mModelId);
        String cityCode = LocateUtils.getCityCode(getContext().getApplicationContext());
        SearchCarNetwork.getInstance().getOnSaleTrimListByModelId(mModelId,cityCode,new Callback<List<CarSummaryTrimItem>>() {
            @Override
            public void success(List<CarSummaryTrimItem> carSummaryTrimItems, Response response) {
                if (InquiryPriceActivityFragment.this.getActivity() == null) return;

                if(carSummaryTrimItems == null || carSummaryTrimItems.isEmpty()){
                    showFail(true);
                }else {
                    // Starting at Float.MAX_VALUE lets the first item with any smaller price win.
                    float lowestPrice = Float.MAX_VALUE;
                    for(CarSummaryTrimItem trimItem : carSummaryTrimItems){
                        if(trimItem.minDprice < lowestPrice){
                            mTrimId = ""+trimItem.trimId;
                            lowestPrice = trimItem.minDprice;
                        }
                        LogUtil.e("InquiryPriceActivity",
                                String.format("trim%s ID:%s price:%s",trimItem.nameZh,trimItem.trimId,trimItem.minDprice));
                    }
                    LogUtil.e("InquiryPriceActivity",
                            String.format("trimID:%s lowestPrice:%s",mTrimId,lowestPrice));

                    getTrimBaseInfo();
                    getDealerList();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (InquiryPriceActivityFragment.this.getActivity() == null) return;
                showFail(true);
            }
        });


    }


    /**
     * Does nothing when mTrimId is empty. On success it stores the brand, model and trim fields
     * and replaces mModelId with the server's model id.
     */
    private void getTrimBaseInfo(){
        if( !StringUtils.isEmpty(mTrimId)){
            String cityCode = LocateUtils.getCityCode(getContext().getApplicationContext());
            SearchCarNetwork.getInstance().getCarTrimBaseInfoByTrimId(mTrimId, cityCode,new Callback<CarTrimInfo>() {
                @Override
                public void success(CarTrimInfo result, Response response) {
                    if (InquiryPriceActivityFragment.this.getActivity() == null || null == result) return;
                    brandId = "" + result.rootBrandId;
                    brandName = result.rootBrandNameZh;
                    mModelId = "" + result.modelId;
                    modelName = result.modelNameZh;
                    trimName = result.trimNameZh;
                    trimYear = "" + result.year;
                    trimUrl = result.picFocus;

                    // The title joins brand and model, a space, the year followed by the year
                    // suffix, and then the trim name.
                    mTrimNameTextView.setText(brandName + modelName + " " + trimYear + "款 " + trimName);

                    if( !StringUtils.isEmpty(trimUrl)){
                        PicLoaderUtils.LoadImageByUrl(trimUrl,mTrimPicImageView);
                    }
                    showContent();

                }

                @Override
                public void failure(RetrofitError error) {
                    // The toast is shown before the detached check; showContent runs only while
                    // attached.
                    ToastUtils.ShowCenter(InquiryPriceActivityFragment.this.getActivity(), "车型数据请求失败");
                    if (InquiryPriceActivityFragment.this.getActivity() != null) showContent();
                }
            });
        }
    }


    /**
     * Copies six fields; isSelect and isTop keep their defaults, and a null argument gives an
     * empty DealerInfo.
     */
    private DealerInfo dealerBaseInfo2DealerInfo(DealerBaseInfo dealerBaseInfo) {
          DealerInfo dealerInfo = new DealerInfo();
        if (null != dealerBaseInfo) {
            dealerInfo.dealerId = dealerBaseInfo.getDealerId();
            dealerInfo.name = dealerBaseInfo.getShortName();
            dealerInfo.dealerPay = dealerBaseInfo.getDealerPay();
            dealerInfo.address = dealerBaseInfo.getAddress();
            dealerInfo.phone = dealerBaseInfo.getPhone();
            dealerInfo.dealerType = dealerBaseInfo.getDealerType();
        }
        return dealerInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_askprice:
                if (checkInputInfo()) {
                    // Disabling the button blocks repeated taps while the batches are running; it
                    // is enabled again only if every batch fails.
                    mSubmitBtn.setEnabled(false);
                    UserDataCollectManager.getInstance().askPriceMultipleDealer(mModelId,mTrimId,cnName,mobile,mCityId,getSelectedDealerIdList());
                        List<String> lstDealersSelected = getSelectedDealerIdList();

                        // Group count is the ceiling of selected/10. Example: 23 selected give 3
                        // groups covering [0,10), [10,20) and [20,23).
                        inquiryPriceGroupCount = (int) Math.ceil(lstDealersSelected.size() * 1.0 /INQUIRYPRICESIZE );

                        LogUtil.d("test", "inquiryPriceGroupCount:"+inquiryPriceGroupCount+",selectedDealerCount:"+lstDealersSelected.size());
                        // Both counters are reset before any task is queued, so the completion
                        // check counts only this submission.
                        inquiryPriceFinishGroupCount.getAndSet(0);
                        inquiryPriceSuccessGroupCount.getAndSet(0);

                        for(int i=0; i < inquiryPriceGroupCount; i++){
                            List<String> lst = new ArrayList<String>();
                            int startPos = i * INQUIRYPRICESIZE;
                            int endPos = Math.min(startPos+INQUIRYPRICESIZE, lstDealersSelected.size());
                            LogUtil.d("test", "startPos:"+startPos+",endPos:"+endPos);

                            lst.addAll(lstDealersSelected.subList(startPos, endPos));

                            ThreadPool.getInstance().addTask(new InquiryPriceTask(lst));
                        }

                }
                break;
            case R.id.ll_inquiry_car_info:
                LogUtil.e("InquiryPriceActivityFragment",
                        String.format("mModelId:%s mTrimId:%s",mModelId, mTrimId));
                // The drawer opens only with a model id and a listener, which onAttach sets from
                // the host activity.
                if (inquiryPriceDrawerListener != null && !StringUtils.isEmpty(mModelId) ) {
                    inquiryPriceDrawerListener.onDrawerOpen(mModelId, mTrimId);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Reads both fields into cnName and mobile, then requires a non-empty name of at most 10
     * characters, a mobile of exactly 11 characters and at least one ticked dealer. The first
     * failed rule shows a centered toast and returns false.
     */
    private boolean checkInputInfo(){
        mobile = this.mPhoneNumEditText.getEditText().getText().toString();
        cnName = this.mUserNameEditText.getEditText().getText().toString();
        if (StringUtils.isEmpty(cnName)) {
            ToastUtils.ShowCenter(getActivity(), "请输入姓名");
        } else if (cnName.length() < 1 || cnName.length() > 10) {
            ToastUtils.ShowCenter(getActivity(), "请输入正确的姓名");
        } else {
            if (StringUtils.isEmpty(mobile)) {
                ToastUtils.ShowCenter(getActivity(), "请输入手机号");
            } else if (mobile.length() != 11) {
                ToastUtils.ShowCenter(getActivity(), "请输入正确的手机号");
            } else {
                int selectCount = this.getSelectedDealerIdList().size();
                if (selectCount < 1) {
                    ToastUtils.ShowCenter(getActivity(), "请选择经销商");
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Public holder for one nullable Integer count, set through the second constructor.
     */
    public static class AskPriceSuccessInfo{
        public Integer addNum;
        public AskPriceSuccessInfo(){
        }
        public AskPriceSuccessInfo(Integer addNum){
            this.addNum = addNum;
        }
    }

    /**
     * Shared by every InquiryPriceTask of one submission; they are atomic because the tasks run on
     * pool threads, while inquiryPriceGroupCount is written on the UI thread before the tasks are
     * queued.
     */
    private  AtomicInteger inquiryPriceFinishGroupCount = new AtomicInteger(0);
    private  AtomicInteger inquiryPriceSuccessGroupCount = new AtomicInteger(0);

    private int inquiryPriceGroupCount = 0;
    /**
     * One HTTP GET that places the inquiry for one batch of up to ten dealer ids.
     */
    private class InquiryPriceTask extends Task {

        private List<String> lstDealersId;
        private InquiryPriceTask(List<String> lstDealersId){
            this.lstDealersId = lstDealersId;
        }
        @Override
        public void run() {
            HttpURLConnection urlConnection = null;
            InputStream is = null;
            BufferedReader br = null;
            int finishedCount = 0;
            try {
                StringBuilder dealers = new StringBuilder();
                // An empty batch returns early, but the finally block still counts it as finished;
                // onClick never builds empty batches.
                if(lstDealersId == null || lstDealersId.size() == 0)
                    return;
                // Ids are joined with commas and the trailing comma is cut below: ["a","b"] gives
                // "a,b," and then "a,b".
                for(String s: lstDealersId){
                    dealers.append(s + ",");
                }

                // Name and mobile are URL-encoded as GBK; the model, trim and city values and the
                // dealer ids are inserted unencoded.
                String urlStr = "https://open.dealer.example/order/create?user_name=" +  URLEncoder.encode(cnName,"gbk")+
                    "&mobile=" + URLEncoder.encode(mobile, "gbk") + "&model_id=" + mModelId+
                    "&active_id=7&mark=8&serise_id=" + mTrimId + "&dealer_id="
                    + dealers.substring(0, dealers.length() - 1) + "&city_code="+mCityId+"&sex=";


                LogUtil.d("InquiryResult", urlStr);
                URL url = new URL(urlStr);

                urlConnection = (HttpURLConnection) url.openConnection();

                is = urlConnection.getInputStream();
                // The body is decoded as GBK and its lines are joined with no separator.
                br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "gbk"));

                String response = "";
                String readLine = null;
                while ((readLine = br.readLine()) != null) {
                    response = response + readLine;
                }
                LogUtil.d("InquiryResult", response);

                // strip the JSONP-style parentheses around the JSON body
                String str = response.replace("(","").replace(")","");

                // A status of 1 counts the batch as a success; any exception, including a failed
                // connection or an unparseable body, leaves it counted only as finished.
                Gson gson = new Gson();
                AskQueryNetwork.ResponseJson responseJson = null;
                responseJson = gson.fromJson(str,AskQueryNetwork.ResponseJson.class);
                if(responseJson.getStatus() == 1){
                    inquiryPriceSuccessGroupCount.getAndIncrement();
                    for(String s: lstDealersId){
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                try {
                    if (br != null) br.close();
                    if (is != null) is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (urlConnection != null) urlConnection.disconnect();
                // Counting in finally makes every batch count as finished whatever happened, and
                // the returned value tells this task whether it was the last one.
                finishedCount = inquiryPriceFinishGroupCount.incrementAndGet();
            }
            if(InquiryPriceActivityFragment.this.getActivity() == null ) return;

            // Only the task whose count reaches the group count posts the result; with 3 groups
            // that is the third to finish. It saves the name and mobile, then shows failure and
            // re-enables submit when none succeeded, or shows success or completion and closes the
            // activity otherwise.
            if(inquiryPriceGroupCount == finishedCount){
                InquiryPriceActivityFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesUtils.saveInquiryUserInfo(getActivity(),cnName,mobile);
                        if(inquiryPriceSuccessGroupCount.get() == 0){
                            ToastUtils.ShowCenter(InquiryPriceActivityFragment.this.getActivity(), "询价失败");
                            mSubmitBtn.setEnabled(true);
                        }else if(inquiryPriceGroupCount == inquiryPriceSuccessGroupCount.get()){
                            ToastUtils.ShowCenter(InquiryPriceActivityFragment.this.getActivity(), "询价成功");
                            InquiryPriceActivityFragment.this.getActivity().finish();
                        }else {
                            ToastUtils.ShowCenter(InquiryPriceActivityFragment.this.getActivity(), "询价完成");
                            InquiryPriceActivityFragment.this.getActivity().finish();
                        }
                    }
                });

            }
        }

        @Override
        protected void handleState(int state) {

        }
    }

    /**
     * Handles the city picker's result: it unwraps the City with Parceler and, when the name is
     * non-empty, updates the label and mCityId.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data != null) {
            switch (requestCode) {
                case GET_CITY_REQUEST_CODE:
                    City city = Parcels.unwrap(data.getParcelableExtra("currentSelectedCity"));
                    if (city != null) {
                        if (!StringUtils.isEmpty(city.getName())) {
                            cityName = city.getName();
                            tvCity.setText(cityName);
                            mCityId = "" + city.getCode();

                            // Clearing the pinned dealer and leaving dealer-wap mode makes
                            // getDealerList do the full city-wide fetch for the new city.
                            this.mDealerId = "";
                            this.isFromDealerWap = false;
                            getDealerList();
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Drops the drawer listener, unregisters from EventBus if registered, and stops any location
     * still running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.inquiryPriceDrawerListener = null;

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (autoApp.locationManager.isLocating()) {
            autoApp.locationManager.stopLocation();
        }
    }

    /**
     * Only an InquiryPriceActivity host receives drawer requests; any other host leaves the
     * listener null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof InquiryPriceActivity){
            inquiryPriceDrawerListener = (InquiryPriceActivity)context;
        }
    }

    /**
     * Switches to a new trim from outside this fragment, builds the title from the brandName and
     * modelName that getTrimBaseInfo stored (without the year), then reloads the dealers for the
     * current city.
     */
    public void resetData(String trimIdPara, String trimNamePara, String trimUrlPara){
        this.mTrimId = trimIdPara;
        this.mTrimNameTextView.setText(String.format("%s%s %s", brandName, modelName, trimNamePara));
        if( !StringUtils.isEmpty(trimUrlPara)){
            PicLoaderUtils.LoadImageByUrl(trimUrlPara,mTrimPicImageView);
        }
        getDealerList();
    }

    /**
     * Reads on-screen y positions to drive a sticky header. The bar is hidden on each pass, then
     * shown with the personal-info title once that header reaches the bar's top, and switched to
     * the dealer title once the dealer header reaches it.
     */
    private void updatefloatingBarLll(){
        final int[] personalInfoTvPosition = new int[2];
        final int[] distributorInfoTvPostion = new int[2];
        final int[] floatingBarLlPostion = new int[2];
        if (floatingBarLl != null && personalInfoTv != null && distributorInfoTv != null) {
            floatingBarLl.setVisibility(View.INVISIBLE);
            floatingBarLl.getLocationOnScreen(floatingBarLlPostion);
            // Bottom edge of the bar, used to detect the dealer header pushing into it.
            int floatingBarLlEnd = floatingBarLlPostion[1] + floatingBarLl.getMeasuredHeight();
            personalInfoTv.getLocationOnScreen(personalInfoTvPosition);
            distributorInfoTv.getLocationOnScreen(distributorInfoTvPostion);

            if (personalInfoTvPosition[1] <= floatingBarLlPostion[1]) {
                floatingBarLl.scrollTo(0, 0);
                floatingBarLl.setVisibility(View.VISIBLE);
                floatingBarTv.setText("个人信息");
            }
            // While the dealer header overlaps the bar, the bar's content scrolls up by the
            // overlap. Example: bar top 200, height 50, end 250; a header at 230 gives dy = 20.
            if (distributorInfoTvPostion[1] < floatingBarLlEnd && distributorInfoTvPostion[1] > floatingBarLlPostion[1]) {
                int dy = floatingBarLlEnd - distributorInfoTvPostion[1];
                floatingBarLl.scrollTo(0, dy);
            }
            if (distributorInfoTvPostion[1] <= floatingBarLlPostion[1]) {
                floatingBarLl.scrollTo(0, 0);
                floatingBarTv.setText("选择您中意的经销商");
            }
        }

    }

    /**
     * A fresh loop starts each resume and onPause stops it.
     */
    @Override
    public void onResume() {
        super.onResume();
        myThread = new MyThread(this.getActivity());
        myThread.startMyThread();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(myThread != null){
            myThread.stopMyThread();
        }
    }

    /**
     * Delivered on the main thread when location succeeds; it updates the label and city code,
     * then downloadData reloads the trim and the dealers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityEvent(final LocationInfo address) {
        Log.d("test", "success:" + address.cityCode);
        tvCity.setText(address.cityName);
        mCityId = "" + address.cityCode;

       downloadData();
    }


    /**
     * On a location failure it shows the failure text and stops locating; no dealer list is loaded
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocateErrorEvent(LocationErrInfo error) {
        tvCity.setText(getResources().getString(R.string.location_fail));
        Log.d("test", "get location fail");
        autoApp.locationManager.stopLocation();
    }

    /**
     * Posts updatefloatingBarLll to the UI thread about every 16 ms until stopMyThread clears
     * isMyRun; it holds the activity that was current at resume.
     */
    private class MyThread extends Thread{
        private Activity context;
        private boolean isMyRun = false;

        public MyThread(Activity context){
            this.context = context;
        }

        public void startMyThread(){
            isMyRun = true;
            // start may run only once per Thread object, so each startMyThread call needs a new
            // MyThread.
            start();
        }

        public void stopMyThread(){
            isMyRun = false;
        }

        @Override
        public void run() {
            super.run();
            while (isMyRun){
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updatefloatingBarLll();
                    }
                });
                try {
                    sleep(16);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
