/*
 * Shows a side-by-side configuration table for several trims of one car model. It has a header row
 * of trim names, a parameter list with sticky group headers, and a popup catalog of parameter
 * groups. On view creation the parameter layout is read from string-array resources and the empty
 * table is drawn. Then up to six on-sale trims of the model are fetched, and their config maps are
 * loaded into dataList. Every change to dataList ends in setCompareData, which rebuilds the
 * header, value rows, group counts and catalog from dataList alone; these changes are adding a
 * trim through the chooser screen or drawer, deleting a column, and toggling hide-same. The
 * on-sale and off-sale trim lists are fetched the first time the add column is used, then reused
 * to mark trims already in the table.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarTrimBaseInfo;
import com.sohu.auto.searchcar.entity.ImageCarTrim;
import com.sohu.auto.searchcar.entity.Trim;
import com.sohu.auto.searchcar.net.SearchCarAPI;
import com.sohu.auto.searchcar.others.DrawerListener;
import com.sohu.auto.searchcar.ui.adapter.BaseAdapter;
import com.sohu.auto.searchcar.ui.adapter.CompareDetailsAdapter;
import com.sohu.auto.searchcar.ui.adapter.ConfigCatalogAdapter;
import com.sohu.auto.searchcar.ui.adapter.HeaderCarsCompareAdapter;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import timber.log.Timber;

/**
 * 车款比较-数据
 *
 */
public class CarDetailDataFragment extends DrawerFragment implements View.OnClickListener, DrawerListener {


    /**
     * The "all" button and its marker image; they are styled as selected whenever ifHideSame is
     * false.
     */
    Button btCompareAll;
    ImageView ivCompareAll;
    /**
     * The "hide same" button and its marker image; they are styled as the opposite of the "all"
     * pair.
     */
    Button btHideSame;
    ImageView ivHideSame;
    ImageButton ibtConfigMenu;
    HListView hlvHeaderCars;
    StickyListHeadersListView slhlvDetails;

    /**
     * Grid of group names; tapping one scrolls the detail list to the first row of that group and
     * closes the popup.
     */
    PopupWindow pwConfigCatalog;
    // 车款详情所有参数名称、索引和参数组名称
    List<String> paraNames;
    /**
     * Parallel to paraNames and groupIndexs: entry i of all three comes from the same resource
     * line, and paraIndexs holds the key looked up in each trim's config map.
     */
    List<String> paraIndexs;
    /**
     * Group titles, positioned by group number, so paraGroupNames.get(n) is the title for group
     * index "n".
     */
    List<String> paraGroupNames;
    // 参数名称分组情况
    List<String> groupIndexs;
    // 车款配置数据中的字段名
    private static final String HM_KEY_TRIM_ID = "ID";
    private static final String HM_KEY_MODEL_NAME = "MODELNAME";
    private static final String HM_KEY_TRIM_YEAR = "YEAR";
    private static final String HM_KEY_TRIM_NAME = "NAME";
    private static final String HM_KEY_TRIM_LOGO = "LOGO";
    /**
     * A missing or empty value for this key is shown as status "1".
     */
    private static final String HM_KEY_TRIM_STATUS = "trimStatus";
    // 二维表格表头——车款信息、参数值
    List<String> trimIds;
    /**
     * Rebuilt by setCompareData in dataList order, so index i in trimIds, trimNames, trimStatus
     * and paraValues all describe dataList.get(i); trimNames may also end with one placeholder
     * entry.
     */
    List<String> trimNames;
    List<String> trimStatus;
    List<List<String>> paraValues;
    /**
     * Number of shown parameters in each run of equal group index, used to turn a catalog position
     * into a list row.
     */
    List<Integer> groupCounts;
    // 所有已选车款对应的原始参数值
    List<Map<String, String>> dataList;


    /**
     * Holds the same trimNames instance, so clearing and refilling that list and then notifying is
     * enough to refresh the header.
     */
    HeaderCarsCompareAdapter carsCompareAdapter;
    CompareDetailsAdapter detailsAdapter;

    private ConfigCatalogAdapter configCatalogAdapter;
    private String modelId;


    /**
     * True while only parameters that differ between trims are shown; it is only set when more
     * than one trim is in the table.
     */
    private boolean ifHideSame;
    private boolean hasBeenVisible;

