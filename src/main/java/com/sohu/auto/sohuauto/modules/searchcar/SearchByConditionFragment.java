/*
 * Lets the user narrow a car search with seven list conditions and a price range bar, and shows
 * how many models match. initData builds the default conditions and the valueData parameter array,
 * and initViews wires the buttons, the list and the range bar. Selecting a list item opens a
 * drawer through the host's MainDrawerListener, and the choice comes back through
 * onConditionSelected. That path and the range bar each rebuild valueData through
 * searchCarByCondition and ask the server for a count. The search button opens the result activity
 * with that count and valueData.
 */
package com.sohu.auto.sohuauto.modules.searchcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.MainDrawerListener;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.components.LinearLayoutListView;
import com.sohu.auto.searchcar.ui.widget.rangebar.RangeBar;
import com.sohu.auto.sohuauto.modules.searchcar.activity.SearchCarResultActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.SearchByConditionAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByCondition;
import com.sohu.auto.sohuauto.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.NetStateUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchByConditionFragment extends BaseFragment implements View.OnClickListener {

    TextView btToSearchResult;
    TextView btnReset;
    LinearLayoutListView listView;

    /**
     * Last count returned by the server; zero until a response arrives, and the search button does
     * nothing while it is zero.
     */
    private int itemCount;

    /**
     * Copy of checkIsDefault from the last refresh; reset does nothing while this is true.
     */
    Boolean isDefault;
    Boolean isPriceDefault; //价格是否默认

    /**
     * Positions 0 to 6 match the SEARCH_BY_CONDITION_ID constants, because onConditionSelected
     * uses the condition id as the list index.
     */
    List<SearchByCondition> conditions;
    SearchByConditionAdapter searchByConditionAdapter;

    private MainDrawerListener mainDrawerListener;

    public static final int SEARCH_BY_CONDITION_ID_LEVEL = 0; //级别
    public static final int SEARCH_BY_CONDITION_ID_STRUCT = 1; //结构
    public static final int SEARCH_BY_CONDITION_ID_EMISSION = 2; // 排量
    public static final int SEARCH_BY_CONDITION_ID_EQUIPMENT = 3; //配置
    public static final int SEARCH_BY_CONDITION_ID_DRIVER = 4; //驱动
    public static final int SEARCH_BY_CONDITION_ID_COUNTRY = 5; //国别
    public static final int SEARCH_BY_CONDITION_ID_GEARBOX = 6; //变速箱

    private RangeBar priceView;
    private RangeBar.OnRangeBarChangeListener onRangeBarListener;

    /**
     * Zero in either price means no bound on that side.
     */
    private int minPrice;
    private int maxPrice;
    /**
     * Eleven slots: searchCarByCondition fills slots 1 to 9 and sends slots 0 to 9 with the count
     * request, and the whole array goes to the result activity.
     */
    private int[] valueData; //搜索车接口需要的参数


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_by_condition, container, false);

        // initData must run first, because the adapter and setBtnResetColor read conditions and
        // isPriceDefault.
        initData();
        initViews(view);

        // Fetches the match count for the defaults as soon as the view exists.
        searchCarByCondition();

        return view;
    }

    private void initViews(View view) {
        btToSearchResult = (TextView) view.findViewById(R.id.btn_condition_search_result);
        btToSearchResult.setOnClickListener(this);
        btnReset = (TextView) view.findViewById(R.id.text_reset);
        btnReset.setOnClickListener(this);
        setBtnResetColor();
        initListView(view);
        initRangeBar(view);
    }


    private void initListView(View view) {
        listView = (LinearLayoutListView) view.findViewById(R.id.listView);
        searchByConditionAdapter = new SearchByConditionAdapter(getContext(), conditions);
        listView.setAdapter(searchByConditionAdapter);
        listView.setItemClickListener(new LinearLayoutListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                if(mainDrawerListener != null) {
                    // The chosen value comes back later through onConditionSelected with this
                    // item's id.
                    mainDrawerListener.onSearchCarDrawerOpen(6, conditions.get(itemPos).id, conditions.get(itemPos).name, conditions.get(itemPos).value);
                }
            }
        });
    }

    private void initRangeBar(View view) {
        priceView = (RangeBar) view.findViewById(R.id.priceView);

        onRangeBarListener = new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onChangedListener(int leftIndex, int rightIndex) {
                setRestoreButtonVisibility();

                // A left index below 5 means no lower bound, so leftIndex 3 gives minPrice 0 and
                // leftIndex 20 gives 20.
                if(leftIndex < 5) {
                    minPrice = 0;
                } else {
                    minPrice = leftIndex;
                }

                // A right index above 100 means no upper bound, so 120 gives maxPrice 0 and 80
                // gives 80.
                if(rightIndex > 100) {
                    maxPrice =0;
                } else {
                    maxPrice = rightIndex;
                }

                isPriceDefault = minPrice == 0 && maxPrice == 0;

                setBtnResetColor();
                LogUtil.d("RADIO", "minPrice  :  " + minPrice + "   maxPrice : " + maxPrice);

                // Skips the count request when the network type is 0.
                if(NetStateUtil.getNetworkType(getActivity()) != 0) {
                    searchCarByCondition();
                }

            }

            @Override
            public void onChangeListener(com.sohu.auto.searchcar.ui.widget.rangebar.RangeBar rangeBar, String string) {
                System.out.println("text:" + string);
            }
        };

        priceView.setOnRangeBarChangeListener(onRangeBarListener);
    }

    /**
     * Grey text marks the reset button as inactive when nothing differs from the defaults.
     */
    private void setBtnResetColor() {
        if(checkIsDefault()) {
            btnReset.setTextColor(ContextCompat.getColor(getActivity(), R.color.G3));
            isDefault = true;
        } else {
            btnReset.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            isDefault = false;
        }
    }

    private void initData() {
        // Also run on reset; each call builds a new conditions list, so the adapter has to be
        // handed the new list.
        valueData = new int[11];
        valueData[0] = 0x0400;
        valueData[1] = 0;
        valueData[2] = 0;
        valueData[3] = 0;
        valueData[4] = 0;
        valueData[5] = 0;
        valueData[6] = 0;
        valueData[7] = 0;
        valueData[8] = 0;
        valueData[9] = 0;
        valueData[10] = 101;

        minPrice = 0;
        maxPrice = 0;

        isDefault = true;
        isPriceDefault = true;

        conditions = new ArrayList<>();
        conditions.add(new SearchByCondition(SEARCH_BY_CONDITION_ID_LEVEL, "级别", "不限", "0"));
        conditions.add(new SearchByCondition(SEARCH_BY_CONDITION_ID_STRUCT, "结构", "不限", "0"));
        conditions.add(new SearchByCondition(SEARCH_BY_CONDITION_ID_EMISSION, "排量", "不限", "0"));
        conditions.add(new SearchByCondition(SEARCH_BY_CONDITION_ID_EQUIPMENT, "配置", "不限", "0"));
        conditions.add(new SearchByCondition(SEARCH_BY_CONDITION_ID_DRIVER, "驱动", "不限", "0"));
        conditions.add(new SearchByCondition(SEARCH_BY_CONDITION_ID_COUNTRY, "国别", "不限", "0"));
        conditions.add(new SearchByCondition(SEARCH_BY_CONDITION_ID_GEARBOX, "变速箱", "不限", "0"));

        // Cleared so the search button stays inactive until a new count arrives.
        itemCount = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_reset:
                System.out.println("case reset");
                if(!isDefault) {
                    System.out.println("really reset");
                    initData();
                    // The list view is emptied and the adapter re-set so the rows show the fresh
                    // default conditions.
                    listView.removeAllViews();
                    searchByConditionAdapter.setDataList(conditions);
                    listView.setAdapter(searchByConditionAdapter);
                    btnReset.setTextColor(ContextCompat.getColor(getActivity(), R.color.G3));
                    priceView.reset();
                    searchCarByCondition();
                }
                break;
            case R.id.btn_condition_search_result:
                // Only opens the result screen when at least one model matched.
                if(itemCount > 0) {
                    Intent intent = new Intent(getActivity(), SearchCarResultActivity.class);
                    intent.putExtra("itemCount", itemCount);
                    intent.putExtra("valueData", valueData);
                    startActivity(intent);
                }
                break;
        }
    }

    private void setRestoreButtonVisibility() {
    }

    /**
     * True only when every condition value is "0" and the price range is at its default.
     */
    private boolean checkIsDefault() {
        Boolean isTotalDefault = true;
        for(SearchByCondition condition : conditions) {
            if(!condition.value.equals("0")) isTotalDefault = false;
        }

        if(isTotalDefault && isPriceDefault) return true;

        return false;
    }

    /**
     * 获取满足条件的车系条数
     */
    private void searchCarByCondition() {

        // The slot order differs from the list order: slots 1 to 7 take country, structure, level,
        // emission, gearbox, equipment and driver.
        valueData[1] = calculateParaValue(conditions.get(5).value);
        valueData[2] = calculateParaValue(conditions.get(1).value);
        valueData[3] = calculateParaValue(conditions.get(0).value);
        valueData[4] = calculateParaValue(conditions.get(2).value);
        valueData[5] = calculateParaValue(conditions.get(6).value);
        valueData[6] = calculateParaValue(conditions.get(3).value);
        valueData[7] = calculateParaValue(conditions.get(4).value);
        valueData[8] = minPrice;
        // A negative maxPrice would be sent as 0.
        valueData[9] = maxPrice>0 ? maxPrice : 0;

        SearchCarNetwork.getInstance().searchCarByConditionCount(valueData[0], valueData[1], valueData[2], valueData[3], valueData[4], valueData[5], valueData[6], valueData[7], valueData[8], valueData[9], new Callback<HashMap<String, Integer>>() {
            @Override
            public void success(HashMap<String, Integer> map, Response response) {
                // The fragment may have been detached while the request ran; without this check
                // the views below would be touched with no activity.
                if(getActivity() == null) {
                    return;
                }

                if(map != null) {
                    // Stores the count so the search button can pass it on to the result activity.
                    itemCount = map.get("count");
                    btToSearchResult.setText("有" + itemCount + "个车型符合条件");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtils.show(getContext(), error);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity reference so the listener does not outlive the fragment.
        mainDrawerListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an AppCompatActivity host becomes the drawer listener, and it must implement
        // MainDrawerListener or the cast throws.
        if(context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            mainDrawerListener = (MainDrawerListener) activity;
        }
    }

    /**
     * ListView的条目被选择后
     */
    public void onConditionSelected(int conditionId, String value, String content) {
        LogUtil.d("MainDrawer", "SearchByConditionFragment conditionId:" + conditionId + " value:" + value + " content:" + content);
        // conditionId doubles as the list index, so it must be one of the constants 0 to 6.
        conditions.get(conditionId).value = value;
        conditions.get(conditionId).content = content;
        searchByConditionAdapter.setDataList(conditions);
        // Clears and re-sets the list so the row shows the new selected content.
        listView.removeAllViews();
        listView.setAdapter(searchByConditionAdapter);
        if(checkIsDefault()) {
            btnReset.setTextColor(ContextCompat.getColor(getActivity(), R.color.G3));
            isDefault = true;
        } else {
            btnReset.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            isDefault = false;
        }

        // As with the range bar, nothing is fetched when the network type is 0, so itemCount keeps
        // its earlier value.
        if(NetStateUtil.getNetworkType(getActivity()) != 0) {
            searchCarByCondition();
        }
    }


    /**
     * 计算接口所需参数
     */
    private int calculateParaValue(String value) {
        // Turns "#"-separated 1-based ids into a bitmask: "0" gives 0, "3" gives 2^2 = 4, and
        // "1#3" gives 1 + 4 = 5.
        int resultMax = 0;
        String[] idStrings = value.split("#");
        if(idStrings.length == 1) {
            if(idStrings[0].equals("0")) {
                resultMax = 0;
            } else {
                resultMax = (int)Math.pow(2, Integer.valueOf(idStrings[0]) - 1);
            }
        } else {
            // Each id is added, not ORed, so "2#2" gives 4 rather than 2, and an id that is not a
            // number makes Integer.valueOf throw.
            for(String id : idStrings) {
                resultMax += (int)Math.pow(2, Integer.valueOf(id) - 1);
            }
        }
        return resultMax;
    }
}
