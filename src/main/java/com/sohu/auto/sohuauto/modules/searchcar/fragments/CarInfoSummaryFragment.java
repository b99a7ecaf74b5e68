/*
 * Shows a car trim's summary page: trim details, the current city's lowest price and a sectioned
 * list of local dealers, with share and inquiry buttons. After showing progress, onViewCreated
 * reads the trim id from the host activity's intent and the city code from LocateUtils, builds the
 * adapter, then starts three independent requests. The dealer request chains a second dealer
 * request, and only that second step's callbacks rebuild the list and call showContent. All
 * callbacks write into the shared mCarInfoMap, mDealerInfoList and lstSource. A changed city code,
 * noticed in onResume or after the inquiry screen returns, clears the dealer lists and fetches
 * dealers and price again.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.CurrentPageListener;
import com.sohu.auto.sohuauto.modules.searchcar.activity.CalculatorActivity;
import com.sohu.auto.sohuauto.modules.searchcar.activity.CarInfoActivity;
import com.sohu.auto.sohuauto.modules.searchcar.activity.InquiryPriceActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CarInfoSummaryAdapterNew;
import com.sohu.auto.sohuauto.modules.searchcar.base.ProgressFragment;
import com.sohu.auto.sohuauto.modules.searchcar.component.PhoneDialog;
import com.sohu.auto.sohuauto.modules.searchcar.component.WebView.WebViewActivity;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarCompareTrimItem;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarTrimInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.DealerInfo;
import com.sohu.auto.sohuauto.modules.searchcar.network.DealerNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.LocateUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.sohuauto.widgets.ShareDialog;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 车型信息综述
 */
