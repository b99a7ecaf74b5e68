/*
 * Lets the user narrow cars by grouped conditions in an expandable list and keeps a live count of
 * matching cars beside a results button. onCreateView builds the default groups, wires the views
 * and fetches the first count. Each choice the adapter reports is stored in a shared map, which
 * decides whether reset is enabled and feeds a new count request. Requests are serialized by
 * isLoading: changes made while one is in flight set hasConditionChanged and cause a refetch when
 * the reply arrives. A static runnable rotates a loading icon until isLoading clears, and tapping
 * the result area passes the last count and the condition array to SearchCarResultActivity.
 */
package com.sohu.auto.sohuauto.modules.searchcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.components.IphoneTreeView;
import com.sohu.auto.sohuauto.modules.searchcar.activity.SearchCarResultActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.SearchbyConditionNewAdapter;
import com.sohu.auto.sohuauto.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.DensityUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToastUtils;
import com.sohu.auto.sohuauto.utils.ToolUtil;

import java.lang.ref.WeakReference;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchCarByConditionFragmentNew extends BaseFragment {


    /**
     * Enabled only while some stored choice differs from the default; the choice listener and
     * reset keep its text color in step with that state.
     */
    private TextView btnReset;
    private View btToSearchResult;
    private TextView tvCarsCount;

    // Spins the loading icon every 100 ms while a count request is running.
    private static class MyRunnable implements Runnable {
        private WeakReference<SearchCarByConditionFragmentNew> weakReference;

        public MyRunnable(SearchCarByConditionFragmentNew instance) {
            this.weakReference = new WeakReference<>(instance);
        }

        @Override
        public void run() {
            SearchCarByConditionFragmentNew instance = weakReference.get();
            if (instance != null) {
                // When the request has finished the runnable stops by not reposting itself, and it
                // restores rotation 0 and swaps the count text back in for the icon.
                if (!instance.isLoading) {
                    instance.ivLoadding.setRotation(0);
                    instance.ivLoadding.setVisibility(View.GONE);
                    instance.tvCarsCount.setVisibility(View.VISIBLE);
                    return;
                }
                float tempValue = instance.ivLoadding.getRotation();
                // Steps 45 degrees per tick and wraps with modulo: 315 becomes (315 + 45) % 360 =
                // 0, so eight ticks make one full turn.
                instance.ivLoadding.setRotation((tempValue + 45) % 360);
                instance.ivLoadding.postDelayed(this, 100);
            }
        }
    }

    private ImageView ivLoadding;
    /**
     * isLoading is true while one count request is in flight; hasConditionChanged records that
     * choices changed during it, so its reply must be replaced.
     */
    private boolean isLoading, hasConditionChanged;
    /**
     * A single instance per fragment lets removeCallbacks cancel exactly the runnable queued
     * earlier.
     */
    private final MyRunnable spinRunnable = new MyRunnable(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_search_by_condition_new,
                container, false);
        // initData must run first, because initViews hands the adapter created there to the list
        // and searchCarByCondition reads valueData and hmChoiceResults.
        initData();
        initViews(root);
        searchCarByCondition();
        return root;
    }

    private void initData() {
        // Eleven slots: the first and last keep these constants, and slots 1 to 9 are overwritten
        // from the choices before each count request.
        valueData = new int[]{1024, 0, 0, 0, 0, 0, 0, 0, 0, 0, 101};
        isLoading = false;
        hasConditionChanged = false;
        lstConditions = new ArrayList<Map.Entry<String, Integer>>();
        lstMoreConditions = new ArrayList<Map.Entry<String, Integer>>();
        hmChoiceResults = new HashMap<Integer, String>();
        // The adapter is given these same list and map objects, so this fragment and the adapter
        // work on shared state.
        searchbyConditionNewAdapter = new SearchbyConditionNewAdapter(getContext(), lstConditions, hmChoiceResults);

        Map.Entry<String, Integer> entry_price = new SimpleEntry<String, Integer>("价格",
                R.layout.layout_condition_select_car_price_range);
        Map.Entry<String, Integer> entry_level = new SimpleEntry<String, Integer>("级别",
                R.layout.layout_condition_select_car_level);
        Map.Entry<String, Integer> entry_car_type = new SimpleEntry<String, Integer>("结构",
                R.layout.layout_condition_select_car_model_type);
        // Only these three groups show at first; the five entries below are appended when the
        // footer is expanded.
        lstConditions.add(entry_price);
        lstConditions.add(entry_level);
        lstConditions.add(entry_car_type);

        Map.Entry<String, Integer> entry_engine = new SimpleEntry<String, Integer>("排量",
                R.layout.layout_condition_select_car_engine);
        Map.Entry<String, Integer> entry_country = new SimpleEntry<String, Integer>("国别",
                R.layout.layout_condition_select_car_country);
        Map.Entry<String, Integer> entry_gearBox = new SimpleEntry<String, Integer>("变速箱",
                R.layout.layout_condition_select_car_gear_box);
        Map.Entry<String, Integer> entry_driver = new SimpleEntry<String, Integer>("驱动",
                R.layout.layout_condition_select_car_driver);
        Map.Entry<String, Integer> entry_parameters = new SimpleEntry<String, Integer>("配置",
                R.layout.layout_condition_select_car_parameters);
        lstMoreConditions.add(entry_engine);
        lstMoreConditions.add(entry_country);
        lstMoreConditions.add(entry_gearBox);
        lstMoreConditions.add(entry_driver);
        lstMoreConditions.add(entry_parameters);

        // Footer labels keyed "0" for the collapsed state and "1" for the expanded state.
        hmMoreBtn = new HashMap<String, String>();
        hmMoreBtn.put("0", "展开更多选择条件");
        hmMoreBtn.put("1", "收起更多选择条件");
    }

    private List<Map.Entry<String, Integer>> lstConditions;
    private List<Map.Entry<String, Integer>> lstMoreConditions;
    private HashMap<String, String> hmMoreBtn;
    private IphoneTreeView itv_SearchConditions;
    private SearchbyConditionNewAdapter searchbyConditionNewAdapter;
    private HashMap<Integer, String> hmChoiceResults;
    private int[] valueData;

    private void initViews(View root) {


        ivLoadding = (ImageView) root.findViewById(R.id.iv_loading);
        tvCarsCount = (TextView) root.findViewById(R.id.tv_condition_search_car_count);
        // Weak reference so the queued spinner callback does not keep a destroyed fragment alive.
        // The same spinner is reposted each time a count request starts.
        ivLoadding.postDelayed(spinRunnable, 100);

        btToSearchResult = root.findViewById(R.id.rl_result);
        btToSearchResult.setOnClickListener((View v) -> {
            // itemCount stays 0 until a count arrives, so tapping before then, or when nothing
            // matches, does nothing.
            if (itemCount > 0) {
                Intent toResultIntent = new Intent(getActivity(), SearchCarResultActivity.class);
                toResultIntent.putExtra("itemCount", itemCount);
                toResultIntent.putExtra("valueData", valueData);
                startActivity(toResultIntent);
            }
        });

        btnReset = (android.widget.TextView) root.findViewById(R.id.text_reset);
        btnReset.setEnabled(false);
        btnReset.setOnClickListener((View v) -> {
            resetSearchConditions();
        });

        itv_SearchConditions = (IphoneTreeView) root.findViewById(R.id.itv_listView);

        View headveView = LayoutInflater.from(getActivity()).inflate(
                R.layout.listitem_drawer_group, null);
        // Header height is 40 dp converted to pixels plus 2 pixels.
        itv_SearchConditions.setHeaderView(headveView, ToolUtil.dipToPx(getActivity(), 40) + 2);

        addFooter();

        // Each choice overwrites the map slot for its reported index, so the map holds at most one
        // value per index.
        searchbyConditionNewAdapter.setCheckedChangedListener((int current, String val) -> {
            LogUtil.d("test", "OnCategoryCheckedValueChanged current group:" + current + "_val:" + val);
            hmChoiceResults.put(current, val);

            boolean isEnabled = false;
            if (!checkIsDefault()) {
                isEnabled = true;
            }

            btnReset.setEnabled(isEnabled);
            if (isEnabled) {
                btnReset.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            } else {
                btnReset.setTextColor(ContextCompat.getColor(getActivity(), R.color.G3));
            }

            searchCarByCondition();

        });

        itv_SearchConditions.setAdapter(searchbyConditionNewAdapter);
    }

    /**
     * Wraps the toggle text in a LinearLayout padded 10 dp on each side, so the 50 dp button sits
     * inset inside the list footer.
     */
    private void addFooter() {
        int padding = DensityUtils.dip2px(getContext(), 10);
        LinearLayout parentLayout = new LinearLayout(getContext());
        parentLayout.setPadding(padding, padding, padding, padding);
        TextView footerView = new TextView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        footerView.setLayoutParams(layoutParams);
        parentLayout.addView(footerView);
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.shape_bg_tag_select_car_tag);
        footerView.setText(hmMoreBtn.get("0"));
        // The tag holds whether the extra groups are showing; it starts false to match the
        // collapsed label.
        footerView.setTag(false);
        footerView.setOnClickListener((View v) -> {
            // Reads the old state, stores its inverse, then picks the label for the new state:
            // false becomes true and shows the "1" label.
            boolean isMoreShow = (boolean) v.getTag();
            v.setTag(!isMoreShow);
            if (isMoreShow) {
                ((TextView) v).setText(hmMoreBtn.get("0"));
            } else {
                ((TextView) v).setText(hmMoreBtn.get("1"));
            }
            setMoreConditions(!isMoreShow);
        });

        footerView.setHeight(ToolUtil.dipToPx(getActivity(), 50));
        itv_SearchConditions.addFooterView(parentLayout);
    }

    /**
     * True when the map is empty or every value is empty or "0": {0:"0"} is default, while {1:"3"}
     * is not and enables reset.
     */
    private boolean checkIsDefault() {
        boolean isDefaultVal = true;
        if (hmChoiceResults != null && hmChoiceResults.size() != 0) {
            for (String valStr : hmChoiceResults.values()) {
                if (!StringUtils.isEmpty(valStr) && !"0".equals(valStr)) {
                    isDefaultVal = false;
                    break;
                }
            }
        }
        return isDefaultVal;
    }

    private int itemCount;

    private void searchCarByCondition() {
        // Only one request runs at a time; a change during it is only flagged, and the callback
        // reissues the request with the latest choices.
        if (isLoading) {
            hasConditionChanged = true;
        } else {
            isLoading = true;
            tvCarsCount.setVisibility(View.INVISIBLE);
            ivLoadding.setVisibility(View.VISIBLE);
            // Removing before reposting keeps a single spinner chain, so the icon does not speed
            // up when the runnable queued by initViews is still pending.
            ivLoadding.removeCallbacks(spinRunnable);
            ivLoadding.postDelayed(spinRunnable, 100);
            try {
                // Slots 1 to 7 take the choices stored under keys 4, 2, 1, 3, 5, 7 and 6 in that
                // order; slots 8 and 9 both come from key 0, split into its low and high bounds.
                valueData[1] = getSafeIntegerVal(hmChoiceResults.get(4));
                valueData[2] = getSafeIntegerVal(hmChoiceResults.get(2));
                valueData[3] = getSafeIntegerVal(hmChoiceResults.get(1));
                valueData[4] = getSafeIntegerVal(hmChoiceResults.get(3));
                valueData[5] = getSafeIntegerVal(hmChoiceResults.get(5));
                valueData[6] = getSafeIntegerVal(hmChoiceResults.get(7));
                valueData[7] = getSafeIntegerVal(hmChoiceResults.get(6));
                valueData[8] = getPriceMin(hmChoiceResults.get(0));
                valueData[9] = getPriceMax(hmChoiceResults.get(0));
                // The first argument is the literal 1024 rather than valueData[0]; valueData[10]
                // is not sent here and only travels with the result intent.
                SearchCarNetwork.getInstance().searchCarByConditionCount(1024, valueData[1],
                        valueData[2], valueData[3], valueData[4], valueData[5], valueData[6],
                        valueData[7], valueData[8], valueData[9], new Callback<HashMap<String, Integer>>() {
                            @Override
                            public void success(HashMap<String, Integer> data, Response response) {
                                isLoading = false;
                                // getActivity() is null once the fragment has been detached, so
                                // the reply is dropped without touching its views.
                                if (getActivity() != null) {
                                    // A stale reply is discarded and a fresh request is started
                                    // from the current choices instead of showing an outdated
                                    // count.
                                    if (hasConditionChanged) {
                                        hasConditionChanged = false;
                                        searchCarByCondition();
                                    } else if (data != null) {
                                        // The shown count and the itemCount checked by the result
                                        // button are updated together.
                                        itemCount = data.get("count");
                                        tvCarsCount.setText(itemCount + " ");
                                    }
                                }
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                isLoading = false;
                                // A pending change still triggers a refetch after a failure; only
                                // when none is pending is the error shown.
                                if (hasConditionChanged) {
                                    hasConditionChanged = false;
                                    searchCarByCondition();
                                } else {
                                    ToastUtils.show(getContext(), retrofitError);
                                }
                            }
                        });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    private void setMoreConditions(boolean showMore) {
        if (showMore) {
            // SimpleEntry equality compares key and value, so removeAll takes out only the
            // appended entries; the three base groups have different keys.
            lstConditions.addAll(lstMoreConditions);
        } else {
            lstConditions.removeAll(lstMoreConditions);
        }
        searchbyConditionNewAdapter.notifyDataSetChanged();

        // Expands every group after the list changes, so newly added groups open like the rest.
        for (int i = 0; i < searchbyConditionNewAdapter.getGroupCount(); i++) {
            itv_SearchConditions.expandGroup(i);
        }

    }

    private void resetSearchConditions() {
        btnReset.setEnabled(false);
        btnReset.setTextColor(ContextCompat.getColor(getActivity(), R.color.G3));
        hmChoiceResults.clear();
        // Re-attaching the same adapter makes the list bind its rows again after the shared map is
        // cleared.
        itv_SearchConditions.setAdapter(searchbyConditionNewAdapter);
        // Marks a change so that, if a request is already running, its reply is discarded and a
        // count for the cleared choices is fetched.
        hasConditionChanged = true;
        searchCarByCondition();
    }

    /**
     * Returns 0 for an empty string or when parsing fails, after printing the stack trace: "12"
     * gives 12, "abc" gives 0.
     */
    private int getSafeIntegerVal(String str) {
        int value = 0;
        if (!StringUtils.isEmpty(str)) {
            try {
                value = Integer.parseInt(str);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return value;
    }

    private int getPriceMin(String str) {
        int priceMin = 0;
        if (!StringUtils.isEmpty(str)) {
            // Price choices hold bounds separated by a pipe: "5|10" splits into "5" and "10",
            // giving a minimum of 5.
            String[] priceArr = str.split("\\|");
            priceMin = getSafeIntegerVal(priceArr[0]);
        }
        return priceMin;
    }

    private int getPriceMax(String str) {
        int priceMax = 0;
        if (!StringUtils.isEmpty(str)) {
            String[] priceArr = str.split("\\|");
            // Reads the part after the pipe, so "5|10" gives 10; the string must contain a pipe
            // for index 1 to exist.
            priceMax = getSafeIntegerVal(priceArr[1]);
        }
        return priceMax;
    }
}
