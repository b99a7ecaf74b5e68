/*
 * Lets the user pick either a car model of one brand or a trim, depending on the type argument.
 * Model mode shows series groups in a tree list filled by the presenter. Both trim modes show a
 * sticky-header list built directly from maps passed in the arguments, where the order of the
 * headers fixes each row's flat position. onViewCreated reads the arguments before building the
 * views and starting the load, because the views depend on the type, the maps and the colours.
 * Picking a trim replaces the checked map with that single row, encodes it as JSON, returns it to
 * the hosting activity and finishes that activity.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.contract.ModelOrTrimChooseContract;
import com.sohu.auto.searchcar.entity.CarModel;
import com.sohu.auto.searchcar.entity.CarModelSeries;
import com.sohu.auto.searchcar.ui.adapter.CarDetailExpandableDrawerAdapter;
import com.sohu.auto.searchcar.ui.adapter.CarModelSeriesAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * description: 选车型或车款Fragment
 */

public class ModelOrTrimChooseFragment extends ProgressFragment implements ModelOrTrimChooseContract.IView {

    //选择车型
    public static final int CHOOSE_MODEL = 0;
    //选择车款(单选)
    public static final int CHOOSE_TRIM_SINGLE = 1;
    //选择车款(多选，包括不限)
    public static final int CHOOSE_TRIM_MULTIPLE = 2;

    /**
     * Injected through setPresenter; in model mode it must be set before onViewCreated, where
     * initData calls it.
     */
    private ModelOrTrimChooseContract.IPresenter mPresenter;

    private View mView;


    //车品牌id
    private int mCarBrandId;

    //进入该Fragment的类型,通过这个来控制两种显示
    private int mType;

    /**
     * Starting list for the model adapter. It stays empty, because getCarModelListSuccess installs
     * a new adapter over the loaded series instead of filling this list.
     */
    private List<CarModelSeries> mCarSeriesList = new ArrayList<>();

    private CarModelSeriesAdapter mSeriesAdapter;

    private IphoneTreeView iphoneTreeListView;

    private ExpandableStickyListHeadersListView stickyHeadersListView;

    private CarDetailExpandableDrawerAdapter mCarTrimAdapter;
    //伪选中的车款，即上一个页面传进来的车款id
    private LinkedHashMap<String,List<Integer>> mCheckedMap = new LinkedHashMap<>();
    /**
     * Maps each header title to its trim names. Insertion order gives the flat list order, so
     * setChecked, getHeaderContentByPosition and isAlreadyChecked all convert between a flat
     * position and a header plus index by adding up group sizes in this order.
     */
    private LinkedHashMap<String,List<String>> mContentMap = new LinkedHashMap<>();

    private int mSelectColor;
    private int mUnSelectColor;

