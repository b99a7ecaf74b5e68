/*
 * Builds a side-by-side comparison of car trims for the model whose id arrives in the host
 * activity's intent. A horizontal header list shows one column per trim, and a sticky-header list
 * shows parameter rows grouped into sections. Parameter names, their index keys and their group
 * indices come from string-array resources in initData. Trim data arrives from the network as
 * string maps: first all trims of the model, then single trims added through a drawer. Every
 * change to dataList goes through setCompareData, which rebuilds the per-trim lists, can drop rows
 * that are equal for all trims, and pushes the result to the three adapters. The drawer opens
 * through the host's DrawerListener and answers in onDrawerClosed.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.DrawerListener;
import com.sohu.auto.sohuauto.modules.searchcar.activity.InquiryPriceActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.BaseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CompareDetailsAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.ConfigCatalogAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.HeaderCarsCompareAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarTrimBaseInfo;
import com.sohu.auto.sohuauto.modules.searchcar.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToastUtils;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 车款详情->参数页面
 */

public class CarDetailDataFragment extends DrawerFragment implements View.OnClickListener {
    // 抽屉标记
    private static final int TAG_CONDITION_CAR_TRIM = 10; // 车款抽屉


    StickyListHeadersListView slhlvDetails; // 详情对比ListView

    HListView hlvHeaderCars; // 横向滚动车款列表

    Button btCompareAll; // 展示所有配置项
    ImageView ivCompareAll;
    Button btHideSame; // 隐藏相同配置项
    ImageView ivHideSame;

    ImageButton ibtConfigMenu; // 参数目录下拉按钮
    PopupWindow pwConfigCatalog; // 参数目录弹出框

    /**
     * Each map is one compared trim, keyed by the HM_KEY_* names and by parameter index strings.
     * Its order is the column order, and setCompareData rebuilds trimIds, trimNames, trimStatus
     * and paraValues in that same order.
     */
    List<HashMap<String, String>> dataList; // 车款列表对比数据

    List<String> trimIds; // 用于参数配置查询的trimId的list

    List<String> trimNames; // 车款列表

    List<String> trimStatus; // 车款在售信息

    List<String> paraGroupNames; // 参数分组名称列表

    List<String> paraNames; // 参数名称列表

    /**
     * paraNames, paraIndexs and groupIndexs are parallel: position i of each comes from the same
     * car_config_all entry.
     */
    List<String> paraIndexs; // 参数项Index列表

    /**
     * One inner list per compared trim, holding one value for each entry of paraIndexs in the same
     * order; a key the trim's map lacks becomes an empty string.
     */
    List<List<String>> paraValues; // 参数项值

    List<String> groupIndexs; // group索引列表

    /**
     * Row count of each visible group, left by the last setCompareData; getSelectionByHeaderIndex
     * sums it to turn a catalog position into a list position.
     */
    List<Integer> groupCounts; // group中包含item的个数

    CompareDetailsAdapter detailsAdapter; // 车款对比主适配器

    HeaderCarsCompareAdapter carsCompareAdapter; // 车款对比顶部适配器

    private ConfigCatalogAdapter configCatalogAdapter; // 参数目录适配器

    private LinkedHashMap<String, List<String>> mCarTrimNameList; // 带分类的车款名称列表
    private List<CarTrimBaseInfo> mOnSallCarTrimList; // 在售车款列表
    private List<CarTrimBaseInfo> mOffSallCarTrimList; // 停售车款列表
    /**
     * Becomes true once the trim list has loaded; onAddAction uses it to choose between opening
     * the drawer at once and fetching the list first.
     */
    private boolean hasDownloadTrimList; // 是否已经下载车款列表

    private DrawerListener mListener; // 监听器

    private static final String HM_KEY_MODEL_NAME = "MODELNAME"; // 用于获取车型名称的key
    private static final String HM_KEY_TRIM_YEAR = "YEAR"; // 用于获取车款年款的key
    private static final String HM_KEY_TRIM_NAME = "NAME"; // 用于获取车款名称的key
    private static final String HM_KEY_TRIM_LOGO = "LOGO"; // 用于获取车款LOGO的key
    private static final String HM_KEY_TRIM_ID = "ID"; // 用于获取车款Id的key
    private static final String HM_KEY_TRIM_STATUS = "trimStatus"; // 用于获取车款是否在售的key

