/*
 * Shows a side-by-side table comparing the configuration parameters of several car trims. Trim ids
 * come from the comma-separated "para_trims" intent extra. Each id is fetched through
 * SearchCarAPI, and each response map is appended to dataList. Once every request has either
 * succeeded or failed, setCompareData rebuilds the per-trim lists and the per-row value table from
 * dataList and from the parameter catalog that initData loads from resources. It can also drop
 * rows whose values are identical for every trim, and then pushes the result into the header,
 * catalog and details adapters. Trims are added via a selection screen (request code 192, then
 * addTrim) and removed via the header column's delete action, and both paths end in
 * setCompareData.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.db.CarCompareDBDao;
import com.sohu.auto.searchcar.entity.CarCompareTrimItem;
import com.sohu.auto.searchcar.net.SearchCarAPI;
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

public class CompareDetailFragment extends BaseFragmentSearchCar implements View.OnClickListener{

    /**
     * Keys of the per-trim maps returned by getCarConfig; parameter values in the same maps are
     * keyed by the index strings held in paraIndexs.
     */
    private static final String HM_KEY_TRIM_ID = "ID";
    private static final String HM_KEY_MODEL_ID = "MODELID";
    private static final String HM_KEY_MODEL_NAME = "MODELNAME";
    private static final String HM_KEY_TRIM_YEAR = "YEAR";
    private static final String HM_KEY_TRIM_NAME = "NAME";
    private static final String HM_KEY_TRIM_LOGO = "LOGO";
    private static final String HM_KEY_TRIM_STATUS = "trimStatus";

    private ConfigCatalogAdapter configCatalogAdapter;
    /**
     * setCompareData refills trimNames in place and then only calls notifyDataSetChanged on this
     * adapter, without handing it a new list.
     */
    HeaderCarsCompareAdapter carsCompareAdapter;
    CompareDetailsAdapter detailsAdapter;

    PopupWindow pwConfigCatalog;

    HListView hlvHeaderCars;
    ImageButton ibtConfigMenu;
    StickyListHeadersListView slhlvDetails;
    SHAutoActionbar toolBar;
    Button btCompareAll;
    ImageView ivCompareAll;
    Button btHideSame;
    ImageView ivHideSame;

    /**
     * paraNames, paraIndexs and groupIndexs are parallel, with one entry per catalog parameter,
     * and are filled once in initData.
     */
    List<String> paraGroupNames;
    List<String> paraNames;
    List<String> paraIndexs;//同组数据的编号
    /**
     * trimIds, trimNames and trimStatus hold one entry per map in dataList, in the same order, and
     * are cleared and refilled by every setCompareData call.
     */
    List<String> trimIds;
    List<String> trimNames;
    List<String> trimStatus;
    /**
     * Number of rows in each visible group, in display order; rebuilt by setCompareData and read
     * by getSelectionByHeaderIndex.
     */
    List<Integer> groupCounts;
    List<String> groupIndexs;

    /**
     * Source data: one map per loaded trim, in arrival order. Network callbacks append to it,
     * column deletion removes from it, and everything shown is derived from it.
     */
    List<Map<String,String>> dataList;
    private boolean ifHideSame;
    /**
     * One value list per trim; after setCompareData each list holds exactly paraNames.size()
     * entries, aligned with paraNames.
     */
    List<List<String>> paraValues;
    private String modelId;
    private String trimList;

    private CarCompareDBDao carCompareDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is absent, in which case no trims are requested at start.
        trimList = getActivity().getIntent().getStringExtra("para_trims");
        carCompareDao = CarCompareDBDao.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_compare_detail, container, false);

        // initData must run first because initViews builds adapters around these lists; the
        // network load comes last because its callbacks call setCompareData, which needs the
        // adapters and the toolbar.
        initData();
        initViews(view);

        getAllCarTrimDataByTrimList();


        return view;
    }

    @Override
    protected int getLayoutResource() {
        // Unused here: the layout is inflated directly in onCreateView.
        return 0;
    }

    @Override
    protected void onInitView() {

    }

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

        ifHideSame = false;

        // Group names are indexed by group number, so the position of each name in this array is
        // its group number.
        String[] configsOneLevel = getActivity().getResources().getStringArray(R.array.car_config_one_level);
        Collections.addAll(paraGroupNames, configsOneLevel);
        String[] configsTwoLevel = getActivity().getResources().getStringArray(R.array.car_config_all);
        // Each entry splits on '#' into at least three parts: group number, parameter index,
        // display name. For example "2#105#Power" gives groupIndexs "2", paraIndexs "105" and
        // paraNames "Power".
        for (int i=0; i<configsTwoLevel.length; i++) {
            String[] val = configsTwoLevel[i].split("#");
            paraNames.add(val[2]);
            paraIndexs.add(val[1]);
            groupIndexs.add(val[0]);
        }

        //测试
        for (Integer count : groupCounts) {
            LogUtils.d("Compare", "groupCounts:"+count);
        }
    }

    private void initViews(View view) {
        initActionbar();
        initContentList(view);
        initContentCatalog(view);
    }

    /**
     * Builds a popup with a two-column grid of group names; tapping one scrolls the details list
     * to that group's first row.
     */
    private void initContentCatalog(View view) {
        View vCatalogView = View.inflate(getActivity(), R.layout.popup_window_config_catalog, null);
        RecyclerView rv = (RecyclerView)vCatalogView.findViewById(R.id.rv_config_list);
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        configCatalogAdapter = new ConfigCatalogAdapter(getActivity(), paraGroupNames);
        rv.setAdapter(configCatalogAdapter);
        configCatalogAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                // itemPos indexes the visible groups, which are in the same order as groupCounts,
                // so summing the counts before it gives the row position.
                slhlvDetails.setSelection(getSelectionByHeaderIndex(itemPos));
                pwConfigCatalog.dismiss();
            }
        });
        pwConfigCatalog = new PopupWindow(vCatalogView);
        pwConfigCatalog.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.popup_bg));
        pwConfigCatalog.setOutsideTouchable(true);
        pwConfigCatalog.setFocusable(true);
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

    private void initContentList(View view) {
        btCompareAll = (Button) view.findViewById(R.id.bt_compare_all);
        ivCompareAll = (ImageView) view.findViewById(R.id.iv_compare_all);
        btHideSame = (Button) view.findViewById(R.id.bt_hide_same);
        ivHideSame = (ImageView) view.findViewById(R.id.iv_hide_same);
        btCompareAll.setOnClickListener(this);
        btHideSame.setOnClickListener(this);
        hlvHeaderCars = (HListView) view.findViewById(R.id.hlv_h_header_cars);
        carsCompareAdapter = new HeaderCarsCompareAdapter(getActivity(), trimNames);
        hlvHeaderCars.setAdapter(carsCompareAdapter);
        // Handles the header columns' delete and add actions.
        carsCompareAdapter.setOnColumnActionListener(new HeaderCarsCompareAdapter.OnColumnDeleteListener() {
            @Override
            public void onDeleteAction(int itemPos) {
                if (dataList.size() == 0) return;
                // Positions at or past the loaded trims are ignored; trimNames may carry one extra
                // add-slot entry at index dataList.size().
                if (itemPos < dataList.size()) {
                    // The parallel lists are removed at the same index to keep them aligned,
                    // although setCompareData rebuilds them from dataList anyway.
                    trimIds.remove(itemPos);
                    trimNames.remove(itemPos);
                    trimStatus.remove(itemPos);
                    dataList.remove(itemPos);
                    // With one trim or none left, hiding identical rows has nothing to compare, so
                    // the toggle is reset to the compare-all styling before rebuilding.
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
                    toolBar.setTitle("车型对比("+trimIds.size()+")");
                    //测试
                    LogUtils.d("Compare", "dataList.size()" + dataList.size());
                }
            }

            @Override
            public void onAddAction() {
                // The selected trim id comes back in onActivityResult under request code 192.
                RouterManager.getInstance().createUri("/searchCar/SelectCarModelActivity").addParams("type","2").buildByUriForResult(mActivity, 192);
            }
        });
        // Starts with the full, unfiltered lists; setCompareData later passes filtered copies
        // through setData.
        detailsAdapter = new CompareDetailsAdapter(hlvHeaderCars, paraGroupNames, paraNames, paraValues, groupIndexs, trimStatus);
        detailsAdapter.setOnInquiryPriceBtnClickListener(new CompareDetailsAdapter.OnInquiryPriceBtnClickListener() {
            @Override
            public void onClick(int position) {
                // position is used as an index into trimIds, so it must be a real trim column, not
                // the add slot.
                RouterManager.getInstance().createUri("/searchCar/inquiryPrice").addParams("trim_id",trimIds.get(position)).buildByUri();
            }
        });
        slhlvDetails = (StickyListHeadersListView) view.findViewById(R.id.slhlv_detail_compare);
        slhlvDetails.setDividerHeight(0);
        slhlvDetails.setAdapter(detailsAdapter);
        slhlvDetails.setAreHeadersSticky(true);
    }

    private void initActionbar() {
        toolBar = (SHAutoActionbar) getHoldingActivity().findViewById(R.id.toolbar);
        toolBar.setTitle("车型对比()");
    }

    @Override
    public void onClick(View v) {
        // The two buttons act as a radio pair. Compare-all does anything only while hide-same is
        // on, and hide-same only while it is off and at least two trims are shown. Each switch
        // swaps the two styles and rebuilds the table.
        int id = v.getId();
        if (id == R.id.bt_compare_all) {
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
        } else if (id == R.id.bt_hide_same) {
            if (trimIds.size() > 1) {
                if (!ifHideSame) {
                    btHideSame.setTextColor(ContextCompat.getColor(getActivity(), R.color.cB1));
                    btHideSame.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_g5_border_b1_corner_1px));
                    ivHideSame.setVisibility(View.VISIBLE);
                    btCompareAll.setTextColor(ContextCompat.getColor(getActivity(), R.color.cG3));
                    btCompareAll.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_g5_border_divider_corner_1px));
                    ivCompareAll.setVisibility(View.GONE);
                    ifHideSame = true;
                    setCompareData(dataList);
                }
            }
        }
    }

    /**
     * Sends one request per id without waiting, so responses can arrive in any order, and dataList
     * follows completion order rather than the order of the ids.
     */
    public void getAllCarTrimDataByTrimList() {
        if (trimList != null) {
            final String[] trimIDs = trimList.split(",");
            // A one-element array, so the anonymous callbacks can increment a shared counter.
            final int[] failedCount = {0};
            for (String id : trimIDs) {
                SearchCarAPI.getInstance()
                        .getCarConfig(id)
                        .compose(TransformUtils.<Map<String, String>>defaultNetConfig())
                        .subscribe(new ResponseSubscriber<Map<String, String>>() {
                            @Override
                            public void onSuccess(Map<String, String> stringStringMap) {
                                // Null values become "" so that the hide-same comparison, which
                                // calls equals on the first trim's value, never meets null from a
                                // key that is present. LinkedHashMap keeps the response's key
                                // order.
                                Map<String, String> tempMap = new LinkedHashMap<String, String>();
                                for (Map.Entry<String, String> entry : stringStringMap.entrySet()) {
                                    tempMap.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                                }
                                 dataList.add(tempMap);
                                // The table is rendered once, when successes plus failures reach
                                // the number of ids. For example, with 3 ids where one fails, the
                                // third callback to arrive, whichever it is, sees 2 + 1 == 3 and
                                // renders.
                                if(dataList.size() + failedCount[0] == trimIDs.length){
                                    setCompareData(dataList);
                                }

                            }
                            @Override
                            public void onFailure(Throwable error) {
                                Timber.d("error==============:%s", error);
                                ToastUtils.show(getContext(),"当前网络异常，请稍后再试！");
                                failedCount[0]++;
                                if(dataList.size() + failedCount[0] == trimIDs.length){
                                    setCompareData(dataList);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Fetches one trim, appends it and re-renders unless its returned ID is already shown, then
     * stores it in the compare database with isSelect set to 1.
     */
    public void addTrim(String trimId) {
        SearchCarAPI.getInstance()
                .getCarConfig(trimId)
                .compose(TransformUtils.<Map<String, String>>defaultNetConfig())
                .subscribe(new ResponseSubscriber<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> stringStringMap) {
                        Map<String, String> result = new LinkedHashMap<String, String>();
                        for (Map.Entry<String, String> entry : stringStringMap.entrySet()) {
                            result.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                        }

                        // This check uses the ID inside the response; onActivityResult has already
                        // checked the requested id against dataList before the request.
                        if (trimIds.contains(result.get(HM_KEY_TRIM_ID))) {
                            LogUtils.d("Compare", "isTrimExistNow:" + result.get(HM_KEY_TRIM_ID));
                            ToastUtils.show(getActivity(), "您已经添加了此车款");
                        } else {
                            dataList.add(result);
                            setCompareData(dataList);
                        }
                        // The database record is written in both branches above, whether or not
                        // the trim was added to the table.
                        CarCompareTrimItem item = new CarCompareTrimItem();
                        item.modelId = result.get(HM_KEY_MODEL_ID);
                        item.modelName = result.get(HM_KEY_MODEL_NAME);
                        item.trimId =result.get(HM_KEY_TRIM_ID);
                        item.trimYear =result.get(HM_KEY_TRIM_YEAR);
                        item.trimName = result.get(HM_KEY_TRIM_NAME);
                        item.trimUrl = result.get(HM_KEY_TRIM_LOGO);
                        item.isSelect = 1;
                        carCompareDao.addNewTrim(item);
                    }
                    @Override
                    public void onFailure(Throwable error) {
                        Timber.d("error==============:%s", error);
                        ToastUtils.show(getContext(),"当前网络异常，请稍后再试！");
                    }
                });
    }

    /**
     * Rebuilds everything shown from data: per-trim lists, the value table, optional hide-same
     * filtering, visible group names, sticky-header counts and ids, and the add slot. Then it
     * updates all three adapters and the title.
     */
    private void setCompareData(List<Map<String, String>> data) {
        trimIds.clear();
        trimNames.clear();
        trimStatus.clear();
        paraValues.clear();
        for (Map<String, String> hm : data) {
            // Missing model name and year fall back to "", and a missing trim name falls back to
            // "xx".
            String modelName = "";
            String trimYear = "";
            String trimName = "xx";
            String trimUrl;
            if (hm.get(HM_KEY_MODEL_NAME) != null) modelName = hm.get(HM_KEY_MODEL_NAME);
            if (hm.get(HM_KEY_TRIM_YEAR) != null) trimYear = hm.get(HM_KEY_TRIM_YEAR);
            if (hm.get(HM_KEY_TRIM_NAME) != null) trimName = hm.get(HM_KEY_TRIM_NAME);
            if (hm.get(HM_KEY_TRIM_LOGO) != null) trimUrl = hm.get(HM_KEY_TRIM_LOGO);
            trimIds.add(hm.get(HM_KEY_TRIM_ID));
            // For example, model "X", year "Y" and name "Z" give the header label "X Y Z".
            trimNames.add(modelName + " " + trimYear + " " + trimName);
            // A missing or empty status becomes "0".
            if (StringUtils.isEmpty(hm.get(HM_KEY_TRIM_STATUS))) {
                trimStatus.add("0");
            }else {
                trimStatus.add(hm.get(HM_KEY_TRIM_STATUS));
            }
            List<String> valueList = new ArrayList<>();
            // Walks the catalog in order, writing "" for absent keys, so that every trim's list
            // lines up row for row with paraNames. Only indices "291" and "292" are passed through
            // filterHtmlTags.
            for (String index : paraIndexs) {
                if(hm.containsKey(index)) {
                    if (index.equals("291")|| index.equals("292")) {
                        valueList.add(filterHtmlTags(hm.get(index)));
                    } else {
                        valueList.add(hm.get(index));
                    }
                }else {
                    valueList.add("");
                }
            }
            paraValues.add(valueList);
        }

        // ifHideSame == true 时隐藏相同的参数
        List<String> paraNamesNew = new ArrayList<>();
        List<List<String>> paraValuesNew = new ArrayList<>();
        List<String> groupIndexsNew = new ArrayList<>();
        // A row is dropped when every trim's value equals the first trim's. For example,
        // "A","A","A" is dropped, while "A","A","B" is kept. With one trim or none, the full lists
        // are used.
        if (ifHideSame) {
            if (trimIds.size() > 1) {
                List<Integer> removeIndex = new ArrayList<>();
                for (int i = 0; i < paraNames.size(); i++) {
                    Boolean same = true;
                    String firstVal = paraValues.get(0).get(i);
                    for (int j = 1; j < paraValues.size(); j++) {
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
                // Each trim's list is rebuilt without the dropped rows, so the columns stay
                // aligned with paraNamesNew.
                for (List<String> vals : paraValues) {
                    List<String> valsNew = new ArrayList<>();
                    for(int i=0; i<paraNames.size(); i++) {
                        if (!removeIndex.contains(i)) {
                            valsNew.add(vals.get(i));
                        }
                    }
                    paraValuesNew.add(valsNew);
                }
            }else {
                paraNamesNew.addAll(paraNames);
                paraValuesNew.addAll(paraValues);
                groupIndexsNew.addAll(groupIndexs);
            }
        }else {
            paraNamesNew.addAll(paraNames);
            paraValuesNew.addAll(paraValues);
            groupIndexsNew.addAll(groupIndexs);
        }

        List<String> paraGroupNamesNew = new ArrayList<>();
        // Group numbers "0" to "13" are checked. A group's name is kept only when at least one
        // remaining row belongs to it, and the name is taken from paraGroupNames at that number.
        for (int i=0; i<14; i++) {
            if (groupIndexsNew.contains(""+i)) {
                paraGroupNamesNew.add(paraGroupNames.get(i));
            }
        }


        //由groupIndexsNew生产groupIndexsNew2，并统计sticky-header的counts
        groupCounts.clear();
        // Counts runs of consecutive equal group numbers, with j pointing at the current run. For
        // example, groupIndexsNew ["0","0","2","2","2"] gives groupCounts [2,3]. Rows of one group
        // must be contiguous for each group to count as a single run.
        String header = "";
        int j = -1;
        for (String index : groupIndexsNew) {
            if (index.equals(header)) {
                groupCounts.set(j, groupCounts.get(j) + 1);
            }else {
                j++;
                groupCounts.add(1);
                header = index;
            }
        }

        // Renumbers the runs densely from 0, so that header ids match positions in
        // paraGroupNamesNew. For example, ["0","0","2","2","2"] becomes ["0","0","1","1","1"], and
        // header 1 shows paraGroupNamesNew[1], the name of group 2.
        List<String> groupIndexsNew2 = new ArrayList<>();
        if (groupIndexsNew.size() > 0) {
            String first = groupIndexsNew.get(0);
            j=0;
            for (String index : groupIndexsNew) {
                if (index.equals(first)) {
                    groupIndexsNew2.add(j + "");
                }else {
                    first = index;
                    j++;
                    groupIndexsNew2.add(j + "");
                }
            }
        }

        // With fewer than 8 trims, an extra header label and an all-empty value column are added
        // as the add slot. trimIds is not extended, so the title counts real trims only.
        if (trimNames.size() < 8) {
            trimNames.add("选择车款");

            List<String> valueList = new ArrayList<>();
            for(int i=0; i<paraNamesNew.size(); i++) {
                valueList.add("");
            }
            paraValuesNew.add(valueList);
        }


        carsCompareAdapter.notifyDataSetChanged();
        configCatalogAdapter.setData(paraGroupNamesNew);
        configCatalogAdapter.notifyDataSetChanged();
        detailsAdapter.setData(hlvHeaderCars, paraGroupNamesNew, paraNamesNew, paraValuesNew, groupIndexsNew2, trimStatus);
        toolBar.setTitle("车型对比(" + trimIds.size() + ")");

        //测试
        LogUtils.d("Compare", "dataList.size()" + dataList.size());
    }

    /**
     * Keeps only runs of characters U+4E00 to U+9FA5, one run per line. For example,
     * "<p>手动</p><p>自动</p>" gives "手动\n自动". The trailing newline is cut from any non-empty
     * result.
     */
    private String filterHtmlTags(String str) {
        String result = "";
        // The range U+4E00 to U+9FA5 covers the common CJK unified ideographs. Tags, Latin
        // letters, digits and punctuation all act as separators and are dropped.
        String regEx = "[\\u4e00-\\u9fa5]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        while (m.find()) {
            result = result + m.group() + "\n";
        }
        if (result.length() > 0){
            result = result.substring(0, result.length()-1);
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 192 is the request code passed when opening the selection screen in onAddAction.
        switch (requestCode) {
            case 192:
                if (resultCode == Activity.RESULT_OK) {
                    String trimId = data.getStringExtra("trim_id");
                    // Rejects an id already present in dataList before any network request is
                    // made.
                    if (!isTrimExistNow(trimId)) {
                        addTrim(trimId);
                    } else {
                        LogUtils.d("Compare", "isTrimExistNow:" + trimId);
                        ToastUtils.show(getActivity(), "此车款已存在，请勿重复添加");
                    }
                }
                break;
        }
    }

    /**
     * Linear scan of dataList. Maps without an ID entry never match.
     */
    private boolean isTrimExistNow(String trimId) {
        boolean isExist = false;
        for (Map<String,String> hm : dataList) {
            if (hm.get(HM_KEY_TRIM_ID) != null && hm.get(HM_KEY_TRIM_ID).equals(trimId)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * 获取当前grouphead对应的list position，用于实现点击跳转到指定的sticky header
     * @param itemPos
     * @return
     */
    private int getSelectionByHeaderIndex(int itemPos) {
        int index = 0;
        // 数据未到时groupCounts为空，超出的分组不计
        for (int i=0; i<itemPos && i<groupCounts.size(); i++) {
            // For example, with groupCounts [2,3,4] and itemPos 2, index is 2 + 3 = 5, the first
            // row of the third visible group.
            index += groupCounts.get(i);
        }
        return index;
    }


}
