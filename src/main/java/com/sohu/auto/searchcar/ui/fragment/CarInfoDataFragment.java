/*
 * Fragment that shows the full configuration table for the car trim whose id comes from the
 * "trimId" intent extra. onViewCreated runs initData, getDataFromIntent and initView in that
 * order, because the list adapter and the catalogue popup need the list and arrays that initData
 * creates. getCarTrimInfo fetches a map from parameter id to value and joins it against the
 * car_config_all resource. Each entry of that resource holds a group index, a parameter id and a
 * third field passed to the row, separated by "#". The rows, grouped by the names in
 * car_config_one_level, go into a new CarInfoDataAdapter. The popup lists those group names and
 * scrolls the table to the chosen group's header.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarTrimDataPara;
import com.sohu.auto.searchcar.net.SearchCarAPI;
import com.sohu.auto.searchcar.ui.adapter.BaseAdapter;
import com.sohu.auto.searchcar.ui.adapter.CarInfoDataAdapter;
import com.sohu.auto.searchcar.ui.adapter.ConfigCatalogAdapter;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class CarInfoDataFragment extends ProgressFragment {

    private String mTrimId;

    private RecyclerView mRecyclerView;
    private CarInfoDataAdapter mAdapter;
    private View mView;
    private List<CarTrimDataPara> mDataList;

    private List<String> paraGroupNames;
    private String[] configsOneLevel;
    private String[] configsTwoLevel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_car_info_data, container, false);
        // The returned view comes from the superclass; mView is handed over with setContentView in
        // onViewCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        showProgress();
        initData();
        getDataFromIntent();
        initView();
        // This only starts the request; its callback fills mDataList and sets a new adapter when
        // the data arrives.
        getCarTrimInfo(mTrimId);
        setContentView(mView);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rvList);
        mRecyclerView.setLayoutManager(new LayoutManager(getActivity()));
        // This first adapter wraps the still-empty mDataList, so the table shows no rows until
        // getCarTrimInfo succeeds.
        mAdapter = new CarInfoDataAdapter(getActivity(), 1, false, false, true, mDataList);
        mRecyclerView.setAdapter(mAdapter);

        initPopWindow(mView);

    }

    private void initPopWindow(View view) {
        View vCatalogView = View.inflate(getActivity(), R.layout.popup_window_config_catalog, null);
        RecyclerView rv = (RecyclerView) vCatalogView.findViewById(R.id.rv_config_list);
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        final ConfigCatalogAdapter configCatalogAdapter = new ConfigCatalogAdapter(getActivity(), paraGroupNames);
        rv.setAdapter(configCatalogAdapter);
        final PopupWindow pwConfigCatalog = new PopupWindow(vCatalogView);
        configCatalogAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                // mAdapter is read at click time, so after getCarTrimInfo replaces the adapter,
                // the lookup uses the filled one. itemPos follows the order of paraGroupNames.
                mRecyclerView.scrollToPosition((int) mAdapter.getSelectionByHeaderIndex(itemPos));
                pwConfigCatalog.dismiss();
            }
        });
        pwConfigCatalog.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.popup_bg));
        // Together with the background drawable, these let a tap outside the popup or the back key
        // close it.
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
        // Group names follow the order of car_config_one_level. The popup and the group lookup for
        // each row both index this order.
        Collections.addAll(paraGroupNames, configsOneLevel);
        configsTwoLevel = getActivity().getResources().getStringArray(R.array.car_config_all);
    }

    private void getDataFromIntent() {
        if (getActivity().getIntent() != null) {
            mTrimId = getActivity().getIntent().getStringExtra("trimId");
        }
    }

    private void getCarTrimInfo(String trimId) {
        SearchCarAPI.getInstance().getCarConfig(trimId)
                .compose(TransformUtils.<Map<String, String>>defaultNetConfig())
                .subscribe(new ResponseSubscriber<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> configMap) {
                        // Copies the response into an insertion-ordered map with null values
                        // turned into "", so a key that is present never returns null.
                        Map<String, String> hashMaps = new LinkedHashMap<>();
                        for(Map.Entry<String,String> entry : configMap.entrySet())
                        {
                            hashMaps.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                        }
                        if (hashMaps.size() == 0) {
                            showNoData();
                        } else {
                            // Rows follow the order of car_config_all, not the order of the
                            // response. Each entry must hold at least three "#"-separated fields,
                            // with a numeric first field inside the bounds of configsOneLevel, or
                            // this loop throws.
                            for (int i = 0; i < configsTwoLevel.length; i++) {
                                String[] val = configsTwoLevel[i].split("#");
                                LogUtils.d("CarInfoData",val[0] + " " + val[1] + " " + val[2]);
                                String para = "";
                                if(hashMaps.containsKey(val[1])){
                                    // Values for these two parameter ids are passed through
                                    // filterHtmlTags; all other values are used as received.
                                    if (val[1].equals("291") || val[1].equals("292")) {
                                        para = filterHtmlTags(hashMaps.get(val[1]));
                                    } else {
                                        para = hashMaps.get(val[1]);
                                    }
                                }
                                // Any value that StringUtils.isEmpty flags is shown as "---".
                                if (StringUtils.isEmpty(para)) {
                                    para = "---";
                                }
                                // Only the first row gets an empty second field; every later row
                                // gets the same fixed string.
                                if (i == 0) {
                                    mDataList.add(new CarTrimDataPara(configsOneLevel[Integer.parseInt(val[0])], "", val[2],para));
                                } else {
                                    mDataList.add(new CarTrimDataPara(configsOneLevel[Integer.parseInt(val[0])], "\u25cf 标配  \u25cb 选配  - 无", val[2],para));
                                }
                            }
                            // A new adapter is set over the filled list, instead of notifying the
                            // one from initView.
                            mAdapter = new CarInfoDataAdapter(getActivity(), 1, false, false, true, mDataList);
                            mRecyclerView.setAdapter(mAdapter);
                            showContent();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // A failed request shows the same no-data state as an empty response.
                        Timber.d("error=============="+":%s",error);
                        showNoData();
                    }
                });
    }

    /**
     * 过滤配置信息中后台传过来的html标签
     */

    private String filterHtmlTags(String html) {
        // Collects each run of CJK ideographs in the range U+4E00 to U+9FA5 and ends each with a
        // newline, dropping tags, Latin letters, digits and punctuation. For example, markup
        // around two separate runs of ideographs gives those two runs on two lines.
        String result = "";
        String regEx = "[\\u4e00-\\u9fa5]+";// 表示+号只匹配汉字,不包括标点符号
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(html);
        while (m.find()) {
            result += m.group() + "\n";
        }
        // Removes the final newline from any non-empty result, and no match gives "".
        if (result.length() > 0)
            result = result.substring(0, result.length() - 1);
        return result;
    }
}