    private boolean ifHideSame; // 是否隐藏所有车款均相同的配置项

    private String modelId;
    /**
     * Set by the first onVisible call; later visible calls only log.
     */
    private boolean hasBeenVisible;
    private String trimList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves modelId null, and both model-based loaders then return without
        // sending a request.
        modelId = getActivity().getIntent().getStringExtra("model_id");

        hasBeenVisible = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compare_detail, container, false);
        // initData must come first, because initViews passes the lists it creates to the adapters'
        // constructors.
        initData();
        initViews(view);

        // Loads every trim of the model; the result replaces dataList and fills the comparison.
        getAllCarTrimDataByModel();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("CarDetailDataFragment", "onResume");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("CarDetailDataFragment", "setUserVisibleHint:" + isVisibleToUser);
        // getUserVisibleHint reads back the value just stored, so onVisible runs each time the
        // fragment is reported visible.
        if (getUserVisibleHint()) {
            // 可见
            onVisible();
        }
    }

    private void onVisible() {
        LogUtil.d("CarDetailDataFragment", "onVisible");
        if (!hasBeenVisible) {
            // 第一次可见不做处理
            hasBeenVisible = true;
            LogUtil.d("CarDetailDataFragment", "第一次不处理");
        } else {
            // 不是第一次可见，刷新视图
            LogUtil.d("CarDetailDataFragment", "刷新视图");
        }
    }

    /**
     * 初始化刷新数据
     */
    private void initData() {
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

        // 默认显示所有项，包括参数空白项
        ifHideSame = false;

        // 初始化配置目录
        String[] configsOneLevel = getActivity().getResources().getStringArray(R.array.car_config_one_level);
        // Catalog position i names group index "i", because setCompareData looks names up by that
        // index; the resource order must therefore follow the group indices used in
        // car_config_all.
        Collections.addAll(paraGroupNames, configsOneLevel);

        String[] configsTwoLevel = getActivity().getResources().getStringArray(R.array.car_config_all);
        for (int i = 0; i < configsTwoLevel.length; i++) {
            // Each entry splits on # into group index, parameter index and parameter name, in that
            // order. For example, "0#12#name" gives group "0", index "12" and name "name". An
            // entry with fewer than three parts throws ArrayIndexOutOfBoundsException.
            String[] val = configsTwoLevel[i].split("#");
            paraNames.add(val[2]);
            paraIndexs.add(val[1]);
            groupIndexs.add(val[0]);
        }

        mCarTrimNameList = new LinkedHashMap<>();
        mOnSallCarTrimList = new ArrayList<>();
        mOffSallCarTrimList = new ArrayList<>();
        hasDownloadTrimList = false;
    }

    private void initViews(View view) {
        initContentList(view);
        initContentCatalog(view);
    }

    /**
     * 配置项目录弹出框列表初始化
     */
    private void initContentCatalog(View view) {
        View vCatalogView = View.inflate(getActivity(), R.layout.popup_window_config_catalog, null);
        RecyclerView rv = (RecyclerView) vCatalogView.findViewById(R.id.rv_config_list);
        // Shows the group names in two columns.
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        configCatalogAdapter = new ConfigCatalogAdapter(getActivity(), paraGroupNames);
        rv.setAdapter(configCatalogAdapter);

        configCatalogAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {

                // itemPos is a position in the group list currently shown, which setCompareData
                // narrows to groups that still have rows. groupCounts is counted over the same
                // groups, so the jump lands on that group's first row.
                slhlvDetails.setSelection(getSelectionByHeaderIndex(itemPos));

                pwConfigCatalog.dismiss();
            }
        });


        pwConfigCatalog = new PopupWindow(vCatalogView);
        pwConfigCatalog.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.popup_bg));
        pwConfigCatalog.setOutsideTouchable(true); // 点击外部可让PopupWindow dismiss
        pwConfigCatalog.setFocusable(true); // 获得焦点
        pwConfigCatalog.setWidth((int) getResources().getDimension(R.dimen.popup_window_config_catalog_width));
        pwConfigCatalog.setHeight((int) getResources().getDimension(R.dimen.popup_window_config_catalog_height));

        ibtConfigMenu = (ImageButton) view.findViewById(R.id.ibt_config_catalog);
        ibtConfigMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwConfigCatalog.showAsDropDown(v);
            }
        });
    }

    /**
     * 内容Item初始化
     */
    private void initContentList(View view) {
        // 左上角对比功能栏
        btCompareAll = (Button) view.findViewById(R.id.bt_compare_all);
        ivCompareAll = (ImageView) view.findViewById(R.id.iv_compare_all);
        btHideSame = (Button) view.findViewById(R.id.bt_hide_same);
        ivHideSame = (ImageView) view.findViewById(R.id.iv_hide_same);

        // Both buttons share the fragment's onClick, which switches on the view id.
        btCompareAll.setOnClickListener(this);
        btHideSame.setOnClickListener(this);

        hlvHeaderCars = (HListView) view.findViewById(R.id.hlv_h_header_cars);
        // The header adapter is built on trimNames, which setCompareData refills, adding a
        // trailing placeholder column while fewer than eight trims are shown.
        carsCompareAdapter = new HeaderCarsCompareAdapter(getActivity(), trimNames);
        hlvHeaderCars.setAdapter(carsCompareAdapter);
        carsCompareAdapter.setOnColumnActionListener(new HeaderCarsCompareAdapter.OnColumnDeleteListener() {
            @Override
            public void onDeleteAction(int itemPos) {
                // 如果当前无车款对比项，或无车款被删除，不操作
                if (dataList.size() == 0 || itemPos >= dataList.size()) {
                    return;
                }

                // trimIds is shortened here too because the size check below reads it before
                // setCompareData rebuilds every list from dataList.
                trimIds.remove(itemPos);
                trimNames.remove(itemPos);
                trimStatus.remove(itemPos);
                dataList.remove(itemPos);

                // With one trim or none left, hiding identical rows has nothing to compare, so
                // both buttons return to show-all styling and the flag is cleared.
                if (trimIds.size() <= 1) {
                    //  切换回显示所有项
                    btCompareAll.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorB1));
                    btCompareAll.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_g5_border_b1_corner_1px));
                    ivCompareAll.setVisibility(View.VISIBLE);
                    btHideSame.setTextColor(ContextCompat.getColor(getActivity(), R.color.G3));
                    btHideSame.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_g5_border_divider_corner_1px));
                    ivHideSame.setVisibility(View.GONE);
                    ifHideSame = false;
                }

                setCompareData(dataList);
            }

            @Override
            public void onAddAction() {
                if (mListener != null) {
                    // 车款列表已下载则直接弹出抽屉，否则先获取抽屉数据
                    if (hasDownloadTrimList) {
                        mListener.onDrawerCall(TAG_CONDITION_CAR_TRIM,
                                getResources().getString(R.string.car_detail_data_fragment_car_trim),
                                mCarTrimNameList,
                                getCheckedMap(),
                                ContextCompat.getColor(getActivity(), R.color.G3),
                                ContextCompat.getColor(getActivity(), R.color.G1));
                    } else {
                        // Passing true makes the load callback open the drawer once the list
                        // arrives.
                        getCarTrimList(true);
                    }
                }
            }
        });

        // The adapter starts with the full parameter lists and the header list view;
        // setCompareData later supplies filtered lists through setData.
        detailsAdapter = new CompareDetailsAdapter(
                hlvHeaderCars, paraGroupNames, paraNames, paraValues, groupIndexs, trimStatus);
        detailsAdapter.setOnInquiryPriceBtnClickListener(new CompareDetailsAdapter.OnInquiryPriceBtnClickListener() {
            @Override
            public void onClick(int position) {
                // position is a column index into dataList; a missing or empty id is sent to the
                // inquiry screen as an empty string.
                String trimId = StringUtils.isEmpty(dataList.get(position).get(HM_KEY_TRIM_ID)) ? "" : dataList.get(position).get(HM_KEY_TRIM_ID);
                Intent intent = new Intent(getActivity(), InquiryPriceActivity.class);
                intent.putExtra("trim_id", trimId);
                getActivity().startActivity(intent);
            }
        });

        slhlvDetails = (StickyListHeadersListView) view.findViewById(R.id.slhlv_detail_compare);

        slhlvDetails.setDividerHeight(0);
        slhlvDetails.setAdapter(detailsAdapter);
        slhlvDetails.setAreHeadersSticky(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_compare_all: //展示所有

                // Acts only while hiding is on, so a repeated tap on show-all changes nothing.
                if (ifHideSame) {
                    btCompareAll.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorB1));
                    btCompareAll.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_g5_border_b1_corner_1px));
                    ivCompareAll.setVisibility(View.VISIBLE);
                    btHideSame.setTextColor(ContextCompat.getColor(getActivity(), R.color.G3));
                    btHideSame.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_g5_border_divider_corner_1px));
                    ivHideSame.setVisibility(View.GONE);
                    ifHideSame = false;
                    setCompareData(dataList);
                }
                break;
            case R.id.bt_hide_same: //只显示不同项
                // Hiding needs at least two trims; with fewer, the tap is ignored.
                if (trimIds.size() > 1)
                {
                    if (!ifHideSame) {
                        btHideSame.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorB1));
                        btHideSame.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_g5_border_b1_corner_1px));
                        ivHideSame.setVisibility(View.VISIBLE);
                        btCompareAll.setTextColor(ContextCompat.getColor(getActivity(), R.color.G3));
                        btCompareAll.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_g5_border_divider_corner_1px));
                        ivCompareAll.setVisibility(View.GONE);
                        ifHideSame = true;
                        setCompareData(dataList);
                    }
                }

                break;
        }
    }

    /**
     * 根据ModelId获取所有车款详细信息
     */
    public void getAllCarTrimDataByModel() {
        // Nothing is requested without a model id.
        if (modelId == null || modelId.length() == 0) return;
        SearchCarNetwork.getInstance().getCarTrimDataByModelId(modelId, new Callback<List<HashMap<String, String>>>() {
            @Override
            public void success(List<HashMap<String, String>> result, Response response) {
                // Callbacks can arrive after the fragment is detached, so they return without a
                // host activity. This call replaces all compared trims, and its failure shows a
                // message.
                if (getActivity() == null || result == null) return;

                dataList.clear();
                dataList.addAll(result);

                setCompareData(dataList);
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) return;
                ToastUtils.ShowCenter(getContext(), "车款参数请求失败");
            }
        });
    }

    /**
     * 获取车款列表
     */
    private void getCarTrimList(final boolean autoOpenDrawer) {
        // Same guard as the full trim load: without a model id, no list is fetched and the drawer
        // stays closed.
        if (modelId == null || modelId.length() == 0) return;

        SearchCarNetwork.getInstance().getCarTrimBaseInfoByModelId(modelId, new Callback<List<CarTrimBaseInfo>>() {
            @Override
            public void success(List<CarTrimBaseInfo> carTrimBaseInfos, Response response) {
                if (getActivity() == null || carTrimBaseInfos == null) return;

                // 分在售和停售两类存储
                mOnSallCarTrimList.clear();
                mOffSallCarTrimList.clear();
                // A trimStatus of 1 goes to the on-sale list and any other value goes to the
                // stopped list. Drawer positions index into these two lists, so onDrawerClosed
                // depends on the order set here.
                for (CarTrimBaseInfo trimBaseInfo : carTrimBaseInfos) {
                    if (trimBaseInfo.trimStatus == 1) {
                        mOnSallCarTrimList.add(trimBaseInfo);
                    } else {
                        mOffSallCarTrimList.add(trimBaseInfo);
                    }
                }
                mCarTrimNameList.clear();
                // Cleared and refilled in place rather than replaced, so this map object keeps its
                // identity across reloads.
                mCarTrimNameList.putAll(modifyTrimList()); // 初始化（重新获取）车款名单
                hasDownloadTrimList = true;

                // Only the add-column path asks for auto-open. The drawer receives the grouped
                // names plus the positions of trims already being compared.
                if (autoOpenDrawer && mListener != null) {
                    mListener.onDrawerCall(TAG_CONDITION_CAR_TRIM,
                            getResources().getString(R.string.car_detail_data_fragment_car_trim),
                            mCarTrimNameList,
                            getCheckedMap(),
                            ContextCompat.getColor(getActivity(), R.color.G3),
                            ContextCompat.getColor(getActivity(), R.color.G1));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtils.ShowCenter(getContext(), "车型列表请求失败");
            }
        });
    }

    /**
     * 根据车款id获取车款信息
     *
     * @param trimId 车款Id
     */
    public void getTrimDataById(String trimId) {

        // trimId is not checked here; onDrawerClosed calls this only for ids not already in
        // trimIds.
        SearchCarNetwork.getInstance().getCarTrimInfo(trimId, new Callback<HashMap<String, String>>() {
            @Override
            public void success(HashMap<String, String> result, Response response) {
                if (getActivity() == null || result == null) return;

                LogUtil.d("CarDetailData", "result.size:" + result.size());

                // A new trim is appended, so it becomes the last real column, just before the
                // placeholder column.
                dataList.add(result);

                setCompareData(dataList);
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtils.ShowCenter(getContext(), "车款参数请求失败");
            }
        });
    }

    /**
     * 更新参数、车款名称等信息
     */
    private void setCompareData(List<HashMap<String, String>> data) {

        // 清空数据
        trimIds.clear();
        trimNames.clear();
        trimStatus.clear();
        paraValues.clear();

        // 更新车款名称及其他车款参数列表
        for (HashMap<String, String> hm : data) {
            // For each trim, a missing model name, year or trim name falls back to "", "" and
            // "xx"; the header label joins the three with single spaces.
            String modelName = "";
            String trimYear = "";
            String trimName = "xx";
            String trimLogo = null;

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
            // The id is stored as the map returns it, null if the key is absent.
            trimIds.add(hm.get(HM_KEY_TRIM_ID));

            trimNames.add(modelName + " " + trimYear + " " + trimName);
            // A missing or empty status is stored as "1", the same value getCarTrimList treats as
            // on sale.
            if (StringUtils.isEmpty(hm.get(HM_KEY_TRIM_STATUS))) {
                trimStatus.add("1");
            } else {
                trimStatus.add(hm.get(HM_KEY_TRIM_STATUS));
            }

            // 根据paraItems数据填充paraValues
            List<String> valueList = new ArrayList<>();
            // Values follow paraIndexs order, so position i of every trim's list refers to the
            // same parameter as paraNames position i.
            for (String index : paraIndexs) {
                if (hm.containsKey(index)) {
                    // Only these two parameter indices pass through filterHtmlTags, which keeps
                    // just the runs of Chinese characters.
                    if (index.equals("291") || index.equals("292")) {
                        valueList.add(filterHtmlTags(hm.get(index)));
                    } else {
                        valueList.add(hm.get(index));
                    }
                } else {
                    valueList.add("");
                }
            }
            paraValues.add(valueList);
        }

        // 更新参数项
        List<String> paraNamesNew = new ArrayList<>();
        List<List<String>> paraValuesNew = new ArrayList<>();
        List<String> groupIndexsNew = new ArrayList<>();

        // This filtering runs only while hide-same is on; otherwise the full lists are used
        // unchanged.
        if (ifHideSame) {
            // 隐藏所有车款内容均相同的项
            if (trimIds.size() > 1) {
                List<Integer> removeIndex = new ArrayList<>();
                // 对参数列表进行逐项比较
                for (int i = 0; i < paraNames.size(); i++) {//i字段项数

                    Boolean same = true;
                    // A row is removed only when every trim's value equals the first trim's, empty
                    // strings included, so a row empty for all trims is hidden too. For example,
                    // "5","5","5" is removed, while "5","5","" stays.
                    String firstVal = paraValues.get(0).get(i);//pli[i]第一个值
                    for (int j = 1; j < paraValues.size(); j++) {//j车款数
                        if (!firstVal.equals(paraValues.get(j).get(i))) {
                            same = false;
                            break;
                        }
                    }

                    if (!same) {
                        paraNamesNew.add(paraNames.get(i));
                        groupIndexsNew.add(groupIndexs.get(i));
                    } else {
                        removeIndex.add(i);
                    }
                }

                // 创建新值列表
                for (List<String> vals : paraValues) {
                    // Each trim keeps the positions not listed in removeIndex, so its values stay
                    // aligned with paraNamesNew and groupIndexsNew.
                    List<String> valsNew = new ArrayList<>();
                    for (int i = 0; i < paraNames.size(); i++) {
                        if (!removeIndex.contains(i)) {
                            valsNew.add(vals.get(i));
                        }
                    }
                    paraValuesNew.add(valsNew);
                }
            } else {
                // 仅有一项数据，全显示
                paraNamesNew.addAll(paraNames);
                paraValuesNew.addAll(paraValues);
                groupIndexsNew.addAll(groupIndexs);
            }
        } else {
            paraNamesNew.addAll(paraNames);
            paraValuesNew.addAll(paraValues);
            groupIndexsNew.addAll(groupIndexs);
        }

        // 更新ParaGroup
        List<String> paraGroupNamesNew = new ArrayList<>();
        // Group indices are matched as the strings "0" through "13". A group with no remaining
        // rows drops out of the catalog names.
        for (int i = 0; i < 14; i++) {
            if (groupIndexsNew.contains(i + "")) {
                paraGroupNamesNew.add(paraGroupNames.get(i));
            }
        }

        // 统计此时每组内容的数目，以得到GroupPosition和ItemPosition的对应关系
        LogUtil.d("Compare", "统计此时各组参数个数");
        groupCounts.clear();
        String header = "";
        int j = -1;
        // Counts consecutive runs of the same group index, so the rows of one group must be
        // contiguous. For example, groups "0","0","2" give counts [2,1].
        for (String index : groupIndexsNew) {
            if (index.equals(header)) {
                groupCounts.set(j, groupCounts.get(j) + 1);
            } else {
                j++;
                groupCounts.add(1);
                header = index;
            }
        }

        // 更新groupIndex
        LogUtil.d("Compare", "更新 groupIndex:");
        List<String> groupIndexsNew2 = new ArrayList<>();
        // Renumbers groups by run: "0","0","2","2","5" becomes "0","0","1","1","2", matching
        // positions in paraGroupNamesNew when groups are contiguous and ascending. Reading element
        // 0 requires at least one remaining row.
        String first = groupIndexsNew.get(0);
        j = 0;
        for (String index : groupIndexsNew) {

            if (index.equals(first)) {
                groupIndexsNew2.add(j + "");
            } else {
                first = index;
                j++;
                groupIndexsNew2.add(j + "");
            }

        }

        // Below eight trims, a placeholder column is appended to trimNames with an all-empty value
        // row. The header and details then show one more column than dataList holds, and trimIds
        // and trimStatus get no matching entry.
        if (trimNames.size() < 8) {
            trimNames.add("选择车款");
            List<String> valueList = new ArrayList<>();
            for (int i = 0; i < paraNamesNew.size(); i++) {
                valueList.add("");
            }
            paraValuesNew.add(valueList);
        }

        // adapter刷新
        carsCompareAdapter.notifyDataSetChanged();
        // The header adapter was given trimNames at construction and gets no new list here, so it
        // is only notified. The catalog and details adapters receive the new lists.
        configCatalogAdapter.setData(paraGroupNamesNew);
        configCatalogAdapter.notifyDataSetChanged();
        detailsAdapter.setData(hlvHeaderCars, paraGroupNamesNew, paraNamesNew, paraValuesNew, groupIndexsNew2, trimStatus);
    }

    /**
     * 过滤非中文
     */
    private String filterHtmlTags(String str) {
        String result = "";
        // Matches runs of CJK unified ideographs from U+4E00 through U+9FA5 and drops everything
        // else, including digits, Latin letters and markup. For example, "<p>abc中文</p><p>测试</p>"
        // gives "中文\n测试".
        String regEx = "[\\u4e00-\\u9fa5]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        while (m.find()) {
            result = result + m.group() + "\n";
        }
        // The trailing newline is dropped from any non-empty result.
        if (result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    @Override
    public void onDrawerClosed(int tag, LinkedHashMap<String, List<Integer>> resultMap) {

        // An empty result map means nothing was chosen, so the drawer closes without change.
        if (resultMap == null || resultMap.values().size() == 0) return;

        switch (tag) {
            case TAG_CONDITION_CAR_TRIM:
                // 车款集合
                String key = (String) resultMap.keySet().toArray()[0];
                // Only the first key and its first position are read, so one trim is added per
                // drawer close. The key names one of the two lists built in getCarTrimList, and
                // the value is a position in that list.
                int value = (Integer) ((List) resultMap.values().toArray()[0]).get(0);
                String trimIdSelect = "";
                if (key.equals("在售")) {
                    trimIdSelect = mOnSallCarTrimList.get(value).trimId + "";
                } else if (key.equals("停售")) {
                    trimIdSelect = mOffSallCarTrimList.get(value).trimId + "";
                }

                // trimIds holds ids as strings, in the same form built here with + "", so the
                // duplicate check compares values of the same kind.
                if (trimIds.contains(trimIdSelect)) {
                    ToastUtils.ShowCenter(getActivity(), "此车款已存在，请勿重复添加");
                } else {
                    getTrimDataById(trimIdSelect);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onAddAction and the trim-list callback check mListener for null, so after this they no
        // longer call the host.
        mListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only for an AppCompatActivity host; the cast throws
        // ClassCastException if that activity does not implement DrawerListener.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            mListener = (DrawerListener) activity;
        }
    }

    /**
     * 由paraGroup位置得到GroupView对应的ItemViewPosition
     *
     * @param itemPos 参数组位置
     */
    private int getSelectionByHeaderIndex(int itemPos) {
        // Sums the counts of all groups before itemPos. For example, counts [3,5,2] with itemPos 2
        // give 8, the first row of the third group.
        int index = 0;
        for (int i = 0; i < itemPos; i++) {
            index += groupCounts.get(i);
        }
        return index;
    }

    /**
     * 改变车款列表格式，满足抽屉列表加载
     */
    private LinkedHashMap<String, List<String>> modifyTrimList() {
        // Each label is the year, the suffix 款, a space and the Chinese name, in list order, so
        // drawer position i maps back to entry i of the matching list.
        LinkedHashMap<String, List<String>> result = new LinkedHashMap<>();
        List<String> onSallList = new ArrayList<>();
        List<String> offSallList = new ArrayList<>();

        for (CarTrimBaseInfo trimBaseInfo : mOnSallCarTrimList) {
            onSallList.add(trimBaseInfo.year + "款 " + trimBaseInfo.nameZh);
        }

        for (CarTrimBaseInfo trimBaseInfo : mOffSallCarTrimList) {
            offSallList.add(trimBaseInfo.year + "款 " + trimBaseInfo.nameZh);
        }

        // These two keys are the ones onDrawerClosed compares against.
        result.put("在售", onSallList);
        result.put("停售", offSallList);
        return result;
    }

    /**
     * 获取已添加车款在车款列表中的位置信息，供抽屉勾选使用
     */
    private LinkedHashMap<String, List<Integer>> getCheckedMap() {
        LinkedHashMap<String, List<Integer>> checkedMap = new LinkedHashMap<>();
        List<Integer> onSallList = new ArrayList<>();
        List<Integer> offSallList = new ArrayList<>();

        // Collects each drawer position whose trim id is already compared, so the drawer can show
        // those positions as checked.
        for (int i = 0; i < mOnSallCarTrimList.size(); i++) {
            if (trimIds.contains(mOnSallCarTrimList.get(i).trimId + "")) {
                onSallList.add(i);
            }
        }

        for (int i = 0; i < mOffSallCarTrimList.size(); i++) {
            if (trimIds.contains(mOffSallCarTrimList.get(i).trimId + "")) {
                offSallList.add(i);
            }
        }

        checkedMap.put("在售", onSallList);
        checkedMap.put("停售", offSallList);

        return checkedMap;
    }
}