    /**
     * The only tag onDrawerClosed acts on; onActivityResult passes it directly for chooser
     * results.
     */
    private static final int TAG_CONDITION_CAR_TRIM = 10;
    private CarDetailDrawerFragment mDrawerFragment;
    private DrawerLayout mDrawerLayout;
    /**
     * Stored by onDrawerCall and replayed by onSelectComplete so the result is routed by the tag
     * that opened the drawer.
     */
    private int mConditionTag;
    /**
     * The integer positions in checkedMap lists, both sent to and returned from the chooser, are
     * indices into these two lists.
     */
    private List<CarTrimBaseInfo> mOnSallCarTrimList;
    private List<CarTrimBaseInfo> mOffSallCarTrimList;
    /**
     * Keys are "onsale" and "offsale", rebuilt by modifyData from the two trim lists.
     */
    private LinkedHashMap<String, List<String>> mCarTrimNameList;//车款的所有名字（年款 + 车款）
    private String trimList;
    /**
     * Ids of the initial batch; cleared before each model fetch and used as the batch size by
     * getTrimsConfig.
     */
    List<String> mTrimIds = new ArrayList<>();//车款的ID的集合
    /**
     * Set by modifyData once the on-sale list has loaded; decides whether the add column opens the
     * chooser at once or fetches first.
     */
    private boolean hasDownloadTrimList;
    /**
     * Reset to zero when a batch starts and compared with mTrimIds.size() after each success or
     * failure.
     */
    private int mConfigDoneCount;//本批已返回的车款配置请求数

