/*
 * Shows the summary of one car model, whose id comes from the host activity's intent. Once the
 * view exists it shows a progress state and sends two requests: one for base info and one for the
 * on-sale trims, and both feed a sectioned RecyclerView adapter. Base info fills in the share
 * text, the collection record, the view history and the list of off-sale years. Off-sale trims
 * load one page of years at a time, first when the off-sale tab is opened and then when scrolling
 * reaches the end. offSaleYearList, currentOffSaleYear and isLoadingMore together track that
 * paging.
 */
package com.sohu.auto.sohuauto.modules.cardetail;

import com.sohu.auto.sohuauto.modules.searchcar.CurrentPageListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.base.ProgressFragment;
import com.sohu.auto.sohuauto.components.LoadingDialog;
import com.sohu.auto.sohuauto.components.ShareDialog;
import com.sohu.auto.sohuauto.dal.database.CarCompareDBDao;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CarsViewHistoryDBDao;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CollectionModelManager;
import com.sohu.auto.sohuauto.modules.cardetail.activity.CarDetailActivity;
import com.sohu.auto.sohuauto.modules.cardetail.activity.CarInfoActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CarDetailSummaryAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelBaseInfoResponse;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarSummaryTrimItem;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.modules.searchcar.activity.InquiryPriceActivity;
import com.sohu.auto.sohuauto.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.utils.LocateUtil;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.NetStateUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.tonicartos.superslim.LayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 车型概况
 */

public class CarDetailSummaryFragment extends ProgressFragment implements View.OnClickListener {
    /**
     * Log tag used for item-click logging.
     */
    private static final String TAG = "CarDetailSummary";
    private View mView;
    private String modelId;
    private String modelName;
    private RelativeLayout rlMark;
    private RelativeLayout rlShare;
    private Button btnAskPrice;
    private ImageView iv_Collect;

    /**
     * Set true before an off-sale page request and cleared on every outcome, so the scroll
     * listener does not send a second request while one is pending.
     */
    private boolean isLoadingMore;
    private CarDetailSummaryAdapter adapter;
    /**
     * Stays null until the base-info request succeeds; share() falls back to defaults while it is
     * null.
     */
    private CarModelBaseInfoResponse baseInfo;
    private RecyclerView recyclerView;

    private CarsViewHistoryDBDao carsViewHistoryDao;
    private CarCompareDBDao carCompareDao;

