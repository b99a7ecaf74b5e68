/*
 * Lets the user pick a car brand, then a model, and for type 2 also a trim, then hands the choice
 * to the host activity through setResult and finishes it. getBrands fills the brand tree. A brand
 * click calls getCarModeList, which opens the side-slip panel and loads that brand's models. A
 * model click either returns at once (type 1) or fetches on-sale and then off-sale trims into the
 * same tree view (type 2). The saved-model list in the panel is read from CollectionModelManager.
 * pageLevel records which panel content is showing, so onBackPressed can step back one level.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.base.widget.SideSlipView;
import com.sohu.auto.base.widget.iphonetreeview.IndexIndicatorView;
import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.db.CollectionModelManager;
import com.sohu.auto.searchcar.entity.Brand;
import com.sohu.auto.searchcar.entity.CarBrand;
import com.sohu.auto.searchcar.entity.CarModel;
import com.sohu.auto.searchcar.entity.CarModelSeries;
import com.sohu.auto.searchcar.entity.CarTrimBaseInfo;
import com.sohu.auto.searchcar.entity.CarTrimSeries;
import com.sohu.auto.searchcar.entity.ImageCarTrim;
import com.sohu.auto.searchcar.entity.SearchByConditionCar;
import com.sohu.auto.searchcar.net.SearchCarAPI;
import com.sohu.auto.searchcar.ui.adapter.BaseAdapter;
import com.sohu.auto.searchcar.ui.adapter.CarModelSeriesAdapter;
import com.sohu.auto.searchcar.ui.adapter.CarTrimSeriesAdapter;
import com.sohu.auto.searchcar.ui.adapter.CollectionModelAdapter;
import com.sohu.auto.searchcar.ui.adapter.SelectCarModelAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class SelectCarModelActivityFragment extends ProgressFragment implements View.OnClickListener {
    private View headView;
    private RelativeLayout rlAllBrands;
    private RelativeLayout rlMyMarks;
    /**
     * Read from the arguments, default 1; 1 returns after a model is picked, 2 goes on to the trim
     * list and returns after a trim is picked.
     */
    public int type;
    public IndexIndicatorView mIndexView;

    private SelectCarModelAdapter mAdapter;
    /**
     * One CarBrand per non-empty entry of the brand map, with the map key in cap; the brand
     * adapter and the brand click listener both index into this list.
     */
    private List<CarBrand> mListExpand;
    private View mView;

    private IphoneTreeView itvBrands;
    private SideSlipView sideslipView;

    private IphoneTreeView mSeriesListView;
    private CarTrimSeriesAdapter mTrimSeriesAdapter;
    private CarModelSeriesAdapter mModelSeriesAdapter;
    /**
     * Shared with the model adapter; refilled on each model load, so positions in the tree match
     * the response order.
     */
    private List<CarModelSeries> mModelSeries;
    /**
     * Filled in two steps: the on-sale group first, then the off-sale group appended by
     * getTrimListOffSale.
     */
    private List<CarTrimSeries> mTrimSeries;

    private List<SearchByConditionCar> carModels; //收藏的车型
    private CollectionModelManager mCollectionModelManager;
    private LinearLayout collectionBlank;
    private RecyclerView recyclerView;
    private CollectionModelAdapter collectionModelAdapter;

    /**
     * Only the brand request is added here, and onDestroyView clears it.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    /**
     * Selection so far, copied into the result intent when the user finishes picking.
     */
    private String currentBrandName, currentModelName, currentTrimName;
    private String currentModelId, currentTrimId;
    private int currentBrandId;
    private TextView closeTv, backTv;
    private TextView sideSlipTitleTv;
    //表示当前所处的页面级别，1.品牌车型的页面，2.车款的页面
    private int pageLevel;
    /**
     * Rebuilt before each setResult, so it never carries extras from an earlier pick.
     */
    private Intent resultIntent;
    /**
     * True when the trim list was reached from the saved-model list, so back returns there instead
     * of to the model list.
     */
    private boolean isShowMark;

    private ImageView btnBack;
    private TextView title;

    public SelectCarModelActivityFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, or this line throws a NullPointerException.
        type = getArguments().getInt("type", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The real layout is kept in mView and handed to setContentView in onViewCreated, while
        // the super call returns ProgressFragment's own container view.
        mView = inflater.inflate(R.layout.fragment_select_car_model_activity, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData creates the lists that initViews hands to adapters, and
        // getBrands comes last because its callback uses itvBrands and mIndexView.
        showProgress();
        setContentView(mView);
        initData();
        initViews();
        getBrands();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes a brand request still in flight, so its callback never touches views that
        // have been released.
        mSubscription.clear();
    }

    private void getBrands() {
        mSubscription.add(SearchCarAPI.getInstance().getBrands().compose(TransformUtils.<Map<String, List<Brand>>>defaultNetConfig())
                .subscribe(new ResponseSubscriber<Map<String, List<Brand>>>() {
                    @Override
                    public void onSuccess(Map<String, List<Brand>> brandIndexList) {
                        // Cleared first so a repeated load does not duplicate groups; groups with
                        // a null or empty list are dropped, e.g. {"A": [2 brands], "B": []} gives
                        // one group "A".
                        mListExpand.clear();
                        for (Map.Entry<String, List<Brand>> entry : brandIndexList.entrySet()) {
                            CarBrand carBranchBean = new CarBrand();
                            carBranchBean.cap = entry.getKey();
                            carBranchBean.list = entry.getValue();
                            if (carBranchBean.list != null && carBranchBean.list.size() != 0)
                                mListExpand.add(carBranchBean);
                        }
                        // A new adapter is built on each success and bound together with the index
                        // bar.
                        mAdapter = new SelectCarModelAdapter(getActivity(),
                                mListExpand);
                        itvBrands.setAdapter(mAdapter, mIndexView);

                        itvBrands.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                            @Override
                            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                // 全部品牌中 品牌的点击事件
                                currentBrandId = mListExpand.get(groupPosition).list.get(childPosition).id;
                                // Brand id and name come from the clicked child; returning false
                                // leaves the list's default click handling in place.
                                currentBrandName = mListExpand.get(groupPosition).list.get(childPosition).name;
                                getCarModeList(currentBrandId);
                                return false;
                            }
                        });
                        showContent();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Progress is replaced by content even on failure, leaving an empty brand
                        // list rather than a spinner that never stops.
                        Timber.d("=========fail:%s", e);
                        ToastUtils.show(getActivity(), e.getMessage());
                        showContent();
                    }
                }));
    }

    private void initData() {
        mListExpand = new ArrayList<>();
        mTrimSeries = new ArrayList<>();
        mModelSeries = new ArrayList<>();
        carModels = new ArrayList<>();
        // 0 means the side panel is hidden and only the brand list shows; onBackPressed then lets
        // the host handle back.
        pageLevel = 0;
        isShowMark = false;
        // The application context is used, so the manager does not hold this fragment's activity.
        mCollectionModelManager = new CollectionModelManager(getContext().getApplicationContext());
    }

    private void initViews() {
        initIphoneTreeView();
        initSideSlipView();
    }

    private void initIphoneTreeView() {
        //---------- 设置头部的组头的布局
        headView = View.inflate(getActivity(), R.layout.listitem_drawer_group, null);
        itvBrands = (IphoneTreeView) mView.findViewById(R.id.itv_listView);
        // The pinned group header is 40dp converted to pixels, plus 2 pixels.
        itvBrands.setHeaderView(headView, DeviceInfo.dip2px(getActivity(), 40) + 2);
        rlAllBrands = (RelativeLayout) mView.findViewById(R.id.rl_select_car_all);
        rlMyMarks = (RelativeLayout) mView.findViewById(R.id.rl_select_car_mark);
        mIndexView = (IndexIndicatorView) mView.findViewById(R.id.iiv_indexView);
        rlAllBrands.setOnClickListener(this);
        rlMyMarks.setOnClickListener(this);
        // The all-brands row starts hidden, so its branch in onClick needs the row to be made
        // visible first.
        rlAllBrands.setVisibility(View.GONE);// 隐藏全部品牌
    }

    private void initSideSlipView() {
        sideslipView = (SideSlipView) mView.findViewById(R.id.sideSlipView);
        closeTv = (TextView) mView.findViewById(R.id.drawer_inner_btn_right);
        backTv = (TextView) mView.findViewById(R.id.drawer_inner_btn_left);
        sideSlipTitleTv = (TextView) mView.findViewById(R.id.drawer_inner_title);
        closeTv.setOnClickListener(this);
        backTv.setOnClickListener(this);

        sideslipView.setOnStateChangeListener(new SideSlipView.OnStateChangeListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onHide() {
                // Any hide, whether from the close button or from back, resets the level so the
                // next back press goes to the host.
                pageLevel = 0;
            }
        });
        mSeriesListView = (IphoneTreeView) mView.findViewById(R.id.seriesListView);
        mSeriesListView.setHeaderView(headView, DeviceInfo.dip2px(getActivity(), 40) + 2);
        // Bound to the still-empty model list; showCarModelList later swaps in a fresh adapter.
        mModelSeriesAdapter = new CarModelSeriesAdapter(mModelSeries);
        mSeriesListView.setAdapter(mModelSeriesAdapter);

        //-----------init collection views start-------------//
        recyclerView = (RecyclerView) mView.findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));//默认垂直布局
        collectionModelAdapter = new CollectionModelAdapter(getActivity(), carModels);
        recyclerView.setAdapter(collectionModelAdapter);
        collectionModelAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                // A saved model counts as level 1, like the model list.
                pageLevel = 1;
                SearchByConditionCar car = carModels.get(itemPos);
                // brandId is a string; an empty one maps to 0, and a non-numeric one makes
                // parseInt throw NumberFormatException; "123" gives 123.
                currentBrandId = Integer.parseInt(StringUtils.isEmpty(car.brandId) ? "0" : car.brandId);
                currentBrandName = car.brandName;
                currentModelId = car.modelId;
                currentModelName = car.getModelName();

                // Type 1 returns the saved model at once; type 2 marks the collection as the
                // origin and loads its trims.
                if (type == 1) {
                    resultIntent = new Intent();
                    resultIntent.putExtra("brand_id", car.brandId);
                    resultIntent.putExtra("brand_name", car.brandName);
                    resultIntent.putExtra("model_id", currentModelId);
                    resultIntent.putExtra("model_name", currentModelName);
                    getActivity().setResult(Activity.RESULT_OK, resultIntent);
                    getActivity().finish();
                } else if (type == 2) {
                    isShowMark = true;
                    getCarTrimList(currentModelId);
                }
            }
        });
        //-----------init collection views end-------------//
        collectionBlank = (LinearLayout) mView.findViewById(R.id.ll_collection_blank);
        collectionBlank.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the close button, the back button and both top rows, branching on
        // the view id.
        int i = v.getId();
        if (i == R.id.actionbar_back) {
            getActivity().finish();
        } else if (i == R.id.drawer_inner_btn_right) { // top 右边的 x 按钮，点击右边的 side drawer
            sideslipView.hide();
        } else if (i == R.id.drawer_inner_btn_left) { // 后退按钮
            // The back button reloads the current brand's models from the network rather than
            // reusing mModelSeries.
            getCarModeList(currentBrandId);
        } else if (i == R.id.rl_select_car_mark) {
            // Reloaded from the database on each open, so models saved or removed elsewhere show
            // up here.
            carModels.clear();
            carModels.addAll(mCollectionModelManager.getCollectedModelList());
            collectionModelAdapter.notifyDataSetChanged();
            // Called before the visibility check because it makes recyclerView visible; the empty
            // case then hides it again and shows the blank view.
            setMyCollectionList();
            if (carModels.size() == 0) {
                collectionBlank.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                collectionBlank.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            sideslipView.show();
        } else if (i == R.id.rl_select_car_all) {
            // 以结果码 1 返回并关闭页面
            resultIntent = new Intent();
            // Result code 1 differs from RESULT_OK (-1), so the caller can tell this exit apart
            // from a completed pick.
            getActivity().setResult(1, resultIntent);
            getActivity().finish();
        }
    }

    /**
     * 显示车型
     */
    public void getCarModeList(int carBrandId) {
        // The panel opens and the title is set before the request; if there is no network, the
        // panel stays open with a toast and no list.
        pageLevel = 1;
        backTv.setVisibility(View.GONE);
        mSeriesListView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        collectionBlank.setVisibility(View.GONE);
        sideSlipTitleTv.setText("选择车型");
        sideslipView.show();
        if (!DeviceInfo.isNetworkAvailable(getActivity())) {
            ToastUtils.ShowCenter(getActivity(), getResources().getString(R.string.net_error));
        } else {
            startLoading();
            // Group names are the map keys, kept in LinkedHashMap order.
            SearchCarAPI.getInstance().getVehicleModel(carBrandId).compose(TransformUtils.<LinkedHashMap<String, List<CarModel>>>defaultNetConfig(getHoldingActivity()))
                    .subscribe(new ResponseSubscriber<LinkedHashMap<String, List<CarModel>>>() {
                        @Override
                        public void onSuccess(LinkedHashMap<String, List<CarModel>> stringListHashMap) {
                            // The fragment may already be detached when the response arrives; in
                            // that case the result is dropped.
                            if (getActivity() != null) {
                                mModelSeries.clear();
                                for (String key : stringListHashMap.keySet()) {
                                    CarModelSeries mCarSerie = new CarModelSeries();
                                    mCarSerie.name = key;
                                    mCarSerie.cars = stringListHashMap.get(key);
                                    mModelSeries.add(mCarSerie);
                                }
                                stopLoading();
                                showCarModelList();
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // On failure the panel stays open with the list hidden and the error
                            // message shown.
                            stopLoading();
                            ToastUtils.show(getActivity(), e.getMessage());
                        }
                    });
        }
    }

    /**
     * 显示车款
     */
    public void getCarTrimList(final String modelId) {
        // A null or empty model id returns without any request or UI change.
        if (modelId == null || modelId.length() == 0) return;
        if (!DeviceInfo.isNetworkAvailable(getActivity())) {
            ToastUtils.ShowCenter(getActivity(), getResources().getString(R.string.net_error));
        } else {
            // The off-sale request is chained from this success, so the on-sale group always comes
            // first; a null map shows nothing, and a failure only shows a toast.
            SearchCarAPI.getInstance().getCarTrimListOnSale(modelId).compose(TransformUtils.<LinkedHashMap<String, List<ImageCarTrim>>>defaultNetConfig(getHoldingActivity()))
                    .subscribe(new ResponseSubscriber<LinkedHashMap<String, List<ImageCarTrim>>>() {
                        @Override
                        public void onSuccess(LinkedHashMap<String, List<ImageCarTrim>> stringListLinkedHashMap) {
                            if (getActivity() != null) {
                                if (stringListLinkedHashMap != null) { // 表明获取正确的在 售 车款 信息
                                    // The only place the trim list is cleared, so the off-sale
                                    // step appends to fresh data.
                                    mTrimSeries.clear();
                                    List<CarTrimBaseInfo> onSaleTrims = new ArrayList<CarTrimBaseInfo>();

                                    // All keyed groups are flattened into one on-sale group; null
                                    // keys and null trims are skipped, e.g. {k1: [a, null], k2:
                                    // [c]} gives [a, c].
                                    for (String key : stringListLinkedHashMap.keySet()) {
                                        if (key == null) continue;
                                        for (ImageCarTrim trim : stringListLinkedHashMap.get(key)) {
                                            if (trim != null) {
                                                onSaleTrims.add(new CarTrimBaseInfo(trim.getId(), trim.trimYearName));
                                            }
                                        }
                                    }
                                    // Added even when onSaleTrims is empty, so the on-sale header
                                    // still appears.
                                    mTrimSeries.add(new CarTrimSeries("在售", onSaleTrims));
                                    getTrimListOffSale(modelId);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            ToastUtils.show(getActivity(), e.getMessage());
                        }
                    });
        }
    }

    /**
     * 停售车款
     */
    private void getTrimListOffSale(String modelId) {
        // Every outcome ends in showCarTrimList, so the on-sale group shows even when the off-sale
        // request fails or returns null.
        SearchCarAPI.getInstance().getCarTrimListOffSale(modelId).compose(TransformUtils.<LinkedHashMap<String, List<ImageCarTrim>>>defaultNetConfig(getHoldingActivity()))
                .subscribe(new ResponseSubscriber<LinkedHashMap<String, List<ImageCarTrim>>>() {
                    @Override
                    public void onSuccess(LinkedHashMap<String, List<ImageCarTrim>> stringListLinkedHashMap) {
                        // Off-sale groups are flattened the same way as on-sale ones and appended
                        // as the second group.
                        if (getActivity() != null && stringListLinkedHashMap != null) {
                            List<CarTrimBaseInfo> offSaleTrims = new ArrayList<CarTrimBaseInfo>();
                            for (String key : stringListLinkedHashMap.keySet()) {
                                if (key == null) continue;
                                for (ImageCarTrim trim : stringListLinkedHashMap.get(key)) {
                                    if (trim != null) {
                                        offSaleTrims.add(new CarTrimBaseInfo(trim.getId(), trim.trimYearName));
                                    }
                                }
                            }
                            mTrimSeries.add(new CarTrimSeries("停售", offSaleTrims));
                            showCarTrimList();
                        } else {
                            showCarTrimList();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showCarTrimList();
                    }
                });
    }

    /**
     * 显示车型的 list
     */
    private void showCarModelList() {
        // The same tree view shows both models and trims, so both the adapter and the child click
        // listener are replaced on each switch.
        pageLevel = 1;
        backTv.setVisibility(View.GONE);
        mSeriesListView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        collectionBlank.setVisibility(View.GONE);
        mModelSeriesAdapter = new CarModelSeriesAdapter(mModelSeries);
        mSeriesListView.setAdapter(mModelSeriesAdapter);

        // 在 车型 的 list 页面 点击时，跳转到车款的页面
        sideSlipTitleTv.setText("选择车型");
        mSeriesListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The size check keeps a click from indexing into a list that a reload has
                // emptied.
                if (mModelSeries != null && mModelSeries.size() > 0) {
                    CarModel model = mModelSeries.get(groupPosition).cars.get(childPosition);
                    if (model != null) {
                        currentModelId = model.modelId;
                        currentModelName = model.modelName;

                        // The brand id goes back as a string through the concatenation, matching
                        // the string extras used by the saved-model path.
                        if (type == 1) {
                            resultIntent = new Intent();
                            resultIntent.putExtra("brand_id", currentBrandId + "");
                            resultIntent.putExtra("brand_name", currentBrandName);
                            resultIntent.putExtra("model_id", currentModelId);
                            resultIntent.putExtra("model_name", currentModelName);
                            getActivity().setResult(Activity.RESULT_OK, resultIntent);
                            getActivity().finish();
                        } else if (type == 2) {
                            // Reached from the model list, so back from the trim list returns to
                            // the model list.
                            isShowMark = false;
                            getCarTrimList(currentModelId);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * 设置 我的收藏 的 车型 list
     */
    private void setMyCollectionList() {
        // Leaves collectionBlank alone; onClick sets it after checking whether the saved list is
        // empty.
        pageLevel = 1;
        backTv.setVisibility(View.GONE);
        mSeriesListView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        sideSlipTitleTv.setText("我的收藏");
    }

    /**
     * 显示车款的 list
     */
    private void showCarTrimList() {
        // Level 2 turns on the back button, which reloads models for currentBrandId.
        pageLevel = 2;
        backTv.setVisibility(View.VISIBLE);
        mSeriesListView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        collectionBlank.setVisibility(View.GONE);
        mTrimSeriesAdapter = new CarTrimSeriesAdapter(getActivity(), mTrimSeries);
        mSeriesListView.setAdapter(mTrimSeriesAdapter);

        //---------在 车款 的list 页面 点击时，返回所选车款
        sideSlipTitleTv.setText("选择车款");
        mSeriesListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The trim id is turned into a string so all id extras are strings.
                CarTrimBaseInfo trim = mTrimSeries.get(groupPosition).trims.get(childPosition);
                currentTrimId = trim.getId() + "";
                currentTrimName = trim.getTrimYearName();

                // Only type 2 reaches this list, because type 1 finishes as soon as a model is
                // picked.
                if (type == 2) {
                    resultIntent = new Intent();
                    resultIntent.putExtra("brand_name", currentBrandName);
                    resultIntent.putExtra("model_id", currentModelId);
                    resultIntent.putExtra("model_name", currentModelName);
                    resultIntent.putExtra("trim_id", currentTrimId);
                    resultIntent.putExtra("trim_name", currentTrimName);
                    getActivity().setResult(Activity.RESULT_OK, resultIntent);
                    getActivity().finish();
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the brand tree view remove the text it shows while indexing; itvBrands is set by
        // then because onViewCreated runs initViews.
        itvBrands.removeDialogText();
    }

    @Override
    public boolean onBackPressed() {
        // Level 2 returns to the list the trims came from, built again from data already held and
        // without a network call; level 1 hides the panel, whose onHide resets the level to 0;
        // level 0 returns false so the host handles back.
        if (pageLevel == 2) {
            //mSeriesListView回退
            if (isShowMark) {
                setMyCollectionList();
            } else {
                showCarModelList();
            }
            return true;
        } else if (pageLevel == 1) {
            //侧边栏
            sideslipView.hide();
            return true;
        }
        return false;
    }


}
