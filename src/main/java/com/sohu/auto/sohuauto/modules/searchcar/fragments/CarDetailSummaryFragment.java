/*
 * Shows one car model's summary screen: on-sale and off-sale trim lists, plus bottom buttons to
 * favorite, share, request a price quote and open a loan page. When the view is created, two
 * network calls fetch the model's base info and its on-sale trims, and the fragment shows progress
 * until base info arrives. Off-sale trims are fetched one batch at a time, first when the off-sale
 * tab is opened and then on scroll, starting from the newest year. If no city code is stored, the
 * fragment subscribes to location events and repeats both fetches once a city arrives.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.CurrentPageListener;
import com.sohu.auto.sohuauto.modules.searchcar.activity.CarDetailActivity;
import com.sohu.auto.sohuauto.modules.searchcar.activity.CarInfoActivity;
import com.sohu.auto.sohuauto.modules.searchcar.activity.InquiryPriceActivity;
import com.sohu.auto.sohuauto.modules.searchcar.activity.LoanBuyCarWebActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.BaseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CarDetailSummaryAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.base.ProgressFragment;
import com.sohu.auto.sohuauto.modules.searchcar.component.LoadingDialog;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CarCompareDBDao;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CarsViewHistoryDBDao;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CollectionModelManager;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelBaseInfoResponse;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarSummaryTrimItem;
import com.sohu.auto.sohuauto.modules.searchcar.entities.LocationErrInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.LocationInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.modules.searchcar.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.LocateUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.NetStateUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToastUtils;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.sohuauto.widgets.ShareDialog;
import com.tonicartos.superslim.LayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Needs the host activity to be a CarDetailActivity that also implements CurrentPageListener. The
 * model id is read from the host's intent extra "model_id" in onCreate, before any view setup uses
 * it.
 */
