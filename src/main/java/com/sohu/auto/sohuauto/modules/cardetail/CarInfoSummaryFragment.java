/*
 * Shows one car trim's summary, with a header of trim data and a sectioned list of dealers that
 * sell it in the user's chosen city, plus actions to ask for a price, call a dealer, open a dealer
 * page, share, calculate or compare. onViewCreated reads the trim id and city, then starts three
 * independent requests: trim details into mCarInfoMap, the city's lowest price into the same map,
 * and a two-step dealer chain. The dealer chain fetches 4S dealers, then non-4S dealers, and
 * flattens both into lstSource for the adapter. When the located city changes, the dealer lists
 * are cleared and the city-dependent requests run again.
 */
package com.sohu.auto.sohuauto.modules.cardetail;

import com.sohu.auto.sohuauto.modules.searchcar.CurrentPageListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.ProgressFragment;
import com.sohu.auto.sohuauto.components.PhoneDialog;
import com.sohu.auto.sohuauto.components.ShareDialog;
import com.sohu.auto.sohuauto.modules.account.activity.CalculatorActivity;
import com.sohu.auto.sohuauto.modules.cardetail.activity.CarInfoActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CarInfoSummaryAdapterNew;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarCompareTrimItem;
import com.sohu.auto.sohuauto.modules.common.activity.WebViewActivity;
import com.sohu.auto.sohuauto.modules.searchcar.activity.InquiryPriceActivity;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarTrimInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.DealerInfo;
import com.sohu.auto.sohuauto.network.DealerNetwork;
import com.sohu.auto.sohuauto.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.utils.LocateUtil;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;
import com.sohu.cyan.android.sdk.util.StringUtil;
import com.tonicartos.superslim.LayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CarInfoSummaryFragment extends ProgressFragment implements View.OnClickListener {
    /**
     * Sent as the type argument of getDealerList; the 4S value "0" also matches the dealerType
     * that convertData labels as a 4S section.
     */
    private final String NET_PARAM_TYPE_4S = "0";//参数type - 4S
    private final String NET_PARAM_TYPE_NORMAL = "2";//参数type - 非4S

    /**
     * Inflated in onCreateView but only handed to setContentView at the end of onViewCreated,
     * after every findViewById on it has run.
     */
    private View mView;

    private CarInfoSummaryAdapterNew adapter;
    private RecyclerView mRecyclerView;

    //获取车款信息参数
    private HashMap<String, String> mCarInfoMap;
    private PhoneDialog mPhoneDialog;
    /**
     * 请求特定车款代码
     */
    public static final int ASK_PRICE_REQUEST_CODE = 100;
    private String mTrimId;//车款id
    private String mCityId;//城市id
    /**
     * Holds paid dealers (dealerPay "1") first and the rest after, so it keeps that order inside
     * each response.
     */
    private List<DealerInfo> mDealerInfoList;//所有经销商信息
    /**
     * Only scratch space for the unpaid dealers of one response, which are appended to
     * mDealerInfoList at the end of each loop.
     */
    private List<DealerInfo> mDealerNoVList;//dealerPay 不为 1 的经销商信息
    /**
     * Set from the host activity in onAttach and cleared in onDestroy, so the click handler checks
     * it for null.
     */
    CurrentPageListener currentPageListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_car_info_summary, container, false);
        // The layout is not returned here: mView is kept so onViewCreated can wire it up before
        // giving it to setContentView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        showProgress();
        // Must run before the requests below, which read mTrimId and mCityId, and before their
        // callbacks, which write into the lists and map it creates.
        initData();//数据
        // The adapter and RecyclerView must exist before any response arrives, because the
        // callbacks call notifyDataSetChanged and setDataSource on them.
        initViews();//控件
        getCarTrimInfo(mTrimId);//获取车款信息
        // Starts the dealer chain; showContent is called only from its callbacks, so the progress
        // view stays up until that chain succeeds or fails.
        get4SDealersOnly();
        getCurrentCityMinPrice();
        setContentView(mView);
    }

    @Override
    public void onResume() {
        super.onResume();
        //定位城市变化时的刷新
        String cityName = sohuAutoNewsApplication.manualLocatcity;
        String newCityId = LocateUtil.getCityCode(getActivity(), cityName);
        // An empty city code never triggers a refresh, and neither does an unchanged one, so
        // coming back to the screen without moving costs no requests.
        if (!StringUtils.isEmpty(newCityId) && !newCityId.equals(mCityId)) {
            LogUtil.d("test", "onResume oldCityID:" + mCityId + "_newCityID:" + newCityId);
            //这里调用当前所在的子fragment的刷新方法，处理当前页的变化
            updateWithNewPosition();
        }

    }

    /**
     * 定位城市变化时刷新fragment要处理的内容
     */
    public void updateWithNewPosition() {
        String cityName = sohuAutoNewsApplication.manualLocatcity;
        // mCityId is updated before the null check, so even an early return leaves the new city in
        // place for the next request.
        mCityId = LocateUtil.getCityCode(getActivity(), cityName);
        // The lists are null only before initData has run; there is then nothing to clear or
        // reload.
        if (mDealerInfoList == null || mDealerNoVList == null) {
            return;
        } else {
            mDealerInfoList.clear();
            mDealerNoVList.clear();
        }
        if (adapter != null) {
            // Redraws the list after the clear, but lstSource itself is only rebuilt when
            // convertData runs at the end of the new dealer chain.
            adapter.notifyDataSetChanged();
        }

        // Trim details do not depend on the city, so getCarTrimInfo is not run again; only the
        // dealers and the city minimum price are refetched.
        get4SDealersOnly();
        getCurrentCityMinPrice();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mCarInfoMap = new HashMap<>();
        mDealerInfoList = new ArrayList<DealerInfo>();
        mDealerNoVList = new ArrayList<DealerInfo>();
        String cityName = sohuAutoNewsApplication.manualLocatcity;
        // The city code is derived from the application-wide manually located city name, the same
        // source onResume compares against.
        mCityId = LocateUtil.getCityCode(getActivity(), cityName);
        getDataFromIntent();
    }

    /**
     * 从Intent中获取车款id
     */
    private void getDataFromIntent() {
        if (getActivity().getIntent() != null) {
            mTrimId = getActivity().getIntent().getStringExtra("trimId");
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mView.findViewById(R.id.btn_askprice).setOnClickListener(this);
        mView.findViewById(R.id.btn_share).setOnClickListener(this);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycleview_car_info_summary_fragment);
        mRecyclerView.setLayoutManager(new LayoutManager(getContext()));
        // One adapter instance serves both the header, fed from mCarInfoMap, and the dealer rows,
        // fed from lstSource.
        adapter = new CarInfoSummaryAdapterNew(getActivity(), 1, false, false, true);
        mPhoneDialog = new PhoneDialog(getContext());
        adapter.setOnItemClickListener(new CarInfoSummaryAdapterNew.OnItemClickListener() {
            @Override
            public void onItemViewClicked(View v, int itemPos) {
                // itemPos indexes lstSource, which also holds the leading placeholder and section
                // headers, so dealer actions look the row up there rather than in mDealerInfoList.
                switch (v.getId()) {
                    case R.id.imageview_car_info_summary_fragment:
                        if (currentPageListener != null)
                            currentPageListener.setCurrentPage(2);
                        break;
                    case R.id.query_price:
                        //询底价
                        MobclickAgent.onEvent(getActivity(), "priceQuery_trimlist_detail");
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), InquiryPriceActivity.class);
                        intent.putExtra("trim_id", mTrimId);
                        if (mDealerInfoList != null) {
                            // A dealer id is attached only when the position exists in lstSource;
                            // otherwise the inquiry opens with just the trim id.
                            if (lstSource.size() > itemPos)
                                intent.putExtra("dealer_id", lstSource.get(itemPos).getDealerInfo().dealerId);
                        }
                        startActivity(intent);
                        break;
                    case R.id.rl_left:
                        //进入店铺首页
                        String url = String.format("http://dealer.autosite.example/%s/index", lstSource.get(itemPos).getDealerInfo().dealerId);
                        intent = new Intent();
                        intent.setClass(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("type", WebViewActivity.TOOLBAR_TYPE_ONLY_CLOSE);
                        startActivity(intent);
                        break;
                    case R.id.phoneView:
                        //友盟统计
                        MobclickAgent.onEvent(getActivity(), "call_triminfo");
                        String phoneNumber = lstSource.get(itemPos).getDealerInfo().phone;
                        // Only the first comma-separated number is dialed: a phone field of
                        // "111,222" gives "111".
                        phoneNumber = phoneNumber.split(",")[0];
                        mPhoneDialog.handlePhoneNum(phoneNumber);
                        break;
                    case R.id.linearlayout_calculate_car_info_summary_fragment:
                        intent = new Intent();
                        intent.setClass(getActivity(), CalculatorActivity.class);
                        intent.putExtra("trimId", mTrimId);
                        startActivity(intent);
                        break;
                    case R.id.linearlayout_compare_car_info_summary_fragment:
                        if (getActivity() instanceof CarInfoActivity)
                            if (mCarInfoMap != null && mCarInfoMap.size() != 0) {
                                CarCompareTrimItem carCompareTrimItem = new CarCompareTrimItem();
                                carCompareTrimItem.isSelect = 1;
                                carCompareTrimItem.modelId = mCarInfoMap.get("MODELID");
                                carCompareTrimItem.trimUrl = mCarInfoMap.get("LOGO");
                                carCompareTrimItem.modelName = mCarInfoMap.get("MODELNAME");
                                carCompareTrimItem.trimId = mCarInfoMap.get("ID");
                                carCompareTrimItem.trimName = mCarInfoMap.get("NAME");
                                carCompareTrimItem.trimYear = mCarInfoMap.get("YEAR");
                                ((CarInfoActivity) getActivity()).addToCompare(carCompareTrimItem, adapter);
                            }
                        break;
                    default:
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 获取车款信息
     */
    private void getCarTrimInfo(String trimId) {

        SearchCarNetwork.getInstance().getCarTrimInfo(trimId, new Callback<HashMap<String, String>>() {
            @Override
            public void success(HashMap<String, String> hashMaps, Response response) {
                // Responses that arrive after the fragment has detached are dropped so the views
                // and maps are not touched.
                if (getActivity() != null)
                    if (hashMaps != null) {
                        if (hashMaps.size() == 0) {
                        }
                        // putAll merges rather than replaces, so a "currentCityMinPrice" written
                        // earlier by getCurrentCityMinPrice survives unless the response has the
                        // same key.
                        mCarInfoMap.putAll(hashMaps);
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * 获取4S经销商列表
     */
    private void get4SDealersOnly() {
        DealerNetwork.getInstance().getDealerList("" + mTrimId, NET_PARAM_TYPE_4S, mCityId, new Callback<List<DealerInfo>>() {
            @Override
            public void success(List<DealerInfo> result, Response response) {
                if (getActivity() != null) {
                    // A null 4S result still moves on to the non-4S request, so the list can be
                    // built from non-4S dealers alone.
                    if (result == null) {
                        getSummaryDealers();
                        return;
                    } else {
                        for (DealerInfo item : result) {
                            if (item != null)
                                if (item.dealerPay != null && item.dealerPay.equals("1")) {
                                    mDealerInfoList.add(item);
                                } else {
                                    mDealerNoVList.add(item);
                                }
                        }
                        // After this, mDealerNoVList still holds the unpaid 4S dealers;
                        // getSummaryDealers clears it before its own loop so they are not added
                        // twice.
                        mDealerInfoList.addAll(mDealerNoVList);
                    }
                    getSummaryDealers();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() != null) {
                    showContent();
                }
            }
        });
    }

    /**
     * 获取除4S以外的经销商信息
     */
    private void getSummaryDealers() {
        DealerNetwork.getInstance().getDealerList("" + mTrimId, NET_PARAM_TYPE_NORMAL, mCityId, new Callback<List<DealerInfo>>() {
            @Override
            public void success(List<DealerInfo> result, Response response) {
                if (getActivity() != null) {
                    // With no non-4S data, the list is still converted from whatever the 4S step
                    // collected.
                    if (result == null) {
                        convertData();
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                        showContent();
                        return;
                    } else {
                        // Worked case: a 4S result of [A paid, B unpaid] leaves mDealerInfoList
                        // [A, B]. A non-4S result of [C unpaid, D paid] then gives [A, B, D, C].
                        mDealerNoVList.clear();
                        for (DealerInfo item : result) {
                            if (item != null)
                                if (item.dealerPay != null && item.dealerPay.equals("1")) {
                                    mDealerInfoList.add(item);
                                } else {
                                    mDealerNoVList.add(item);
                                }
                        }
                        mDealerInfoList.addAll(mDealerNoVList);
                        if (mDealerInfoList.size() == 0) {
                        }

                        convertData();
                        // The content view is shown once the non-4S result has been
                        // converted.
                        showContent();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() != null) {
                    showContent();
                }
            }
        });
    }

    /**
     * 列表要求的数据
     */
    private ArrayList<CarInfoSummaryAdapterNew.DealerInfoEx> lstSource = new ArrayList<>();

    /**
     * 转化成既有头部又有内容的数据
     */
    public void convertData() {
        lstSource.clear();
        String lastHeader = "";
        int headerCount = 0;
        int sectionFirstPosition = 0;
        // Position 0 is reserved for the trim-summary header row, which carries no dealer and no
        // section.
        lstSource.add(new CarInfoSummaryAdapterNew.DealerInfoEx(false, null, null, 0));
        for (int i = 0; i < mDealerInfoList.size(); i++) {
            String header = "" + mDealerInfoList.get(i).dealerType;
            // A new section starts whenever dealerType differs from the previous dealer's, so
            // non-adjacent dealers of the same type get separate headers.
            if (!TextUtils.equals(lastHeader, header)) {
                // Insert new header view and update section data.
                sectionFirstPosition = i + 1 + headerCount;
                lastHeader = header;
                headerCount += 1;
                // dealerType "0" is labelled as a 4S section; any other type gets the
                // general-dealer title, with a "##"-separated note for the adapter.
                lstSource.add(new CarInfoSummaryAdapterNew.DealerInfoEx(true, "0".equals(header) ? "4S店" : "综合店##报价过低时须谨慎", null,
                        sectionFirstPosition));
            }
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
                //询底价
                MobclickAgent.onEvent(getActivity(), "priceQuery_trim_detail");
                Intent intent = new Intent(getActivity(), InquiryPriceActivity.class);
                intent.putExtra("trim_id", "" + mTrimId);
                // Started for a result so onActivityResult can detect a city change made inside
                // the inquiry screen.
                startActivityForResult(intent, ASK_PRICE_REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ASK_PRICE_REQUEST_CODE) {
            String cityName = sohuAutoNewsApplication.manualLocatcity;
            final String currentCityId = LocateUtil.getCityCode(getActivity(), cityName);
            // Dealers and prices are reloaded only if the located city changed while the inquiry
            // screen was open.
            if (!mCityId.equals(currentCityId)) {
                updateWithNewPosition();
            }
        } else super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享功能
     */
    public void share() {
        if (mCarInfoMap == null || mCarInfoMap.size() == 0) {
            return;
        }
        String url;
        // A blank or missing LOGO falls back to a fixed default image URL.
        if (StringUtil.isBlank(mCarInfoMap.get("LOGO"))) {
            url = "http://m1.autoimg.example/auto-app/pic/logo_113_114.png";
        } else {
            url = mCarInfoMap.get("LOGO");
        }
        String title = String.format("%s %s", mCarInfoMap.get("MODELNAME"), mCarInfoMap.get("NAME"));
        // desc is formatted before the price is appended, so only the shared title carries the
        // price.
        String desc = String.format(getString(R.string.share_model_desc_template), title);
        String stringLowPrice = mCarInfoMap.get("currentCityMinPrice");
        // The price is appended unless it is absent or is the discontinued marker; for example,
        // "ModelX 2.0T" becomes "ModelX 2.0T 15.98".
        if (stringLowPrice != null && !stringLowPrice.equals("已停产")) {
            title += String.format(" %s", stringLowPrice);
        }
        ShareDialog shareDialog = new ShareDialog(getActivity(), url, String.format("http://db.m.autosite.example/trim_%s?app=1", mTrimId), getString(R.string.share_car_header) + title, desc);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any AppCompatActivity host is cast to CurrentPageListener, so such a host must implement
        // that interface.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) context;
            currentPageListener = (CurrentPageListener) appCompatActivity;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentPageListener = null;
    }

    /**
     * 当前城市最低报价
     */
    private void getCurrentCityMinPrice() {
        SearchCarNetwork.getInstance().getCarTrimBaseInfoByTrimId(mTrimId, mCityId, new Callback<CarTrimInfo>() {
            @Override
            public void success(CarTrimInfo carTrimInfo, Response response) {
                if (getActivity() == null || carTrimInfo == null) {
                    return;
                }
                double currentMinPrice;
                // A zero or negative dealer minimum falls back to the guide price: minDprice 0
                // with guidePrice 15.98 stores "15.98".
                if (carTrimInfo.minDprice <= 0) {
                    currentMinPrice = carTrimInfo.guidePrice;
                } else {
                    currentMinPrice = carTrimInfo.minDprice;
                }
                mCarInfoMap.put("currentCityMinPrice", "" + currentMinPrice);
                LogUtil.d("test", "carTrimInfo.minDprice:" + currentMinPrice);
                // Which adapter call is used depends on whether dealers have already arrived: an
                // existing dealer list gets notifyHeaderDataSourceChanged, an empty one gets
                // setHeaderDataSource.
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
