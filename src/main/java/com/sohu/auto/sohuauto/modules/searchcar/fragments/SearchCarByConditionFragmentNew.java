/*
 * Lets the user pick car search conditions in an expandable grouped list and shows a live count of
 * matching models from a network query. Selections reported by the adapter are stored in
 * hmChoiceResults, keyed by group position. searchCarByCondition maps them into fixed slots of
 * valueData and sends the count request, and the result button passes the count and valueData on
 * to the result activity. A new request starts only when isLoading is false; a change made during
 * a request sets hasConditionChanged, and the callback then queries again. A weakly held runnable
 * spins the loading image every 100 ms while isLoading is true, then swaps it for the count text.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.activity.SearchCarResultActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.SearchbyConditionNewAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.DensityUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToastUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToolUtil;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IphoneTreeView;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchCarByConditionFragmentNew extends BaseFragmentSearchCar {
    private TextView btnReset;
    private IphoneTreeView itv_SearchConditions;
    private SearchbyConditionNewAdapter searchbyConditionNewAdapter;
    /**
     * Groups currently shown, each mapping a title to a layout resource; the adapter holds this
     * same list, so changing it and notifying the adapter changes the visible groups.
     */
    private List<Map.Entry<String, Integer>> lstConditions;
    /**
     * Five extra groups that the footer toggle appends to or removes from lstConditions.
     */
    private List<Map.Entry<String, Integer>> lstMoreConditions;
    /**
     * Footer labels: key "0" is the collapsed text and key "1" the expanded text.
     */
    private HashMap<String, String> hmMoreBtn;
    private ImageView ivLoadding;
    private TextView tvCarsCount;//符合条件车型数量
    private View btToSearchResult;//结果按钮
    /**
     * Query arguments: slot 0 (1024) and slot 10 (101) are never changed here, slots 1–9 are
     * rewritten from the selections before each query, and the whole array is sent to the result
     * activity.
     */
    private int[] valueData;
    /**
     * Group position mapped to the selected value string; written by the adapter callback, also
     * handed to the adapter, and cleared on reset.
     */
    private HashMap<Integer, String> hmChoiceResults;
    private boolean isLoading;
    /**
     * Set when a condition changes while a request is running, so that the callback reruns the
     * query with the newest selections.
     */
    private boolean hasConditionChanged;
    private MyRunnable loadingRunnable;
    /**
     * Last count received; the result button does nothing while it is 0, including before the
     * first response arrives.
     */
    private int itemCount;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_by_condition_new;
    }

    @Override
    protected void onInitViews() {
        // Order matters: initData creates the adapter and hmMoreBtn that initViews uses, and
        // initViews finds tvCarsCount and ivLoadding, which searchCarByCondition touches.
        initData();
        initViews(rootView);
        searchCarByCondition();
    }

    private void initData() {
        // 搜索条件初始值
        valueData = new int[]{1024, 0, 0, 0, 0
                , 0, 0, 0, 0, 0, 101};
        isLoading = false;
        hasConditionChanged = false;
        lstConditions = new ArrayList<>();
        lstMoreConditions = new ArrayList<>();
        hmChoiceResults = new HashMap<>();
        searchbyConditionNewAdapter = new SearchbyConditionNewAdapter(getContext(), lstConditions, hmChoiceResults);
        // Insertion order fixes the group positions used as hmChoiceResults keys: price 0, level
        // 1, structure 2; when shown, the extra groups follow as engine 3, country 4, gearbox 5,
        // driver 6, config 7.
        Map.Entry ePrice = new AbstractMap.SimpleEntry<String, Integer>("价格", R.layout.layout_condition_select_car_price_range);
        Map.Entry eLevel = new AbstractMap.SimpleEntry<String, Integer>("级别", R.layout.layout_condition_select_car_level);
        Map.Entry eType = new AbstractMap.SimpleEntry<String, Integer>("结构", R.layout.layout_condition_select_car_model_type);
        lstConditions.add(ePrice);
        lstConditions.add(eLevel);
        lstConditions.add(eType);

        Map.Entry eEnginePower = new AbstractMap.SimpleEntry<String, Integer>("排量", R.layout.layout_condition_select_car_engine);
        Map.Entry eCountry = new AbstractMap.SimpleEntry<String, Integer>("国别", R.layout.layout_condition_select_car_country);
        Map.Entry eGearBox = new AbstractMap.SimpleEntry<String, Integer>("变速箱", R.layout.layout_condition_select_car_gear_box);
        Map.Entry eDriver = new AbstractMap.SimpleEntry<String, Integer>("驱动", R.layout.layout_condition_select_car_driver);
        Map.Entry eParam = new AbstractMap.SimpleEntry<String, Integer>("配置", R.layout.layout_condition_select_car_parameters);
        lstMoreConditions.add(eEnginePower);
        lstMoreConditions.add(eCountry);
        lstMoreConditions.add(eGearBox);
        lstMoreConditions.add(eDriver);
        lstMoreConditions.add(eParam);

        hmMoreBtn = new HashMap<>();
        hmMoreBtn.put("0", "展开更多选择条件");
        hmMoreBtn.put("1", "收起更多选择条件");
    }

    private void initViews(View view) {
        ivLoadding = (ImageView) view.findViewById(R.id.iv_loading);
        tvCarsCount = (TextView) view.findViewById(R.id.tv_condition_search_car_count);
        loadingRunnable = new MyRunnable(this);
        // Starts the spinner chain; by its first run searchCarByCondition has already set
        // isLoading, so it keeps rotating until the first count arrives.
        ivLoadding.postDelayed(loadingRunnable, 100);
        btToSearchResult = view.findViewById(R.id.rl_result);
        btToSearchResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCount > 0) {
                    Intent toResultIntent = new Intent(getActivity(), SearchCarResultActivity.class);
                    toResultIntent.putExtra("itemCount", itemCount);
                    toResultIntent.putExtra("valueData", valueData);
                    startActivity(toResultIntent);
                }
            }
        });
        btnReset = (TextView) view.findViewById(R.id.text_reset);
        // Disabled at start because no condition has been chosen yet.
        btnReset.setEnabled(false);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSearchConditions();
            }
        });
        itv_SearchConditions = (IphoneTreeView) view.findViewById(R.id.itv_listView);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_drawer_group, null);
        itv_SearchConditions.setHeaderView(headView, ToolUtil.dipToPx(getActivity(), 40) + 2);
        addFooter();//添加更多按钮
        searchbyConditionNewAdapter.setCheckedChangedListener(new SearchbyConditionNewAdapter.CategoryCheckedChangedListener() {
            @Override
            public void OnCategoryCheckedValueChanged(int groupPosition, String val) {
                LogUtil.d("test", "OnCategoryCheckedValueChanged current group:" + groupPosition + "_val:" + val);
                hmChoiceResults.put(groupPosition, val);
                // The reset button is usable only while at least one selection differs from the
                // default.
                boolean isEnabled = !checkIsDefault() ? true : false;
                //当前是默认状态，重置按钮不可用，否则可用
                btnReset.setEnabled(isEnabled);
                if (isEnabled) {
                    btnReset.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                } else {
                    btnReset.setTextColor(ContextCompat.getColor(getActivity(), R.color.G3));
                }
                // Every selection change triggers a new count query.
                searchCarByCondition();
            }
        });
        itv_SearchConditions.setAdapter(searchbyConditionNewAdapter);
    }

    private void addFooter() {
        // The footer text sits inside a padded LinearLayout, which is the view actually added to
        // the list.
        int padding = DensityUtils.dip2px(getContext(), 10);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setPadding(padding, padding, padding, padding);
        TextView footerView = new TextView(getActivity());
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        footerView.setLayoutParams(llparams);
        linearLayout.addView(footerView);
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.shape_bg_tag_select_car_tag);
        footerView.setText(hmMoreBtn.get("0"));
        // The tag records whether the extra groups are shown; the click handler flips it, swaps
        // the label and passes the new state to setMoreConditions.
        footerView.setTag(false);//当前更多状态
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isMoreShow = (boolean) v.getTag();
                v.setTag(!isMoreShow);
                if (isMoreShow) {
                    ((TextView) v).setText(hmMoreBtn.get("0"));
                } else {
                    ((TextView) v).setText(hmMoreBtn.get("1"));
                }
                setMoreConditions(isMoreShow ? false : true);
            }
        });
        footerView.setHeight(ToolUtil.dipToPx(getActivity(), 50));
        itv_SearchConditions.addFooterView(linearLayout);
    }

    /**
     * 查询当前选择的条件是否为默认值-- 即全部子项为0或者空字符串
     */
    private boolean checkIsDefault() {
        if (hmChoiceResults == null || hmChoiceResults.size() == 0) {
            return true;
        } else {
            Collection<String> arrayList = hmChoiceResults.values();
            for (String item : arrayList) {
                // A value counts as default when it is empty or "0"; for example {0:"", 1:"3"}
                // returns false because of "3".
                if (!(StringUtils.isEmpty(item) || "0".equals(item))) {
                    return false;
                }
            }
            return true;
        }
    }

    private void searchCarByCondition() {
        //变更条件后根据条件查询目标车型数
        if (isLoading) {
            hasConditionChanged = true;
        } else {
            isLoading = true;
            tvCarsCount.setVisibility(View.INVISIBLE);
            ivLoadding.setVisibility(View.VISIBLE);
            // Removing before re-posting keeps a single spin chain, so the rotation does not speed
            // up on repeated queries.
            ivLoadding.removeCallbacks(loadingRunnable);
            ivLoadding.postDelayed(loadingRunnable, 100);
            try {
                // Group-to-slot mapping: country 4→1, structure 2→2, level 1→3, engine 3→4,
                // gearbox 5→5, config 7→6, driver 6→7. The price string of group 0 fills slots 8
                // and 9. A missing key yields null and therefore 0.
                valueData[1] = getSafeIntegerVal(hmChoiceResults.get(4));
                valueData[2] = getSafeIntegerVal(hmChoiceResults.get(2));
                valueData[3] = getSafeIntegerVal(hmChoiceResults.get(1));
                valueData[4] = getSafeIntegerVal(hmChoiceResults.get(3));
                valueData[5] = getSafeIntegerVal(hmChoiceResults.get(5));
                valueData[6] = getSafeIntegerVal(hmChoiceResults.get(7));
                valueData[7] = getSafeIntegerVal(hmChoiceResults.get(6));
                valueData[8] = getPriceMin(hmChoiceResults.get(0));
                valueData[9] = getPriceMax(hmChoiceResults.get(0));
                SearchCarNetwork.getInstance().searchCarByConditionCount(1024, valueData[1], valueData[2],
                        valueData[3], valueData[4], valueData[5], valueData[6], valueData[7], valueData[8],
                        valueData[9], new Callback<HashMap<String, Integer>>() {
                            @Override
                            public void success(HashMap<String, Integer> result, Response response) {
                                // Cleared first, because otherwise the rerun below would only set
                                // hasConditionChanged again and never send a request.
                                isLoading = false;
                                // A null activity means the fragment is detached, so the views are
                                // left untouched.
                                if (getActivity() != null) {
                                    if (hasConditionChanged) {
                                        hasConditionChanged = false;
                                        searchCarByCondition();
                                    } else if (result != null) {
                                        itemCount = result.get("count");
                                        tvCarsCount.setText(itemCount + " ");
                                    }
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                isLoading = false;
                                // A pending change reruns the query instead of reporting the
                                // error.
                                if (hasConditionChanged) {
                                    hasConditionChanged = false;
                                    searchCarByCondition();
                                } else {
                                    ToastUtils.show(getContext(), error);
                                }
                            }
                        });
            } catch (Exception ex) {
                ex.printStackTrace();
                isLoading = false;
            }
        }
    }

    /**
     * Holds the fragment weakly so that posted spin steps do not keep it alive.
     */
    private static class MyRunnable implements Runnable {
        private WeakReference<SearchCarByConditionFragmentNew> weakReference;

        public MyRunnable(SearchCarByConditionFragmentNew instance) {
            this.weakReference = new WeakReference<SearchCarByConditionFragmentNew>(instance);
        }

        @Override
        public void run() {
            SearchCarByConditionFragmentNew instance = weakReference.get();
            if (instance != null) {
                // Once loading ends, the chain stops: it resets the rotation, hides the spinner
                // and shows the count text without re-posting.
                if (!instance.isLoading) {
                    instance.ivLoadding.setRotation(0);
                    instance.ivLoadding.setVisibility(View.GONE);
                    instance.tvCarsCount.setVisibility(View.VISIBLE);
                } else {
                    float rotate = instance.ivLoadding.getRotation();
                    // Turns 45° every 100 ms, a full turn per 800 ms.
                    instance.ivLoadding.setRotation((rotate + 45) % 360);
                    instance.ivLoadding.postDelayed(this, 100);
                }
            }
        }
    }

    /**
     * 设置当前更多状态变更
     */
    private void setMoreConditions(boolean isShowMore) {
        if (isShowMore) {
            // addAll appends, so the extra groups take positions 3–7; removeAll drops them again
            // by entry equality.
            lstConditions.addAll(lstMoreConditions);
        } else {
            lstConditions.removeAll(lstMoreConditions);
        }
        searchbyConditionNewAdapter.notifyDataSetChanged();

        // Expands every group after the change so that all options stay visible.
        for (int i = 0; i < searchbyConditionNewAdapter.getGroupCount(); i++) {
            itv_SearchConditions.expandGroup(i);
        }
    }

    // 重置条件
    private void resetSearchConditions() {
        btnReset.setEnabled(false);
        btnReset.setTextColor(ContextCompat.getColor(getActivity(), R.color.G3));
        hmChoiceResults.clear();
        // Re-setting the same adapter rebuilds the group views from the cleared map, which the
        // adapter shares since initData.
        itv_SearchConditions.setAdapter(searchbyConditionNewAdapter);
        // Makes sure that a request already running is followed by a fresh query with the cleared
        // conditions.
        hasConditionChanged = true;
        searchCarByCondition();
    }

    /**
     * Null or empty gives 0; non-numeric text such as "abc" is logged and also gives 0.
     */
    private int getSafeIntegerVal(String val) {
        int res = 0;
        if (!StringUtils.isEmpty(val)) {
            try {
                res = Integer.parseInt(val);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Price values have the form "min|max"; "10|20" gives 10 here and 20 in getPriceMax.
     */
    private int getPriceMin(String val) {
        int res = 0;
        if (!StringUtils.isEmpty(val)) {
            String[] arr = val.split("\\|");
            res = getSafeIntegerVal(arr[0]);
        }
        return res;
    }

    private int getPriceMax(String val) {
        int res = 0;
        if (!StringUtils.isEmpty(val)) {
            String[] arr = val.split("\\|");
            res = getSafeIntegerVal(arr[1]);
        }
        return res;
    }
}