    public static CarDetailDataFragment newInstance() {
        return new CarDetailDataFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Model id from the hosting activity's intent; when it is null or empty both trim fetches
        // return without a request.
        modelId = getActivity().getIntent().getStringExtra("modelId");
        hasBeenVisible = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compare_detail, container, false);
        // Order matters: initData creates the lists that initViews hands to the adapters, and
        // setCompareData needs those adapters to exist.
        initData();
        initViews(view);
        // dataList is still empty here, so this draws only parameter names, group headers and the
        // placeholder column.
        setCompareData(dataList);
        getAllCarTrimDataByModel();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d("CarDetailDataFragment", "setUserVisibleHint:" + isVisibleToUser);
        // Reacts only to becoming visible; hiding does nothing.
        if (getUserVisibleHint())
            onVisible();
    }

    /**
     * 当且仅当该Fragment使用ViewPager时候执行
     **/
    private void onVisible() {
        LogUtils.d("CarDetailDataFragment", "onVisible");
        // The first visible call only sets the flag, and later calls only log; no view is
        // refreshed here.
        if (!hasBeenVisible) {
            hasBeenVisible = true;
            LogUtils.d("CarDetailDataFragment", "第一次不处理");
        } else {
            LogUtils.d("CarDetailDataFragment", "刷新视图");
        }

    }

    /**
     * 初始化或更新数据
     */
    private void initData() {
        // carsCompareAdapter keeps the trimNames instance created here, so later updates clear and
        // refill it instead of replacing it.
        trimIds = new ArrayList<>();
        trimNames = new ArrayList<>();
        trimStatus = new ArrayList<>();
        paraGroupNames = new ArrayList<>();
        paraNames = new ArrayList<>();
        paraIndexs = new ArrayList<>();
        paraValues = new ArrayList<>();
        dataList = new ArrayList<>();
        groupIndexs = new ArrayList<>();
        groupCounts = new ArrayList<>();
        ifHideSame = false;

        // 本地文件，存放比较参数名称和类别
        String[] configsOneLevel = getActivity().getResources().getStringArray(R.array.car_config_one_level);
        Collections.addAll(paraGroupNames, configsOneLevel);
        String[] configsTwoLevel = getActivity().getResources().getStringArray(R.array.car_config_all);
        for (int i = 0; i < configsTwoLevel.length; i++) {
            // Each resource line holds group index, map key and display name separated by "#"; for
            // example "2#57#Name" adds group "2", key "57" and name "Name". A line with fewer than
            // three parts throws.
            String[] val = configsTwoLevel[i].split("#");
            paraNames.add(val[2]);
            paraIndexs.add(val[1]);
            groupIndexs.add(val[0]);
        }
        mCarTrimNameList = new LinkedHashMap<>();
        mOnSallCarTrimList = new ArrayList<>();
        mOffSallCarTrimList = new ArrayList<>();
        // False until the on-sale trim list has been fetched through getCarTrimList.
        hasDownloadTrimList = false;
    }

    /**
     * 初始化视图
     *
     * @param view
     */
    private void initViews(View view) {
        initContentList(view);
        initContentCatalog(view);
        initDrawer(view);
    }

    private void initContentCatalog(View view) {
        View vCatalogView = View.inflate(getActivity(), R.layout.popup_window_config_catalog, null);
        RecyclerView rv = (RecyclerView) vCatalogView.findViewById(R.id.rv_config_list);
        // Two columns of group names.
        rv.setLayoutManager(new GridLayoutManager(getActivity(),2));
        configCatalogAdapter = new ConfigCatalogAdapter(getActivity(),paraGroupNames);
        rv.setAdapter(configCatalogAdapter);
        configCatalogAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                // itemPos is the position in the filtered group names last set by setCompareData,
                // converted to that group's first list row.
                slhlvDetails.setSelection(getSelectionByHeaderIndex(itemPos));
                pwConfigCatalog.dismiss();
            }
        });
        // 配置多级列表弹窗
        pwConfigCatalog = new PopupWindow(vCatalogView);
        pwConfigCatalog.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.popup_bg));
        pwConfigCatalog.setOutsideTouchable(true);
        pwConfigCatalog.setFocusable(true);
        pwConfigCatalog.setWidth((int) getResources().getDimension(R.dimen.popup_window_config_catalog_width));
        pwConfigCatalog.setHeight((int) getResources().getDimension(R.dimen.popup_window_config_catalog_height));
        // 弹出配置目录
        ibtConfigMenu = (ImageButton) view.findViewById(R.id.ibt_config_catalog);
        ibtConfigMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwConfigCatalog.showAsDropDown(v);
            }
        });
    }

    private void initContentList(View view) {
        // 全部
        btCompareAll = (Button) view.findViewById(R.id.bt_compare_all);
        ivCompareAll = (ImageView) view.findViewById(R.id.iv_compare_all);
        // 隐藏相同项
        btHideSame = (Button) view.findViewById(R.id.bt_hide_same);
        ivHideSame = (ImageView) view.findViewById(R.id.iv_hide_same);
        btCompareAll.setOnClickListener(this);
        btHideSame.setOnClickListener(this);

        // 车款表头
        hlvHeaderCars = (HListView) view.findViewById(R.id.hlv_h_header_cars);
        // Header adapter over trimNames; its delete and add callbacks edit dataList and redraw.
        carsCompareAdapter = new HeaderCarsCompareAdapter(getActivity(), trimNames);
        hlvHeaderCars.setAdapter(carsCompareAdapter);
        carsCompareAdapter.setOnColumnActionListener(new HeaderCarsCompareAdapter.OnColumnDeleteListener() {
            @Override
            public void onDeleteAction(int itemPos) {
                // Ignores deletes when the table is empty and for any position at or past
                // dataList's end, such as the trailing placeholder column.
                if (dataList.size() == 0) {
                    return;
                } else if (itemPos >= dataList.size()) {
                    return;
                }
                // The same index is removed from all four parallel lists so they stay aligned; the
                // size check just below reads the reduced trimIds.
                trimIds.remove(itemPos);
                trimNames.remove(itemPos);
                trimStatus.remove(itemPos);
                dataList.remove(itemPos);
                // With one trim or none left, hide-same has no meaning, so the toggle is reset to
                // "all" before redrawing.
                if (trimIds.size() <= 1) {
                    btCompareAll.setTextColor(ContextCompat.getColor(getActivity(), R.color.cB1));
                    btCompareAll.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_g5_border_b1_corner_1px));
                    ivCompareAll.setVisibility(View.VISIBLE);

                    btHideSame.setTextColor(ContextCompat.getColor(getActivity(), R.color.cG3));
                    btHideSame.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_g5_border_divider_corner_1px));
                    ivHideSame.setVisibility(View.GONE);
                    ifHideSame = false;
                }
                setCompareData(dataList);
            }

            @Override
            public void onAddAction() {
                // Once the trim lists are known, the chooser opens at once with the current
                // selections marked.
                if (hasDownloadTrimList) {
                    LinkedHashMap<String, String> checkedMapTemp = new LinkedHashMap<>();
                    LinkedHashMap<String, List<Integer>> checkedMap = getCheckedMap();
                    for (Map.Entry<String, List<Integer>> entry : checkedMap.entrySet()) {
                        // Each list is turned into its own JSON string, so the outer map is String
                        // to String and travels as one route parameter; onActivityResult reverses
                        // this in two steps.
                        checkedMapTemp.put(entry.getKey(), new Gson().toJson(entry.getValue(), new TypeToken<List<Integer>>() {
                        }.getType()));
                    }
                    LinkedHashMap<String, String> contentMapTemp = new LinkedHashMap<>();
                    for (Map.Entry<String, List<String>> entry : mCarTrimNameList.entrySet()) {
                        contentMapTemp.put(entry.getKey(), new Gson().toJson(entry.getValue(), new TypeToken<List<String>>() {
                        }.getType()));
                    }
                    // Request code 1; the result comes back in onActivityResult, which acts only
                    // on result code 2.
                    RouterManager.getInstance().createUri("/searchCar/modelOrTrimChoose")
                            .addParams("checkedMap", new Gson().toJson(checkedMapTemp))
                            .addParams("type", "2")
                            .addParams("contentMap", new Gson().toJson(contentMapTemp))
                            .buildByUriForResult(getHoldingActivity(), 1);
                } else {
                    //获取可以添加的车款类型列表
                    getCarTrimList(true);

                }
            }
        });

        // 比较详情
        detailsAdapter = new CompareDetailsAdapter(hlvHeaderCars, paraGroupNames, paraNames, paraValues, groupIndexs, trimStatus);
        detailsAdapter.setOnInquiryPriceBtnClickListener(new CompareDetailsAdapter.OnInquiryPriceBtnClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes dataList; an empty or missing trim id is sent as an empty
                // string.
                String s=StringUtils.isEmpty(dataList.get(position).get(HM_KEY_TRIM_ID))?"":dataList.get(position).get(HM_KEY_TRIM_ID);
                RouterManager.getInstance().createUri("/searchCar/inquiryPrice").addParams("trim_id",s).buildByUri();
            }
        });
        slhlvDetails = (StickyListHeadersListView) view.findViewById(R.id.slhlv_detail_compare);
        slhlvDetails.setDividerHeight(0);
        slhlvDetails.setAdapter(detailsAdapter);
        slhlvDetails.setAreHeadersSticky(true);
    }

    private void initDrawer(View view) {
        // The drawer fragment reports selections and cancels back through the DrawerListener
        // methods of this class.
        mDrawerFragment = new CarDetailDrawerFragment();
        mDrawerFragment.setListener(this);
        getChildFragmentManager().beginTransaction()
                .add(R.id.container_drawer_fragment, mDrawerFragment).commitAllowingStateLoss();
        mDrawerLayout = (DrawerLayout) view.findViewById(R.id.drawerlayout_car_detail_activity);
        // Locked closed so the user cannot swipe it open; onDrawerCall opens it directly.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Unlocked while open so it can be swiped shut; the closed callback locks it
                // again.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        });
        LinearLayout closeDrawerLayout = (LinearLayout) view.findViewById(R.id.linearlayout_drawer_right_arrow);
        closeDrawerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawers();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons form one toggle; each branch restyles both buttons, flips ifHideSame and
        // redraws from dataList.
        switch (v.getId()) {
            case R.id.bt_compare_all:
                // Only acts when hide-same is active; pressing "all" again does nothing.
                if (ifHideSame) {
                    btCompareAll.setTextColor(ContextCompat.getColor(getActivity(), R.color.cB1));
                    btCompareAll.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_g5_border_b1_corner_1px));
                    ivCompareAll.setVisibility(View.VISIBLE);

                    btHideSame.setTextColor(ContextCompat.getColor(getActivity(), R.color.cG3));
                    btHideSame.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_g5_border_divider_corner_1px));
                    ivHideSame.setVisibility(View.GONE);
                    ifHideSame = false;
                    setCompareData(dataList);
                }
                break;
            case R.id.bt_hide_same:
                // Needs at least two trims, since there is nothing to compare with one.
                if (trimIds.size() > 1 && !ifHideSame) {
                    btHideSame.setTextColor(ContextCompat.getColor(getActivity(), R.color.cB1));
                    btHideSame.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_g5_border_b1_corner_1px));
                    ivHideSame.setVisibility(View.VISIBLE);

                    btCompareAll.setTextColor(ContextCompat.getColor(getActivity(), R.color.cG3));
                    btCompareAll.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_g5_border_divider_corner_1px));
                    ivCompareAll.setVisibility(View.GONE);
                    ifHideSame = true;
                    setCompareData(dataList);
                }
                break;
        }
    }



    public void getAllCarTrimDataByModel() {
        // Without a model id nothing is fetched and the table stays empty.
        if (modelId == null || modelId.length() == 0)
            return;
        // Cleared before the request so ids from an earlier call do not carry into the new batch.
        mTrimIds.clear();
        SearchCarAPI.getInstance().getAllTrimsOnSale(Integer.valueOf(modelId), null)
                .compose(TransformUtils.<LinkedHashMap<String, List<Trim>>>defaultNetConfig())
                .subscribe(new ResponseSubscriber<LinkedHashMap<String, List<Trim>>>() {
                    @Override
                    public void onSuccess(LinkedHashMap<String, List<Trim>> trimMap) {
                        getConfigs(trimMap);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        Timber.d("error==============:%s", error);
                        // The response may arrive after the fragment has detached; the toast is
                        // skipped then.
                        if (getActivity() == null) return;
                        ToastUtils.ShowCenter(getContext(), "车款参数请求失败");
                    }
                });
    }

    private void getConfigs(LinkedHashMap<String, List<Trim>> trimMap) {
        // The new batch replaces all columns rather than adding to them.
        dataList.clear();
        for (Map.Entry<String, List<Trim>> entry : trimMap.entrySet()) {

            for (Trim trim : entry.getValue()) {
                // The check allows an add while the size is 0 to 5, so at most six ids are taken.
                // break leaves only the inner loop, and each later group then stops at its first
                // trim. For example, groups of 4 and 3 trims give 4 ids from the first and 2 from
                // the second.
                if (mTrimIds.size() <= 5) {
                    mTrimIds.add(trim.getId() + "");
                } else {
                    break;
                }
            }

        }
        // Requests are sent only after the whole id list is built, so every callback compares
        // against the final batch size.
        getTrimsConfig();
    }

    /**
     * One request per id is sent concurrently. Maps are appended in arrival order, so table
     * columns may not follow mTrimIds order. The table is drawn once every request of this batch
     * has returned, whether it succeeded or failed.
     */
    private void getTrimsConfig() {
        // With no ids no request is sent, and the table stays as it was drawn at creation.
        mConfigDoneCount = 0;
        for (String id : mTrimIds) {
            SearchCarAPI.getInstance().getCarConfig(id)
                    .compose(TransformUtils.<Map<String, String>>defaultNetConfig())
                    .subscribe(new ResponseSubscriber<Map<String, String>>() {
                        @Override
                        public void onSuccess(Map<String, String> configMap) {
                            Map<String, String> tempMap = new LinkedHashMap<>();
                            for (Map.Entry<String, String> entry : configMap.entrySet()) {
                                // Null values become "", so the string comparisons in
                                // setCompareData see no null from this path.
                                tempMap.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                            }
                            dataList.add(tempMap);
                            mConfigDoneCount++;
                            // The last response of the batch draws the table; earlier ones only
                            // collect their maps.
                            if (mConfigDoneCount == mTrimIds.size()) {
                                setCompareData(dataList);
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            Timber.d("error==============:%s", error);
                            mConfigDoneCount++;
                            if (mConfigDoneCount == mTrimIds.size()) {
                                setCompareData(dataList);
                            }
                        }
                    });
        }
    }

    /**
     * 获取车型包含的所有车款（包括款式和款名）
     */
    private void getCarTrimList(final boolean autoOpenDrawer) {
        if (modelId == null || modelId.length() == 0)
            return;
        SearchCarAPI.getInstance().getCarTrimListOnSale(modelId)
                .compose(TransformUtils.<LinkedHashMap<String, List<ImageCarTrim>>>defaultNetConfig(getHoldingActivity()))
                .subscribe(new ResponseSubscriber<LinkedHashMap<String, List<ImageCarTrim>>>() {
                    @Override
                    public void onSuccess(LinkedHashMap<String, List<ImageCarTrim>> carTrimMap) {
                        // Skipped when the fragment has detached or the body is null;
                        // hasDownloadTrimList then stays false.
                        if (getActivity() == null || carTrimMap == null)
                            return;
                        // Both lists are cleared here, and getTrimListOffSale then appends to the
                        // off-sale one, so the pair is always rebuilt together.
                        mOnSallCarTrimList.clear();
                        mOffSallCarTrimList.clear();
                        for (String key : carTrimMap.keySet()) {
                            if (key == null)
                                continue;
                            for (ImageCarTrim carTrim : carTrimMap.get(key)) {
                                if (carTrim == null)
                                    continue;
                                // Null keys and null trims are skipped, so each list position maps
                                // to one real trim id.
                                mOnSallCarTrimList.add(new CarTrimBaseInfo(carTrim.getId(), carTrim.trimYearName));
                            }
                        }
                        // The off-sale request is made only after the on-sale one succeeds; its
                        // outcome ends in modifyData.
                        getTrimListOffSale(autoOpenDrawer);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // Failure leaves hasDownloadTrimList false, so the next add tap fetches
                        // again.
                        ToastUtils.ShowCenter(getContext(), "车型列表请求失败");
                    }
                });
    }

    private void getTrimListOffSale(final boolean autoOpenDrawer) {
        SearchCarAPI.getInstance().getCarTrimListOffSale(modelId).compose(TransformUtils.<LinkedHashMap<String, List<ImageCarTrim>>>defaultNetConfig(getHoldingActivity())).subscribe(new ResponseSubscriber<LinkedHashMap<String, List<ImageCarTrim>>>() {
            @Override
            public void onSuccess(LinkedHashMap<String, List<ImageCarTrim>> carTrimMap) {

                if (getActivity() == null || carTrimMap == null) {
                    // Even without off-sale data, the on-sale list is still published and the
                    // chooser still opens.
                    modifyData(autoOpenDrawer);
                    return;
                }
                for (String key : carTrimMap.keySet()) {
                    if (key == null)
                        continue;
                    for (ImageCarTrim carTrim : carTrimMap.get(key)) {
                        if (carTrim == null)
                            continue;
                        mOffSallCarTrimList.add(new CarTrimBaseInfo(carTrim.getId(), carTrim.trimYearName));
                    }
                }
                modifyData(autoOpenDrawer);
            }

            @Override
            public void onFailure(Throwable error) {
                // An off-sale failure still completes the step with the on-sale trims alone.
                modifyData(autoOpenDrawer);
            }
        });

    }

    private void modifyData(final boolean autoOpenDrawer) {
        mCarTrimNameList.clear();
        // Names are rebuilt from the current lists in the same order, so their positions match the
        // indices from getCheckedMap.
        mCarTrimNameList.putAll(modifyTrimList());
        // From now on the add column opens the chooser without refetching.
        hasDownloadTrimList = true;
        // Only true when triggered by the add column; the same serialization as onAddAction builds
        // the chooser parameters.
        if (autoOpenDrawer) {
            LinkedHashMap<String, String> checkedMapTemp = new LinkedHashMap<>();
            LinkedHashMap<String, List<Integer>> checkedMap = getCheckedMap();
            for (Map.Entry<String, List<Integer>> entry : checkedMap.entrySet()) {
                checkedMapTemp.put(entry.getKey(), new Gson().toJson(entry.getValue(), new TypeToken<List<Integer>>() {
                }.getType()));
            }
            LinkedHashMap<String, String> contentMapTemp = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> entry : mCarTrimNameList.entrySet()) {
                contentMapTemp.put(entry.getKey(), new Gson().toJson(entry.getValue(), new TypeToken<List<String>>() {
                }.getType()));
            }
            RouterManager.getInstance().createUri("/searchCar/modelOrTrimChoose")
                    .addParams("checkedMap", new Gson().toJson(checkedMapTemp))
                    .addParams("type", "2")
                    .addParams("contentMap", new Gson().toJson(contentMapTemp))
                    .buildByUriForResult(getHoldingActivity(), 1);
        }

    }

    public void getTrimDataById(String trimId) {
        // Loads one trim chosen by the user and appends it as the last column.
        SearchCarAPI.getInstance().getCarConfig(trimId)
                .compose(TransformUtils.<Map<String, String>>defaultNetConfig())
                .subscribe(new ResponseSubscriber<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> configMap) {
                        Map<String, String> tempMap = new LinkedHashMap<>();
                        for (Map.Entry<String, String> entry : configMap.entrySet()) {
                            tempMap.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                        }
                        // Unlike the batch loader, this redraws as soon as the single response
                        // arrives.
                        dataList.add(tempMap);
                        setCompareData(dataList);

                    }

                    @Override
                    public void onFailure(Throwable error) {
                        Timber.d("error==============:%s", error);
                        ToastUtils.ShowCenter(getContext(), "车款参数请求失败");
                    }
                });
    }

    /**
     * 更新数据
     *
     * @param data
     */
    private void setCompareData(List<Map<String, String>> data) {
        // 重新更新数据
        trimIds.clear();
        trimNames.clear();
        trimStatus.clear();
        paraValues.clear();
        // Each config map becomes one column; the header name and status are read first, then one
        // value per parameter.
        for (Map<String, String> hm : data) {

            String modelName = "";
            String trimYear = "";
            // The header name is model, year and trim name joined by single spaces; absent fields
            // become empty, except the trim name, which becomes xx.
            String trimName = "xx";
            String trimLogo = "";

            if (hm.get(HM_KEY_MODEL_NAME) != null) {
                modelName = hm.get(HM_KEY_MODEL_NAME);
            }
            if (hm.get(HM_KEY_TRIM_YEAR) != null) {
                trimYear = hm.get(HM_KEY_TRIM_YEAR);
            }
            if (hm.get(HM_KEY_TRIM_NAME) != null) {
                trimName = hm.get(HM_KEY_TRIM_NAME);
            }
            if (hm.get(HM_KEY_TRIM_LOGO) != null) {
                trimLogo = hm.get(HM_KEY_TRIM_LOGO);
            }

            //更新车款对应ID
            trimIds.add(hm.get(HM_KEY_TRIM_ID));
            trimNames.add(modelName + " " + trimYear + " " + trimName);
            // A missing or empty status becomes "1", so trimStatus always has one entry per map.
            if (StringUtils.isEmpty(hm.get(HM_KEY_TRIM_STATUS))) {
                trimStatus.add("1");
            } else {
                trimStatus.add(hm.get(HM_KEY_TRIM_STATUS));
            }

            List<String> valueList = new ArrayList<>();
            for (String index : paraIndexs) {
                // One value per paraIndexs entry, so every row has paraNames.size() values in
                // resource order; a key missing from the map gives "".
                if (hm.containsKey(index)) {
                    // 索引291、292的值需特殊处理
                    if (!index.equals("291") && !index.equals("292")) {
                        valueList.add(hm.get(index));
                    } else {
                        // 从HTML标签中提取中文，用换行符分隔
                        valueList.add(filterHtmlTags(hm.get(index)));
                    }
                } else {
                    valueList.add("");
                }
            }
            paraValues.add(valueList);
        }

        // 更新左侧列表的数据
        List<String> paraNamesNew = new ArrayList<>();
        // Filtered copies passed to the adapters; paraNames, groupIndexs and paraValues stay
        // complete so toggling back shows everything.
        List<List<String>> paraValuesNew = new ArrayList<>();
        List<String> groupIndexsNew = new ArrayList<>();

        // 去除相同项
        if (ifHideSame) {
            // 车款数量大于1才做处理
            if (trimIds.size() > 1) {
                // 保存所有车款值都相同的参数索引
                List<Integer> removeIndex = new ArrayList<>();

                // 逐个参数比较
                for (int i = 0; i < paraNames.size(); i++) {
                    // 对同一参数名称逐个车款比较
                    Boolean same = true;
                    // Each trim's value is compared as a string with the first trim's value; one
                    // mismatch keeps the parameter.
                    String firstVal = paraValues.get(0).get(i);
                    // 从第二个词条开始依次相比较
                    for (int j = 1; j < paraValues.size(); j++) {
                        if (!firstVal.equals(paraValues.get(j).get(i))) {
                            same = false;
                            break;
                        }
                    }
                    // 不同
                    if (!same) {
                        paraNamesNew.add(paraNames.get(i));
                        groupIndexsNew.add(groupIndexs.get(i));
                    // 相同
                    } else {
                        // Parameters equal across all trims are recorded by position so the same
                        // positions can be dropped from each row.
                        removeIndex.add(i);
                    }
                }
                // 在paraValues中移除相同项
                for (List<String> vals : paraValues) {
                    // Rebuilds each row without the removed positions, keeping rows aligned with
                    // paraNamesNew.
                    List<String> valsNew = new ArrayList<>();
                    for (int i = 0; i < paraNames.size(); i++) {
                        if (removeIndex.contains(i)) {
                            continue;
                        }
                        valsNew.add(vals.get(i));
                    }
                    paraValuesNew.add(valsNew);
                }
            // 只有一个车款
            } else {
                // With one trim or none, nothing is filtered even when ifHideSame is set.
                paraNamesNew.addAll(paraNames);
                paraValuesNew.addAll(paraValues);
                groupIndexsNew.addAll(groupIndexs);
            }
        // 内容全部展示，不对逐个比较
        } else {
            paraNamesNew.addAll(paraNames);
            paraValuesNew.addAll(paraValues);
            groupIndexsNew.addAll(groupIndexs);
        }

        // 更新左侧多级列表分组名称
        List<String> paraGroupNamesNew = new ArrayList<>();
        // Only group numbers 0 to 13 are checked. A group title is kept only if some shown
        // parameter still belongs to it, so titles are packed in ascending group number.
        for (int i = 0; i < 14; i++) {
            if (groupIndexsNew.contains(i + "")) {
                paraGroupNamesNew.add(paraGroupNames.get(i));
            }
        }

        // 统计此时各组参数个数
        LogUtils.d("Compare", "统计此时各组参数个数");
        // Counts runs of equal consecutive group indices. For example, ["0","0","2","2","2","5"]
        // gives groupCounts [2,3,1]; this assumes parameters of one group are contiguous in the
        // resource.
        groupCounts.clear();
        String header = "";
        int j = -1;
        for (String index : groupIndexsNew) {
            if (index.equals(header)) {
                int value = groupCounts.get(j);
                groupCounts.set(j, value + 1);
                continue;
            }
            header = index;
            groupCounts.add(1);
            j++;
        }

        // 更新groupIndex:
        LogUtils.d("Compare", "更新 groupIndex:");
        List<String> groupIndexsNew2 = new ArrayList<>();
        // Renumbers groups to consecutive positions so they match the packed titles; the example
        // above becomes ["0","0","1","1","1","2"].
        String temp = groupIndexsNew.get(0);
        j = 0;
        for (String index : groupIndexsNew) {
            if (index.equals(temp)) {
                groupIndexsNew2.add(j + "");
            } else {
                temp = index;
                j++;
                groupIndexsNew2.add(j + "");
            }
        }

        // 更新车型
        if (trimNames.size() < 8) {
            trimNames.add("选择车款");
            List<String> valueList = new ArrayList<>();
            for (int i = 0; i < paraNamesNew.size(); i++) {
                valueList.add("");
            }
            paraValuesNew.add(valueList);
        }
        // 更新适配器数据
        carsCompareAdapter.notifyDataSetChanged();

        // The catalog shows only the packed titles, so its positions line up with groupCounts.
        configCatalogAdapter.setData(paraGroupNamesNew);
        configCatalogAdapter.notifyDataSetChanged();

        // Passes the filtered names, rows and renumbered group indices; trimStatus has one entry
        // per real trim.
        detailsAdapter.setData(hlvHeaderCars, paraGroupNamesNew, paraNamesNew, paraValuesNew, groupIndexsNew2, trimStatus);
    }

    /**
     * 通过正则提取字符串中的中文片段，以换行符连接
     *
     * @param str 含有中文的字符串
     * @return 分离出的中文
     */
    private String filterHtmlTags(String str) {
        String result = "";
        // Matches runs of characters in the CJK Unified Ideographs range.
        String regEx = "[\\u4e00-\\u9fa5]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // Each run is followed by a newline, so markup between runs is dropped; for example
        // "<b>前</b>x<b>后</b>" gives "前\n后".
        while (m.find()) {
            result = result + m.group() + "\n";
        }
        // Drops the final newline; with no match the result is "".
        if (result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    @Override
    public void onDrawerClosed(int tag, LinkedHashMap<String, List<Integer>> resultMap) {
        // An empty selection changes nothing.
        if (resultMap == null || resultMap.values().size() == 0) {
            return;
        }
        switch (tag) {
            case TAG_CONDITION_CAR_TRIM:
                // Only the first key and the first selected position in its list are used, so one
                // trim is added per call.
                String key = (String) resultMap.keySet().toArray()[0];
                int value = (Integer) ((List) resultMap.values().toArray()[0]).get(0);
                String trimIdSelect = "";
                // The key chooses which list the position indexes; any other key leaves an empty
                // id.
                if (key.equals("onsale")) {
                    trimIdSelect = mOnSallCarTrimList.get(value).getId() + "";
                } else if (key.equals("offsale")) {
                    trimIdSelect = mOffSallCarTrimList.get(value).getId() + "";
                }
                // Duplicates are refused, since trimIds holds ids of trims already in the table.
                if (trimIds.contains(trimIdSelect)) {
                    ToastUtils.ShowCenter(getActivity(), "此车款已存在，请勿重复添加");
                } else {
                    getTrimDataById(trimIdSelect);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    // 从表头index获取目标分组的第一项index
    private int getSelectionByHeaderIndex(int itemPos) {
        // Sums the counts of all groups before itemPos; with groupCounts [2,3,1], position 2 gives
        // row 5.
        int index = 0;
        for (int i = 0; i < itemPos; i++) {
            index += groupCounts.get(i);
        }

        return index;
    }

    /**
     * Names are listed in the same order as the trim lists, so the chooser's positions map back to
     * ids in onDrawerClosed.
     */
    private LinkedHashMap<String, List<String>> modifyTrimList() {
        LinkedHashMap<String, List<String>> result = new LinkedHashMap<>();
        List<String> onSallList = new ArrayList<>();
        List<String> offSallList = new ArrayList<>();
        for (CarTrimBaseInfo trimBaseInfo : mOnSallCarTrimList) {
            onSallList.add(trimBaseInfo.getTrimYearName());
        }
        for (CarTrimBaseInfo trimBaseInfo : mOffSallCarTrimList) {
            offSallList.add(trimBaseInfo.getTrimYearName());
        }
        result.put("onsale", onSallList);
        result.put("offsale", offSallList);
        return result;
    }

    /**
     * Collects the positions of trims already in the table, compared by id as a string, so the
     * chooser can show them as checked.
     */
    private LinkedHashMap<String, List<Integer>> getCheckedMap() {
        LinkedHashMap<String, List<Integer>> checkedMap = new LinkedHashMap<>();
        List<Integer> onSallList = new ArrayList<>();
        List<Integer> offSallList = new ArrayList<>();
        for (int i = 0; i < mOnSallCarTrimList.size(); i++) {
            if (trimIds.contains(mOnSallCarTrimList.get(i).getId() + "")) {
                onSallList.add(i);
            }
        }
        for (int i = 0; i < mOffSallCarTrimList.size(); i++) {
            if (trimIds.contains(mOffSallCarTrimList.get(i).getId() + "")) {
                offSallList.add(i);
            }
        }
        checkedMap.put("onsale", onSallList);
        checkedMap.put("offsale", offSallList);
        return checkedMap;
    }

    @Override
    public void onDrawerCall(int tag, String title, LinkedHashMap<String, List<String>> content, LinkedHashMap<String, List<Integer>> checkedMap,
                             int selectColor, int unSelectColor) {
        if (mDrawerLayout != null) {
            // Kept so onSelectComplete can report the result with the tag that opened the drawer.
            mConditionTag = tag;
            mDrawerFragment.updateWithNewData(title, content, checkedMap, selectColor, unSelectColor);
            mDrawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public void onSelectComplete(LinkedHashMap<String, List<Integer>> resultMap) {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }
        // Delivers the selection after closing, the same way a chooser result is delivered.
        onDrawerClosed(mConditionTag, resultMap);
    }

    @Override
    public void onSelectCancel() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the chooser started with request code 1 that returns result code 2 adds a trim.
        if (requestCode == 1 && resultCode == 2) {
            LinkedHashMap<String, List<Integer>> checkedMap = new LinkedHashMap<>();
            String checkedMapJson = data.getExtras().getString("checkedMap");
            if (checkedMapJson != null) {
                // Reverses the two-step encoding: first a map of JSON strings, then each string
                // into a list of positions.
                LinkedHashMap<String, String> map = new Gson().fromJson(checkedMapJson.toString(), new TypeToken<LinkedHashMap<String, String>>() {
                }.getType());
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    checkedMap.put(entry.getKey(), new Gson().fromJson(entry.getValue(), new TypeToken<List<Integer>>() {
                    }.getType()));
                }
            }
            // A result with no checkedMap extra passes an empty map, which onDrawerClosed ignores.
            onDrawerClosed(CarDetailDataFragment.TAG_CONDITION_CAR_TRIM, checkedMap);


        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