public class CarDetailSummaryFragment extends ProgressFragment implements View.OnClickListener
{
    private static final String TAG = "CarDetailSummary";
    private View mView;
    private RecyclerView recyclerView;
    private CarDetailSummaryAdapter adapter;
    /**
     * Null or empty makes all three fetch methods return without a request.
     */
    private String modelId;
    /**
     * Off-sale years, newest first, filled from the base-info response and used to choose each
     * next off-sale request.
     */
    private List<String> offSaleYearList;
    /**
     * Oldest year received so far; starts as "" so indexOf gives -1 and the first request asks for
     * the list's first entry.
     */
    private String currentOffSaleYear;
    private CarsViewHistoryDBDao carsViewHistoryDao;
    private CarCompareDBDao carCompareDao;
    /**
     * Stays null until base info loads, which keeps the favorite button from adding anything
     * before then.
     */
    private SearchByConditionCar currentModelInfo;
    private CollectionModelManager collectionModelManager;
    private RelativeLayout rlMark;
    private RelativeLayout rlShare;
    private Button btnAskPrice;
    private Button btnLoanBuyCar;
    private ImageView iv_Collect;
    /**
     * Null until base info succeeds; share() checks it before reading names, prices or the
     * picture.
     */
    private CarModelBaseInfoResponse baseInfo;
    /**
     * Built on the first share click and reused afterwards, so later shares keep the content from
     * that first build.
     */
    private ShareDialog shareDialog;
    /**
     * Set while an off-sale request is in flight, so scroll events don't start a second one.
     */
    private boolean isLoadingMore;
    private LoadingDialog loadingDialog;
    /**
     * Brand name plus model name, set from base info and preferred as the share display name.
     */
    private String modelName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is only inflated here; onViewCreated hands it to the progress container
        // through setContentView.
        mView = inflater.inflate(R.layout.fragment_car_detail_summary, container, false);
        // initData must run before initViews, because initCollectStatus reads
        // collectionModelManager.
        initData();
        initViews();
        location();
        // Returns the parent's progress view, not mView, so mView appears only after
        // setContentView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //没有城市代码时请求定位
    private void location()
    {
        // A missing city code is the only case that triggers location; fetches made before it
        // arrives use whatever code LocateUtils returns.
        String cityCode = LocateUtils.getCityCode(getContext().getApplicationContext());
        if (StringUtils.isEmpty(cityCode))
        {
            // The registration check keeps repeated calls from registering this fragment twice on
            // the bus.
            if (!EventBus.getDefault().isRegistered(this))
            {
                EventBus.getDefault().register(this);
            }
            // Avoids restarting a locate that is already running, for example one started by
            // another screen.
            if (!autoApp.locationManager.isLocating())
            {
                autoApp.locationManager.startLocation(true);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Progress shows until getCarModelBaseInfo calls showContent on success or failure; the
        // on-sale fetch never ends it.
        showProgress();
        setContentView(mView);
        getCarModelBaseInfo();
        getOnSaleTrimList();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LogUtil.d("CHECK", "CarDetailSummaryFragment");
        if (adapter != null)
        {
            // Rebinding on resume refreshes rows whose state may have changed on another screen.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_mark:
                handleCollectBtnClick();
                break;
            case R.id.btn_share:
                share();
                break;
            case R.id.btn_loan_buy_car:
            {
                // The loan page needs a city code, so with none stored the click does nothing.
                String cityCode = LocateUtils.getCityCode(getContext().getApplicationContext());
                if (!StringUtils.isEmpty(cityCode))
                {
                    String url = String.format("https://loan.example/details?modelId=%s&cityCode=%s&app=1", modelId, cityCode);
                    Intent intent = new Intent(getActivity(), LoanBuyCarWebActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", getResources().getString(R.string.loan_buy_car_title));
                    startActivity(intent);
                }
            }
            break;
            case R.id.btn_askprice:
                MobclickAgent.onEvent(getActivity(), "Auto_CarInfo_Enquire");
                // The quote screen gets the id of the first on-sale trim only, so the button does
                // nothing until the on-sale list loads with at least one item.
                if (adapter.getOnSaleData() != null && adapter.getOnSaleData().size() > 0)
                {
                    CarSummaryTrimItem trimItem = adapter.getOnSaleData().get(0);
                    if (trimItem != null)
                    {
                        Intent intent = new Intent(getActivity(), InquiryPriceActivity.class);
                        intent.putExtra("trim_id", trimItem.trimId + "");
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    //分享
    private void share()
    {
        // Later clicks just show the cached dialog, so the analytics event below fires only on the
        // first share.
        if (shareDialog != null)
        {
            shareDialog.show();
        }
        else
        {
            MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_CarInfo_Share");
            String url;
            // Falls back to a fixed logo image when base info or its focus picture is missing.
            if (baseInfo != null && !StringUtils.isEmpty(baseInfo.picFocus))
            {
                url = baseInfo.picFocus;
            }
            else
            {
                url = "http://cdn.example/pic/logo_113_114.png";
            }
            String displayName;
            // Name order: modelName, then brand plus model name from baseInfo, then an empty
            // string if base info never loaded.
            if (StringUtils.isEmpty(modelName))
            {
                if (baseInfo == null)
                {
                    displayName = "";
                }
                else
                {
                    displayName = baseInfo.rootBrandNameZh + baseInfo.nameZh;
                }
            }
            else
            {
                displayName = modelName;
            }
            String desc = String.format(getString(R.string.share_model_desc_template), displayName);
            String shareTitleName;
            // Both price bounds must be present; for example "10.5" and "15.8" give "Name
            // 10.5-15.8万", and otherwise the title is just the name.
            if (baseInfo != null && !StringUtils.isEmpty(baseInfo.minDprice) && !StringUtils.isEmpty(baseInfo.maxDprice))
            {
                shareTitleName = displayName + String.format("  %s-%s万", baseInfo.minDprice, baseInfo.maxDprice);
            }
            else
            {
                shareTitleName = displayName;
            }
            // The title is prefixed with a fixed header string, and the last argument is the
            // model's web page built from modelId.
            ShareContent shareContent = new ShareContent(getString(R.string.share_car_header) + shareTitleName
                    , url
                    , desc
                    , String.format("http://cars.example/model_%s?app=1", modelId));
            shareDialog = ShareDialog.getInstance(getActivity()).withShareContent(shareContent);
            shareDialog.show();
        }
    }

    //收藏/取消收藏
    private void handleCollectBtnClick()
    {
        // Favorite state is read from storage on each click, not cached, so it matches the stored
        // record.
        boolean hasCollected = collectionModelManager.getModelById(modelId) != null;

        if (hasCollected)
        {
            // The icon shows collected only when the delete reports failure; a successful delete
            // turns it back to uncollected.
            setCollectBackground(!collectionModelManager.deleteModelById(modelId));
            ToastUtils.ShowCenter(getContext().getApplicationContext(), "已取消收藏");
        }
        else
        {
            MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_CarInfo_Favorite");
            // currentModelInfo is only built after base info loads successfully, so before that
            // nothing is added.
            boolean isSuccess = currentModelInfo != null && collectionModelManager.addModel(currentModelInfo);
            setCollectBackground(isSuccess);
            if (isSuccess)
            {
                ToastUtils.ShowCenter(getContext().getApplicationContext(), "已保存至收藏夹");
            }
        }
    }

    private void initViews()
    {
        rlMark = (RelativeLayout) mView.findViewById(R.id.btn_mark);
        iv_Collect = (ImageView) mView.findViewById(R.id.iv_collect);
        rlShare = (RelativeLayout) mView.findViewById(R.id.btn_share);
        btnAskPrice = (Button) mView.findViewById(R.id.btn_askprice);
        btnLoanBuyCar = (Button) mView.findViewById(R.id.btn_loan_buy_car);

        rlMark.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        btnAskPrice.setOnClickListener(this);
        btnLoanBuyCar.setOnClickListener(this);

        initListView();
        // Runs after the view lookups above, since it sets the iv_Collect background.
        initCollectStatus();
        loadingDialog = new LoadingDialog(getActivity());
    }

    //初始化收藏按钮状态
    private void initCollectStatus()
    {
        // Collected means the manager returns a stored record for modelId.
        boolean isExist = collectionModelManager.getModelById(modelId) != null;
        setCollectBackground(isExist);
    }

    private void setCollectBackground(boolean hasCollected)
    {
        if (hasCollected)
        {
            iv_Collect.setBackgroundResource(R.mipmap.ic_mark_bottom_collected);
        }
        else
        {
            iv_Collect.setBackgroundResource(R.mipmap.ic_mark_bottom);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        modelId = getActivity().getIntent().getStringExtra("model_id");
    }

    private void initData()
    {
        offSaleYearList = new ArrayList<>();
        currentOffSaleYear = "";
        baseInfo = null;
        carsViewHistoryDao = new CarsViewHistoryDBDao(getActivity());
        carCompareDao = CarCompareDBDao.getInstance(getActivity());
        collectionModelManager = new CollectionModelManager(getContext().getApplicationContext());
        isLoadingMore = false;
    }

    //初始化列表
    private void initListView()
    {
        recyclerView = (RecyclerView) mView.findViewById(R.id.rvList);

        // The adapter's section layout needs this sectioned LayoutManager; the scroll listener
        // below also casts to it.
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));

        // mode 1: 在售, 0: 停售
        adapter = new CarDetailSummaryAdapter(getActivity(), 1, false, false, true);
        recyclerView.setAdapter(adapter);

        // 设置item点击响应, 点击后跳转到CarInfoActivity
        adapter.setItemClickListener(new BaseAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int itemPos)
            {
                LogUtil.d(TAG, "onItemClick:" + itemPos + " realDataItem:" + adapter.getRealDataItemPos(itemPos));
                // Adapter positions include non-data rows, so the position is mapped to a data
                // index and a null result is ignored.
                Integer realDataPos = adapter.getRealDataItemPos(itemPos);
                if (realDataPos != null)
                {

                    Intent intent = new Intent(getActivity(), CarInfoActivity.class);
                    intent.putExtra("modelId", modelId);

                    // The mode picks which list the index refers to, so the off-sale list is never
                    // indexed with an on-sale position.
                    if (adapter.mode == 1)
                    {
                        intent.putExtra("trimId", adapter.mOnSaleData.get(realDataPos).trimId + "");
                    }
                    else if (adapter.mode == 0)
                    {
                        intent.putExtra("trimId", adapter.mOffSaleData.get(realDataPos).trimId + "");
                    }
                    getActivity().startActivity(intent);
                }
            }
        });

        adapter.setModelData(modelId);
        adapter.setOnAddCompareListListener(new CarDetailSummaryAdapter.OnAddCompareListListener()
        {
            @Override
            public void onAddCompareList()
            {
                // Needs the host to be a CarDetailActivity whose action bar has a custom view
                // holding actionbar_tips.
                View actionbarView = ((CarDetailActivity) getActivity()).getSupportActionBar().getCustomView();
                Integer count = carCompareDao.GetRecordCount();
                TextView tvTip = (TextView) actionbarView.findViewById(R.id.actionbar_tips);
                // A positive compare count shows the badge with the number; zero hides it but
                // keeps its space since it becomes INVISIBLE, not GONE.
                if (count > 0)
                {
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(count + "");
                }
                if (count == 0)
                {
                    tvTip.setVisibility(View.INVISIBLE);
                }
            }
        });

        // 设置当前处于哪个tab
        adapter.setCurrentPageListener(currentPageListener);

        // 第一次点击下架tab的回调函数
        adapter.setOnFirstClickOffSaleTabListener(new CarDetailSummaryAdapter.OnFirstClickOffSaleTabListener()
        {
            @Override
            public void onOffSaleTabClick()
            {
                // true makes the first batch replace the off-sale data and switch the adapter to
                // off-sale mode.
                getOffSaleTrimList(true);
            }
        });

        // 无限加载
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                LayoutManager layoutManager = (LayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPos = layoutManager.findFirstCompletelyVisibleItemPosition();
                int childCount = layoutManager.getChildCount();

                // Loads when the list is near its end: with first fully visible item 10, 8
                // children and 19 items, 10 + 8 + 1 = 19 >= 19, so it fires.
                if (NetStateUtil.isNetworkConnected(getActivity()) && (firstVisibleItemPos + childCount + 1) >= adapter.getItemCount())
                {
                    // Only the off-sale list pages; the on-sale list arrives in one response.
                    if (adapter.mode == 0)
                    {
                        if (isLoadingMore == false)
                        {
                            getOffSaleTrimList(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * 车型基础信息
     */
    private void getCarModelBaseInfo()
    {
        if (modelId == null || modelId.length() == 0)
            return;

        String cityCode = LocateUtils.getCityCode(getContext());
        SearchCarNetwork.getInstance().getCarModelBaseInfo(modelId, cityCode, new retrofit.Callback<CarModelBaseInfoResponse>() {
            @Override
            public void success(CarModelBaseInfoResponse result, Response response)
            {
                // Responses that arrive after the fragment is detached are dropped so nothing
                // touches a missing activity.
                if (getActivity() == null || result == null)
                    return;

                baseInfo = result;
                adapter.setExtraData(result);

                /*
				 * 停售年款，倒序加入
				 */
                offSaleYearList.clear();
                // The response list is reversed, so [2010, 2011, 2012] is stored as [2012, 2011,
                // 2010] and paging starts at the newest year.
                if (result.offSaleYearList != null && result.offSaleYearList.size() > 0)
                {
                    for (int i = result.offSaleYearList.size() - 1; i >= 0; i--)
                    {
                        offSaleYearList.add(result.offSaleYearList.get(i));
                    }
                }

                // 设置浏览历史
                convertToSearchByConditionCar(result);
                addViewHistory(currentModelInfo);

                //将车型名称传到Activity
                ((CarDetailActivity) getActivity()).updateActionBarTitle(baseInfo.rootBrandNameZh + baseInfo.nameZh);
                modelName = baseInfo.rootBrandNameZh + baseInfo.nameZh;

                // 显示内容
                showContent();
            }

            @Override
            public void failure(RetrofitError error)
            {
                if (getActivity() != null)
                {
                    // Content is shown even on failure so the screen doesn't stay on the progress
                    // view.
                    showContent();
                    ToastUtils.ShowCenter(getContext(), "该车型暂无信息");
                }
            }
        });
    }

    private void addViewHistory(SearchByConditionCar currentModelInfo)
    {
        try
        {
            // Storage errors are logged and dropped so the base-info callback still reaches
            // showContent.
            carsViewHistoryDao.AddViewHistory(currentModelInfo);
        }
        catch (Exception ex)
        {
            LogUtil.d(getClass().getSimpleName(), ex.getMessage());
        }
    }

    private void convertToSearchByConditionCar(CarModelBaseInfoResponse result)
    {
        // Recreated on each base-info success; the favorite button adds whatever this holds when
        // clicked.
        currentModelInfo = new SearchByConditionCar();
        currentModelInfo.brandId = result.rootBrandId;
        currentModelInfo.setBrandName(result.rootBrandNameZh);
        currentModelInfo.modelId = modelId;
        currentModelInfo.setModelName(result.nameZh);
        currentModelInfo.minPrice = result.min;
        currentModelInfo.maxPrice = result.max;
        currentModelInfo.modelUrl = result.picFocus;
    }

    /**
     * 在售车款列表
     */
    private void getOnSaleTrimList()
    {
        if (modelId == null || modelId.length() == 0)
            return;

        String cityCode = LocateUtils.getCityCode(getContext());
        SearchCarNetwork.getInstance().getOnSaleTrimListByModelId(modelId, cityCode, new Callback<List<CarSummaryTrimItem>>() {
            @Override
            public void success(List<CarSummaryTrimItem> result, Response response)
            {
                // An empty list leaves the adapter as it is, and the failure callback below does
                // nothing.
                if (getActivity() == null || result == null || result.size() <= 0)
                    return;

                adapter.setOnSaleData(result);
                // Puts the adapter in on-sale mode with the new rows.
                adapter.switchOnSaleData();
            }

            @Override
            public void failure(RetrofitError error)
            {

            }
        });
    }

    /**
     * 查询停售的年款
     *
     * @param isFristLoad true:第一次加载,false:加载更多
     */
    private void getOffSaleTrimList(boolean isFristLoad)
    {
        // With no off-sale years from base info, the tab and scroll never fetch anything.
        if (modelId == null || modelId.length() == 0 || offSaleYearList.size() == 0)
            return;

        // With currentOffSaleYear "" the index is -1 and askYear becomes entry 0; once the oldest
        // listed year is current, index is the last slot and paging stops.
        int index = offSaleYearList.indexOf(currentOffSaleYear);
        if (index == offSaleYearList.size() - 1)
            return;

        String askYear = offSaleYearList.get(index + 1);
        // The flag is cleared in every callback path, and the dialog is dismissed in each except
        // the detached one.
        isLoadingMore = true;
        loadingDialog.show();
        SearchCarNetwork.getInstance().getOffSaleTrimListByModelId(modelId, askYear, new Callback<LinkedHashMap<String, List<CarSummaryTrimItem>>>() {
            @Override
            public void success(LinkedHashMap<String, List<CarSummaryTrimItem>> result, Response response)
            {
                if (getActivity() == null)
                {
                    isLoadingMore = false;
                    return;
                }

                if (result == null || result.size() <= 0)
                {
                    isLoadingMore = false;
                    loadingDialog.dismiss();
                    return;
                }

                List<CarSummaryTrimItem> trimList = new ArrayList<>();
                // Keys are sorted newest first, so the last key iterated is the oldest year in
                // this batch.
                Map<String, List<CarSummaryTrimItem>> sortMap = new TreeMap<>(new MapKeyComparator());
                sortMap.putAll(result);

                Iterator<Map.Entry<String, List<CarSummaryTrimItem>>> iter = sortMap.entrySet().iterator();
                while (iter.hasNext())
                {
                    Map.Entry<String, List<CarSummaryTrimItem>> entry = iter.next();
                    // After the loop this holds the oldest year returned, and the next request
                    // asks for the list entry after it.
                    currentOffSaleYear = entry.getKey();
                    LogUtil.d("OffSale", currentOffSaleYear);
                    List<CarSummaryTrimItem> list = entry.getValue();

                    if (list != null && list.size() > 0)
                    {
                        for (CarSummaryTrimItem item : list)
                        {
                            // Each key must parse as an integer year; it is stamped on every item
                            // so rows can show their year.
                            item.year = Integer.valueOf(currentOffSaleYear);
                            trimList.add(item);
                        }
                    }
                }


                // The first load replaces off-sale data and switches mode; later loads append to
                // it.
                if (isFristLoad)
                {
                    adapter.setOffSaleData(trimList);
                    adapter.switchOffSaleData();
                }
                else
                {
                    adapter.addOffSaleData(trimList);
                }

                isLoadingMore = false;
                loadingDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error)
            {
                isLoadingMore = false;
                loadingDialog.dismiss();
            }
        });

    }

    //按年份降序排列
    class MapKeyComparator implements Comparator<String>
    {
        @Override
        public int compare(String lhs, String rhs)
        {
            // Returns rhs minus lhs, so "2012" vs "2010" gives 2010 - 2012 = -2 and puts "2012"
            // first.
            return (Integer.valueOf(rhs).intValue() - Integer.valueOf(lhs).intValue());
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Dropping the host reference keeps the adapter's listener from calling a destroyed
        // activity through this field.
        currentPageListener = null;
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
        // Undoes the registration made in location(); the check avoids unregistering a fragment
        // that never registered.
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        // Stops a locate this screen may have started so it doesn't keep running after the screen
        // is gone.
        if (autoApp.locationManager.isLocating())
        {
            autoApp.locationManager.stopLocation();
        }
    }

    /**
     * Set in onAttach and passed to the adapter in initListView, so it must exist before
     * onCreateView.
     */
    private CurrentPageListener currentPageListener;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // An AppCompatActivity host that doesn't implement CurrentPageListener fails here with
        // ClassCastException.
        if (context instanceof AppCompatActivity)
        {
            AppCompatActivity activity = (AppCompatActivity) context;
            currentPageListener = (CurrentPageListener) activity;
        }
    }

    //EventBus监听获取到的城市信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityEvent(LocationInfo address)
    {
        Log.d("test", "success:CarDetailSummaryFragment:" + address.cityCode);
        // Repeats both fetches now that a city code exists, so city-based data replaces the
        // earlier results.
        getCarModelBaseInfo();
        getOnSaleTrimList();
    }

    //未获取到城市信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocateErrorEvent(LocationErrInfo error)
    {
        Log.d("test", "fail:CarDetailSummaryFragment:get location fail");
        // Stops locating after a failure; the data already loaded stays on screen.
        autoApp.locationManager.stopLocation();
    }

}