public class CarInfoSummaryFragment extends ProgressFragment implements
        View.OnClickListener {

    private RecyclerView mRecyclerView;
    private CarInfoSummaryAdapterNew adapter;

    /**
     * Ordered dealer list fed to convertData: within each request's results, entries whose
     * dealerPay is "1" come first and the rest follow.
     */
    private List<DealerInfo> mDealerInfoList;
    /**
     * Holding list for one request's dealers whose dealerPay is not "1"; they are appended to
     * mDealerInfoList after the paid ones.
     */
    private List<DealerInfo> mDealerNoVList;

    /**
     * Trim details keyed by field names such as MODELID, NAME and LOGO, plus currentCityMinPrice
     * added by the price request; the same map is handed to the adapter as header data.
     */
    private HashMap<String, String> mCarInfoMap;

    public static final int ASK_PRICE_REQUEST_CODE = 100;
    private String mCityId;
    private String mTrimId;
    private View mView;
    private ShareDialog shareDialog;
    private PhoneDialog mPhoneDialog;

    /**
     * Values for the type parameter of getDealerList: the first dealer request sends
     * NET_PARAM_TYPE_4S, the follow-up sends NET_PARAM_TYPE_NORMAL.
     */
    private final String NET_PARAM_TYPE_4S = "0";
    private final String NET_PARAM_TYPE_NORMAL = "2";
    /**
     * Flat adapter rows built by convertData: a leading placeholder, then section headers each
     * followed by their dealers; click positions from the adapter index this list.
     */
    private ArrayList<CarInfoSummaryAdapterNew.DealerInfoEx> lstSource = new ArrayList<>();

    /**
     * Set in onAttach from the host activity and cleared in onDestroy; used to switch the host to
     * page 2 when the summary image is tapped.
     */
    CurrentPageListener currentPageListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_car_info_summary, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Progress stays visible until a callback in getSummaryDealers calls showContent; the trim
        // and price requests never switch it.
        showProgress();
        initData();
        initViews();
        getCarTrimInfo(mTrimId);
        get4SDealersOnly();
        getCurrentCityMinPrice();
        setContentView(mView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the city code on each resume; an empty code is ignored, and only a code
        // different from mCityId triggers a refetch.
        String newCityId = LocateUtils.getCityCode(getContext());
        if (!StringUtils.isEmpty(newCityId)) {
            if (!newCityId.equals(mCityId)) {
                LogUtil.d("test", "onResume oldCityID:" + mCityId + "_newCityID:" + newCityId);
                updateWithNewPosition();
            }
        }
    }

    public void updateWithNewPosition() {
        mCityId = LocateUtils.getCityCode(getContext());
        // Does nothing before initData has created the lists. The lists are emptied first because
        // both dealer callbacks append to mDealerInfoList rather than replace it.
        if (mDealerInfoList != null && mDealerNoVList != null) {
            mDealerInfoList.clear();
            mDealerNoVList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            get4SDealersOnly();
            getCurrentCityMinPrice();
        }
    }

    private void initData() {
        mCarInfoMap = new HashMap<>();
        mDealerInfoList = new ArrayList<>();
        mDealerNoVList = new ArrayList<>();
        mCityId = LocateUtils.getCityCode(getContext());
        // Needs getActivity() to be non-null, so this must run while attached; a missing trimId
        // extra leaves mTrimId null.
        getDataFromIntent();
    }

    private void getDataFromIntent() {
        if (getActivity().getIntent() != null) {
            mTrimId = getActivity().getIntent().getStringExtra("trimId");
        }
    }

    private void initViews() {
        mView.findViewById(R.id.btn_askprice).setOnClickListener(this);
        mView.findViewById(R.id.btn_share).setOnClickListener(this);

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycleview_car_info_summary_fragment);
        mRecyclerView.setLayoutManager(new LayoutManager(getContext()));
        adapter = new CarInfoSummaryAdapterNew(getActivity(), 1, false, false, true);
        mPhoneDialog = new PhoneDialog(getContext());
        adapter.setOnItemClickListener(new CarInfoSummaryAdapterNew.OnItemClickListener() {
            @Override
            public void onItemViewClicked(View v, int itemPos) {
                // itemPos is a position in lstSource, so it counts the placeholder row and the
                // section header rows, not just dealers.
                switch (v.getId()) {
                    case R.id.imageview_car_info_summary_fragment:
                        if (currentPageListener != null){
                            currentPageListener.setCurrentPage(2);
                        }
                        break;
                    case R.id.linearlayout_compare_car_info_summary_fragment://添加到对比
                        // Adding to the comparison needs a CarInfoActivity host and trim details
                        // already loaded; before getCarTrimInfo succeeds the map is empty and the
                        // tap is ignored.
                        if (getActivity() instanceof CarInfoActivity && mCarInfoMap != null && mCarInfoMap.size() != 0) {
                            CarCompareTrimItem carCompareTrimItem = new CarCompareTrimItem();
                            carCompareTrimItem.isSelect = 1;
                            carCompareTrimItem.modelId = mCarInfoMap.get("MODELID");
                            carCompareTrimItem.trimUrl = mCarInfoMap.get("LOGO");
                            carCompareTrimItem.modelName = mCarInfoMap.get("MODELNAME");
                            carCompareTrimItem.trimId = mCarInfoMap.get("ID");
                            carCompareTrimItem.trimName = mCarInfoMap.get("NAME");
                            carCompareTrimItem.trimYear = mCarInfoMap.get("YEAR");
                            ((CarInfoActivity) getActivity()).addToCompare(carCompareTrimItem,adapter);
                        }
                        break;
                    case R.id.linearlayout_calculate_car_info_summary_fragment://买车费用计算
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), CalculatorActivity.class);
                        intent.putExtra("trimId", mTrimId);
                        startActivity(intent);
                        break;
                    case R.id.rl_left://经销商主页
                        // The dealer page address is built from the tapped row's dealerId and
                        // opened in WebViewActivity with the dealer name as title.
                        String url = String.format("http://dealer.auto.sohu.com/%s/index", lstSource.get(itemPos).getDealerInfo().dealerId);
                        Intent intentDealer = new Intent();
                        intentDealer.setClass(getActivity(), WebViewActivity.class);
                        intentDealer.putExtra("url", url);
                        intentDealer.putExtra("title", lstSource.get(itemPos).getDealerInfo().name);
                        intentDealer.putExtra("type", WebViewActivity.TOOLBAR_TYPE_ONLY_CLOSE);
                        startActivity(intentDealer);
                        break;
                    case R.id.phoneView://电话
                        // phone may hold several numbers separated by commas; only the first is
                        // passed to the phone dialog, so "A,B" gives "A".
                        String phoneNumber = lstSource.get(itemPos).getDealerInfo().phone.split(",")[0];
                        mPhoneDialog.handlePhoneNum(phoneNumber);
                        break;
                    case R.id.query_price://询价
                        Intent dealerAskpriceIntent = new Intent();
                        dealerAskpriceIntent.setClass(getActivity(), InquiryPriceActivity.class);
                        dealerAskpriceIntent.putExtra("trim_id", mTrimId);
                        // The dealer id is attached only when itemPos lies inside lstSource;
                        // otherwise the inquiry opens for the trim alone.
                        if (mDealerInfoList != null && lstSource.size() > itemPos) {
                            dealerAskpriceIntent.putExtra("dealer_id", lstSource.get(itemPos).getDealerInfo().dealerId);
                        }
                        startActivity(dealerAskpriceIntent);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

    }

    private void getCarTrimInfo(String trimId) {
        // A null map or a detached fragment is ignored; otherwise putAll merges the fields, so
        // keys added by the price request survive unless the response carries the same key.
        // Failure leaves the map as it was.
        SearchCarNetwork.getInstance().getCarTrimInfo(trimId, new Callback<HashMap<String, String>>() {
            @Override
            public void success(HashMap<String, String> trimInfoMap, Response response) {
                if (getActivity() == null || trimInfoMap == null) {
                    return;
                }
                if (trimInfoMap.size() == 0) {
                }
                mCarInfoMap.putAll(trimInfoMap);
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private void get4SDealersOnly() {
        // First of two chained dealer requests; a null result, a filled result and a failure all
        // continue with getSummaryDealers unless the fragment is detached.
        DealerNetwork.getInstance().getDealerList("" + mTrimId, NET_PARAM_TYPE_4S, mCityId, new Callback<List<DealerInfo>>() {
            @Override
            public void success(List<DealerInfo> result, Response response) {
                if (getActivity() == null) {
                    return;
                }
                // A null body adds nothing and moves straight on to the second request.
                if (result == null) {
                    getSummaryDealers();
                } else {
                    for (DealerInfo dealerInfo : result) {
                        if (dealerInfo != null) {
                            // Paid dealers (dealerPay "1") go straight into the ordered list;
                            // others wait in mDealerNoVList. Null entries are skipped.
                            if (dealerInfo.dealerPay != null && dealerInfo.dealerPay.equals("1")) {
                                mDealerInfoList.add(dealerInfo);
                            } else {
                                mDealerNoVList.add(dealerInfo);
                            }
                        }
                    }
                    // mDealerInfoList is now paid dealers followed by the rest; mDealerNoVList
                    // still holds the unpaid ones until getSummaryDealers clears it.
                    mDealerInfoList.addAll(mDealerNoVList);
                    getSummaryDealers();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) {
                    return;
                }
                getSummaryDealers();
            }
        });
    }

    private void getSummaryDealers() {
        // Second dealer request; every outcome of a call made while attached ends in convertData
        // and showContent, so the page leaves the progress state even when both requests fail,
        // possibly with no dealers.
        DealerNetwork.getInstance().getDealerList("" + mTrimId, NET_PARAM_TYPE_NORMAL, mCityId, new Callback<List<DealerInfo>>() {
            @Override
            public void success(List<DealerInfo> result, Response response) {
                if (getActivity() == null) {
                    return;
                }
                // With a null result, the dealers gathered so far are still converted and shown.
                if (result == null) {
                    convertData();
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                    showContent();
                } else {
                    // Cleared so the unpaid dealers from the first request, already copied into
                    // mDealerInfoList, are not appended again. Final order: first-request paid,
                    // first-request rest, second-request paid, second-request rest.
                    mDealerNoVList.clear();
                    for (DealerInfo dealerInfo : result) {
                        if (dealerInfo != null) {
                            if (dealerInfo.dealerPay != null && dealerInfo.dealerPay.equals("1")) {
                                mDealerInfoList.add(dealerInfo);
                            } else {
                                mDealerNoVList.add(dealerInfo);
                            }
                        }
                    }
                    mDealerInfoList.addAll(mDealerNoVList);
                    if (mDealerInfoList.size() == 0) {
                    }
                    convertData();
                    showContent();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) {
                    return;
                }
                convertData();
                showContent();
            }
        });
    }

    //给adapter数据源排序
    public void convertData() {
        // Rebuilds lstSource on each call. A new section header is inserted whenever dealerType
        // differs from the previous dealer's, so dealers of one type share a header only when they
        // are adjacent.
        lstSource.clear();
        String lastHeader = "";//用于记录上一个遍历到的Section信息
        int sectionFirstPosition = 0;//用于记录Section中第一个人的位置，从1开始，因为0的位置是header
        int headerCount = 0;//在拼接ListSource的时候需要用到，每次添加过一个header之后就需要+1
        // Placeholder row at index 0, with no header flag and no dealer.
        lstSource.add(new CarInfoSummaryAdapterNew.DealerInfoEx(false, null, null, 0));
        for (int i = 0; i < mDealerInfoList.size(); i++) {//开始按照的i位置遍历源数据
            //对于每条数据，取出其中表示所在Section的经销商类型，与前一条数据比较
            String name = mDealerInfoList.get(i).dealerType + "";
            if (!TextUtils.equals(lastHeader, name)) {
                lastHeader = name;
                // For dealer types 0,0,1: i=0 gives 0+1+0=1 and i=2 gives 2+1+1=4, each the new
                // header's own index (rows: placeholder 0, header 1, dealers 2 and 3, header 4,
                // dealer 5).
                sectionFirstPosition = i + 1 + headerCount;//获取指定Section第一个条目的位置（不算HeaderView，因此实际第一个条目的位置在ListView中应该+1）
                headerCount++;
                // dealerType "0" gets the 4S label; any other value, including a null turned into
                // "null" by the concatenation above, gets the mixed-store label.
                lstSource.add(new CarInfoSummaryAdapterNew.DealerInfoEx(true, "0".equals(name) ? "4S店" : "综合店##报价过低时须谨慎", null, sectionFirstPosition));
            }
            //将遍历到的元素加入最终集合
            lstSource.add(new CarInfoSummaryAdapterNew.DealerInfoEx(false, null, mDealerInfoList.get(i), sectionFirstPosition));
        }
        adapter.setDataSource(lstSource);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                share();
                break;
            case R.id.btn_askprice:
                Intent intent = new Intent(getActivity(), InquiryPriceActivity.class);
                intent.putExtra("trim_id", "" + mTrimId);
                // Started for a result so onActivityResult can check whether the city code changed
                // while the inquiry screen was open.
                startActivityForResult(intent, ASK_PRICE_REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ASK_PRICE_REQUEST_CODE) {
            //当前城市有没有更新 如果更新了要重新取数据
            String currentCityId = LocateUtils.getCityCode(getContext());
            // A changed city code refetches dealers and price for the new city; other request
            // codes go to the superclass.
            if (!mCityId.equals(currentCityId)) {
                updateWithNewPosition();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void share() {
        ShareContent shareContent;
        // A dialog already held in the field is shown again; while the trim details are not
        // loaded, tapping share does nothing.
        if (shareDialog != null) {
            shareDialog.show();
        } else if (mCarInfoMap != null && mCarInfoMap.size() != 0) {
            // The trim's LOGO is the share image, with a fixed default image when LOGO is empty.
            String url = StringUtils.isEmpty(mCarInfoMap.get("LOGO")) ?
                    "http://m1.auto.itc.cn/auto-app/pic/logo_113_114.png" : mCarInfoMap.get("LOGO");
            // MODELNAME and NAME joined by a space; the description template embeds this title
            // before any price is appended.
            String title = String.format("%s %s", mCarInfoMap.get("MODELNAME"), mCarInfoMap.get("NAME"));
            String desc = String.format(getString(R.string.share_model_desc_template), title);
            String stringLowPrice = mCarInfoMap.get("currentCityMinPrice");
            // The price string stored by getCurrentCityMinPrice is appended unless it is missing
            // or equals the discontinued marker.
            if (stringLowPrice != null && !stringLowPrice.equals("已停产")) {
                title += String.format(" %s", stringLowPrice);
            }
            // Title gets the share header prefix; the link points to the trim's page, built from
            // mTrimId.
            shareContent = new ShareContent(getString(R.string.share_car_header) + title, url, desc, String.format("http://db.m.auto.sohu.com/trim_%s?app=1", mTrimId));
            Log.d("test", "url:" + shareContent.url);
            Log.d("test", "cover:" + shareContent.image);

            ShareDialog shareDialog = ShareDialog.getInstance(getHoldingActivity()).withShareContent(shareContent);
            shareDialog.show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            // The host activity must implement CurrentPageListener, or this cast throws
            // ClassCastException.
            currentPageListener = (CurrentPageListener) activity;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentPageListener = null;
    }

    private void getCurrentCityMinPrice() {
        SearchCarNetwork.getInstance().getCarTrimBaseInfoByTrimId(
                mTrimId, mCityId, new Callback<CarTrimInfo>() {
                    @Override
                    public void success(CarTrimInfo carTrimInfo, Response response) {
                        if (getActivity() == null || carTrimInfo == null) {
                            return;
                        }
                        // A non-positive dealer price falls back to the guide price: minDprice 0
                        // and guidePrice 12.5 store "12.5".
                        double currentMinPrice = carTrimInfo.minDprice <= 0 ? carTrimInfo.guidePrice : carTrimInfo.minDprice;
                        mCarInfoMap.put("currentCityMinPrice", currentMinPrice + "");
                        LogUtil.d("test", "carTrimInfo.minDprice:" + currentMinPrice);

                        // The adapter gets the updated map either as a change notice or as a new
                        // header source, depending on whether any dealers have been collected yet.
                        if (mDealerInfoList.size() > 0) {
                            adapter.notifyHeaderDataSourceChanged(mCarInfoMap);
                        } else {
                            adapter.setHeaderDataSource(mCarInfoMap);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }
}
