/*
 * Shows a car model's photos in a three-column grid and lets the user narrow them by trim, photo
 * category and body colour. On view creation it requests the grouped default photo list, the trim
 * options and the colour options. Trim choices go through a separate chooser screen that answers
 * in onActivityResult, while category and colour choices go through a child drawer fragment whose
 * result comes back through onSelectComplete. Both paths end in onDrawerClosed, which updates the
 * filter fields (mTrimId, picType, mPicColorId, mColorKind), resets dependent filters in
 * updateCondition, and reloads either the grouped default list or a paged condition list. Paged
 * results build up in mConditionPicList, which the condition adapter holds by reference, and
 * mConditionRequestId discards replies to filters that have since changed.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.selectcity.CityHelper;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarColor;
import com.sohu.auto.searchcar.entity.CarColorListResponse;
import com.sohu.auto.searchcar.entity.CarPic;
import com.sohu.auto.searchcar.entity.CarPicCountResponse;
import com.sohu.auto.searchcar.entity.CarPicResponse;
import com.sohu.auto.searchcar.entity.ImageCarTrim;
import com.sohu.auto.searchcar.net.SearchCarAPI;
import com.sohu.auto.searchcar.others.DrawerListener;
import com.sohu.auto.searchcar.ui.adapter.CarDetailConditionPicsAdapter;
import com.sohu.auto.searchcar.ui.adapter.CarDetailDefaultPicsAdapter;
import com.sohu.auto.searchcar.ui.widget.GridSpacingItemDecoration;
import com.sohu.auto.searchcar.utils.DrawerHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Installs its own content view inside DrawerFragment and also acts as the DrawerListener for the
 * child drawer, so drawer callbacks land in onDrawerCall, onSelectComplete and onSelectCancel
 * below.
 */
public class CarDetailPicsFragment extends DrawerFragment implements View.OnClickListener, DrawerListener {
    /**
     * Values stored in mConditionTag; onDrawerClosed and updateCondition switch on them.
     */
    private static final int TAG_CONDITION_CAR_TRIM = 0; // 抽屉标志：车款
    private static final int TAG_CONDITION_PIC_TYPE = 1; // 抽屉标志：图片分类
    private static final int TAG_CONDITION_PIC_COLOR = 2;// 抽屉标志：图片颜色

    /**
     * Passed to startCarFullPicActivity: FROM_DEFAULT always sends the first page of each group,
     * while FROM_CONDITION sends the page that contains the tapped position.
     */
    private static final int FROM_DEFAULT = 256;
    private static final int FROM_CONDITION = 257;

    /**
     * Read from application resources when the class loads, so the base application must already
     * be set up. picType starts as this whole array, and single-type filters pick one element from
     * it.
     */
    public static final String[] PIC_TYPE = BaseApplication.getBaseApplication().getResources().getStringArray(R.array.car_pic_type);
    /**
     * Keys of mCarTrimMap and mCarTrimConditionMap for the on-sale and off-sale trim groups,
     * placed after the all-trims placeholder entry.
     */
    public static final String MAP_KEY_SALE = "onsale";
    public static final String MAP_KEY_OFFSALE = "offsale";
    /**
     * Page size used by every photo request, by the page count in getConditionPicsTotalCount and
     * by the slices sent to the detail screen.
     */
    public static final int PIC_NUM_PER_PAGE = 18;
    /**
     * Drawer section titles for exterior and interior colours, set in initData. They key both
     * colour maps, and onDrawerClosed compares the chosen section against HEADER_OUTSIDE.
     */
    private String HEADER_INSIDE;
    private String HEADER_OUTSIDE;

    /**
     * Takes no arguments; the model and trim ids are read from the host activity's intent in
     * initData.
     */
    public static CarDetailPicsFragment newInstance() {
        return new CarDetailPicsFragment();
    }

    /**
     * Inflated in onCreateView and handed to setContentView in onViewCreated.
     */
    private View mView;
    /**
     * Shown by updateEmptyLl whenever the current adapter has no items.
     */
    private LinearLayout emptyLl;

    // 筛选条件的View
    private TextView mCarTrimTextView;
    private TextView mPicTypeTextView;

    // 抽屉中的View
    private DrawerLayout mDrawerLayout;
    private CarDetailDrawerFragment mDrawerFragment;
    /**
     * Set in onDrawerCall and read in onSelectComplete, so each drawer result is applied to the
     * filter that opened the drawer.
     */
    private int mConditionTag; // 标记抽屉返回的类型
    private TextView mPicColorTextView; // 图片颜色筛选条件

    // 内容部分的View
    private RecyclerView mRecyclerView;
    /**
     * Switched between default and condition spacing whenever the adapter changes.
     */
    private GridSpacingItemDecoration mGridSpacingItemDecoration;
    private CarDetailConditionPicsAdapter mConditionPicsAdapter;// 条件筛选的Adapter
    private CarDetailDefaultPicsAdapter mDefaultPicsAdapter; // 默认的Adapter

    /**
     * Latest photo response. After a condition load, all four of its group lists point at
     * mConditionPicList, and startCarFullPicActivity slices them from there.
     */
    private CarPicResponse mResponse;
    /**
     * Created in initData before initViews hands it to the condition adapter. It is cleared and
     * refilled in place, so the adapter keeps seeing the current contents.
     */
    private ArrayList<CarPic> mConditionPicList; // 条件筛选后的图片列表

