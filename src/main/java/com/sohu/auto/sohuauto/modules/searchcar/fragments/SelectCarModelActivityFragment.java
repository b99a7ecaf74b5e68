/*
 * Lets the user pick a car brand, then a model, then (in trim mode) a trim, and returns the choice
 * to the hosting activity as a result intent. A background task first loads the brand index from a
 * bundled JSON asset and falls back to the network when that yields nothing. Picking a brand, or a
 * saved entry under "my collection", opens a side panel whose expandable list is refilled first
 * with model series and then with on-sale and off-sale trim groups. The pageLevel and isShowMark
 * fields track which panel screen is showing, so that back presses step through those screens in
 * reverse order.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.activity.SelectCarModelActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.BaseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CarModelSeriesAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CarTrimSeriesAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CollectionModelAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.SelectCarModelAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.base.ProgressFragment;
import com.sohu.auto.sohuauto.modules.searchcar.component.LoadingDialog;
import com.sohu.auto.base.widget.SideSlipView;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CollectionModelManager;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarBean;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarBrand;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModel;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelSeries;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarTrimBaseInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarTrimSeries;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.modules.searchcar.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ConvertUtil;
import com.sohu.auto.sohuauto.utils.NetStateUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToastUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToolUtil;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IndexIndicatorView;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IphoneTreeView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 选择车辆
 */
public class SelectCarModelActivityFragment extends ProgressFragment implements View.OnClickListener {

    /**
     * Extra keys for the result intent; model-level results carry brand id, model id and model
     * name, while trim-level results carry brand name, model and trim fields but no brand id.
     */
    public static final String RESULT_INTENT_PARAM_BRAND_ID = "brand_id";
    public static final String RESULT_INTENT_PARAM_BRAND_NAME = "brand_name";
    public static final String RESULT_INTENT_PARAM_MODEL_ID = "model_id";
    public static final String RESULT_INTENT_PARAM_MODEL_NAME = "model_name";
    public static final String RESULT_INTENT_PARAM_TRIM_ID = "trim_id";
    public static final String RESULT_INTENT_PARAM_TRIM_NAME = "trim_name";
    public static final String RESULT_INTENT_PARAM_TRIM_YEAR = "trim_year";
    public static final String RESULT_INTENT_PARAM_TRIM_URL = "trim_url";
    private TextView title;
    private ImageView btnBack;
    private View headView;
    private RelativeLayout rlAllBrands, rlMyMarks;
    private SelectCarModelAdapter mAdapter;
    private List<CarBrand> mListExpand;
    private IphoneTreeView lvBrands;
    /**
     * Brand picked from the brand list or taken from a collection entry; used for the model
     * request and when the model panel's left button reloads the models.
     */
    private int currentBrandId;
    private String currentBrandName;
    private List<CarTrimSeries> mTrimSeries;
    private List<CarModelSeries> mModelSeries;
    private CarModelSeriesAdapter mModelSeriesAdapter;
    private CarTrimSeriesAdapter mTrimSeriesAdapter;
    /**
     * Panel depth: 0 means the panel is closed, 1 means models or the collection are showing, and
     * 2 means trims are showing; onBackPressed relies on this value.
     */
    private int pageLevel;
    private IphoneTreeView mSeriesListView;
    private SideSlipView sideslipView;
    private TextView closeTv, backTv, sideSlipTitleTv;
    private String currentModelId;
    private String currentModelName;
    private String currentTrimId;
    private String currentTrimName;
    private String currentTrimYear;
    private String currentTrimUrl;