    private SHAutoActionbar toolbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here but shown later through setContentView, while the view
        // returned is the parent's.
        mView = inflater.inflate(R.layout.fragment_model_or_trim_choose, container, false);
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContentView(mView);
        initDataFromIntent();
        initViews();
        initData();
    }

    private void initDataFromIntent() {
        if (getArguments() != null) {
            mCarBrandId = getArguments().getInt("carBrandId");
            mType = getArguments().getInt("type");

            String checkedMapJson = getArguments().getString("checkedMapJson");
            if (checkedMapJson != null) {
                // Each map arrives doubly encoded, as a JSON object whose values are themselves
                // JSON strings; for example, {"A":"[0,2]"} becomes A → [0, 2]. If the argument is
                // missing, the map stays empty.
                LinkedHashMap<String,String> checkedMapTemp = new Gson().fromJson(checkedMapJson,new TypeToken<LinkedHashMap<String,String>>(){}.getType());
                for (Map.Entry<String, String> entry : checkedMapTemp.entrySet()) {
                    mCheckedMap.put(entry.getKey(),new Gson().fromJson(entry.getValue(),new TypeToken<List<Integer>>(){}.getType()));
                }
            }

            String contentMapJson = getArguments().getString("contentMapJson");
            if (contentMapJson != null) {
                LinkedHashMap<String, String> contentMapTemp = new Gson().fromJson(contentMapJson, new TypeToken<LinkedHashMap<String, String>>() {
                }.getType());
                for (Map.Entry<String, String> entry : contentMapTemp.entrySet()) {
                    mContentMap.put(entry.getKey(),new Gson().fromJson(entry.getValue(),new TypeToken<List<String>>(){}.getType()));
                }
            }
        }
        // Read after the arguments and before initViews, where multiple mode replaces the select
        // colour.
        mSelectColor = ContextCompat.getColor(getActivity(), R.color.cB1);
        mUnSelectColor = ContextCompat.getColor(getActivity(), R.color.cG1);
    }

    private void initViews() {
        iphoneTreeListView = (IphoneTreeView) mView.findViewById(R.id.lv_iphone_tree);
        stickyHeadersListView = (ExpandableStickyListHeadersListView) mView.findViewById(R.id.lv_sticky_header);
        // The toolbar belongs to the hosting activity's layout, not to this fragment's.
        toolbar = (SHAutoActionbar) getHoldingActivity().findViewById(R.id.toolbar);
        switch (mType) {
            //选车型
            case CHOOSE_MODEL:
                toolbar.setTitle("选择车型");
                iphoneTreeListView.setVisibility(View.VISIBLE);
                stickyHeadersListView.setVisibility(View.GONE);
                iphoneTreeListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                        CarModel carModel = (CarModel) mSeriesAdapter.getChild(groupPosition,childPosition);
                        RouterManager.getInstance().createUri("/searchCar/modelSummary").addParams("modelId", carModel.modelId).buildByUri();
                        // Returning false reports the click as not consumed; opening the model
                        // summary page is the only action taken.
                        return false;
                    }
                });
                // Adapter over the still-empty series list, so the tree has an adapter before the
                // load finishes.
                mSeriesAdapter = new CarModelSeriesAdapter(mCarSeriesList);
                iphoneTreeListView.setAdapter(mSeriesAdapter);
                break;
            //选车款(多选)，选中色改为灰色后按单选继续处理
            case CHOOSE_TRIM_MULTIPLE:
                // This grey also marks the mode: the click handler tells multiple from single only
                // by comparing the adapter's select colour with it.
                mSelectColor = ContextCompat.getColor(getActivity(), R.color.cG3);
            //选车款(单选)
            case CHOOSE_TRIM_SINGLE:
                toolbar.setTitle("选择车款");
                stickyHeadersListView.setVisibility(View.VISIBLE);
                iphoneTreeListView.setVisibility(View.GONE);
                // Totals the trim names across all headers. An empty map, or headers whose lists
                // are all empty, leads to the no-data state, and then no adapter or click listener
                // is set.
                int size = 0;
                for (Map.Entry<String, List<String>> entry : mContentMap.entrySet()) {
                    size = size + entry.getValue().size();
                }
                if (mContentMap == null || mContentMap.keySet().size() == 0 || size == 0) {
                    showNoData();
                    break;
                }

                mCarTrimAdapter = new CarDetailExpandableDrawerAdapter(mContentMap,
                        mCheckedMap, mSelectColor, mUnSelectColor);
                stickyHeadersListView.setAdapter(mCarTrimAdapter);

                stickyHeadersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                        //多选模式下，点击已选中的条目不做处理
                        if (mCarTrimAdapter.selectColor == ContextCompat.getColor(getActivity(), R.color.cG3)) {
                            if (isAlreadyChecked(position)) {
                                return;
                            }
                        }
                        // Whatever row was clicked, mCheckedMap ends up holding only that one
                        // entry before it is returned.
                        setChecked(position);

                        //存入bundle，返回上一页
                        LinkedHashMap<String,String> checkedMapTemp = new LinkedHashMap<String,String>();
                        // Encoded in the same nested way as the incoming checkedMapJson: each list
                        // becomes a JSON string inside the outer object.
                        for (Map.Entry<String, List<Integer>> entry : mCheckedMap.entrySet()) {
                            checkedMapTemp.put(entry.getKey(),new Gson().toJson(entry.getValue(),new TypeToken<List<Integer>>(){}.getType()));
                        }
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // Returned under the extra "checkedMap", not under the "checkedMapJson"
                        // name used for input.
                        bundle.putString("checkedMap", new Gson().toJson(checkedMapTemp));
                        intent.putExtras(bundle);
                        // The result code is CHOOSE_TRIM_MULTIPLE (2) in both trim modes.
                        getHoldingActivity().setResult(CHOOSE_TRIM_MULTIPLE, intent);
                        getHoldingActivity().finish();
                    }
                });

                showContent();
                break;
        }
    }

    private void initData() {
        switch (mType) {
            // Only model mode loads remotely; the trim modes were already filled from the
            // arguments in initViews.
            case CHOOSE_MODEL:
                startLoading();
                mPresenter.getCarModelList(mCarBrandId);
                break;
            case CHOOSE_TRIM_SINGLE:
                break;
            case CHOOSE_TRIM_MULTIPLE:
                break;
        }
    }

    @Override
    public void getCarModelListSuccess(List<CarModelSeries> carSeriesList) {
        // Loading stops before the attachment check, and a detached fragment then skips every view
        // update.
        stopLoading();
        if (getActivity() == null) {
            return;
        }
        if (carSeriesList == null || carSeriesList.isEmpty()) {
            showNoData();
            return;
        }
        // A new adapter replaces the empty one set in initViews; mCarSeriesList itself is not
        // updated.
        mSeriesAdapter = new CarModelSeriesAdapter(carSeriesList);
        iphoneTreeListView.setAdapter(mSeriesAdapter);
        showContent();
    }

    @Override
    public void getRemoteDataFail(Throwable throwable) {
        stopLoading();
        showFail(false);
    }

    @Override
    protected void addFragment2ParentActivity(BaseFragment fragment) {
        super.addFragment2ParentActivity(fragment);
    }

    @Override
    public void setPresenter(ModelOrTrimChooseContract.IPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 传入position，进行选中相关操作
     * @param position
     */
    private void setChecked(int position) {
        // Does nothing until the trim adapter exists, so it has no effect in model mode or in the
        // no-data state.
        if (mCarTrimAdapter == null || mContentMap == null) {
            return;
        }
        String key;
        List<Integer> list;
        switch (mType) {
            case CHOOSE_TRIM_SINGLE:
            case CHOOSE_TRIM_MULTIPLE:
                // position arrives as a flat row index over all headers and is converted here into
                // the index within this header.
                key = getHeaderContentByPosition(position);
                list = new ArrayList<>();
                int count = 0;
                // Each header before the key subtracts its own list size, because position - count
                // + count - size equals position - size. With headers A (3 trims) and B (2 trims),
                // flat position 4 maps to B; A subtracts 3, so B stores index 1.
                for (String s : mContentMap.keySet()) {
                    if (s.equals(key)) {
                        break;
                    }
                    List<String> tempList = mContentMap.get(s);
                    if (tempList == null) {
                        break;
                    }
                    count = count + tempList.size();
                    position = position - count + count - tempList.size();
                }
                list.add(position);
                // Clearing first keeps a single checked trim, even in multiple mode, so any checks
                // passed in through the arguments are dropped.
                mCheckedMap.clear();
                mCheckedMap.put(key,list);
                break;
        }
    }


    /**
     * 传入item的position，返回头部title
     * @param position
     * @return
     */
    private String getHeaderContentByPosition(int position) {

        if (mContentMap == null || mContentMap.size() == 0) {
            return null;
        }

        int count = 0;

        for (String str : mContentMap.keySet()) {
            if (str == null) continue;
            count = count + (mContentMap.get(str) == null ? 0 : mContentMap.get(str).size());
            // Returns the first header whose running total exceeds position: with A (3) and B (2),
            // position 2 gives A and position 3 gives B. A position at or past the total, or an
            // empty map, gives null. Null headers are skipped and null lists count as zero.
            if (count > position) {
                return str;
            }
        }
        return null;
    }

    /**
     * 是否已选中
     * @param position
     * @return
     */
    private boolean isAlreadyChecked(int position) {
        // Works the reverse way from setChecked: each checked in-header index is shifted by the
        // sizes of the headers before it to get a flat position, and then the clicked position is
        // looked up. With A (3) and B (2), B → [1] becomes flat position 4.
        List<Integer> positionList = new ArrayList<>();
        int existedCount = 0;

        for (String str : mContentMap.keySet()) {
            List<String> contentListItem = mContentMap.get(str);
            if (contentListItem == null) {
                continue;
            }
            if (mCheckedMap.keySet().contains(str)) {
                for (Integer integer : mCheckedMap.get(str)) {
                    positionList.add(integer + existedCount);
                }
            }
            existedCount = existedCount + contentListItem.size();
        }
        return positionList.contains(position);
    }
}