    private long mModelId; // 车型Id，页面固定参数
    /**
     * Means no trim filter: getTrimStr sends null for this value.
     */
    private final long DEFAULT_TRIM_ID = -1; // 全部车款参数
    private long mTrimId = DEFAULT_TRIM_ID; // 当前车款Id参数
    /**
     * Holds an all-trims placeholder under the emptyheader key, followed by the on-sale and
     * off-sale lists. Its key order and indices must match mCarTrimConditionMap, so that a checked
     * key and index from the chooser find the right trim.
     */
    private LinkedHashMap<String, List<ImageCarTrim>> mCarTrimMap; // key：在售/停售 value：列表
    private LinkedHashMap<String, List<String>> mCarTrimConditionMap; // 车款展示列表
    /**
     * Selection sent to the trim chooser. It is reset to the placeholder at index 0 on each trim
     * list load and replaced by the chooser's result.
     */
    private LinkedHashMap<String, List<Integer>> mCarTrimCheckedMap; // 车款选中情况
    private List<String> mPicTypeConditionList; // 图片类型展示列表
    /**
     * Index into mPicTypeConditionList, where 0 means all types and index n selects PIC_TYPE[n -
     * 1].
     */
    private int mPicTypeCheckedPosition; // 图片类型选中position
    /**
     * Holds the chosen colour's display label taken from mPicColorConditionMap, and is sent as the
     * colour filter; null means no colour filter.
     */
    private String mPicColorId; // 选中的车身颜色ID
    private LinkedHashMap<String, List<String>> mPicColorConditionMap; // 抽屉的数据map key：外/内观 value：列表
    private LinkedHashMap<String, List<String>> mPicColorMap; // 颜色值map key：外/内观 value：颜色值列表

    /**
     * Pages count from 1. mTotalPage comes from getConditionPicsTotalCount and caps loading on
     * scroll.
     */
    private int mCurrentPage; // 当前的页码
    private int mTotalPage; // 共有页码
    /**
     * Incremented by getDefaultPics and by every page-1 condition request.
     */
    private int mConditionRequestId; // 条件图请求序号，换条件后旧条件的回复被丢弃
    private String[] picType = PIC_TYPE;
    /**
     * True while a condition page request is in flight, so scrolling does not start another.
     */
    private boolean isLoading = false;
    /**
     * Cleared only when the off-sale request returns or when either trim request fails.
     */
    private boolean isLoadingTrimList = true; // 是否正在加载车款列表数据 

    /**
     * Sent with the colour filter. onDrawerClosed sets it to 0 for exterior and 1 for interior;
     * empty or null means none.
     */
    private String mColorKind = ""; // 车身颜色类型

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated but not returned; the base fragment's view is returned instead, and mView is
        // installed into it in onViewCreated.
        mView = inflater.inflate(R.layout.fragment_car_detail_pics, container, false);
        // Must run before initViews, so that mConditionPicList exists when the condition adapter
        // is built around it.
        initData();
        initViews();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContentView(mView);
        showContent();
        // The default list loads with the trim from the intent, while trim and colour options load
        // alongside it so the filters are ready when tapped.
        getDefaultPics();
        getCarTrimCondition();
        getPicColorCondition();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            try {
                // A missing or non-numeric extra throws NumberFormatException (Long.parseLong
                // throws it for null too), which is ignored. A failed modelId leaves it at 0 and
                // skips the trimId parse, leaving mTrimId at DEFAULT_TRIM_ID.
                mModelId = Long.parseLong(intent.getStringExtra("modelId"));
                mTrimId = Long.parseLong(intent.getStringExtra("trimId"));
            } catch (NumberFormatException e) {

            }

            mConditionPicList = new ArrayList<>();


            // Display list for the category drawer; onDrawerClosed treats index 0 as all types.
            mPicTypeConditionList = Arrays.asList(getResources().getStringArray(R.array.car_detail_pics_condition_pic_type));
            HEADER_OUTSIDE = getResources().getString(R.string.car_detail_pics_condition_pic_color_header_outside);
            HEADER_INSIDE = getResources().getString(R.string.car_detail_pics_condition_pic_color_header_inside);
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        mRecyclerView = mView.findViewById(R.id.rvList);
        mCarTrimTextView = mView.findViewById(R.id.textview_car_detail_pics_car_trim);
        mPicTypeTextView = mView.findViewById(R.id.textview_car_detail_pics_pic_type);
        mPicColorTextView = mView.findViewById(R.id.textview_car_detail_pics_pic_color);

        mView.findViewById(R.id.linearlayout_car_detail_pics_condition_car_trim).setOnClickListener(this);
        mView.findViewById(R.id.linearlayout_car_detail_pics_condition_pic_type).setOnClickListener(this);
        mView.findViewById(R.id.linearlayout_car_detail_pics_condition_pic_color).setOnClickListener(this);
        emptyLl = mView.findViewById(R.id.emptyLl);