    /**
     * Rebuilt before each setResult call, so extras from an earlier selection never carry over.
     */
    private Intent resultIntent;
    public IndexIndicatorView mIndexView;// 索引栏
    private LoadingDialog loadingDialog;
    private int type;//选择类型（1、选到车型，2、选到车款）
    private View mView;
    private LinearLayout collectionBlank;
    private RecyclerView recyclerView;//我的收藏数据显示
    private CollectionModelManager mCollectionModelManager;
    private List<SearchByConditionCar> carModels;
    private CollectionModelAdapter collectionModelAdapter;
    /**
     * True when the trim list was reached from "my collection", so that back from the trims
     * returns to the collection instead of the model list.
     */
    private boolean isShowMark;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no "type" extra the page works in model mode and finishes as soon as a model is
        // chosen.
        type = getActivity().getIntent().getIntExtra("type", SelectCarModelActivity.PAGE_TYPE_SELECT_MODEL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in mView and installed later through setContentView in
        // onViewCreated, after the progress state has been shown.
        mView = inflater.inflate(R.layout.fragment_select_car_model_activity, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgress();

        // Must run before initViews, because every findViewById there searches mView.
        setContentView(mView);
        initData();
        initViews();
        // Brand loading starts only after the views and lists exist, since onPostExecute fills
        // mListExpand and sets the adapter on lvBrands.
        new ReadBrandDataAsyncTask().execute();
    }

    private void initData() {
        mListExpand = new ArrayList<>();
        mTrimSeries = new ArrayList<>();
        mModelSeries = new ArrayList<>();
        carModels = new ArrayList<>();
        // Starts with the side panel treated as closed, so the first back press is not handled
        // here.
        pageLevel = 0;
        isShowMark = false;
        // Uses the application context, so the collection manager holds no reference to the
        // activity.
        mCollectionModelManager = new CollectionModelManager(getContext().getApplicationContext());
    }

    private void initViews() {
        initActionBar();
        initIphoneTreeView();
        initSideSlipView();
        loadingDialog = new LoadingDialog(getActivity());
    }

    /**
     * 初始化Action bar
     */
    private void initActionBar() {
        View actionView = View.inflate(getActivity(), R.layout.actionbar_back_title, null);
        ActionbarUtils.initActionBarContent((SelectCarModelActivity) getActivity(), actionView);
        title = (TextView) actionView.findViewById(R.id.actionbar_title);
        btnBack = (ImageView) actionView.findViewById(R.id.actionbar_back);
        btnBack.setOnClickListener(this);
        title.setText("选择品牌");
    }

    /**
     * 初始化选择品牌和我的收藏View
     */
    private void initIphoneTreeView() {
        headView = View.inflate(getActivity(), R.layout.listitem_drawer_group, null);
        lvBrands = (IphoneTreeView) mView.findViewById(R.id.itv_listView);
        // The pinned group header is 40 dp converted to pixels plus 2 pixels; the series list uses
        // the same headView and height.
        lvBrands.setHeaderView(headView, ToolUtil.dipToPx(getActivity(), 40) + 2);
        rlAllBrands = (RelativeLayout) mView.findViewById(R.id.rl_select_car_all);
        rlMyMarks = (RelativeLayout) mView.findViewById(R.id.rl_select_car_mark);
        mIndexView = (IndexIndicatorView) mView.findViewById(R.id.iiv_indexView);
        rlAllBrands.setOnClickListener(this);
        rlMyMarks.setOnClickListener(this);
        // The "all brands" row is shown only in model mode; in trim mode it is hidden, so that
        // result cannot be chosen.
        if (type == SelectCarModelActivity.PAGE_TYPE_SELECT_MODEL) {
            rlAllBrands.setVisibility(View.VISIBLE);
        } else if (type == SelectCarModelActivity.PAGE_TYPE_SELECT_TRIM) {
            rlAllBrands.setVisibility(View.GONE);
        }
    }

    private void initSideSlipView() {
        sideslipView = (SideSlipView) mView.findViewById(R.id.sideSlipView);
        closeTv = (TextView) mView.findViewById(R.id.drawer_inner_btn_right);
        backTv = (TextView) mView.findViewById(R.id.drawer_inner_btn_left);
        sideSlipTitleTv = (TextView) mView.findViewById(R.id.drawer_inner_title);
        closeTv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        // When the panel reports it has hidden, pageLevel drops to 0, so the next back press falls
        // through to the activity.
        sideslipView.setOnStateChangeListener(new SideSlipView.OnStateChangeListener() {

            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
                pageLevel = 0;
            }
        });
        mSeriesListView = (IphoneTreeView) mView.findViewById(R.id.seriesListView);
        mSeriesListView.setHeaderView(headView, ToolUtil.dipToPx(getActivity(), 40) + 2);

        // The initial adapter is built over the empty mModelSeries list; showCarModelList replaces
        // it with a new adapter each time it runs.
        mModelSeriesAdapter = new CarModelSeriesAdapter(mModelSeries);
        mSeriesListView.setAdapter(mModelSeriesAdapter);
        recyclerView = (RecyclerView) mView.findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        collectionModelAdapter = new CollectionModelAdapter(getActivity(), carModels);
        recyclerView.setAdapter(collectionModelAdapter);

        // Collection entries skip the brand and model screens: in model mode the activity finishes
        // at once, and in trim mode the entry's model trims are loaded.
        collectionModelAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                pageLevel = 1;
                SearchByConditionCar car = carModels.get(itemPos);
                // An empty brandId becomes "0" before parsing, so an entry with brandId "" sets
                // currentBrandId to 0.
                currentBrandId = Integer.parseInt(StringUtils.isEmpty(car.brandId) ? "0" : car.brandId);
                currentBrandName = car.brandName;
                currentModelId = car.modelId;
                currentModelName = car.getModelName();
                // This result sends the entry's raw brandId string, while the brand-list path
                // sends currentBrandId converted to text.
                if (type == SelectCarModelActivity.PAGE_TYPE_SELECT_MODEL) {
                    //直接返回所选车型
                    resultIntent = new Intent();
                    resultIntent.putExtra(RESULT_INTENT_PARAM_BRAND_ID, car.brandId);
                    resultIntent.putExtra(RESULT_INTENT_PARAM_MODEL_ID, currentModelId);
                    resultIntent.putExtra(RESULT_INTENT_PARAM_MODEL_NAME, currentModelName);
                    getActivity().setResult(SelectCarModelActivity.RESULT_INTENT_CODE_CAR, resultIntent);
                    getActivity().finish();
                } else if (type == SelectCarModelActivity.PAGE_TYPE_SELECT_TRIM) {
                    //获取车款
                    isShowMark = true;
                    // The flag is set before the request, so back from the trim screen returns to
                    // the collection.
                    getCarTrimList(currentModelId);
                }
            }
        });

        collectionBlank = (LinearLayout) mView.findViewById(R.id.ll_collection_blank);
        collectionBlank.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                getActivity().finish();
                break;
            case R.id.drawer_inner_btn_left:
                // The panel's left button appears only on the trim screen and goes back to the
                // model list by requesting the current brand's models again.
                getCarModeList(currentBrandId);
                break;
            case R.id.drawer_inner_btn_right:
                sideslipView.hide();
                break;
            case R.id.rl_select_car_all:
                // Choosing "all brands" returns RESULT_INTENT_CODE_ALL with an intent that has no
                // extras.
                resultIntent = new Intent();
                getActivity().setResult(SelectCarModelActivity.RESULT_INTENT_CODE_ALL, resultIntent);
                getActivity().finish();
                break;
            case R.id.rl_select_car_mark:
                // 显示我的收藏
                carModels.clear();
                // The list is refilled in place from the collection store and the adapter built
                // over it is notified, so each opening reflects the latest saved entries.
                carModels.addAll(mCollectionModelManager.getCollectedModelList());
                collectionModelAdapter.notifyDataSetChanged();
                setMyCollectionList();
                // With no saved entries the blank placeholder replaces the list;
                // setMyCollectionList has already made the list visible, so this check must come
                // after that call.
                if (carModels.size() == 0) {
                    collectionBlank.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    collectionBlank.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                sideslipView.show();
                break;
        }
    }

    private void getCarBrandDataOnLine() {
        // Fallback used only when the bundled asset produced no brands; on success it replaces
        // mListExpand with a new list and installs a new adapter and click handler.
        SearchCarNetwork.getInstance().getCarBrand(new Callback<List<CarBean>>() {
            @TargetApi(17)
            @Override
            public void success(List<CarBean> carBrands, Response response) {
                if (getActivity() != null) {
                    mListExpand = ConvertUtil.convertCarBean(carBrands);
                    mAdapter = new SelectCarModelAdapter(getActivity(), mListExpand);
                    lvBrands.setAdapter(mAdapter, mIndexView);
                    lvBrands.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v,
                                                    int groupPosition, int childPosition, long id) {
                            // The group position picks the index section and the child position
                            // picks the brand inside it; the brand's id and Chinese name are
                            // stored for the next steps.
                            currentBrandId = mListExpand.get(groupPosition).list.get(childPosition).id;
                            currentBrandName = mListExpand.get(groupPosition).list.get(childPosition).nameZh;
                            mModelSeries.clear();

                            // The panel is opened and the current, cleared model list is shown
                            // before the request, so a blank model screen appears until the
                            // response arrives.
                            sideslipView.show();
                            showCarModelList();
                            getCarModeList(currentBrandId);

                            // Returns false, so the click is not reported as consumed.
                            return false;
                        }
                    });
                    showContent();

                }

            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtils.show(getActivity(), error);
            }
        });
    }

    /**
     * 获取车型
     */
    public void getCarModeList(int carBrandId) {
        // Resets the panel to a bare model screen, with the list hidden until the data arrives,
        // and opens the panel even when there is no network.
        pageLevel = 1;
        backTv.setVisibility(View.GONE);
        mSeriesListView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        collectionBlank.setVisibility(View.GONE);

        sideSlipTitleTv.setText("选择车型");
        sideslipView.show();

        // Offline, only a centred toast is shown, the loading dialog is not opened, and the list
        // stays hidden.
        if (!NetStateUtil.isNetworkConnected(getActivity())) {
            ToastUtils.ShowCenter(getActivity(), getResources().getString(R.string.net_error));

        } else {
            loadingDialog.show();
            // The response maps a series name to its models; LinkedHashMap iterates in insertion
            // order, so the series keep the order of the response.
            SearchCarNetwork.getInstance().getVehicleModel(carBrandId, new Callback<LinkedHashMap<String, List<CarModel>>>() {
                @Override
                public void success(LinkedHashMap<String, List<CarModel>> stringListHashMap, Response response) {
                    if (getActivity() != null) {
                        mModelSeries.clear();
                        // Each key becomes one group, for example {"A": [m1, m2], "B": [m3]}
                        // becomes two series, A with two models and B with one.
                        for (String key : stringListHashMap.keySet()) {
                            CarModelSeries mCarSerie = new CarModelSeries();
                            mCarSerie.name = key;
                            mCarSerie.cars = stringListHashMap.get(key);
                            mModelSeries.add(mCarSerie);
                        }
                        // The dialog is dismissed before showCarModelList reveals the rebuilt
                        // list.
                        loadingDialog.dismiss();
                        //车型
                        showCarModelList();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // The failure path dismisses the dialog whether or not the fragment is still
                    // attached.
                    loadingDialog.dismiss();
                    ToastUtils.show(getActivity(), error);
                }
            });
        }
    }

    /**
     * 获取车款
     */
    public void getCarTrimList(String modelId) {
        // A null or empty model id is ignored, so no request is made and the screen does not
        // change.
        if (modelId == null || modelId.length() == 0) return;
        if (!NetStateUtil.isNetworkConnected(getActivity())) {
            ToastUtils.ShowCenter(getActivity(), getResources().getString(R.string.net_error));
        } else {
            SearchCarNetwork.getInstance().getCarTrimBaseInfoByModelId(modelId,
                    new Callback<List<CarTrimBaseInfo>>() {
                        @Override
                        public void success(List<CarTrimBaseInfo> result, Response response) {
                            // The response is dropped if the fragment has been detached or the
                            // body is null, which leaves the previous trim groups in place.
                            if (getActivity() != null && result != null) {
                                mTrimSeries.clear();
                                List<CarTrimBaseInfo> onSaleTrims = new ArrayList<>();
                                List<CarTrimBaseInfo> offSaleTrims = new ArrayList<>();
                                // Status 1 goes to the on-sale group and status 0 to the off-sale
                                // group; any other value is dropped, so statuses [1, 0, 1, 2] give
                                // two on-sale trims, one off-sale trim and one discarded.
                                for (CarTrimBaseInfo info : result) {
                                    if (info.trimStatus == 1) {
                                        onSaleTrims.add(info);
                                    } else if (info.trimStatus == 0) {
                                        offSaleTrims.add(info);
                                    }
                                }
                                // Both groups are always added in this order, even when empty, so
                                // group position 0 is on sale and position 1 is off sale in the
                                // trim click handler.
                                mTrimSeries.add(new CarTrimSeries("在售", onSaleTrims));
                                mTrimSeries.add(new CarTrimSeries("停售", offSaleTrims));
                                showCarTrimList();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            ToastUtils.show(getActivity(), error);
                        }
                    });
        }
    }

    /**
     * 显示车型列表
     */
    private void showCarModelList() {
        // Also used by onBackPressed to return from trims to models; it rebuilds the view from
        // mModelSeries without making a new request.
        pageLevel = 1;
        backTv.setVisibility(View.GONE);
        mSeriesListView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        collectionBlank.setVisibility(View.GONE);

        // A new adapter replaces the trim adapter that may be on the same list view, together with
        // its click handler.
        mModelSeriesAdapter = new CarModelSeriesAdapter(mModelSeries);
        mSeriesListView.setAdapter(mModelSeriesAdapter);
        sideSlipTitleTv.setText("选择车型");
        mSeriesListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Guards against clicks while mModelSeries is empty; a null model at that position
                // is ignored.
                if (mModelSeries != null && mModelSeries.size() > 0) {
                    CarModel carModel = mModelSeries.get(groupPosition).cars.get(childPosition);
                    if (carModel == null) return false;
                    currentModelId = carModel.modelId;
                    currentModelName = carModel.modelName;
                    if (type == SelectCarModelActivity.PAGE_TYPE_SELECT_MODEL) {
                        resultIntent = new Intent();
                        // The integer brand id is sent as a string, to match the string extra used
                        // on the collection path.
                        resultIntent.putExtra(RESULT_INTENT_PARAM_BRAND_ID, currentBrandId + "");
                        resultIntent.putExtra(RESULT_INTENT_PARAM_MODEL_ID, currentModelId);
                        resultIntent.putExtra(RESULT_INTENT_PARAM_MODEL_NAME, currentModelName);
                        getActivity().setResult(SelectCarModelActivity.RESULT_INTENT_CODE_CAR, resultIntent);
                        getActivity().finish();
                    } else if (type == SelectCarModelActivity.PAGE_TYPE_SELECT_TRIM) {
                        //获取车款
                        isShowMark = false;
                        // Clearing the flag makes back from the trim screen return to this model
                        // list.
                        getCarTrimList(currentModelId);

                    }
                }
                return false;
            }
        });
    }

    /**
     * 设置我的收藏车
     */
    private void setMyCollectionList() {
        // Switches the panel to the collection list and its title; it does not reload entries or
        // change the blank placeholder, so it relies on the state left by the last collection
        // refresh.
        pageLevel = 1;
        backTv.setVisibility(View.GONE);
        mSeriesListView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        sideSlipTitleTv.setText("我的收藏");
    }

    /**
     * 显示车款列表
     */
    private void showCarTrimList() {
        // Level 2 makes the left button visible, and a back press goes to models or to the
        // collection depending on isShowMark.
        pageLevel = 2;
        backTv.setVisibility(View.VISIBLE);
        mSeriesListView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        collectionBlank.setVisibility(View.GONE);

        mTrimSeriesAdapter = new CarTrimSeriesAdapter(getActivity(), mTrimSeries);
        mSeriesListView.setAdapter(mTrimSeriesAdapter);
        sideSlipTitleTv.setText("选择车款");
        mSeriesListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Positions index the two groups built in getCarTrimList, so group 0 reads on-sale
                // trims and group 1 reads off-sale trims.
                CarTrimBaseInfo info = mTrimSeries.get(groupPosition).trims.get(childPosition);
                currentTrimId = info.trimId + "";
                currentTrimYear = info.year + "";
                currentTrimName = info.nameZh;
                currentTrimUrl = info.picUrl;

                // Only trim mode returns a result here; in model mode the click only records the
                // trim fields.
                if (type == SelectCarModelActivity.PAGE_TYPE_SELECT_TRIM) {
                    resultIntent = new Intent();
                    resultIntent.putExtra(RESULT_INTENT_PARAM_BRAND_NAME, currentBrandName);
                    resultIntent.putExtra(RESULT_INTENT_PARAM_MODEL_ID, currentModelId);
                    resultIntent.putExtra(RESULT_INTENT_PARAM_MODEL_NAME, currentModelName);
                    resultIntent.putExtra(RESULT_INTENT_PARAM_TRIM_ID, currentTrimId);
                    resultIntent.putExtra(RESULT_INTENT_PARAM_TRIM_NAME, currentTrimName);
                    resultIntent.putExtra(RESULT_INTENT_PARAM_TRIM_YEAR, currentTrimYear);
                    resultIntent.putExtra(RESULT_INTENT_PARAM_TRIM_URL, currentTrimUrl);
                    getActivity().setResult(SelectCarModelActivity.RESULT_INTENT_CODE_CAR, resultIntent);
                    getActivity().finish();
                }
                // Returns false, so the click is not reported as consumed.
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, on lvBrands, which initIphoneTreeView set up.
        lvBrands.removeDialogText();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the back press only moved within the panel, and false when the hosting
        // activity should handle it.
        boolean isHandle = false;
        // From trims, go back to the screen that opened them; from models or the collection, close
        // the panel; at level 0 the press is not handled.
        if (pageLevel == 2) {
            if (isShowMark) {
                setMyCollectionList();
            } else {
                showCarModelList();
            }
            isHandle = true;
        } else if (pageLevel == 1) {
            sideslipView.hide();
            isHandle = true;
        }
        return isHandle;
    }

    /**
     * Reads the brand index off the main thread and installs it on the main thread, or starts the
     * network request when it is empty.
     */
    private class ReadBrandDataAsyncTask extends AsyncTask<Void, Void, List<CarBrand>> {

        @Override
        protected List<CarBrand> doInBackground(Void... params) {
            // If the fragment is already detached the result is empty, and onPostExecute then
            // returns early because getActivity() is still null.
            if (getActivity() == null) return new ArrayList<>();
            List<CarBrand> list = new ArrayList<>();
            // An empty or missing asset string skips parsing and yields an empty list, which leads
            // to the network fallback.
            String carBrandString = StringUtils.getFromAssets(getResources(), "CarBrand.json");
            if (!StringUtils.isEmpty(carBrandString)) {
                Gson gson = new Gson();
                List<CarBean> carBrands = gson.fromJson(carBrandString, new TypeToken<List<CarBean>>() {
                }.getType());
                list = ConvertUtil.convertCarBean(carBrands);
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<CarBrand> result) {
            if (getActivity() == null) return;
            // Fills mListExpand in place; unlike the online path, its click handler requests
            // models directly through getCarModeList, which also opens the panel.
            if (result.size() > 0) {
                mListExpand.clear();
                mListExpand.addAll(result);
                mAdapter = new SelectCarModelAdapter(getActivity(), mListExpand);
                lvBrands.setAdapter(mAdapter, mIndexView);
                lvBrands.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                        currentBrandId = mListExpand.get(groupPosition).list.get(childPosition).id;
                        currentBrandName = mListExpand.get(groupPosition).list.get(childPosition).nameZh;
                        getCarModeList(currentBrandId);//获取车型
                        return false;
                    }
                });
                showContent();
            } else {
                // Reached only when the asset gave no brands, so the loading state stays until the
                // network callback calls showContent.
                getCarBrandDataOnLine();
            }
        }
    }
}
