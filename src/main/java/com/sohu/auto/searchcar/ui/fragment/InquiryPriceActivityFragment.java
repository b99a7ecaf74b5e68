/*
 * Runs a price-inquiry form that sends one car trim to a chosen set of dealers. onCreateView reads
 * the arguments and builds the views, and onViewCreated starts the loading. downloadData first
 * resolves a trim id, picking the cheapest trim for sale when only a model id is given. It then
 * loads the trim's header info and two dealer lists, which share mDealerList and two completion
 * flags; once both lists are in, the dealer passed in the arguments is pinned and the first five
 * dealers are preselected. Submitting splits the selected dealer ids into groups of ten, and each
 * group is sent on the thread pool while shared atomic counters tell the last group to report the
 * overall result. While the fragment is resumed, a background loop re-runs the floating-bar layout
 * about every 16 ms.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.selectcity.CityHelper;
import com.sohu.auto.base.utils.CommonUtils;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.SharedPreferencesUtils;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.base.widget.EditTextClearView;
import com.sohu.auto.base.widget.NoScrollListView;
import com.sohu.auto.base.widget.RatioImageView;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.base.widget.dialog.PhoneDialog;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarStyleInfoModel;
import com.sohu.auto.searchcar.entity.DealerBaseInfo;
import com.sohu.auto.searchcar.entity.DealerInfo;
import com.sohu.auto.searchcar.entity.LocationErrInfo;
import com.sohu.auto.searchcar.entity.LocationInfo;
import com.sohu.auto.searchcar.entity.ResponseJson;
import com.sohu.auto.searchcar.entity.SearchCarConfig;
import com.sohu.auto.searchcar.entity.Trim;
import com.sohu.auto.searchcar.net.DealerAPI;
import com.sohu.auto.searchcar.net.SearchCarAPI;
import com.sohu.auto.searchcar.others.InquiryPriceDrawerListener;
import com.sohu.auto.searchcar.others.threadpool.Task;
import com.sohu.auto.searchcar.others.threadpool.ThreadPool;
import com.sohu.auto.searchcar.ui.activity.InquiryPriceActivity;
import com.sohu.auto.searchcar.ui.adapter.SimpleListAdapter;
import com.sohu.auto.searchcar.ui.widget.BaseListViewHolder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both clickable targets, the car-info row and the submit button, are routed through the single
 * onClick below by view id.
 */
public class InquiryPriceActivityFragment extends ProgressFragment implements View.OnClickListener {
    private String mModelId; //车型id
    /**
     * Replaced in initActionBar by the current city code and later by a city-picker result; it is
     * sent as the dealer-list city and as city_code in the inquiry URL.
     */
    private String mCityId = "110000";// 要查询的城市id
    private String mTrimId; //车型代表ID
    /**
     * Overwritten from saved preferences in initContentView and again from the input box by
     * checkInputInfo before each submit; the worker tasks read this field directly.
     */
    private String cnName = "test";//客户的CN名称
    /**
     * Like cnName, it is refilled from preferences, then the logged-in user's number, then the
     * input box at submit time, and it is read by the worker tasks.
     */
    private String mobile = "18000000000";//客户手机
    private String mDealerId; //经销商Id
    private String trimUrl; //车型图片链接
    private String brandName, modelName, trimName, trimYear, brandId; //车型参数
    private Button mSubmitBtn; //询价提交按钮
    private TextView mTrimNameTextView;
    private RatioImageView mTrimPicImageView;
    private EditTextClearView mUserNameEditText;
    private EditTextClearView mPhoneNumEditText;
    private PhoneDialog mPhoneDialog;

    /**
     * Group size for submission; for example 23 selected dealers give ceil(2.3) = 3 groups of 10,
     * 10 and 3 ids.
     */
    private static final int INQUIRYPRICESIZE = 10;  //每一组个数
    /**
     * When true, getDealerList skips both list requests and loads only the dealer named by
     * mDealerId; a city change from the picker sets it back to false.
     */
    private boolean isFromDealerWap = false;

    private List<DealerInfo> mDealerList;
    private SimpleListAdapter<DealerInfo> mDealerAdapter;

    private InquiryPriceDrawerListener inquiryPriceDrawerListener;

    private View mView;

    private AtomicInteger atomicCounter;
    private AtomicInteger atomicCounterSuccess;

    private SHAutoActionbar toolbar;//标题栏
    private DealerComparator mDealerComparator;//经销商排序函数

    /**
     * Index 0 belongs to the request with "0" and index 1 to the request with "2"; each is set
     * when its request returns, success or failure, and the pinning step starts only from a
     * success callback that finds both set.
     */
    private boolean[] isDealerListGet = {false, false};//是否获取了经销商列表