    /**
     * Built only when base info succeeds, so adding to the collection before then passes null to
     * the manager.
     */
    private SearchByConditionCar currentModelInfo;
    private CollectionModelManager collectionModelManager;
    /**
     * Off-sale years in the reverse order of the response's list; getOffSaleTrimList walks it by
     * index.
     */
    private List<String> offSaleYearList;
    /**
     * Empty string means no page is loaded yet: indexOf returns -1, so the first request asks for
     * the year at index 0.
     */
    private String currentOffSaleYear;//表示当前已经下拉加载到的年份
    /**
     * Taken from the host in onAttach, handed to the adapter in initListView, and cleared in
     * onDestroy.
     */
    private CurrentPageListener currentPageListener;

    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every request and every database lookup here keys on this id, and it must be set before
        // onCreateView, where initCollectStatus reads it.
        modelId = getActivity().getIntent().getStringExtra("model_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData must run before initViews, because initCollectStatus uses
        // collectionModelManager; mView is installed with setContentView in onViewCreated.
        mView = inflater.inflate(R.layout.fragment_car_detail_summary, container, false);
        //初始化
        initData();
        initViews();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress state ends only in the base-info callbacks, which call showContent on both
        // success and failure; the on-sale request does not affect it.
        showProgress();
        setContentView(mView);
        //获取车型基本信息
        getCarModelBaseInfo();
        //获取在售车型列表
        getOnSaleTrimList();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("CHECK", "CarDetailSummaryFragment");
        // Redraws the current rows on returning to this screen; the adapter is null only if the
        // view was never created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mark:
                handleCollectBtnClick();
                break;
            case R.id.btn_share:
                share();
                break;
            case R.id.btn_askprice:
                MobclickAgent.onEvent(getActivity(), "priceQuery_model_info_underLine");
                //询底价
                if (adapter.getOnSaleData() != null && adapter.getOnSaleData().size() > 0) {
                    CarSummaryTrimItem trimItem = adapter.getOnSaleData().get(0);
                    if (trimItem != null) {
                        Intent i = new Intent(getActivity(), InquiryPriceActivity.class);
                        // Concatenating with "" passes the trim id as a String extra.
                        i.putExtra("trim_id", "" + trimItem.trimId);
                        startActivity(i);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void share() {
        String highestPriceFinal;
        String url;
        // The share image is the model's focus picture when base info has one, otherwise a fixed
        // logo URL.
        if (baseInfo != null && StringUtils.isEmpty(baseInfo.picFocus) == false) {
            url = baseInfo.picFocus;
        } else {
            url = "http://static.example/app/pic/logo_113_114.png";
        }

        //拼接车型名称
        String modelNameFinal;
        // modelName is set once base info succeeds; before that the name is built from baseInfo,
        // or left empty if baseInfo is still null.
        if (StringUtils.isEmpty(modelName)) {
            modelNameFinal = baseInfo == null ? "" : baseInfo.rootBrandNameZh + baseInfo.nameZh;
        } else {
            modelNameFinal = modelName;
        }
        String desc = String.format(getString(R.string.share_model_desc_template), modelNameFinal);

        // The price range is appended only when both ends exist, e.g. minDprice "10.5" and
        // maxDprice "15.8" give the name plus "  10.5-15.8万".
        if (baseInfo != null && !StringUtils.isEmpty(baseInfo.minDprice) && !StringUtils.isEmpty(baseInfo.maxDprice)) {
            highestPriceFinal = modelNameFinal + String.format("  %s-%s万", baseInfo.minDprice, baseInfo.maxDprice);
        } else {
            highestPriceFinal = modelNameFinal;
        }

        // The share link embeds modelId through the format pattern.
        ShareDialog shareDialog = new ShareDialog(getActivity(), url,
                String.format("http://cars.example/model_%s?app=1", modelId),
                getString(R.string.share_car_header) + highestPriceFinal, desc);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    /**
     * 处理底部条‘标识’按钮事件
     */
    private void handleCollectBtnClick() {
        // The state is read from the manager on each click rather than cached, so it follows what
        // is stored.
        boolean hasCollected = (collectionModelManager.getModelById(modelId)) != null ? true : false;
        if (hasCollected) {//已收藏,单击后取消收藏
            // A successful delete gives !true, the not-collected icon; if the delete fails the
            // icon stays collected, yet the cancel toast still shows.
            boolean dealTag = collectionModelManager.deleteModelById(modelId);
            setCollectBackground(!dealTag);
            ToastUtils.ShowCenter(getContext().getApplicationContext(), "已取消收藏");
        } else {//未收藏，单击后添加收藏
            // currentModelInfo is null until base info loads; the toast appears only when the add
            // succeeds.
            boolean dealTag = collectionModelManager.addModel(currentModelInfo);
            setCollectBackground(dealTag);
            if (dealTag) {
                ToastUtils.ShowCenter(getContext().getApplicationContext(), "已保存至收藏夹");
            }
        }
    }

    private void initViews() {
        rlMark = (RelativeLayout) mView.findViewById(R.id.btn_mark);
        iv_Collect = (ImageView) mView.findViewById(R.id.iv_collect);
        rlShare = (RelativeLayout) mView.findViewById(R.id.btn_share);
        btnAskPrice = (Button) mView.findViewById(R.id.btn_askprice);

        rlMark.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        btnAskPrice.setOnClickListener(this);

        initListView();
        initCollectStatus();
        // Created here because getOffSaleTrimList shows it, and that only runs once the views
        // exist.
        loadingDialog = new LoadingDialog(getActivity());
    }

    private void initCollectStatus() {
        // Called from initViews after iv_Collect is assigned, since setCollectBackground uses it.
        boolean hasCollected = (collectionModelManager.getModelById(modelId)) != null ? true : false;
        setCollectBackground(hasCollected);
    }

    private void setCollectBackground(boolean hasCollected) {
        if (hasCollected) {
            iv_Collect.setBackgroundResource(R.mipmap.ic_mark_bottom_collected);
        } else {
            iv_Collect.setBackgroundResource(R.mipmap.ic_mark_bottom);
        }
    }

    private void initData() {
        offSaleYearList = new ArrayList<>();
        currentOffSaleYear = "";
        baseInfo = null;

        carsViewHistoryDao = new CarsViewHistoryDBDao(getActivity());
        // The compare DAO is a shared instance, while the view-history DAO is created per
        // fragment.
        carCompareDao = CarCompareDBDao.getInstance(getActivity());
        //收藏夹管理类
        collectionModelManager = new CollectionModelManager(sohuAutoNewsApplication.getApplicationContext());

        isLoadingMore = false;
    }

    private void initListView() {
        recyclerView = (RecyclerView) mView.findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        adapter = new CarDetailSummaryAdapter(getActivity(), 1, false, false, true);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {

                LogUtil.d(TAG, "onItemClick:" + itemPos + " realDataItem:" + adapter.getRealDataItemPos(itemPos));
                //处理点击事件
                Integer realDataPos = adapter.getRealDataItemPos(itemPos);
                if (realDataPos != null) {

                    Intent intent = new Intent(getActivity(), CarInfoActivity.class);
                    intent.putExtra("modelId", modelId);
                    //车款id（mode 1：在售，0：停售）
                    if (adapter.mode == 1) {
                        intent.putExtra("trimId", "" + adapter.mOnSaleData.get(realDataPos).trimId);
                    } else if (adapter.mode == 0) {
                        intent.putExtra("trimId", "" + adapter.mOffSaleData.get(realDataPos).trimId);
                    }

                    getActivity().startActivity(intent);
                }
            }
        });

        adapter.setModelData(modelId);

        adapter.setOnAddCompareListListener(new CarDetailSummaryAdapter.OnAddCompareListListener() {
            @Override
            public void onAddCompareList() {
                // 更新 ActionBar 上的对比数量
                View customView = ((CarDetailActivity) getActivity()).getSupportActionBar().getCustomView();

                // The badge shows the count when it is positive and hides at zero; any other value
                // leaves it as it is.
                Integer Count = carCompareDao.GetRecordCount();
                TextView tvTip = (TextView) customView.findViewById(R.id.actionbar_tips);

                if (Count > 0) {
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(Count + "");
                }
                if (Count == 0) {
                    tvTip.setVisibility(View.INVISIBLE);
                }

            }
        });

        // onAttach runs before onCreateView, so the listener is already set by this point.
        adapter.setCurrentPageListener(currentPageListener);
        adapter.setOnFirstClickOffSaleTabListener(new CarDetailSummaryAdapter.OnFirstClickOffSaleTabListener() {
            @Override
            public void onOffSaleTabClick() {
                // The first load of the off-sale tab replaces its data and switches the tab to it.
                getOffSaleTrimList(true);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LayoutManager mLayoutManager = (LayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPos = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                int visibleItemCount = mLayoutManager.getChildCount();
                //滑动到底部时加载更多停售车款
                if (NetStateUtil.isNetworkConnected(getActivity()) && (firstVisibleItemPos + visibleItemCount + 1 >= adapter.getItemCount())) {
                    if (adapter.mode == 0 && !isLoadingMore) {
                        getOffSaleTrimList(false);
                    }
                }
            }
        });
    }

    /**
     * 获取车型基本信息
     */
    private void getCarModelBaseInfo() {
        final String cityCode;
        // Without a model id no request is sent.
        if (modelId == null || modelId.length() == 0) {
            return;
        }
        cityCode = LocateUtil.getCityCode(sohuAutoNewsApplication);
        SearchCarNetwork.getInstance().getCarModelBaseInfo(modelId, cityCode, new Callback<CarModelBaseInfoResponse>() {
            @Override
            public void success(CarModelBaseInfoResponse carModelBaseInfoResponse, Response response) {
                // A null activity means the fragment is detached, so the result is dropped.
                if (getActivity() == null || carModelBaseInfoResponse == null) {
                    return;
                }
                baseInfo = carModelBaseInfoResponse;
                adapter.setExtraData(carModelBaseInfoResponse);

                if (carModelBaseInfoResponse.offSaleYearList != null && carModelBaseInfoResponse.offSaleYearList.size() > 0) {
                    // Copies the list backwards, e.g. a response of [2012, 2013, 2014] gives
                    // [2014, 2013, 2012].
                    for (int i = carModelBaseInfoResponse.offSaleYearList.size() - 1; i >= 0; i--) {
                        offSaleYearList.add(carModelBaseInfoResponse.offSaleYearList.get(i));
                    }
                }
                //转化为车型数据
                convertToSearchByConditionCar(carModelBaseInfoResponse);
                addViewHistory(currentModelInfo);
                ((CarDetailActivity) getActivity()).updateActionBarTitle(baseInfo.rootBrandNameZh + baseInfo.nameZh);
                // Cached so share() uses the loaded name.
                modelName = baseInfo.rootBrandNameZh + baseInfo.nameZh;
                showContent();
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) {
                    return;
                }
                // On failure the content is still shown, with a toast, so the progress state ends.
                showContent();
                ToastUtils.ShowCenter(getContext(), "该车型暂无信息");
            }
        });
    }

    /**
     * 将车查看历史添加到数据库
     */

    private void addViewHistory(SearchByConditionCar currentModelInfo) {
        // A failed history write is logged and swallowed, so the rest of the success callback
        // still runs.
        try {
            carsViewHistoryDao.AddViewHistory(currentModelInfo);
        } catch (Exception e) {
            LogUtil.d(getClass().getSimpleName(), e.getMessage());
        }
    }

    private void convertToSearchByConditionCar(CarModelBaseInfoResponse carModelBaseInfoResponse) {
        // A new object is built on each call; its fields come from the response, except modelId,
        // which comes from the intent.
        currentModelInfo = new SearchByConditionCar();
        currentModelInfo.brandId = carModelBaseInfoResponse.rootBrandId;
        currentModelInfo.setBrandName(carModelBaseInfoResponse.rootBrandNameZh);
        currentModelInfo.modelId = modelId;
        currentModelInfo.setModelName(carModelBaseInfoResponse.nameZh);
        currentModelInfo.minPrice = carModelBaseInfoResponse.min;
        currentModelInfo.maxPrice = carModelBaseInfoResponse.max;
        currentModelInfo.modelUrl = carModelBaseInfoResponse.picFocus;
    }

    /**
     * 获取在售车型列表
     */
    private void getOnSaleTrimList() {
        if (modelId == null || modelId.length() == 0) {
            return;
        }
        String cityCode = LocateUtil.getCityCode(sohuAutoNewsApplication);
        SearchCarNetwork.getInstance().getOnSaleTrimListByModelId(modelId, cityCode, new Callback<List<CarSummaryTrimItem>>() {
            @Override
            public void success(List<CarSummaryTrimItem> carSummaryTrimItems, Response response) {
                // A null or empty on-sale list leaves the adapter untouched; failures are ignored.
                if (getActivity() == null || carSummaryTrimItems == null || carSummaryTrimItems.size() <= 0) {
                    return;
                }
                adapter.setOnSaleData(carSummaryTrimItems);
                adapter.switchOnSaleData();//切换为在售列表
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Orders year keys numerically from high to low, e.g. "2013" before "2012"; keys must parse as
     * integers or Integer.valueOf throws.
     */
    class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String lhs, String rhs) {
            return Integer.valueOf(rhs).intValue() - Integer.valueOf(lhs).intValue();
        }
    }

    /**
     * 获取停售车型列表
     */
    private void getOffSaleTrimList(final boolean isFristLoad) {
        // Without an off-sale year list, no page can be asked for.
        if (modelId == null || modelId.length() == 0 || offSaleYearList.size() == 0) {
            return;
        }

        // Example: with list [2014, 2013, 2012] and current "" the index is -1, so it asks for
        // 2014; once current is "2012" (the last index) it stops.
        int index = offSaleYearList.indexOf(currentOffSaleYear);
        if (index == offSaleYearList.size() - 1) {
            //到达最下端，不再发送请求
            return;
        }

        String askYear = offSaleYearList.get(index + 1);
        // The flag and the dialog are set before the request, and every callback path clears both.
        isLoadingMore = true;
        loadingDialog.show();
        SearchCarNetwork.getInstance().getOffSaleTrimListByModelId(modelId, askYear, new Callback<LinkedHashMap<String, List<CarSummaryTrimItem>>>() {
            @Override

            public void success(LinkedHashMap<String, List<CarSummaryTrimItem>> offsaleTrimMap, Response response) {
                if (getActivity() == null || offsaleTrimMap == null || offsaleTrimMap.size() <= 0) {
                    isLoadingMore = false;
                    loadingDialog.dismiss();
                    return;
                }

                List<CarSummaryTrimItem> trimList = new ArrayList<>();
                // Re-sorting into a TreeMap puts the entries in descending year order, whatever
                // order the response map had.
                Map<String, List<CarSummaryTrimItem>> offsaleTrimMapSort = new TreeMap<>(new MapKeyComparator());
                offsaleTrimMapSort.putAll(offsaleTrimMap);
                Iterator<Map.Entry<String, List<CarSummaryTrimItem>>> iter = offsaleTrimMapSort.entrySet().iterator();
                //用于取出每个key下对应的值
                Map.Entry<String, List<CarSummaryTrimItem>> entry;
                //按年份倒序遍历
                while (iter.hasNext()) {
                    //每次循环取出一个entry
                    entry = iter.next();
                    //取出里面的key值year
                    currentOffSaleYear = entry.getKey();
                    LogUtil.d("OffSale", currentOffSaleYear);
                    //取出key后，再取出value值
                    List<CarSummaryTrimItem> list = entry.getValue();
                    if (list != null && list.size() > 0) {
                        for (CarSummaryTrimItem item : list) {
                            // Each trim is tagged with its year key parsed to an int.
                            item.year = Integer.valueOf(currentOffSaleYear);
                            trimList.add(item);
                        }
                    }
                }
                //判断是第一次加载还是加载更多
                if (isFristLoad) {
                    adapter.setOffSaleData(trimList);
                    adapter.switchOffSaleData();//设置为停售tab
                } else {
                    adapter.addOffSaleData(trimList);
                }

                isLoadingMore = false;
                loadingDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                isLoadingMore = false;
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the host activity.
        currentPageListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host AppCompatActivity must implement CurrentPageListener, or this cast throws
        // ClassCastException.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            currentPageListener = (CurrentPageListener) activity;
        }
    }
}