        // Three columns; switchToConditionAdapter later installs a fresh three-column manager.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mGridSpacingItemDecoration = new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.padding_middle), true);
        mRecyclerView.addItemDecoration(mGridSpacingItemDecoration);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Endless loading applies only to the condition adapter; the default list is a
                // single grouped page.
                if (!(recyclerView.getAdapter() instanceof CarDetailDefaultPicsAdapter)) {
                    if (!isLoading && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                        // Requests the next page once the last visible item falls within the final
                        // two positions and more pages remain. Example: with 18 items loaded, last
                        // visible position 16 gives 16 > 15, so page 2 loads if mTotalPage is at
                        // least 2.
                        if (((GridLayoutManager) recyclerView.getLayoutManager())
                                .findLastVisibleItemPosition() > mConditionPicList.size() - 3
                                && mCurrentPage < mTotalPage) {
                            // The page is advanced before the request, and a failure steps it back
                            // in onFailure.
                            mCurrentPage++;
                            getConditionPics(mCurrentPage);
                        }
                    }
                }
            }
        });

        mDefaultPicsAdapter = new CarDetailDefaultPicsAdapter(mRecyclerView);
        // The default adapter shows each group as a header plus at most six photos, in the order
        // exterior, interior, chassis, others. The adapter position therefore has to be converted
        // to an index inside the tapped group.
        mDefaultPicsAdapter.setOnItemClickListener((position, carPic) -> {
            // 减去前面各分类的标题和图片数，得到在所属分类中的位置
            int calculatePosition = position;
            // Cases fall through on purpose: starting at the tapped group, each step removes the
            // visible photos of the group before it and the current group's header. Example: 10
            // exterior and 3 interior photos give the exterior header at 0, photos at 1-6 and the
            // interior header at 7. Tapping position 9 in the interior group subtracts 6 and 1,
            // then 1 more, leaving index 1.
            switch (carPic.flagTypeName) {
                case "其他":
                    calculatePosition = calculatePosition - (mResponse.chassis.size() <= 6 ? mResponse.chassis.size() : 6) - (mResponse.others.size() == 0 ? 0 : 1);
                case "底盘发动机":
                    calculatePosition = calculatePosition - (mResponse.inside.size() <= 6 ? mResponse.inside.size() : 6) - (mResponse.chassis.size() == 0 ? 0 : 1);
                case "内饰":
                    calculatePosition = calculatePosition - (mResponse.outside.size() <= 6 ? mResponse.outside.size() : 6) - (mResponse.inside.size() == 0 ? 0 : 1);
                case "外观":
                    calculatePosition = calculatePosition - (mResponse.outside.size() == 0 ? 0 : 1);
                    break;
                // Unknown group names keep the raw adapter position.
                default:
                    break;
            }
            startCarFullPicActivity(calculatePosition, carPic, FROM_DEFAULT);
        });

        mConditionPicsAdapter = new CarDetailConditionPicsAdapter(mRecyclerView, mConditionPicList);
        mConditionPicsAdapter.setOnItemClickListener(position -> {
            // Taps beyond the current list size are ignored.
            if (mConditionPicList != null && mConditionPicList.size() > position) {
                startCarFullPicActivity(position, mConditionPicList.get(position), FROM_CONDITION);
            }
        });

        // The grouped default adapter is shown first, matching the getDefaultPics call in
        // onViewCreated.
        mRecyclerView.setAdapter(mDefaultPicsAdapter);

        initDrawer();
    }

    /**
     * 初始化抽屉界面
     */
    private void initDrawer() {
        // Added with commitAllowingStateLoss, so the add goes through even after state has been
        // saved.
        mDrawerFragment = new CarDetailDrawerFragment();
        mDrawerFragment.setListener(this);
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.container_drawer_fragment, mDrawerFragment)
                .commitAllowingStateLoss();

        mDrawerLayout = mView.findViewById(R.id.drawerlayout_car_detail_activity);
        // Locked closed so the drawer opens only through onDrawerCall and not by edge swipe. The
        // listener unlocks it while it is open, so it can be swiped shut, and locks it again on
        // close.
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
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

        });
        // The arrow button closes the drawer without applying a choice; the onDrawerClosed above
        // is the drawer layout event, not the DrawerListener method that applies filters.
        LinearLayout closeDrawerLayout = mView.findViewById(R.id.linearlayout_drawer_right_arrow);
        closeDrawerLayout.setOnClickListener(v -> {
            if (mDrawerLayout != null) {
                mDrawerLayout.closeDrawers();
            }
        });
    }

    private void updateEmptyLl() {
        // The empty view shows when there is no adapter or the adapter reports zero items.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > 0) {
            emptyLl.setVisibility(View.GONE);
        } else {
            emptyLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the trim chooser launched in onClick; result code 2 carries a
        // selection.
        if (requestCode == 1 && resultCode == 2) {
            LinkedHashMap<String, List<Integer>> checkedMap = new LinkedHashMap<>();
            // The chooser returns the same two-level JSON that onClick sends: a map from group key
            // to a JSON string of checked indices. It is decoded first into strings and then into
            // integer lists.
            String json = data.getExtras().getString("checkedMap");
            if (json != null) {
                LinkedHashMap<String, String> map = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, String>>() {
                }.getType());
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    checkedMap.put(entry.getKey(), new Gson().fromJson(entry.getValue(), new TypeToken<List<Integer>>() {
                    }.getType()));
                }
            }
            // Missing JSON leaves checkedMap empty, and onDrawerClosed then returns without
            // changes.
            this.onDrawerClosed(TAG_CONDITION_CAR_TRIM, checkedMap);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDrawerClosed(int tag, LinkedHashMap<String, List<Integer>> resultMap) {
        // An empty result means nothing was chosen, so filters and lists stay as they are.
        if (resultMap == null || resultMap.values().size() == 0) {
            return;
        }
        switch (tag) {
            case TAG_CONDITION_CAR_TRIM:
                mCarTrimCheckedMap = resultMap;
                String tempKey = null;
                int tempValue = 0;
                // The loop has no break: the last group with a checked entry wins, and only its
                // first index is used, so exactly one trim ends up selected.
                for (String key : mCarTrimCheckedMap.keySet()) {
                    if (key != null && mCarTrimCheckedMap.get(key) != null && mCarTrimCheckedMap.get(key).size() > 0) {
                        tempKey = key;
                        tempValue = mCarTrimCheckedMap.get(key).get(0);
                    }
                }
                if (tempKey != null) {
                    // Keys and indices come from mCarTrimConditionMap, which was filled in the
                    // same order as mCarTrimMap, so they locate the matching trim; the emptyheader
                    // placeholder stands for all trims.
                    mTrimId = mCarTrimMap.get(tempKey).get(tempValue).getId();
                    if (mCarTrimTextView != null) {
                        mCarTrimTextView.setText(mCarTrimMap.get(tempKey).get(tempValue).trimYearName);
                    }
                }
                // Colour options depend on the trim, so they are reloaded here, and
                // updateCondition then clears the old colour choice.
                getPicColorCondition();
                break;
            case TAG_CONDITION_PIC_TYPE:
                // Takes the first index of the first group, since the category drawer is filled
                // from a flat list.
                int temp = (int) ((List<Integer>) resultMap.values().toArray()[0]).get(0);
                // Picking the current category again returns before updateCondition and before any
                // reload.
                if (mPicTypeCheckedPosition == temp) {
                    return;
                }
                mPicTypeCheckedPosition = temp;

                if (mPicTypeTextView != null && mPicTypeConditionList != null && mPicTypeConditionList.size() > mPicTypeCheckedPosition) {
                    mPicTypeTextView.setText(mPicTypeConditionList.get(mPicTypeCheckedPosition));
                }
                // Index 0 means all categories. Otherwise the drawer index is shifted down by one
                // to pick the single matching PIC_TYPE entry; for example, index 2 gives
                // PIC_TYPE[1].
                if (temp == 0) {
                    picType = PIC_TYPE;
                } else {
                    picType = new String[]{PIC_TYPE[mPicTypeCheckedPosition-1]};
                }

                break;
            case TAG_CONDITION_PIC_COLOR:
                // A colour pick applies only after getPicColorCondition has filled the colour
                // maps.
                if (resultMap.keySet().size() == 0 || mPicColorMap == null || mPicColorMap.size() == 0) {
                    return;
                }

                String title = null;
                Integer mapPosition = null;
                // Uses the first section that has a checked entry; its key tells exterior from
                // interior.
                for (String key : resultMap.keySet()) {
                    if (resultMap.get(key) != null && resultMap.get(key).size() != 0) {
                        title = key;
                        mapPosition = resultMap.get(key).get(0);
                        break;
                    }
                }
                if (title == null || mapPosition == null) {
                    return;
                }

                // The chosen label also becomes the colour filter value. An out-of-range index
                // leaves both the text and the filter unchanged.
                if (mPicColorTextView != null && mPicColorConditionMap.get(title) != null && mPicColorConditionMap.get(title).size() > mapPosition) {
                    mPicColorTextView.setText(mPicColorConditionMap.get(title).get(mapPosition));
                    mPicColorId = mPicColorConditionMap.get(title).get(mapPosition);
                }

                // A colour implies its category: exterior colours force category index 1, any
                // other section forces index 2, and picType narrows to that single type.
                if (TextUtils.equals(title, HEADER_OUTSIDE)) {
                    // 外观
                    if (mPicTypeTextView != null && mPicTypeConditionList != null) {
                        mPicTypeTextView.setText(mPicTypeConditionList.get(1));
                    }
                    mColorKind = "0";
                    mPicTypeCheckedPosition = 1;

                } else {
                    // 内饰
                    if (mPicTypeTextView != null && mPicTypeConditionList != null) {
                        mPicTypeTextView.setText(mPicTypeConditionList.get(2));
                    }
                    mColorKind = "1";
                    mPicTypeCheckedPosition = 2;
                }

                picType = new String[]{PIC_TYPE[mPicTypeCheckedPosition - 1]};

                break;
            default:
                break;
        }
        // Resets the filters that depend on the one just changed, before the reload.
        updateCondition(tag);
        // A four-entry picType is treated as all types and reloads the grouped default list. A
        // narrower picType restarts paged loading from page 1 and fetches the page count alongside
        // it.
        if (picType.length == 4) {
            // 全部的类型
            getDefaultPics();
        } else {
            mCurrentPage = 1;
            getConditionPicsTotalCount();
            getConditionPics(mCurrentPage);
        }

    }

    /**
     * Changing the trim resets both category and colour to all, changing the category clears only
     * the colour, and a colour change resets nothing here.
     */
    private void updateCondition(int tag) {
        switch (tag) {
            case TAG_CONDITION_CAR_TRIM:
                if (mPicColorTextView != null) {
                    mPicColorTextView.setText(getResources().getString(R.string.car_detail_pics_condition_pic_color));
                }
                mPicColorId = null;
                if (mPicTypeTextView != null) {
                    mPicTypeTextView.setText(mPicTypeConditionList.get(0));
                }
                picType = PIC_TYPE;
                mPicTypeCheckedPosition = 0;
                break;
            case TAG_CONDITION_PIC_TYPE:
                if (mPicColorTextView != null) {
                    mPicColorTextView.setText(getResources().getString(R.string.car_detail_pics_condition_pic_color));
                }
                mPicColorId = null;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The trim choice goes to a separate screen rather than the drawer, and only after both
        // trim list requests have finished.
        if (id == R.id.linearlayout_car_detail_pics_condition_car_trim) {
            // 选择车款
            if (isLoadingTrimList || mCarTrimConditionMap == null || mCarTrimCheckedMap == null) {
                ToastUtils.show(getHoldingActivity(), "请等待数据加载完成！");
            } else {
                // Each list is JSON-encoded on its own, and the resulting map of strings is
                // encoded again; onActivityResult undoes the same two levels.
                LinkedHashMap<String, String> contentMapTemp = new LinkedHashMap<String, String>();
                for (Map.Entry<String, List<String>> entry : mCarTrimConditionMap.entrySet()) {
                    contentMapTemp.put(entry.getKey(), new Gson().toJson(entry.getValue(), new TypeToken<List<String>>() {
                    }.getType()));
                }
                LinkedHashMap<String, String> checkedMapTemp = new LinkedHashMap<String, String>();
                for (Map.Entry<String, List<Integer>> entry : mCarTrimCheckedMap.entrySet()) {
                    checkedMapTemp.put(entry.getKey(), new Gson().toJson(entry.getValue(), new TypeToken<List<Integer>>() {
                    }.getType()));
                }
                // Request code 1 is the value onActivityResult checks for.
                RouterManager.getInstance().createUri("/searchCar/modelOrTrimChoose").addParams("checkedMap", new Gson().toJson(checkedMapTemp)).addParams("contentMap", new Gson().toJson(contentMapTemp)).addParams("type", "1").buildByUriForResult(getHoldingActivity(), 1);
            }
        } else if (id == R.id.linearlayout_car_detail_pics_condition_pic_type) {
            // 选择图片分类
            onDrawerCall(
                    TAG_CONDITION_PIC_TYPE,
                    getResources().getString(R.string.car_detail_pics_fragment_pic_type),
                    DrawerHelper.stringListToLinkedHashMap(mPicTypeConditionList),
                    DrawerHelper.intToLinkedHashMap(mPicTypeCheckedPosition), ContextCompat.getColor(getActivity(), R.color.cB1), ContextCompat.getColor(getActivity(), R.color.cG1));
        } else if (id == R.id.linearlayout_car_detail_pics_condition_pic_color) {
            // 选择图片颜色
            onDrawerCall(
                    TAG_CONDITION_PIC_COLOR,
                    getResources().getString(R.string.car_detail_pics_fragment_pic_color),
                    mPicColorConditionMap,
                    null, ContextCompat.getColor(getActivity(), R.color.cB1), ContextCompat.getColor(getActivity(), R.color.cG1));
        }
    }

    /**
     * 获取当前车型的车款条件列表
     */
    private void getCarTrimCondition() {
        // Set true again so the trim button refuses to open while the lists are rebuilt.
        isLoadingTrimList = true;
        SearchCarAPI.getInstance()
                .getCarTrimListOnSale("" + mModelId)
                .compose(TransformUtils.defaultNetConfig(getHoldingActivity()))
                .subscribe(new ResponseSubscriber<LinkedHashMap<String, List<ImageCarTrim>>>() {
                    @Override
                    public void onSuccess(LinkedHashMap<String, List<ImageCarTrim>> imageCarTrimMap) {
                        // Replies that arrive after the fragment has left its activity are
                        // dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        if (imageCarTrimMap == null) {
                            imageCarTrimMap = new LinkedHashMap<>();
                        }
                        if (mCarTrimMap == null) {
                            mCarTrimMap = new LinkedHashMap<>();
                        }
                        // Both maps are rebuilt in a fixed order: the emptyheader placeholder,
                        // then on-sale, then off-sale. The chooser's indices rely on this order.
                        mCarTrimMap.clear();
                        mCarTrimMap.put("emptyheader", new ArrayList<ImageCarTrim>() {{
                            add(new ImageCarTrim(-1L, 1L, "全部车款"));
                        }});

                        if (mCarTrimConditionMap == null) {
                            mCarTrimConditionMap = new LinkedHashMap<>();
                        }
                        mCarTrimConditionMap.clear();
                        mCarTrimConditionMap.put("emptyheader", new ArrayList<String>() {{
                            add("全部车款");
                        }});

                        mCarTrimMap.put(MAP_KEY_SALE, new ArrayList<>());
                        mCarTrimMap.put(MAP_KEY_OFFSALE, new ArrayList<>());
                        mCarTrimConditionMap.put(MAP_KEY_SALE, new ArrayList<>());
                        mCarTrimConditionMap.put(MAP_KEY_OFFSALE, new ArrayList<>());
                        // The selection resets to the all-trims placeholder at index 0.
                        mCarTrimCheckedMap = new LinkedHashMap<String, List<Integer>>() {{
                            put("emptyheader", new ArrayList<Integer>() {{
                                add(0);
                            }});
                        }};

                        // Every group in the on-sale reply is flattened into the single on-sale
                        // list, in the order of the reply map.
                        for (String key : imageCarTrimMap.keySet()) {
                            if (key != null) {
                                for (ImageCarTrim carTrim : imageCarTrimMap.get(key)) {
                                    if (carTrim != null) {
                                        mCarTrimMap.get(MAP_KEY_SALE).add(carTrim);
                                        mCarTrimConditionMap.get(MAP_KEY_SALE).add(carTrim.trimYearName);
                                    }
                                }
                            }
                        }


                        // The off-sale request starts only after the on-sale lists exist, because
                        // it appends to the maps built here.
                        getCarTrimConditionOffsale();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        isLoadingTrimList = false;
                    }
                });
    }

    private void getCarTrimConditionOffsale() {
        SearchCarAPI.getInstance()
                .getCarTrimListOffSale("" + mModelId)
                .compose(TransformUtils.defaultNetConfig(getHoldingActivity()))
                .subscribe(new ResponseSubscriber<LinkedHashMap<String, List<ImageCarTrim>>>() {
                    @Override
                    public void onSuccess(LinkedHashMap<String, List<ImageCarTrim>> imageCarTrimMap) {
                        // Cleared first, so the trim button works even when the off-sale reply is
                        // empty.
                        isLoadingTrimList = false;
                        if (getActivity() == null || imageCarTrimMap == null || imageCarTrimMap.size() == 0) {
                            return;
                        }

                        for (String key : imageCarTrimMap.keySet()) {
                            if (key != null) {
                                for (ImageCarTrim carTrim : imageCarTrimMap.get(key)) {
                                    if (carTrim != null) {
                                        mCarTrimMap.get(MAP_KEY_OFFSALE).add(carTrim);
                                        mCarTrimConditionMap.get(MAP_KEY_OFFSALE).add(carTrim.trimYearName);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        isLoadingTrimList = false;
                    }
                });
    }

    /**
     * 获取图片颜色筛选条件
     */
    private void getPicColorCondition() {
        // Sends the current trim, which is why colours are reloaded after each trim change.
        SearchCarAPI.getInstance()
                .getPicColorList("" + mModelId, getTrimStr())
                .compose(TransformUtils.defaultNetConfig(getHoldingActivity()))
                .subscribe(new ResponseSubscriber<CarColorListResponse>() {
                    @Override
                    public void onSuccess(CarColorListResponse carColorListResponse) {
                        if (getActivity() == null || carColorListResponse == null) {
                            return;
                        }

                        if (mPicColorConditionMap == null) {
                            mPicColorConditionMap = new LinkedHashMap<>();
                        }
                        // Both maps are cleared, so a section missing from the reply disappears
                        // from the drawer.
                        mPicColorConditionMap.clear();

                        if (mPicColorMap == null) {
                            mPicColorMap = new LinkedHashMap<>();
                        }
                        mPicColorMap.clear();

                        // 解析外观颜色列表
                        if (carColorListResponse.colorOutside != null && carColorListResponse.colorOutside.size() != 0) {
                            List<String> value = new ArrayList<>();
                            List<String> colorList = new ArrayList<>();

                            // Each section starts with a header label at index 0 and an empty
                            // colour value in the same slot. Colour names follow one per colour,
                            // while colour values are appended per value, so the two lists need
                            // not line up after index 0.
                            value.add(getResources().getString(R.string.car_detail_pics_condition_pic_color)); //add header
                            colorList.add("");

                            // 解析颜色列表
                            for (CarColor iter : carColorListResponse.colorOutside) {
                                if (iter != null) {
                                    value.add(iter.colorName);
                                    for (String s : iter.colorValues) {
                                        colorList.add(s);
                                    }
                                }
                            }
                            mPicColorConditionMap.put(HEADER_OUTSIDE, value);
                            mPicColorMap.put(HEADER_OUTSIDE, colorList);
                        }

                        // 解析内饰颜色列表
                        if (carColorListResponse.colorInside != null && carColorListResponse.colorInside.size() != 0) {
                            List<String> value = new ArrayList<>();
                            List<String> colorList = new ArrayList<>();

                            value.add(getResources().getString(R.string.car_detail_pics_condition_pic_color)); //add header
                            colorList.add("");

                            // 解析颜色列表
                            for (CarColor iter : carColorListResponse.colorInside) {
                                if (iter != null) {
                                    value.add(iter.colorName);
                                    for (String s : iter.colorValues) {
                                        colorList.add(s);
                                    }
                                }
                            }
                            mPicColorConditionMap.put(HEADER_INSIDE, value);
                            mPicColorMap.put(HEADER_INSIDE, colorList);
                        }
                    }

                    // A failure keeps the previous colour options.
                    @Override
                    public void onFailure(Throwable error) {

                    }
                });
    }

    /**
     * 获取车型的图片默认列表
     */
    private void getDefaultPics() {
        // Requests page 1 of the grouped listing with no colour filter. Incrementing
        // mConditionRequestId makes any condition replies still in flight stale.
        startLoading();
        mConditionRequestId++;

        SearchCarAPI.getInstance()
                .getCarPics("" + mModelId, getTrimStr(), picType,"", "", 1, PIC_NUM_PER_PAGE, CityHelper.getInstance().getCurrentCityCode())
                .compose(TransformUtils.defaultNetConfig(getHoldingActivity()))
                .subscribe(new ResponseSubscriber<CarPicResponse>() {
                    @Override
                    public void onSuccess(CarPicResponse response) {
                        stopLoading();

                        if (getActivity() == null || mRecyclerView == null) {
                            return;
                        }

                        // A null reply keeps the previous mResponse and only refreshes the empty
                        // view.
                        if (response == null) {
                            updateEmptyLl();
                        } else {
                            mResponse = response;
                            switchToDefaultAdapter();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        stopLoading();
                        LogUtils.d("CarDetailPicsFragment", "getDefaultPicsSuccess");
                        updateEmptyLl();
                    }
                });
    }

    /**
     * 获取当前车款
     */
    private String getTrimStr() {
        // DEFAULT_TRIM_ID maps to null, so no trim filter is sent.
        return mTrimId == DEFAULT_TRIM_ID ? null : "" + mTrimId;
    }

    /**
     * 根据图片类型和颜色条件返回图片列表
     * @param page 页码
     */
    private void getConditionPics(int page) {
        startLoading();
        isLoading = true;
        // Only a first page starts a new request generation; later pages share it, so they are
        // accepted as continuations.
        if (page == 1) {
            mConditionRequestId++;
        }
        // Captured so that each reply can be compared with the generation current when it arrives.
        final int requestId = mConditionRequestId;
        // This label clears both colour fields, so this request and later ones go out without a
        // colour filter.
        if ("全部颜色".equals(mPicColorId)) {
            mPicColorId = null;
            mColorKind = null;
        }
        SearchCarAPI.getInstance()
                .getCarPics("" + mModelId, getTrimStr(), picType, mColorKind,mPicColorId, page, PIC_NUM_PER_PAGE, CityHelper.getInstance().getCurrentCityCode())
                .compose(TransformUtils.defaultNetConfig(getHoldingActivity()))
                .subscribe(new ResponseSubscriber<CarPicResponse>() {
                    @Override
                    public void onSuccess(CarPicResponse carPicResponse) {
                        stopLoading();
                        // A stale reply returns before isLoading is cleared, because the newer
                        // request has already set it.
                        if (getActivity() == null || requestId != mConditionRequestId) {
                            return;
                        }
                        isLoading = false;
                        if (carPicResponse == null) {
                            updateEmptyLl();
                        } else {
                            if (mConditionPicList == null) {
                                mConditionPicList = new ArrayList<>();
                            }
                            // Page 1 replaces the list, and later pages append to it.
                            if (page == 1) {
                                mConditionPicList.clear();
                            }
                            // Every non-null group is appended to the same shared list, and each
                            // matching group field of mResponse is pointed at that list. After a
                            // condition load, the non-null group fields therefore hold the whole
                            // accumulated list.
                            mResponse = carPicResponse;
                            if (carPicResponse.outside != null) {
                                mConditionPicList.addAll(carPicResponse.outside);
                                mResponse.outside = mConditionPicList;
                            }
                            if (carPicResponse.inside != null) {
                                mConditionPicList.addAll(carPicResponse.inside);
                                mResponse.inside = mConditionPicList;
                            }
                            if (carPicResponse.chassis != null) {
                                mConditionPicList.addAll(carPicResponse.chassis);
                                mResponse.chassis = mConditionPicList;
                            }
                            if (carPicResponse.others != null) {
                                mConditionPicList.addAll(carPicResponse.others);
                                mResponse.others = mConditionPicList;
                            }
                            switchToConditionAdapter();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        stopLoading();
                        if (requestId != mConditionRequestId) {
                            return;
                        }
                        isLoading = false;
                        // 失败的页退回，下次滑动再请求
                        if (page > 1 && mCurrentPage == page) {
                            mCurrentPage--;
                        }
                    }
                });
    }

    private void switchToDefaultAdapter() {
        if (mRecyclerView != null) {
            // setPictureList receives the latest grouped response, and the spacing decoration
            // switches back to its default mode.
            mDefaultPicsAdapter.setPictureList(mResponse, mRecyclerView);
            mRecyclerView.setAdapter(mDefaultPicsAdapter);
            mGridSpacingItemDecoration.setIsDefault(true);
            updateEmptyLl();
        }
    }

    private void switchToConditionAdapter() {
        if (mRecyclerView != null) {
            // Already on the condition adapter: the shared list changed in place, so a data
            // refresh is enough.
            if (mRecyclerView.getAdapter() instanceof CarDetailConditionPicsAdapter) {
                mRecyclerView.getAdapter().notifyDataSetChanged();
                updateEmptyLl();
            } else {
                mRecyclerView.setAdapter(mConditionPicsAdapter);
                updateEmptyLl();
                // A fresh three-column manager is installed when switching from the grouped
                // layout.
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
                mRecyclerView.setLayoutManager(manager);
                mGridSpacingItemDecoration.setIsDefault(false);
            }
        }
    }

    private void startCarFullPicActivity(int currentPosition, CarPic carPic, int from) {
        // Builds a copy of the tapped photo that carries the current trim and colour filters, and
        // serializes it as carPicParam.
        CarPic param = new CarPic();
        param.trimId = getTrimStr();
        param.colorId = mPicColorId;
        param.flagType = carPic.flagType;
        param.flagTypeName = carPic.flagTypeName;
        param.id = carPic.id;
        param.thumbnail = carPic.thumbnail;
        param.origin = carPic.origin;
        param.colorOpt = carPic.colorOpt;
        param.flagView = carPic.flagView;
        param.medium = carPic.medium;
        param.minDprice = carPic.getMinDprice();
        param.modelId = carPic.modelId;
        param.picName = carPic.picName;
        String paramsJson = new Gson().toJson(param);

        // The counts are copied as they are, but each group carries only one page of photos.
        CarPicResponse responseTemp = new CarPicResponse();
        responseTemp.message = mResponse.message;
        responseTemp.count = mResponse.count;
        responseTemp.outsideCount = mResponse.outsideCount;
        responseTemp.insideCount = mResponse.insideCount;
        responseTemp.configCount = mResponse.configCount;
        responseTemp.otherCount = mResponse.otherCount;

        // 内饰, 外观, 底盘, 其他 只传当前页的图片
        int pageTemp = currentPosition / PIC_NUM_PER_PAGE + 1;
        if (from == FROM_DEFAULT) {
            pageTemp = 1;
        }

        // After a condition load the group fields share one list, so each of those groups carries
        // the same slice.
        if (mResponse.outside != null) {
            List<CarPic> outside = new ArrayList<>();
            outside.addAll(mResponse.outside.subList(Math.max(0, pageTemp - 1) * PIC_NUM_PER_PAGE, Math.min(pageTemp * PIC_NUM_PER_PAGE, mResponse.outside.size())));
            responseTemp.outside = outside;
        }
        if (mResponse.inside != null) {
            List<CarPic> inside = new ArrayList<>();
            inside.addAll(mResponse.inside.subList(Math.max(0, pageTemp - 1) * PIC_NUM_PER_PAGE, Math.min(pageTemp * PIC_NUM_PER_PAGE, mResponse.inside.size())));
            responseTemp.inside = inside;
        }
        if (mResponse.chassis != null) {
            List<CarPic> chassis = new ArrayList<>();
            chassis.addAll(mResponse.chassis.subList(Math.max(0, pageTemp - 1) * PIC_NUM_PER_PAGE, Math.min(pageTemp * PIC_NUM_PER_PAGE, mResponse.chassis.size())));
            responseTemp.chassis = chassis;
        }
        if (mResponse.others != null) {
            List<CarPic> others = new ArrayList<>();
            others.addAll(mResponse.others.subList(Math.max(0, pageTemp - 1) * PIC_NUM_PER_PAGE, Math.min(pageTemp * PIC_NUM_PER_PAGE, mResponse.others.size())));
            responseTemp.others = others;
        }

        String picListJson = new Gson().toJson(responseTemp);
        // currentPosition is passed on unchanged as the selected position.
        RouterManager.getInstance().createUri("/searchCar/carPicDetailActivity")
                .addParams("carPicParam", paramsJson)
                .addParams("carPicList", "" + picListJson)
                .addParams("currentPosition", "" + currentPosition) // 选中position
                .buildByUri();
    }

    @Override
    public void onDrawerCall(int tag, String title, LinkedHashMap<String, List<String>> content, LinkedHashMap<String, List<Integer>> checkedMap, int selectColor, int unSelectColor) {
        // Ignored before initDrawer has run. Otherwise the tag is saved for onSelectComplete, and
        // the drawer is refilled and then opened from the right.
        if (mDrawerLayout != null) {
            mConditionTag = tag;
            mDrawerFragment.updateWithNewData(title, content, checkedMap, selectColor, unSelectColor);
            mDrawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public void onSelectComplete(LinkedHashMap<String, List<Integer>> resultMap) {
        // Closes the drawer first, then applies the result using the tag saved by onDrawerCall.
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }
        onDrawerClosed(mConditionTag, resultMap);
    }

    @Override
    public void onSelectCancel() {
        // Closes the drawer without touching any filter.
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * 加载条件筛选下的图片列表总数
     */
    private void getConditionPicsTotalCount() {
        // Applies the same colour-label reset as getConditionPics, so both requests use identical
        // filters.
        if ("全部颜色".equals(mPicColorId)) {
            mPicColorId = null;
            mColorKind = null;
        }
        SearchCarAPI.getInstance()
                .getCarPicsCount("" + mModelId, getTrimStr(), picType, mColorKind,mPicColorId)
                .compose(TransformUtils.defaultNetConfig(getHoldingActivity()))
                .subscribe(new ResponseSubscriber<CarPicCountResponse>() {

                    @Override
                    public void onSuccess(CarPicCountResponse carPicResponse) {
                        if (getActivity() == null || carPicResponse == null) {
                            return;
                        }
                        // The page count rounds up: 37 photos give 37 / 18 = 2 full pages plus one
                        // partial, so 3 pages; 36 photos give exactly 2; 0 photos give 0, which
                        // stops loading on scroll.
                        int mTotalPicCount = carPicResponse.count;
                        if (mTotalPicCount % PIC_NUM_PER_PAGE == 0) {
                            mTotalPage = mTotalPicCount / PIC_NUM_PER_PAGE;
                        } else {
                            mTotalPage = mTotalPicCount / PIC_NUM_PER_PAGE + 1;
                        }
                    }

                    // A failure leaves mTotalPage as it was.
                    @Override
                    public void onFailure(Throwable error) {

                    }
                });
    }
}