    /**
     * A fresh thread is created on every onResume, because a Thread object can be started only
     * once.
     */
    private MyThread myThread;

    public static final int GET_CITY_REQUEST_CODE = 100;

    private String cityName;

    private ScrollView mySv;

    private LinearLayout floatingBarLl;
    private TextView floatingBarTv;
    private TextView personalInfoTv;
    private TextView distributorInfoTv;
    /**
     * Reset at each submit and incremented in every task's finally block, so it counts groups that
     * finished for any reason.
     */
    private AtomicInteger inquiryPriceFinishGroupCount = new AtomicInteger(0);
    /**
     * Counts only groups whose response parsed with status 1; it is compared with the group count
     * to choose the result message.
     */
    private AtomicInteger inquiryPriceSuccessGroupCount = new AtomicInteger(0);
    /**
     * Compared with the finished count to find the task that completes the last group.
     */
    private int inquiryPriceGroupCount = 0; //如果分组提交，则该变量为总组数

    /**
     * The argument keys written here are read back in initData; any of the ids may be null, and
     * downloadData decides what to load from which ids are present.
     */
    public static InquiryPriceActivityFragment newInstance(String modelId, String trimId, String dealerId, boolean isFromWap) {
        InquiryPriceActivityFragment inquiryPriceFragment = new InquiryPriceActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("model_id", modelId);
        bundle.putString("trim_id", trimId);
        bundle.putString("dealer_id", dealerId);
        bundle.putBoolean("is_from_Wap", isFromWap);
        inquiryPriceFragment.setArguments(bundle);
        return inquiryPriceFragment;
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Must run before initViews, because initListView binds the adapter to the list created
        // here.
        mDealerComparator = new DealerComparator();
        atomicCounter = new AtomicInteger();
        atomicCounterSuccess = new AtomicInteger();
        mDealerList = new ArrayList<>();
        isFromDealerWap = getArguments().getBoolean("is_from_Wap");
        mTrimId = getArguments().getString("trim_id");
        mModelId = getArguments().getString("model_id");
        mDealerId = getArguments().getString("dealer_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in mView rather than returned; the view handed back comes
        // from the base class, and mView is attached later through setContentView in
        // onViewCreated.
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_inquiry_price, container, false);

        initData();
        initViews();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress state is shown before the requests start; their callbacks later switch to
        // showContent or showFail.
        showProgress();
        setContentView(mView);
        downloadData();
    }

    /**
     * 界面初始化总方法
     */
    private void initViews() {
        initActionBar();
        initContentView();
        initListView();
        setDefaultUserInfo();
    }

    /**
     * 初始化actionbar
     */
    private void initActionBar() {
        toolbar = (SHAutoActionbar) getHoldingActivity().findViewById(R.id.toolbar);
        // The current city code replaces the field's initial value before any dealer request uses
        // it.
        mCityId = CityHelper.getInstance().getCurrentCityCode();
        toolbar.setRightTvColor(ContextCompat.getColor(mActivity, R.color.cB1));
    }

