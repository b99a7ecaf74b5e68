/*
 * Builds a side-by-side comparison of car trims, with one header column per trim and one row per
 * configuration parameter grouped under sticky section headers. Trim IDs arrive through the host
 * activity's intent. Their parameter maps are fetched over the network into dataList, which is the
 * single source that setCompareData flattens into the parallel lists shown by the header, detail
 * and catalog adapters. A hide-same mode drops rows whose values match across all trims. Adding a
 * trim goes through a trim-picker activity and its result, then a network fetch and a write to the
 * local comparison history.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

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

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.activity.InquiryPriceActivity;
import com.sohu.auto.sohuauto.modules.searchcar.activity.SelectCarModelActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.BaseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CompareDetailsAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.ConfigCatalogAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.HeaderCarsCompareAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CarCompareDBDao;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarCompareTrimItem;
import com.sohu.auto.sohuauto.modules.searchcar.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToastUtils;
import com.sohu.auto.sohuauto.ui.BaseActivity;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CompareDetailFragment extends BaseFragmentSearchCar implements View.OnClickListener {
    /**
     * Keys read from each trim's response map. Parameter values are stored in the same map under
     * the parameter index strings from car_config_all.
     */
    private static final String HM_KEY_MODEL_ID = "MODELID";
    private static final String HM_KEY_MODEL_NAME = "MODELNAME";
    private static final String HM_KEY_TRIM_ID = "ID";
    private static final String HM_KEY_TRIM_YEAR = "YEAR";
    private static final String HM_KEY_TRIM_NAME = "NAME";
    private static final String HM_KEY_TRIM_LOGO = "LOGO";
    private static final String HM_KEY_TRIM_STATUS = "trimStatus";
    /**
     * Used only by addTrim, which records every fetched trim in the history table.
     */
    private CarCompareDBDao carCompareDao;

    /**
     * Trim IDs from the intent extra. A value containing a comma selects the batch request, and
     * any other value selects the single-trim request.
     */
    private String trimList;
    /**
     * Rebuilt from dataList by every setCompareData call, in dataList order. Deleting a column and
     * opening the inquiry page both index these lists by column position.
     */
    List<String> trimIds;
    /**
     * Shared by reference with carsCompareAdapter, so rebuilding it in place updates the header.
     * It holds one more entry than trimIds when the add placeholder is appended.
     */
    List<String> trimNames;
    /**
     * Shared by reference with detailsAdapter. Entries come from trimStatus in the response, or
     * "0" when that key is missing or empty.
     */
    List<String> trimStatus;
    List<String> paraGroupNames;
    /**
     * paraNames, paraIndexs and groupIndexs are parallel lists filled once from car_config_all.
     * Position i of each describes the same parameter row.
     */
    List<String> paraNames;
    List<String> paraIndexs;
    /**
     * One list per trim, in trim order, each aligned with paraIndexs and holding the raw values
     * before any row is hidden.
     */
    List<List<String>> paraValues;
    /**
     * Number of rows in each visible group, in display order. It is recomputed by setCompareData
     * and read by getSelectionByHeaderIndex to turn a catalog choice into a list position.
     */
    List<Integer> groupCounts;
    List<String>  groupIndexs;
    /**
     * Raw response maps, one per compared trim. Adding, deleting and refreshing all change this
     * list and then rebuild the views from it.
     */
    List<HashMap<String, String>> dataList;
    /**
     * True while rows with identical values across all trims are hidden.
     */
    private boolean ifHideSame;

    HeaderCarsCompareAdapter carsCompareAdapter;
    CompareDetailsAdapter detailsAdapter;
    private ConfigCatalogAdapter configCatalogAdapter;


    Button btCompareAll;
    ImageView ivCompareAll;
    Button btHideSame;
    ImageView ivHideSame;
    View actionbarView;

    ImageButton ibtConfigMenu;
    PopupWindow pwConfigCatalog;

    HListView hlvHeaderCars;
    StickyListHeadersListView slhlvDetails;

    private String modelId;




    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, because getAllCarTrimDataByTrimList calls contains on it.
        trimList = getActivity().getIntent().getStringExtra("para_trims");

        carCompareDao = CarCompareDBDao.getInstance(getActivity());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData must run before initViews, because the adapters created there receive the lists
        // it allocates. The fetch comes last, because its callbacks call setCompareData, which
        // uses those adapters.
        View view = inflater.inflate(R.layout.fragment_compare_detail, container, false);
        initData();
        initViews(view);

        getAllCarTrimDataByTrimList();
        return view;
    }



    @Override
    protected void onInitViews() {

    }

    private void initData() {
        trimIds = new ArrayList<>();
        trimNames = new ArrayList<>();
        trimStatus=new ArrayList<>();
        paraGroupNames = new ArrayList<>();
        paraNames = new ArrayList<>();
        paraIndexs = new ArrayList<>();
        paraValues = new ArrayList<>();
        dataList = new ArrayList<>();
        groupIndexs = new ArrayList<>();
        groupCounts = new ArrayList<>();
        ifHideSame = false;
        // Group display names indexed by group number. setCompareData reads positions 0 to 13 of
        // this array.
        String[] strArrGroupName = getActivity().getResources().getStringArray(R.array.car_config_one_level);
        Collections.addAll(paraGroupNames, strArrGroupName);
        String[] configsTwoLevel = getActivity().getResources().getStringArray(R.array.car_config_all);
        String[] val;
        for (int i = 0; i < configsTwoLevel.length; i++) {
            // 格式：分组序号#参数序号#参数名
            val=configsTwoLevel[i].split("#");
            paraNames.add(val[2]);
            paraIndexs.add(val[1]);
            groupIndexs.add(val[0]);
        }

        // groupCounts is still empty at this point, because only setCompareData fills it.
        for(Integer count :groupCounts){
            LogUtil.d("Compare", "groupCounts:" + count);
        }


    }

    private void initViews(View view) {
        // The catalog is built after the list, because its click handler scrolls slhlvDetails.
        initActionbar();
        initContentList(view);
        initContentCatalog(view);
    }


    private void initContentCatalog(View view) {
        View vCatalogView = View.inflate(getActivity(), R.layout.popup_window_config_catalog, null);
        RecyclerView rv = (RecyclerView) vCatalogView.findViewById(R.id.rv_config_list);
        // Two-column grid of group names. Its data is replaced by the visible groups on each
        // setCompareData call.
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        configCatalogAdapter = new ConfigCatalogAdapter(getActivity(), paraGroupNames);
        rv.setAdapter(configCatalogAdapter);
        configCatalogAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                // itemPos indexes the visible groups, which are the same groups counted in
                // groupCounts. The two stay aligned because setCompareData updates both together.
                slhlvDetails.setSelection(getSelectionByHeaderIndex(itemPos));
                pwConfigCatalog.dismiss();
            }
        });
        pwConfigCatalog = new PopupWindow(vCatalogView);
        pwConfigCatalog.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.popup_bg));
        pwConfigCatalog.setOutsideTouchable(true);
        // Focusable and outside-touchable, with a background set, so the popup closes on a touch
        // outside it.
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
        carsCompareAdapter.setOnColumnActionListener(new HeaderCarsCompareAdapter.OnColumnDeleteListener() {
            @Override
            public void onDeleteAction(int itemPos) {
                // Positions at or past dataList.size() belong to the add placeholder column, so
                // they are ignored.
                if (dataList.size() == 0 || itemPos >= dataList.size()) return;
                // These removals run before the one-trim check, which reads trimIds.size().
                // setCompareData then rebuilds all three lists from dataList anyway.
                trimIds.remove(itemPos);
                trimNames.remove(itemPos);
                trimStatus.remove(itemPos);

                dataList.remove(itemPos);

                // Hide-same needs at least two trims, so with one trim or none left the buttons
                // and the flag return to compare-all before the rebuild.
                if (trimIds.size() <= 1) {
                    // 只剩一款车时恢复为对比全部
                    btCompareAll.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorB1));
                    btCompareAll.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_g5_border_b1_corner_1px));
                    ivCompareAll.setVisibility(View.VISIBLE);
                    btHideSame.setTextColor(ContextCompat.getColor(getActivity(), R.color.G3));
                    btHideSame.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_g5_border_divider_corner_1px));
                    ivHideSame.setVisibility(View.GONE);
                    ifHideSame = false;
                }
                setCompareData(dataList);
                setActionTitle(actionbarView, "车型对比(" + trimIds.size() + ")");
                LogUtil.d("Compare", "dataList.size()" + dataList.size());
            }

            @Override
            public void onAddAction() {
                Intent intent = new Intent(getActivity(), SelectCarModelActivity.class);
                intent.putExtra("type", SelectCarModelActivity.PAGE_TYPE_SELECT_TRIM);
                // The chosen trim comes back through onActivityResult under the same request code.
                startActivityForResult(intent, SelectCarModelActivity.START_INTENT_CODE_SELECT_TRIM);
            }
        });

        // The adapter starts with the full lists. setCompareData later replaces them with the
        // filtered lists and the renumbered group indices.
        detailsAdapter = new CompareDetailsAdapter(hlvHeaderCars, paraGroupNames, paraNames, paraValues, groupIndexs ,trimStatus);
        detailsAdapter.setOnInquiryPriceBtnClickListener(new CompareDetailsAdapter.OnInquiryPriceBtnClickListener() {
            @Override
            public void onClick(int position) {

                Intent intentOffer=new Intent(getActivity(),InquiryPriceActivity.class);
                // position is a column index into trimIds. The placeholder column has no entry
                // there.
                intentOffer.putExtra("trim_id",trimIds.get(position));
                getActivity().startActivity(intentOffer);

            }
        });
        slhlvDetails = (StickyListHeadersListView) view.findViewById(R.id.slhlv_detail_compare);
        slhlvDetails.setDividerHeight(0);
        slhlvDetails.setAdapter(detailsAdapter);
        slhlvDetails.setAreHeadersSticky(true);

    }

    private void initActionbar() {
        actionbarView = View.inflate(getActivity(), R.layout.actionbar_back_title, null);
        ActionbarUtils.initActionBarContent((BaseActivity) getActivity(), actionbarView);
        setActionBack(actionbarView);
        // The count stays empty until the first data load sets it to trimIds.size().
        setActionTitle(actionbarView, "车型对比()");
    }

    // 对比全部和隐藏相同数据按钮
    @Override
    public void onClick(View v) {
        // Each button acts only when it would change the mode, so pressing the active button does
        // nothing.
        switch (v.getId()) {
            case R.id.bt_compare_all:
                if (ifHideSame) {
                    //如果现在是隐藏相同数据视图，则把对比全部按钮按下去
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
            case R.id.bt_hide_same:
                // With one trim every row would count as identical, so the mode switch is refused.
                if (trimIds.size() > 1) {
                    if (!ifHideSame) {
                        // 不隐藏相同数据，就把按钮按下去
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
            default:
                break;
        }
    }


    public void getAllCarTrimDataByTrimList() {
        // Example: "12,34" goes to the batch endpoint and fills dataList with the list it returns.
        // "12" goes to the single endpoint and leaves one map in dataList.
        if (trimList.contains(",")) {
            SearchCarNetwork.getInstance().getCarTrimInfos(trimList, new Callback<List<HashMap<String, String>>>() {
                @Override
                public void success(List<HashMap<String, String>> result, Response response) {
                    // A null result leaves the previous data and views untouched.
                    if (result != null) {
                        dataList.clear();
                        dataList.addAll(result);
                        setCompareData(dataList);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    ToastUtils.show(
                            getContext(),
                            "当前网络异常，请稍后再试！");
                }
            });
        } else {
            SearchCarNetwork.getInstance().getCarTrimInfo(trimList, new Callback<HashMap<String, String>>() {
                @Override
                public void success(HashMap<String, String> result, Response response) {
                    // The fragment may be detached by the time the response arrives. Returning
                    // early keeps the view and activity calls below from running then.
                    if (getActivity() == null) {
                        return;
                    }
                    if (result != null) {
                        dataList.clear();
                        dataList.add(result);
                        setCompareData(dataList);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    ToastUtils.show(
                            getContext(),
                            "当前网络异常，请稍后再试！");

                }
            });
        }
    }


    public void addTrim(String trimId) {
        SearchCarNetwork.getInstance().getCarTrimInfo(trimId, new Callback<HashMap<String, String>>() {
            @Override
            public void success(HashMap<String, String> result, Response response) {
                if (getActivity() == null) {
                    return;
                }
                if (result != null) {
                    // This repeats the dataList check made in onActivityResult, using the ID the
                    // server returned.
                    if (trimIds.contains(result.get(HM_KEY_TRIM_ID))) {
                        LogUtil.d("Compare", "isTrimExistNow:" + result.get(HM_KEY_TRIM_ID));
                        ToastUtils.show(getActivity(), "您已经添加了此车款");
                    } else {
                        dataList.add(result);
                        setCompareData(dataList);
                    }
                    // 把车型加入历史对比表中

                    CarCompareTrimItem item = new CarCompareTrimItem();
                    item.modelId = result.get(HM_KEY_MODEL_ID);
                    item.modelName = result.get(HM_KEY_MODEL_NAME);
                    item.trimId = result.get(HM_KEY_TRIM_ID);
                    item.trimYear = result.get(HM_KEY_TRIM_YEAR);
                    item.trimName = result.get(HM_KEY_TRIM_NAME);
                    item.trimUrl = result.get(HM_KEY_TRIM_LOGO);
                    // Saved as selected.
                    item.isSelect = 1;
                    carCompareDao.addNewTrim(item);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtils.show(
                        getContext(),
                        "当前网络异常，请稍后再试！");
            }
        });
    }


    /**
     * Rebuilds every derived list from data and pushes the result to all three adapters and the
     * title. The pipeline is: per-trim value lists, optional removal of identical rows, the
     * visible group names, run lengths per group, group numbers renumbered to 0..n-1, and the
     * trailing add column.
     */
    private void setCompareData(List<HashMap<String, String>> data) {
        trimIds.clear();
        trimNames.clear();
        trimStatus.clear();
        paraValues.clear();
        for (HashMap<String, String> hm : data) {
            String modelName = "";
            String trimYear = "";
            // Missing fields become empty strings, except the trim name, which defaults to "xx".
            // Example: MODELNAME "M", YEAR "2015" and no NAME give the header "M 2015 xx".
            String trimName = "xx";
            String trimUrl = "";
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
                trimUrl = hm.get(HM_KEY_TRIM_LOGO);
            }
            trimIds.add(hm.get(HM_KEY_TRIM_ID));
            trimNames.add(modelName + " " + trimYear + " " + trimName);

            if (StringUtils.isEmpty(hm.get(HM_KEY_TRIM_STATUS))) {
                trimStatus.add("0");
            } else {
                trimStatus.add(hm.get(HM_KEY_TRIM_STATUS));
            }

            // A parameter absent from the map yields "" in its slot, so every value list has
            // exactly paraIndexs.size() entries.
            List<String> valueList = new ArrayList<>();
            for (String index : paraIndexs) {
                if (hm.containsKey(index)) {


                    // Values under these two indices are reduced to their Chinese text runs by
                    // filterHtmlTags. All others are stored unchanged.
                    if (index.equals("291") || index.equals("292")) {
                        //两个需要过滤的字段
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

        List<String> paraNamesNew = new ArrayList<>();
        List<List<String>> paraValuesNew = new ArrayList<>();
        List<String> groupIndexsNew = new ArrayList<>();
        if (ifHideSame) {
            if (trimIds.size() > 1) {
                List<Integer> removeIndex = new ArrayList<>();
                int i, j;
                // A row is dropped only when every trim equals the first trim's value. Example:
                // ["A","A","A"] is removed, while ["A","B","A"] is kept. Missing values are "", so
                // "" compared with "" also counts as equal.
                for (i = 0; i < paraNames.size(); i++) {
                    Boolean needRemove = true;
                    String valueFirst = paraValues.get(0).get(i);
                    for (j = 1; j < paraValues.size(); j++) {
                        if (!valueFirst.equals(paraValues.get(j).get(i))) {
                            needRemove = false;
                            break;
                        }
                    }
                    if (!needRemove) {
                        paraNamesNew.add(paraNames.get(i));
                        groupIndexsNew.add(groupIndexs.get(i));
                    } else {
                        removeIndex.add(i);
                    }
                }
                // Applies the same removed positions to every trim's list, so all value lists keep
                // the row alignment of paraNamesNew.
                for (List<String> vals : paraValues) {
                    List<String> valsNew = new ArrayList<>();
                    for (i = 0; i < paraNames.size(); i++) {
                        if (!removeIndex.contains(i)) {
                            valsNew.add(vals.get(i));
                        }
                    }
                    paraValuesNew.add(valsNew);
                }
            } else {
                paraNamesNew.addAll(paraNames);
                paraValuesNew.addAll(paraValues);
                groupIndexsNew.addAll(groupIndexs);
            }

        } else {
            paraNamesNew.addAll(paraNames);
            paraValuesNew.addAll(paraValues);
            groupIndexsNew.addAll(groupIndexs);
        }

        List<String> paraGroupNamesNew=new ArrayList<>();
        // Keeps, in group order, the names of groups that still have at least one row. Only group
        // numbers 0 to 13 are checked.
        for(int i=0;i<14;i++){
            if(groupIndexsNew.contains(i+"")){
                paraGroupNamesNew.add(paraGroupNames.get(i));
            }
        }

        // 统计每个分组的参数个数
        groupCounts.clear();
        // Counts runs of equal consecutive group indices. Example: ["0","0","1","3","3","3"] gives
        // [2, 1, 3]. A group appearing in two separate runs would be counted as two groups.
        int i = -1;
        String header = "";
        for (String index : groupIndexsNew) {
            if (index.equals(header)) {
                groupCounts.set(i, groupCounts.get(i) + 1);
            } else {
                i++;
                groupCounts.add(1);
                header = index;
            }
        }

        // 把分组序号重新编为连续的序号
        List<String> groupIndexsNew2 = new ArrayList<>();
        // Renumbers runs consecutively so they match positions in paraGroupNamesNew. Example:
        // ["0","0","1","3","3","3"] becomes ["0","0","1","2","2","2"].
        if( groupIndexsNew.size()>0) {
            String first = groupIndexsNew.get(0);
            int j = 0;
            for (String index : groupIndexsNew) {
                if (index.equals(first)) {
                    groupIndexsNew2.add(j + "");
                } else {
                    first = index;
                    j++;
                    groupIndexsNew2.add(j + "");
                }
            }
        }

        // Below eight trims, an extra "选择车款" column is added, with blank values, as the add entry.
        // Example: three trims show four header columns. This extra column is appended after
        // trimIds is built, so it never appears there.
        if (trimNames.size() < 8) {
            trimNames.add("选择车款");

            List<String> valueList = new ArrayList<>();
            for (int l = 0; l < paraNamesNew.size(); l++) {
                valueList.add("");
            }
            paraValuesNew.add(valueList);
        }



        // carsCompareAdapter already holds trimNames by reference, so notifying it is enough. The
        // other two adapters are handed the new lists.
        carsCompareAdapter.notifyDataSetChanged();
        configCatalogAdapter.setData(paraGroupNamesNew);
        configCatalogAdapter.notifyDataSetChanged();
        detailsAdapter.setData(hlvHeaderCars, paraGroupNamesNew, paraNamesNew, paraValuesNew, groupIndexsNew2,trimStatus);
        // Counts real trims only, not the placeholder.
        setActionTitle(actionbarView, "车型对比(" + trimIds.size() + ")");
        LogUtil.d("Compare", "dataList.size()" + dataList.size());

    }


    // 只保留汉字片段，每段一行
    private String filterHtmlTags(String str) {
        // Keeps only runs of characters in U+4E00–U+9FA5, one run per line. For example,
        // "<p>手动</p><p>自动</p>" becomes "手动\n自动". The trailing newline is dropped from any
        // non-empty result. No match gives "".
        String destAll = "";
        String regEx = "[\\u4e00-\\u9fa5]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        while (m.find()) {
            destAll += m.group() + "\n";
        }
        if (destAll.length() > 0) {
            destAll = destAll.substring(0, destAll.length() - 1);
        }
        return destAll;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SelectCarModelActivity.START_INTENT_CODE_SELECT_TRIM:

                if (resultCode == SelectCarModelActivity.RESULT_INTENT_CODE_CAR) {
                    // The duplicate check here runs before any network call. addTrim checks again
                    // against the ID the server returns.
                    String trimId = data.getStringExtra("trim_id");
                    if (!isTrimExistNow(trimId)) {
                        addTrim(trimId);
                    } else {
                        LogUtil.d("Compare", "isTrimExistNow:" + trimId);
                        ToastUtils.show(getActivity(), "此车款已存在，请勿重复添加");
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Linear scan of dataList by trim ID. Maps without an ID are skipped, and a null trimId
     * therefore never matches.
     */
    private boolean isTrimExistNow(String trimId) {
        boolean isExist = false;

        for (HashMap<String, String> hm : dataList) {

            if (hm.get(HM_KEY_TRIM_ID) != null) {
                if (hm.get(HM_KEY_TRIM_ID).equals(trimId)) {
                    isExist = true;
                    break;
                }
            }
        }


        return isExist;
    }

    /**
     * Returns the list position of the first row of a group, which is the sum of the counts before
     * it. For example, counts [2, 3, 4] with itemPos 2 gives 5. Positions beyond
     * groupCounts.size() add nothing.
     */
    private int getSelectionByHeaderIndex(int itemPos) {
        int selection = 0;

        for (int i = 0; i < itemPos && i < groupCounts.size(); i++) {
            selection += groupCounts.get(i);
        }
        return selection;
    }
}
