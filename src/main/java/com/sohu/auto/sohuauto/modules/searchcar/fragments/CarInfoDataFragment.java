/*
 * Builds a parameter-and-configuration table for one car trim, fetched from the network by the
 * trim ID in the hosting Activity's intent. onViewCreated runs a fixed sequence: it loads the
 * string arrays, reads the ID, builds the list and catalog popup, starts the request, and then
 * hands the inflated layout to the progress base. The success callback turns each second-level
 * config entry into a row whose value comes from the response map, then swaps in a fresh adapter.
 * The catalog popup lists the first-level group names and scrolls the list to the chosen group's
 * header.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.BaseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CarInfoDataAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.ConfigCatalogAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.base.ProgressFragment;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarTrimDataPara;
import com.sohu.auto.sohuauto.modules.searchcar.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CarInfoDataFragment extends ProgressFragment {

    /**
     * Inflated in onCreateView but shown only after setContentView passes it to ProgressFragment
     * in onViewCreated.
     */
    private View mView;
    private RecyclerView mRecyclerView;
    private CarInfoDataAdapter mAdapter;
    /**
     * Filled in the success callback with one row per configsTwoLevel entry, in array order, and
     * handed to each adapter by reference.
     */
    private List<CarTrimDataPara> mDataList;
    /**
     * Holds the same names as configsOneLevel, so catalog position i is also header index i for
     * getSelectionByHeaderIndex.
     */
    private List<String> paraGroupNames;
    private String mTrimId;

    private String[] configsOneLevel;
    /**
     * Each entry is a "#"-separated triple: a group index into configsOneLevel, a key into the
     * response map, and a label.
     */
    private String[] configsTwoLevel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_car_info_data, container, false);
        // The layout inflated above is kept in mView rather than returned, so the base class
        // builds the returned view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initData must come before initView because initPopWindow reads paraGroupNames, and
        // initView must come before getCarTrimInfo because the callback uses mRecyclerView.
        showProgress();
        initData();
        getDataFromIntent();
        initView();
        getCarTrimInfo(mTrimId);
        setContentView(mView);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rvList);
        mRecyclerView.setLayoutManager(new LayoutManager(getActivity()));

        // The adapter is bound to the still-empty list so the RecyclerView has an adapter before
        // any data arrives.
        mAdapter = new CarInfoDataAdapter(getActivity(), 1, false, false, true, mDataList);
        mRecyclerView.setAdapter(mAdapter);
        initPopWindow(mView);
    }

    private void initPopWindow(View view) {
        View vCatalogView = View.inflate(getActivity(), R.layout.popup_window_config_catalog, null);
        RecyclerView rv = (RecyclerView) vCatalogView.findViewById(R.id.rv_config_list);
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ConfigCatalogAdapter configCatalogAdapter = new ConfigCatalogAdapter(getActivity(), paraGroupNames);
        rv.setAdapter(configCatalogAdapter);

        final PopupWindow pwConfigCatalog = new PopupWindow(vCatalogView);
        configCatalogAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                // itemPos indexes paraGroupNames; the adapter maps it to that group's header
                // position, which is cast to int for scrolling.
                mRecyclerView.scrollToPosition((int) mAdapter.getSelectionByHeaderIndex(itemPos));
                pwConfigCatalog.dismiss();
            }
        });
        pwConfigCatalog.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.popup_bg));
        // Together with the background drawable and focusability, this lets a touch outside the
        // popup dismiss it.
        pwConfigCatalog.setOutsideTouchable(true);
        pwConfigCatalog.setFocusable(true);
        pwConfigCatalog.setWidth((int) getResources().getDimension(R.dimen.popup_window_config_catalog_width));
        pwConfigCatalog.setHeight((int) getResources().getDimension(R.dimen.popup_window_config_catalog_height));

        ImageButton imageView = (ImageButton) view.findViewById(R.id.btn_quick_menu);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwConfigCatalog.showAsDropDown(v);
            }
        });
    }

    private void initData() {
        mDataList = new ArrayList<>();

        paraGroupNames = new ArrayList<>();
        configsOneLevel = getActivity().getResources().getStringArray(R.array.car_config_one_level);
        Collections.addAll(paraGroupNames, configsOneLevel);

        configsTwoLevel = getActivity().getResources().getStringArray(R.array.car_config_all);
    }

    /**
     * 得到来自上一个Activity传过来的参数数据
     */
    private void getDataFromIntent() {
        if (getActivity().getIntent() != null) {
            // mTrimId stays null when the extra is absent and is passed to the request unchanged.
            mTrimId = getActivity().getIntent().getStringExtra("trimId");
        }
    }

    /**
     * 获取车款参数配置数据
     *
     * @param trimId: 需要获取参数的车款ID
     */
    private void getCarTrimInfo(String trimId) {

        SearchCarNetwork.getInstance().getCarTrimInfo(trimId, new Callback<HashMap<String, String>>() {
            @Override
            public void success(HashMap<String, String> hashMaps, Response response) {
                // A null Activity means the fragment is detached, so no UI is touched; a null map
                // also returns early and leaves the progress state showing.
                if (getActivity() == null || hashMaps == null)
                    return;
                if (hashMaps.size() == 0) {
                    showNoData();
                } else {
                    for (int i = 0; i < configsTwoLevel.length; i++) {
                        // Example: "2#101#Label" gives group configsOneLevel[2], map key "101" and
                        // label "Label"; a key that is missing or has an empty value shows "---".
                        String[] val = configsTwoLevel[i].split("#");
                        LogUtil.d("CarInfoData", val[0] + " " + val[1] + " " + val[2]);
                        String para = "";
                        if (hashMaps.containsKey(val[1])) {
                            // Only the values for these two keys are reduced to their CJK
                            // character runs by filterHtmlTags.
                            if (val[1].equals("291") || val[1].equals("292")) {
                                para = filterHtmlTags(hashMaps.get(val[1]));
                            } else {
                                para = hashMaps.get(val[1]);
                            }
                        }
                        if (StringUtils.isEmpty(para)) {
                            para = "---";
                        }
                        // Only the first row gets an empty second field; every later row carries
                        // the legend string.
                        if (i == 0) {
                            mDataList.add(new CarTrimDataPara(configsOneLevel[Integer.parseInt(val[0])],
                                    "", val[2], para));
                        } else {
                            mDataList.add(new CarTrimDataPara(configsOneLevel[Integer.parseInt(val[0])],
                                    "● 标配  ○ 选配  - 无", val[2], para));
                        }
                    }
                    // A new adapter replaces the first one instead of being notified of the
                    // change.
                    mAdapter = new CarInfoDataAdapter(getActivity(), 1, false, false, true, mDataList);
                    mRecyclerView.setAdapter(mAdapter);
                    showContent();
                }
            }
            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null)
                    return;
                // Any request error ends in the no-data state unless the fragment is detached.
                showNoData();
            }

        });
    }

    /**
     * Collects each maximal run of characters in U+4E00–U+9FA5, one run per line, so
     * "<p>中文</p><b>字</b>" gives "中文\n字"; input without such characters yields an empty string.
     */
    private String filterHtmlTags(String html) {
        String result = "";
        String regEx = "[\\u4e00-\\u9fa5]+";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(html);
        while (matcher.find()) {
            result += matcher.group() + "\n";
        }
        // Drops the trailing newline from any non-empty result, so "ab\nc\n" becomes "ab\nc".
        if (result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