    /**
     * 初始化界面UI组件
     */
    private void initContentView() {
        mView.findViewById(R.id.ll_inquiry_car_info).setOnClickListener(this);
        mTrimNameTextView = mView.findViewById(R.id.inquiry_trimm_name);
        mUserNameEditText = mView.findViewById(R.id.nameEditText);
        mPhoneNumEditText = mView.findViewById(R.id.phoneEditText);

        mSubmitBtn = mView.findViewById(R.id.btn_askprice);
        mSubmitBtn.setOnClickListener(this);
        // The button stays unclickable until updateListView finds at least one dealer.
        mSubmitBtn.setClickable(false);
        mTrimPicImageView = mView.findViewById(R.id.inquiry_trimm_pic);

        mySv = mView.findViewById(R.id.my_sv);

        floatingBarLl = mView.findViewById(R.id.floating_bar_ll);
        floatingBarTv = mView.findViewById(R.id.floating_bar_tv);
        personalInfoTv = mView.findViewById(R.id.personal_info_tv);
        distributorInfoTv = mView.findViewById(R.id.distributor_info_tv);

        mPhoneDialog = new PhoneDialog(getContext());

        // When either field gains focus, the scroll view jumps to a fixed 140 dp offset, converted
        // to pixels for the device.
        mUserNameEditText.mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus)
                    mySv.scrollTo(0, DeviceInfo.dip2px(getActivity(), 140));
            }
        });
        mPhoneNumEditText.mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus)
                    mySv.scrollTo(0, DeviceInfo.dip2px(getActivity(), 140));
            }
        });

        // 自动填充上次输入的用户信息
        cnName = SharedPreferencesUtils.getInquiryUserName(getActivity());
        // setDefaultUserInfo runs after this and overwrites the phone box when a user is logged
        // in, so the account number takes precedence over the saved one.
        mobile = SharedPreferencesUtils.getInquiryUserMobile(getActivity());
        mUserNameEditText.getEditText().setText(cnName);
        mPhoneNumEditText.getEditText().setText(mobile);
    }


    /**
     * 为ListView的item的holder注入数据
     */
    private void initListView() {
        NoScrollListView listView = mView.findViewById(R.id.listView);
        // clickRl and btn_phone are registered as click targets, and the clicked view's id is what
        // onItemClicked switches on.
        mDealerAdapter = new SimpleListAdapter<DealerInfo>(mDealerList, R.layout.list_item_inquiry_price, true, R.id.clickRl, R.id.btn_phone) {
            @Override
            public void convert(DealerInfo data, BaseListViewHolder holder) {
                BaseListViewHolder.setText(holder, R.id.store_name, data.name);
                BaseListViewHolder.setText(holder, R.id.store_position, data.address);

                // Only the exact string "1" shows the badge; null or any other value hides it, and
                // TextUtils.equals accepts null.
                if (TextUtils.equals("1", data.dealerPay))
                    BaseListViewHolder.setVisibility(holder, R.id.dealer_pay, View.VISIBLE);
                else
                    BaseListViewHolder.setVisibility(holder, R.id.dealer_pay, View.GONE);

                BaseListViewHolder.setChecked(holder, R.id.checkbox, data.isSelect);

                LogUtils.e("InquiryPriceFragment", "convert" + data.name);
            }
        };
        mDealerAdapter.setOnItemClickListener(new BaseListViewHolder.OnClickListener() {
            @Override
            public void onItemClicked(int position, View view) {
                // The position is bounds-checked because getDealerList can clear the list while a
                // row is still on screen.
                if (position < mDealerList.size()) {
                    DealerInfo dealerInfo = mDealerList.get(position);
                    int viewId = view.getId();
                    if (viewId == R.id.btn_phone) {
                        mPhoneDialog.handlePhoneNum(dealerInfo.phone);
                    } else if (viewId == R.id.clickRl) {
                        // Flipping isSelect is what getSelectedDealerIdList later reads; the
                        // checkbox is updated in place, and a full adapter refresh is used only
                        // when the row has no checkbox view.
                        dealerInfo.isSelect = !dealerInfo.isSelect;
                        View checkBox = view.findViewById(R.id.checkbox);
                        if (checkBox != null) {
                            ((Checkable) checkBox).setChecked(dealerInfo.isSelect);
                        } else {
                            //完全靠重绘来检查
                            mDealerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        listView.setAdapter(mDealerAdapter);
    }

    /**
     * 设置用户登陆信息
     */
    private void setDefaultUserInfo() {
        // 调用前检查是否登录
        if (Session.getInstance().isLogin()) {
            // A logged-in user's number replaces whatever was prefilled; a null or empty number
            // clears the box.
            String mobile = Session.getInstance().getUser().mobile;
            mPhoneNumEditText.getEditText().setText(TextUtils.isEmpty(mobile) ? "" : mobile);
        }
    }

    /**
     * With a trim id, trim info and dealers load in parallel; with only a model id, the cheapest
     * trim is resolved first; with neither, the no-data state is shown. A city event also re-runs
     * this method.
     */
    private void downloadData() {

        if (StringUtils.isNull(mTrimId)) {
            if (StringUtils.isNull(mModelId)) {
                showNoData();
            } else {
                getTrimId(mModelId);
            }
        } else {
            getTrimBaseInfo();
            getDealerList();
        }

    }


    /**
     * 异步下载经销商列表
     * 两个列表都获取完后，查找是否有跳转来的经销商ID存在于本地列表，如没有则补加异步获取到列表中
     */
    private void getDealerList() {

        // Both flags are reset and the list is cleared, so a reload after a city change or
        // resetData starts from an empty list.
        isDealerListGet[0] = false;
        isDealerListGet[1] = false;

        if (mDealerList != null) {

            mDealerList.clear();
        }

        // Coming from a dealer page, only that single dealer is loaded and shown.
        if (isFromDealerWap)
            getDearInfoById();
        else {
            // Two requests that differ only in the second argument ("0" and "2") run concurrently
            // and both append to the same mDealerList.
            DealerAPI.getInstance().getDealerList(mTrimId + "", "0", mCityId)
                    .compose(TransformUtils.<List<DealerInfo>>defaultNetConfig(getHoldingActivity()))
                    .subscribe(new ResponseSubscriber<List<DealerInfo>>() {
                        @Override
                        public void onSuccess(final List<DealerInfo> dealerInfos) {
                            isDealerListGet[0] = true;
                            if (getActivity() != null) {
                                // A class-wide lock serialises the append and adapter refresh
                                // between the two list callbacks.
                                synchronized (InquiryPriceActivityFragment.class) {
                                    if (dealerInfos != null) mDealerList.addAll(dealerInfos);
                                    mDealerAdapter.notifyDataSetChanged();
                                }

                                // Whichever success callback runs second sees both flags true and
                                // posts checkDealerId to the UI thread, so the pinning and
                                // preselection run once over the combined list.
                                if (isDealerListGet[0] && isDealerListGet[1]) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkDealerId();
                                        }
                                    });
                                }
                                showContent();
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            // A failure shows the failed state but still marks its half as done,
                            // so a later success from the other request can still run
                            // checkDealerId.
                            showFail(true);
                            isDealerListGet[0] = true;
                        }
                    });

            DealerAPI.getInstance().getDealerList(mTrimId + "", "2", mCityId)
                    .compose(TransformUtils.<List<DealerInfo>>defaultNetConfig(getHoldingActivity()))
                    .subscribe(new ResponseSubscriber<List<DealerInfo>>() {
                        @Override
                        public void onSuccess(final List<DealerInfo> dealerInfos) {
                            isDealerListGet[1] = true;
                            if (getActivity() != null) {
                                synchronized (InquiryPriceActivityFragment.class) {
                                    if (dealerInfos != null) mDealerList.addAll(dealerInfos);
                                    mDealerAdapter.notifyDataSetChanged();
                                }

                                if (isDealerListGet[0] && isDealerListGet[1]) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkDealerId();
                                        }
                                    });
                                }
                                showContent();
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            showFail(true);
                            isDealerListGet[1] = true;
                        }
                    });
        }

    }

    /**
     * 查找mDealerList里是否有mDealerId相同的id
     * 1.如果有，则把这个经销商加入置顶
     * 2.如果没有，则异步查找该经销商详细信息
     */
    private void checkDealerId() {
        // Sorts first, then searches for mDealerId; a match is only flagged isTop, and
        // updateListView re-sorts so it moves to the top. For example, A with pay "1" and a
        // matching B with pay "0" end up ordered B, A.
        boolean check = false;

        Collections.sort(mDealerList, mDealerComparator);
        for (DealerInfo info : mDealerList) {
            if (TextUtils.equals(info.dealerId, mDealerId)) {
                check = true;
                info.isTop = true;
                break;
            }
        }
        // A dealer id that is not in either list is fetched and appended; an empty id, or a match,
        // goes straight to the list update.
        if (!check && !StringUtils.isNull(mDealerId)) {
            getDearInfoById();
        } else {
            updateListView();
        }

    }

    /**
     * 根据dealerID查找该经销商详细信息
     */
    private void getDearInfoById() {
        // This is also the dealer-page entry, where a missing id leaves the list empty and
        // updateListView shows the empty tip.
        if(StringUtils.isNull(mDealerId)){
            updateListView();
        } else {
            DealerAPI.getInstance().getDealerInfo(mDealerId)
                    .compose(TransformUtils.<DealerBaseInfo>defaultNetConfig(getHoldingActivity()))
                    .subscribe(new ResponseSubscriber<DealerBaseInfo>() {
                        @Override
                        public void onSuccess(DealerBaseInfo dealerBaseInfo) {
                            if (getActivity() != null && dealerBaseInfo != null) {
                                DealerInfo dealerInfo = dealerBaseInfo2DealerInfo(dealerBaseInfo);
                                // Marking the fetched dealer top makes the sort in updateListView
                                // place it first.
                                dealerInfo.isTop = true;
                                mDealerList.add(dealerInfo);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateListView();
                                    }
                                });
                                showContent();
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            showFail(true);
                        }
                    });
        }
    }

    /**
     * 更新DealerList并显示到ListView上
     */
    private void updateListView() {
        Collections.sort(mDealerList, mDealerComparator);
        // After sorting, up to the first five dealers are preselected: 8 dealers select indices 0
        // to 4, and 3 dealers select all three.
        int defaultChecked = 5;
        for (int i = 0; i < defaultChecked && i < mDealerList.size(); i++) {
            mDealerList.get(i).isSelect = true;
        }
        mDealerAdapter.notifyDataSetChanged();
        // A non-empty list enables submit and shows the form sections; an empty list shows
        // emptyTip and hides the form and the bottom bar.
        if (mDealerList.size() > 0) {
            mSubmitBtn.setEnabled(true);
            mSubmitBtn.setClickable(true);

            mView.findViewById(R.id.emptyTip).setVisibility(View.GONE);
            distributorInfoTv.setVisibility(View.VISIBLE);
            personalInfoTv.setVisibility(View.VISIBLE);
            mView.findViewById(R.id.personal_info_ll).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
        } else {
            mSubmitBtn.setEnabled(false);

            mView.findViewById(R.id.emptyTip).setVisibility(View.VISIBLE);
            distributorInfoTv.setVisibility(View.GONE);
            personalInfoTv.setVisibility(View.GONE);
            mView.findViewById(R.id.personal_info_ll).setVisibility(View.GONE);
            mView.findViewById(R.id.bottom).setVisibility(View.GONE);
        }
    }

    /**
     * 根据ID获取该车系最小价格所在Trim的TrimId
     */
    private void getTrimId(String model_Id) {
        // The model id must be a numeric string, because Integer.valueOf below throws
        // NumberFormatException otherwise.
        LogUtils.e("InquiryPriceActivity", "mModelId " + model_Id);
        // 用户选择的定位城市
        String cityCode = CommonUtils.getCityCode(getContext().getApplicationContext());
        SearchCarAPI.getInstance().getAllTrimsOnSale(Integer.valueOf(model_Id), cityCode)
                .compose(TransformUtils.<LinkedHashMap<String, List<Trim>>>defaultNetConfig())
                .subscribe(new ResponseSubscriber<LinkedHashMap<String, List<Trim>>>() {
                    @Override
                    public void onSuccess(LinkedHashMap<String, List<Trim>> stringListLinkedHashMap) {
                        if (stringListLinkedHashMap == null) {
                            showFail(true);
                        } else {
                            // After the cheapest trim is chosen, loading continues exactly as
                            // downloadData does when a trim id is already known.
                            findTrimIdWithMinPrice(stringListLinkedHashMap);
                            getTrimBaseInfo();
                            getDealerList();
                        }
                    }

                    private void findTrimIdWithMinPrice(
                            LinkedHashMap<String, List<Trim>> stringListLinkedHashMap) {
                        // Every trim in every group is scanned and null prices are skipped; a
                        // strictly lower price wins, so ties keep the first trim met. For example,
                        // prices 12.5, 10.8 and 10.8 pick the second trim. If no trim has a price,
                        // mTrimId stays unset and getTrimBaseInfo does nothing.
                        float minPrice = Float.MAX_VALUE;
                        for (Map.Entry<String, List<Trim>> trims : stringListLinkedHashMap.entrySet()) {
                            for (Trim trim : trims.getValue()) {
                                if (trim.getMinPrice() != null && minPrice > trim.getMinPrice()) {
                                    mTrimId = "" + trim.getId();
                                    minPrice = trim.getMinPrice();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (getActivity() != null) {
                            showFail(true);
                        }
                    }
                });
    }

    /**
     * 根据TrimId获取车系信息渲染低边TextView
     */
    private void getTrimBaseInfo() {
        if (!StringUtils.isNull(mTrimId)) {
            // Trim info uses the locally configured city code, which is not the same source as
            // mCityId used for the dealer lists.
            String cityCode = SearchCarConfig.getConfig().getLocalCityCode();
            SearchCarAPI.getInstance().getCarInfo(mTrimId, cityCode)
                    .compose(TransformUtils.<CarStyleInfoModel>defaultNetConfig(getHoldingActivity()))
                    .subscribe(new ResponseSubscriber<CarStyleInfoModel>() {


                        @Override
                        public void onSuccess(CarStyleInfoModel result) {
                            if (getActivity() != null && null != result) {

                                // These values are cached for the header and for resetData;
                                // mModelId is overwritten with the trim's own model id, which the
                                // inquiry URL and the drawer then use.
                                brandId = result.getBrandId() + "";
                                brandName = result.getRootBrandNameZh();
                                mModelId = result.getModelId() + "";
                                modelName = result.getModelNameZh();
                                trimName = result.getNameZh();
                                trimYear = result.getYear() + "";
                                trimUrl = result.getUrlLogo();
                                // The header reads brand and model name, a space, the year
                                // followed by 款, a space, then the trim name.
                                mTrimNameTextView.setText(brandName + modelName + " " + trimYear + "款 " + trimName);
                                if (!StringUtils.isEmpty(trimUrl)) {
                                    ImageLoadUtils.loadFitCenter(mTrimPicImageView.getContext(), R.mipmap.img_place_holder_style_1, trimUrl, mTrimPicImageView);
                                }
                                showContent();
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            showFail(true);
                            ToastUtils.ShowCenter(getActivity(), "车型数据请求失败");
                        }
                    });

        }
    }

    /**
     * 转换经销商实例
     */
    private DealerInfo dealerBaseInfo2DealerInfo(DealerBaseInfo dealerBaseInfo) {
        // A null input yields a DealerInfo whose fields are all left at their defaults.
        DealerInfo dealerInfo = new DealerInfo();

        if (dealerBaseInfo != null) {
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
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ll_inquiry_car_info) {

            // The drawer opens only if a model id is known and the host activity registered itself
            // as the listener in onAttach.
            if (inquiryPriceDrawerListener != null && !StringUtils.isNull(mModelId)) {
                inquiryPriceDrawerListener.onDrawerOpen(mModelId, mTrimId);
            }

        } else if (viewId == R.id.btn_askprice) {
            // 验证输入框是否合法
            if (checkInputInfo()) {
                // 询价未完成前不可再次提交
                mSubmitBtn.setEnabled(false);
                //每个车行询价阈值，是组提交的话就多次提交

                List<String> lstDealersSelected = getSelectedDealerIdList();
                // The group count is ceil(selected / 10); zero selected cannot reach this line
                // because checkInputInfo rejects that case.
                inquiryPriceGroupCount = (int) Math.ceil(lstDealersSelected.size() * 1.0 / INQUIRYPRICESIZE);   //分组完成后的组数
                LogUtils.d("test", "inquiryPriceGroupCount:" + inquiryPriceGroupCount + ",selectedDealerCount:" + lstDealersSelected.size());
                inquiryPriceFinishGroupCount.getAndSet(0);
                inquiryPriceSuccessGroupCount.getAndSet(0);
                for (int i = 0; i < inquiryPriceGroupCount; i++) {
                    List<String> lst = new ArrayList<>();
                    // Group bounds: with 23 ids, group 2 spans start 20 to end min(30, 23) = 23.
                    int startPos = i * INQUIRYPRICESIZE;
                    int endPos = Math.min(startPos + INQUIRYPRICESIZE, lstDealersSelected.size());
                    LogUtils.d("test", "startPos:" + startPos + ",endPos:" + endPos);
                    //按照分组大小分组
                    lst.addAll(lstDealersSelected.subList(startPos, endPos));
                    // Each group is queued as its own task, and each task holds its own copy of
                    // that group's ids.
                    ThreadPool.getInstance().addTask(new InquiryPriceTask(lst));
                }

            }
        }

    }

    /**
     * 验证输入框的合法性
     */
    private boolean checkInputInfo() {
        boolean result = false;

        // Copies the inputs into the shared fields that the inquiry tasks later put into the URL.
        mobile = mPhoneNumEditText.getEditText().getText().toString();
        cnName = mUserNameEditText.getEditText().getText().toString();

        if (StringUtils.isEmpty(cnName)) {
            ToastUtils.ShowCenter(getActivity(), "请输入姓名");
            return false;
        } else if (cnName.length() < 1 || cnName.length() > 10) {
            ToastUtils.ShowCenter(getActivity(), "请输入正确的姓名");
            return false;
        }

        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.ShowCenter(getActivity(), "请输入手机号");
            return false;
        } else if (mobile.length() != 11) {
            ToastUtils.ShowCenter(getActivity(), "请输入正确的手机号");
            return false;
        }

        // At least one dealer must be selected.
        int selectCount = getSelectedDealerIdList().size();
        if (selectCount < 1) {
            ToastUtils.ShowCenter(getActivity(), "请选择经销商");
            return result;
        }

        result = true;
        return result;
    }

    /**
     * 获得选中的dealerId列表
     */
    private List<String> getSelectedDealerIdList() {
        List<String> result = new ArrayList<>();
        for (DealerInfo dealerInfo : mDealerList) {
            if (dealerInfo.isSelect)
                result.add(dealerInfo.dealerId);
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results carrying data under GET_CITY_REQUEST_CODE are handled, and resultCode is
        // not consulted.
        if (data != null) {

            switch (requestCode) {
                case GET_CITY_REQUEST_CODE:
                    String cityName = data.getStringExtra("cityName");
                    String cityCode = data.getStringExtra("cityCode");
                    toolbar.setRightTx(cityName);
                    mCityId = cityCode + "";
                    // Clearing the dealer id and the dealer-page flag makes the reload fetch both
                    // lists and skip pinning any dealer.
                    mDealerId = "";
                    isFromDealerWap = false;
                    getDealerList();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The drawer listener is dropped, and the fragment leaves EventBus only if it was
        // registered.
        inquiryPriceDrawerListener = null;
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The drawer listener is set only when the host is InquiryPriceActivity; otherwise clicks
        // on the car row do nothing.
        if (context instanceof InquiryPriceActivity) {
            inquiryPriceDrawerListener = (InquiryPriceActivity) context;
        }
    }

    /**
     * 重置Fragment数据
     */
    public void resetData(String trimIdPara, String trimNamePara) {
        // Used when another trim is picked: the cached brand and model names are reused with the
        // new trim name, and dealers are reloaded for the new trim id.
        mTrimId = trimIdPara;
        mTrimNameTextView.setText(String.format("%s%s %s", brandName, modelName, trimNamePara));
        getDealerList();
    }

    //更新悬浮统计栏的位置
    private void updatefloatingBarLll() {

        // Compares on-screen y coordinates. The bar is hidden each pass and shown again only once
        // the personal-info header reaches its top. While the distributor header lies inside the
        // bar, the bar scrolls up by the overlap: with the bar at 200 and height 50, the end is
        // 250, and a header at 230 gives dy = 20.
        int personalInfoTvPosition[] = new int[2];
        int distributorInfoTvPostion[] = new int[2];
        int floatingBarLlPostion[] = new int[2];

        if (floatingBarLl != null && personalInfoTv != null && distributorInfoTv != null) {
            floatingBarLl.setVisibility(View.INVISIBLE);
            floatingBarLl.getLocationOnScreen(floatingBarLlPostion);
            int floatingBarLlEnd = (floatingBarLlPostion[1] + floatingBarLl.getMeasuredHeight());
            personalInfoTv.getLocationOnScreen(personalInfoTvPosition);
            distributorInfoTv.getLocationOnScreen(distributorInfoTvPostion);

            //如果personalInfoTv竖坐标不大于floatingBarLl，显示个人信息
            if (personalInfoTvPosition[1] <= floatingBarLlPostion[1]) {
                floatingBarLl.scrollTo(0, 0);
                floatingBarLl.setVisibility(View.VISIBLE);
                floatingBarTv.setText("个人信息");
            }
            //判断distributorInfoTv是否进入fbll时候
            if (distributorInfoTvPostion[1] < floatingBarLlEnd && distributorInfoTvPostion[1] > floatingBarLlPostion[1]) {
                //distributorInfoTv在悬浮条中间时，偏移fbll
                int dy = (floatingBarLlEnd - distributorInfoTvPostion[1]);
                floatingBarLl.scrollTo(0, dy);
            }

            //判断distributorInfoTv是否越过fbll
            if (distributorInfoTvPostion[1] <= floatingBarLlPostion[1]) {
                floatingBarLl.scrollTo(0, 0);
                floatingBarTv.setText("选择您中意的经销商");
            }
        }
    }


    //经销商优先级比较函数,Priority:isTop>dealerPay>dealerType
    private class DealerComparator implements Comparator<DealerInfo> {
        @Override
        public int compare(DealerInfo dealer1, DealerInfo dealer2) {

            //判断是否是dealerId匹配的dealer
            if (dealer1.isTop != dealer2.isTop)
                return dealer1.isTop ? -1 : 1;
            //判断pay
            int dealerPay1 = parseIntOrZero(dealer1.dealerPay);
            int dealerPay2 = parseIntOrZero(dealer2.dealerPay);
            if (dealerPay1 > dealerPay2)
                return -1;
            else if (dealerPay1 < dealerPay2)
                return 1;

            //判断type
            return parseIntOrZero(dealer1.dealerType) - parseIntOrZero(dealer2.dealerType);
        }

        // 非数字按0算，保证比较结果前后一致
        private int parseIntOrZero(String value) {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text, so both count as 0.
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /**
     * Sends one group of dealer ids as a single HTTP GET and updates the shared group counters.
     */
    private class InquiryPriceTask extends Task {
        private List<String> lstDealersId;

        private InquiryPriceTask(List<String> lstDealersId) {
            this.lstDealersId = lstDealersId;
        }

        @Override
        protected void handleState(int state) {

        }

        @Override
        public void run() {
            HttpURLConnection urlConnection = null;
            InputStream inputStream = null;
            BufferedReader br = null;
            int finishedCount = 0;
            try {
                StringBuilder dealers = new StringBuilder();
                // An empty group returns early, but the finally block still counts it as finished.
                if (null == lstDealersId || lstDealersId.size() == 0)
                    return;
                for (String s : lstDealersId) {
                    dealers.append(s + ",");
                }
                // Name and mobile are URL-encoded as GBK. The dealer ids are joined with commas
                // and the trailing comma is cut off, so ids 11 and 12 become "11,12".
                String s = DebugConfig.DEALER_HOST + "order/create?user_name=" + URLEncoder.encode(cnName, "gbk")
                        + "&mobile=" + URLEncoder.encode(mobile, "gbk") + "&model_id=" + mModelId + "&active_id=7&mark=8&serise_id=" + mTrimId
                        + "&dealer_id=" + dealers.substring(0, dealers.length() - 1)
                        + "&city_code=" + mCityId + "&sex=" + "";

                LogUtils.d("InquiryResult", s);

                URL url = new URL(s);
                urlConnection = (HttpURLConnection) url.openConnection();
                inputStream = urlConnection.getInputStream();
                // The response body is decoded as GBK; the stream from the earlier getInputStream
                // call is closed in finally as well.
                br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "gbk"));

                StringBuilder temp = new StringBuilder();
                for (String line = null; (line = br.readLine()) != null; ) {
                    temp.append(line);
                }

                LogUtils.d("InquiryResult", temp.toString());

                // Every parenthesis is stripped so that a response wrapped in ( ) parses as plain
                // JSON.
                temp = new StringBuilder(temp.toString().replace("(", "").replace(")", ""));
                // 解析json
                Gson gson = new Gson();
                ResponseJson json = gson.fromJson(temp.toString(), ResponseJson.class);

                // Only status 1 counts as success; any other status, a null parse result, or an
                // I/O error ends up counted only as finished.
                if (json.getStatus() == 1) {
                    inquiryPriceSuccessGroupCount.getAndIncrement();
                    for (String id : lstDealersId) {
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 出错时也要关闭流和连接
                try {
                    if (br != null) br.close();
                    if (inputStream != null) inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (urlConnection != null) urlConnection.disconnect();
                // Incremented in finally, so every group is counted once whether it succeeded,
                // failed or returned early.
                finishedCount = inquiryPriceFinishGroupCount.incrementAndGet();
            }

            // 只有完成最后一组的任务回调结果
            if (getActivity() == null || inquiryPriceGroupCount != finishedCount) {
                return;
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    //询价完成后记录用户数据,同时用于自动填充
                    SharedPreferencesUtils.saveInquiryUserInfo(getActivity(), cnName, mobile);
                    // No successful group re-enables submit; all groups succeeding shows success
                    // and closes the screen; a mix shows 询价完成 and also closes it. For example, 3
                    // groups with 2 successes give 询价完成.
                    if (inquiryPriceSuccessGroupCount.get() == 0) {
                        ToastUtils.ShowCenter(getActivity(), "询价失败");
                        mSubmitBtn.setEnabled(true);
                    } else if (inquiryPriceGroupCount == inquiryPriceSuccessGroupCount.get()) {
                        ToastUtils.ShowCenter(getActivity(), "询价成功");
                        getActivity().finish();
                    } else {
                        ToastUtils.ShowCenter(getActivity(), "询价完成");
                        getActivity().finish();
                    }
                }
            });
        }
    }

    public static class AskPriceSuccessInfo {
        /**
         * Carries a single nullable count; the no-argument constructor leaves it null.
         */
        public Integer addNum;

        public AskPriceSuccessInfo() {
        }

        public AskPriceSuccessInfo(Integer addNum) {
            this.addNum = addNum;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the floating-bar loop; onPause stops it through its flag.
        myThread = new MyThread(getActivity());
        myThread.startMyThread();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (myThread != null)
            myThread.stopMyThread();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityEvent(LocationInfo address) {
        // A located city updates the title and re-runs the full load.
        Log.d("test", "success:" + address.cityCode);
        toolbar.setRightTx(address.cityName);
        downloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocateErrorEvent(LocationErrInfo error) {
        // Only the title changes on a location error; no data is reloaded.
        toolbar.setRightTx(getResources().getString(R.string.location_fail));
    }

    //线程，用来更新悬浮条
    private class MyThread extends Thread {

        private Activity context;
        /**
         * Checked once per loop iteration, so after stopMyThread at most one more update may
         * already have been posted.
         */
        private boolean isMyRun = false;

        public MyThread(Activity context) {
            this.context = context;
        }

        public void startMyThread() {
            isMyRun = true;
            start();
        }

        public void stopMyThread() {
            isMyRun = false;
        }

        @Override
        public void run() {
            // Posts one floating-bar update to the UI thread and then sleeps 16 ms, so updates run
            // roughly 60 times a second until the flag is cleared.
            super.run();
            //loop
            while (isMyRun) {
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
