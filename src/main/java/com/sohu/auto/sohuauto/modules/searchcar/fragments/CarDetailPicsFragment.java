/*
 * Shows a car model's pictures in one RecyclerView in two modes. The default mode fetches every
 * picture for the model and trim, groups them by type header and sorts them into a fixed header
 * order. The condition mode fetches a filtered grid page by page. The filters are trim, picture
 * type and color, and they are chosen in a drawer owned by the host activity. onClick hands the
 * drawer the current label and checked maps through DrawerListener, and onDrawerClosed turns the
 * returned selection into mTrimId, mPicType and mPicColorId before refetching. The view setup must
 * finish before onViewCreated fires the first three requests. mConditionRequestId lets only the
 * newest filter's page responses change the list.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.DrawerListener;
import com.sohu.auto.sohuauto.modules.searchcar.activity.FullPicActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CarDetailConditionPicsAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CarDetailDefaultPicsAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarColor;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarColorListResponse;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarDefaultPicItem;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarPic;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarPicResponse;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarPicture;
import com.sohu.auto.sohuauto.modules.searchcar.entities.ImageCarTrim;
import com.sohu.auto.sohuauto.modules.searchcar.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.DrawerHelper;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A picture browser that sits on top of DrawerFragment and reports its filter choices back through
 * drawer tags; it also listens for clicks on its three filter bars.
 */
@SuppressWarnings("unused")
public class CarDetailPicsFragment extends DrawerFragment implements View.OnClickListener {
    /**
     * Used when the host shows a specific trim: the trim filter bar is hidden, and both "modelId"
     * and "trimId" are read from the intent.
     */
    public static final int TYPE_CAR_INFO_ACTIVITY = 0;

    /**
     * Used when the host shows a whole model: the trim filter bar is clickable, and only
     * "model_id" is read from the intent.
     */
    public static final int TYPE_CAR_DETAIL_ACTIVITY = 1;

    /**
     * Tag passed to onDrawerCall and received back in onDrawerClosed, so the fragment can tell
     * which of its three filters the drawer result belongs to.
     */
    private static final int TAG_CONDITION_CAR_TRIM = 0;

    private static final int TAG_CONDITION_PIC_TYPE = 1;

    private static final int TAG_CONDITION_PIC_COLOR = 2;

    /**
     * Sent as trimId to mean all trims; it equals the id of the synthetic "全部车款" entry, so picking
     * that entry restores the unfiltered trim.
     */
    private final long DEFAULT_TRIM_ID = -1L;

    private View mView;

    private RecyclerView mRecyclerView;

    private LinearLayout emptyLl;

    // car trim related
    private TextView mCarTrimTextView;

    /**
     * Trim groups keyed by header in server order, plus a leading "emptyheader" group;
     * onDrawerClosed looks up the chosen trim here by header and position.
     */
    private LinkedHashMap<String, List<ImageCarTrim>> mCarTrimMap;

    /**
     * The drawer's selection per header; only the first position of one non-empty header is acted
     * on.
     */
    private LinkedHashMap<String, List<Integer>> mCarTrimCheckedMap;

    /**
     * Display labels for the trim drawer, with "onsale" moved ahead of the other headers; lookups
     * go by key, so this order need not match mCarTrimMap.
     */
    private LinkedHashMap<String, List<String>> mCarTrimConditionMap;

    /**
     * Stays 0 when the intent extra is missing or not numeric, because Long.parseLong throws
     * NumberFormatException for both.
     */
    private long mModelId;

    private long mTrimId = DEFAULT_TRIM_ID;

    // pic type related
    private TextView mPicTypeTextView;

    /**
     * Type labels from a resource array; positions 0 to 4 are turned into server codes by
     * picTypeToRealPicType, and picTypeKeyToShowText relies on positions 1 to 4.
     */
    private List<String> mPicTypeConditionList;
    /**
     * The drawer position shown as checked; it is kept equal to mPicType whenever either of them
     * changes.
     */
    private int mPicTypeCheckedPosition;

    // pic color related
    private TextView mPicColorTextView;

    /**
     * Color labels per header (inside or outside); position 0 of each list is the generic "pic
     * color" label that stands for no color filter.
     */
    private LinkedHashMap<String, List<String>> mPicColorConditionMap;

    /**
     * Color ids parallel to mPicColorConditionMap, so the same header and position give both the
     * label and the id; the leading 0L clears the color filter.
     */
    private LinkedHashMap<String, List<Long>> mPicColorMap;
    /**
     * Position in mPicTypeConditionList; together with a color id of 0 it selects the default,
     * unfiltered view.
     */
    private int mPicType = 0;
    private Long mPicColorId = 0L;
    /**
     * Resource-loaded header names, used as keys in both color maps.
     */
    private String HEADER_OUTSIDE;
    private String HEADER_INSIDE;

    /**
     * Flattened default pictures, each tagged with a display header; it is sorted by
     * MyComComparator after every load.
     */
    private List<CarPicture> mDefaultPictureList;

    /**
     * Accumulates condition pages: page 1 replaces the content and later pages append to it.
     */
    private List<CarPic> mConditionPicList;

    private final int PIC_NUM_PER_PAGE = 20;
    /**
     * True while a condition page request is outstanding; the scroll listener checks it before
     * loading more.
     */
    private boolean isLoading = false;
    /**
     * The page last requested; it is compared with mTotalPage from the server to decide whether
     * another page exists.
     */
    private long mCurrentPage;
    private long mTotalPage;
    private long mTotalPicCount;
    /**
     * Generation counter for condition requests; each callback compares its captured value with
     * this field and drops results from an outdated filter.
     */
    private int mConditionRequestId;

    private CarDetailDefaultPicsAdapter mDefaultPicsAdapter;
    private CarDetailConditionPicsAdapter mConditionPicsAdapter;

    /**
     * The host activity, set in onAttach and cleared in onDestroy; every drawer call checks it for
     * null.
     */
    private DrawerListener mListener;

    // current activity is info or detail?
    private int TYPE = TYPE_CAR_DETAIL_ACTIVITY;


    public CarDetailPicsFragment() {
        // Required empty public constructor
    }

    public static CarDetailPicsFragment newInstance(int type) {
        // TYPE is also kept in the arguments, so an instance recreated through the empty
        // constructor reads it back in onCreate.
        CarDetailPicsFragment carDetailPicsFragment = new CarDetailPicsFragment();
        carDetailPicsFragment.TYPE = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        carDetailPicsFragment.setArguments(args);
        return carDetailPicsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Keeps the current TYPE when the arguments lack "type".
            TYPE = getArguments().getInt("type", TYPE);
        }
    }

    /**
     * The inflated layout is kept in mView and handed to the base class later in onViewCreated;
     * the call order matters, because initViews branches on TYPE from the intent and builds
     * adapters over lists created by initData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_car_detail_pics, container, false);

        initData();

        getDataFromIntent();

        initViews();

        // The view that is returned comes from DrawerFragment, not from mView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setContentView and showContent are inherited from DrawerFragment and place mView inside
        // the base view.
        setContentView(mView);

        showContent();

        // get data
        getDefaultPics();
        // The three requests run in parallel and may finish in any order; each callback rebuilds
        // only its own state.
        getCarTrimCondition();
        getPicColorCondition();
    }

    private void initData() {
        mDefaultPictureList = new ArrayList<>();
        mConditionPicList = new ArrayList<>();
        mPicTypeConditionList = Arrays.asList(getResources().getStringArray(R.array.car_detail_pics_condition_pic_type));
        HEADER_OUTSIDE = getResources().getString(R.string.car_detail_pics_condition_pic_color_header_outside);
        HEADER_INSIDE = getResources().getString(R.string.car_detail_pics_condition_pic_color_header_inside);
    }

    private void initViews() {

        // get views

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rvList);

        emptyLl = (LinearLayout) mView.findViewById(R.id.emptyLl);

        // The default adapter uses the sectioned superslim LayoutManager, and condition mode swaps
        // in a GridLayoutManager; the scroll listener's instanceof checks therefore restrict
        // paging to condition mode.
        mRecyclerView.setLayoutManager(new LayoutManager(getActivity()));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!(recyclerView.getAdapter() instanceof CarDetailDefaultPicsAdapter) && !isLoading && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    int lastItemVisibleIndex = gridLayoutManager.findLastVisibleItemPosition();
                    // load the next page when close to the end of the list
                    if (lastItemVisibleIndex > mConditionPicList.size() - 3 && mCurrentPage < mTotalPage) {
                        // Example: with 20 pictures loaded, a last visible index of 18 is greater
                        // than 17, so page 2 is requested. If that request fails, the failure
                        // callback rolls the page number back.
                        mCurrentPage++;
                        getConditionPics(mCurrentPage);
                    }
                }
            }
        });

        // initialize adapter

        // 默认图
        mDefaultPicsAdapter = new CarDetailDefaultPicsAdapter(getActivity(), 1, false, false, true, mDefaultPictureList);

        // A picture click opens the full-screen viewer; a header click switches to the condition
        // grid for that header's type.
        mDefaultPicsAdapter.setOnItemClickListener(new CarDetailDefaultPicsAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(String headerName, String url, boolean isHeader) {
                if (!isHeader) {
                    // Headers come from picTypeKeyToShowText, so they normally appear in the type
                    // list; an empty header gives -1, which picTypeToRealPicType sends as "0".
                    mPicType = mPicTypeConditionList.indexOf(headerName);
                    int currentPosition = 0;
                    // Finds the clicked picture by URL; when a URL appears twice, the first match
                    // wins.
                    for (CarPicture cp : mDefaultPictureList) {
                        if (TextUtils.equals(cp.url, url)) {
                            break;
                        }
                        currentPosition++;

                    }
                    startCarFullPicActivity(currentPosition, true);
                } else {
                    if (mPicTypeConditionList != null) {
                        mPicType = mPicTypeConditionList.indexOf(headerName);
                        // update textview
                        mPicTypeCheckedPosition = mPicType;
                        if (mPicTypeTextView != null) {
                            mPicTypeTextView.setText(headerName);
                        }
                        // update condition pics if necessary
                        mCurrentPage = 1L;
                        getConditionPics(mCurrentPage);
                    }
                }
            }
        });

        // 条件图
        mConditionPicsAdapter = new CarDetailConditionPicsAdapter(getActivity(), mConditionPicList);

        mConditionPicsAdapter.setOnItemClickListener(new CarDetailConditionPicsAdapter.OnItemClickListener() {
            @Override
            public void onPicItemClicked(int position) {
                // Guards against a click position that the list no longer covers after a refresh.
                if (mConditionPicList != null && mConditionPicList.size() > position) {
                    startCarFullPicActivity(position, false);
                }
            }
        });

        // Starts in default mode until the first response arrives.
        mRecyclerView.setAdapter(mDefaultPicsAdapter);

        mCarTrimTextView = (TextView) mView.findViewById(R.id.textview_car_detail_pics_car_trim);
        mPicTypeTextView = (TextView) mView.findViewById(R.id.textview_car_detail_pics_pic_type);
        mPicColorTextView = (TextView) mView.findViewById(R.id.textview_car_detail_pics_pic_color);

        // The trim filter bar is only clickable for the detail host; for the info host the trim
        // comes from the intent and the bar is removed.
        switch (TYPE) {
            case TYPE_CAR_INFO_ACTIVITY:
                mView.findViewById(R.id.linearlayout_car_detail_pics_condition_car_trim).setVisibility(View.GONE);
                break;
            case TYPE_CAR_DETAIL_ACTIVITY:
                mView.findViewById(R.id.linearlayout_car_detail_pics_condition_car_trim).setOnClickListener(this);
                break;
            default:
                break;
        }
        mView.findViewById(R.id.linearlayout_car_detail_pics_condition_pic_type).setOnClickListener(this);
        mView.findViewById(R.id.linearlayout_car_detail_pics_condition_pic_color).setOnClickListener(this);
    }


    /**
     * Shows the empty layout when there is no adapter or the adapter has no items; emptyLl is
     * assigned in initViews, so this must not run before it.
     */
    private void updateEmptyLl() {
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null || mRecyclerView.getAdapter().getItemCount() <= 0) {
            emptyLl.setVisibility(View.VISIBLE);
        } else {
            emptyLl.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a drawer selection for the given tag, normalizes the other filters through
     * updateCondition, and then reloads either the default list or page 1 of the condition grid.
     */
    @Override
    public void onDrawerClosed(int tag, LinkedHashMap<String, List<Integer>> resultMap) {

        // An empty result means no choice was made, so every filter keeps its value and nothing is
        // refetched.
        if (resultMap == null || resultMap.values().size() == 0) {
            return;
        }

        switch (tag) {
            case TAG_CONDITION_CAR_TRIM:

                mCarTrimCheckedMap = resultMap;

                String checkVehicle = null;
                int checkTrim = 0;
                // With no break, the last header that has a selection wins. Example: "emptyheader"
                // unchecked and "onsale" checked at 2 gives checkVehicle "onsale" and checkTrim 2.
                for (String key : mCarTrimCheckedMap.keySet()) {
                    if (key != null && mCarTrimCheckedMap.get(key) != null && mCarTrimCheckedMap.get(key).size() > 0) {
                        checkVehicle = key;
                        checkTrim = mCarTrimCheckedMap.get(key).get(0);
                    }
                }

                // Choosing the "emptyheader" entry sets mTrimId to -1, the all-trims value. Colors
                // depend on the trim, so the color list is then reloaded.
                if (checkVehicle != null) {
                    mTrimId = mCarTrimMap.get(checkVehicle).get(checkTrim).trimId;
                    // update car trim textview
                    if (mCarTrimTextView != null) {
                        mCarTrimTextView.setText(mCarTrimMap.get(checkVehicle).get(checkTrim).trimName);
                    }
                }

                // refresh picColor list
                getPicColorCondition();
                break;
            case TAG_CONDITION_PIC_TYPE:

                // The type drawer gets a single group from DrawerHelper, so the first value list
                // holds the one checked position.
                int checkedPosition = ((List<Integer>) resultMap.values().toArray()[0]).get(0);
                // Picking the already checked type returns early, which skips both updateCondition
                // and the refetch.
                if (mPicTypeCheckedPosition == checkedPosition) {
                    return;
                }
                mPicTypeCheckedPosition = checkedPosition;
                if (mPicTypeTextView != null && mPicTypeConditionList != null && mPicTypeConditionList.size() > mPicTypeCheckedPosition) {
                    mPicTypeTextView.setText(mPicTypeConditionList.get(mPicTypeCheckedPosition));
                }

                mPicType = mPicTypeCheckedPosition;
                break;
            case TAG_CONDITION_PIC_COLOR:

                if (resultMap.keySet().size() == 0 || mPicColorMap == null || mPicColorMap.size() == 0) {
                    return;
                }
                String resultKey = null;
                Integer resultPosition = null;
                // Unlike the trim loop, the first non-empty group wins here.
                for (String key : resultMap.keySet()) {
                    if (resultMap.get(key) != null && resultMap.get(key).size() != 0) {
                        resultKey = key;
                        resultPosition = resultMap.get(key).get(0);
                        break;
                    }
                }
                if (resultKey == null || resultPosition == null) {
                    return;
                }

                // Label and id are looked up with the same header and position, which works
                // because the two color maps are filled in parallel.
                if (mPicColorTextView != null && mPicColorConditionMap.get(resultKey) != null && mPicColorConditionMap.get(resultKey).size() > resultPosition) {
                    mPicColorTextView.setText(mPicColorConditionMap.get(resultKey).get(resultPosition));
                }
                if (mPicColorMap.get(resultKey) != null && mPicColorMap.get(resultKey).size() > resultPosition) {
                    mPicColorId = mPicColorMap.get(resultKey).get(resultPosition);
                }

                // Choosing a color in the "外观" group forces type position 1, and a color in any
                // other group forces type position 2, so the type filter always matches the color
                // group.
                if (TextUtils.equals(resultKey, "外观")) {
                    if (mPicTypeTextView != null && mPicTypeConditionList != null) {
                        mPicTypeTextView.setText(mPicTypeConditionList.get(1));
                    }
                    mPicType = 1;
                    mPicTypeCheckedPosition = 1;
                } else {
                    if (mPicTypeTextView != null && mPicTypeConditionList != null) {
                        mPicTypeTextView.setText(mPicTypeConditionList.get(2));
                    }
                    mPicType = 2;
                    mPicTypeCheckedPosition = 2;
                }
                break;
            default:
                break;
        }

        // update pics
        updateCondition(tag);
        // Example: after a trim change, updateCondition resets the type and color to 0, so the
        // default list is refetched for the new trim. A color choice always sets the type to 1 or
        // 2, so it always leads to condition mode.
        if (mPicType == 0 && mPicColorId == 0L) {
            getDefaultPics();
        } else {
            mCurrentPage = 1L;
            getConditionPics(mCurrentPage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mListener = null;
    }

    /**
     * Only an AppCompatActivity host is used; such a host must implement DrawerListener, or the
     * cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            mListener = (DrawerListener) activity;
        }
    }

    /**
     * Each filter bar opens the drawer with its own tag, title, label map and checked map; the
     * trim maps stay null until getCarTrimCondition succeeds.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearlayout_car_detail_pics_condition_car_trim:
                if (mListener != null) {
                    mListener.onDrawerCall(TAG_CONDITION_CAR_TRIM, getResources().getString(R.string.car_detail_pics_fragment_car_trim),
                            mCarTrimConditionMap, mCarTrimCheckedMap, ContextCompat.getColor(getActivity(), R.color.colorB1), ContextCompat.getColor(getActivity(), R.color.G1));
                }
                break;
            case R.id.linearlayout_car_detail_pics_condition_pic_type:
                if (mListener != null) {
                    mListener.onDrawerCall(TAG_CONDITION_PIC_TYPE, getResources().getString(R.string.car_detail_pics_fragment_pic_type),
                            DrawerHelper.stringListToLinkedHashMap(mPicTypeConditionList),
                            DrawerHelper.intToLinkedHashMap(mPicTypeCheckedPosition),
                            ContextCompat.getColor(getActivity(), R.color.colorB1), ContextCompat.getColor(getActivity(), R.color.G1));
                }
                break;
            case R.id.linearlayout_car_detail_pics_condition_pic_color:
                if (mListener != null) {
                    // No checked map is passed for colors, so the drawer opens with nothing
                    // preselected.
                    mListener.onDrawerCall(TAG_CONDITION_PIC_COLOR, getResources().getString(R.string.car_detail_pics_fragment_pic_color),
                            mPicColorConditionMap, null,
                            ContextCompat.getColor(getActivity(), R.color.colorB1), ContextCompat.getColor(getActivity(), R.color.G1));
                }
            default:
                break;
        }
    }

    /**
     * Reads ids whose extra keys depend on TYPE; the host activity must already be attached.
     */
    private void getDataFromIntent() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            switch (TYPE) {
                case TYPE_CAR_INFO_ACTIVITY:
                    try {
                        // If modelId parses and trimId does not, the parsed model id is kept and
                        // mTrimId stays -1.
                        mModelId = Long.parseLong(intent.getStringExtra("modelId"));
                        mTrimId = Long.parseLong(intent.getStringExtra("trimId"));
                    } catch (NumberFormatException e) {
                        // keep default data
                    }
                    break;
                case TYPE_CAR_DETAIL_ACTIVITY:
                    try {
                        mModelId = Long.parseLong(intent.getStringExtra("model_id"));
                    } catch (NumberFormatException e) {
                        // keep default data
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Loads the trim groups and rebuilds all three trim maps together, with a synthetic
     * "emptyheader" group in front.
     */
    private void getCarTrimCondition() {

        SearchCarNetwork.getInstance().getImageCarTrimList(mModelId + "", new Callback<LinkedHashMap<String, List<ImageCarTrim>>>() {
            @Override
            public void success(LinkedHashMap<String, List<ImageCarTrim>> imageCarTrimMap, Response response) {
                // An empty or failed response leaves the previous maps untouched, which may still
                // be null.
                if (getActivity() == null || imageCarTrimMap == null || imageCarTrimMap.size() == 0) {
                    return;
                }

                if (mCarTrimMap == null) {
                    mCarTrimMap = new LinkedHashMap<>();
                }
                mCarTrimMap.clear();

                // The synthetic entry has trimId -1, the same value as DEFAULT_TRIM_ID, so
                // choosing it clears the trim filter.
                mCarTrimMap.put("emptyheader", new ArrayList<ImageCarTrim>() {{
                    add(new ImageCarTrim(-1L, 1L, "全部车款", ""));
                }});

                mCarTrimMap.putAll(imageCarTrimMap);

                // A group with a null key from the server is dropped.
                mCarTrimMap.remove(null);
                if (mCarTrimConditionMap == null) {
                    mCarTrimConditionMap = new LinkedHashMap<>();
                }
                mCarTrimConditionMap.clear();

                mCarTrimConditionMap.put("emptyheader", new ArrayList<String>() {{
                    add("全部车款");
                }});

                // Each reload resets the drawer selection to the "全部车款" entry.
                mCarTrimCheckedMap = new LinkedHashMap<String, List<Integer>>() {{
                    put("emptyheader", new ArrayList<Integer>() {{
                        add(0);
                    }});
                }};
                // "onsale" goes first, the other headers follow in their original order
                LinkedHashMap<String, List<String>> lstTmp = new LinkedHashMap<>();
                for (String header : mCarTrimMap.keySet()) {
                    if (header == null || TextUtils.equals(header, "emptyheader")) {
                        continue;
                    }
                    List<String> condition = new ArrayList<>();
                    for (ImageCarTrim carTrim : mCarTrimMap.get(header)) {
                        if (carTrim != null) {
                            // Example: year 2016 and trim name "X" give the label "2016款 X"; null
                            // trims are skipped.
                            condition.add(String.format("%s款 %s", carTrim.year, carTrim.trimName));
                        }
                    }
                    // "onsale" is placed right after "emptyheader", and lstTmp appends the other
                    // headers after it in their original order.
                    if ("onsale".equals(header)) {
                        mCarTrimConditionMap.put(header, condition);
                    } else {
                        lstTmp.put(header, condition);
                    }
                }
                for (String header : lstTmp.keySet()) {
                    mCarTrimConditionMap.put(header, lstTmp.get(header));
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Loads the color choices for the current model and trim, rebuilding both color maps in
     * parallel; it runs at start and after every trim change.
     */
    private void getPicColorCondition() {
        SearchCarNetwork.getInstance().getPicColorList(mModelId + "", mTrimId + "", new Callback<CarColorListResponse>() {
            @Override
            public void success(CarColorListResponse carColorListResponse, Response response) {
                if (getActivity() == null || carColorListResponse == null) {
                    return;
                }

                if (mPicColorConditionMap == null) {
                    mPicColorConditionMap = new LinkedHashMap<>();
                }
                mPicColorConditionMap.clear();

                if (mPicColorMap == null) {
                    mPicColorMap = new LinkedHashMap<>();
                }
                mPicColorMap.clear();

                // A group with no colors gets no header at all, so the drawer shows only the
                // groups that exist.
                if (carColorListResponse.outside != null && carColorListResponse.outside.size() != 0) {
                    List<String> value = new ArrayList<>();
                    List<Long> colorList = new ArrayList<>();
                    value.add(getResources().getString(R.string.car_detail_pics_condition_pic_color));
                    // The placeholder label and the id 0L share position 0, so choosing it removes
                    // the color filter.
                    colorList.add(0L);
                    for (CarColor color :
                            carColorListResponse.outside) {
                        if (color != null) {
                            value.add(color.colorName);
                            colorList.add(color.id);
                        }
                    }
                    mPicColorConditionMap.put(HEADER_OUTSIDE, value);
                    mPicColorMap.put(HEADER_OUTSIDE, colorList);
                }

                if (carColorListResponse.inside != null && carColorListResponse.inside.size() != 0) {
                    List<String> value = new ArrayList<>();
                    List<Long> colorList = new ArrayList<>();
                    value.add(getResources().getString(R.string.car_detail_pics_condition_pic_color));
                    colorList.add(0L);
                    for (CarColor color :
                            carColorListResponse.inside) {
                        if (color != null) {
                            value.add(color.colorName);
                            colorList.add(color.id);
                        }
                    }
                    mPicColorConditionMap.put(HEADER_INSIDE, value);
                    mPicColorMap.put(HEADER_INSIDE, colorList);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void getDefaultPics() {
        // A condition page still in flight belongs to the old filter and is dropped.
        mConditionRequestId++;
        // The request is keyed by mTrimId, so a trim of -1 returns pictures for all trims.
        SearchCarNetwork.getInstance().getCarPicDefaultList(mModelId + "", mTrimId + "", new Callback<HashMap<String, List<CarDefaultPicItem>>>() {
            @Override
            public void success(HashMap<String, List<CarDefaultPicItem>> stringListHashMap, Response response) {
                if (getActivity() == null) {
                    return;
                }
                LogUtil.d("CarDetailPicsFragment", "getDefaultPicsSuccess");
                // The view may have been destroyed before the response arrived.
                if (mRecyclerView == null) {
                    return;
                }
                // An empty response only refreshes the empty layout; the adapter currently shown
                // stays in place.
                if (stringListHashMap == null || stringListHashMap.size() == 0) {
                    updateEmptyLl();
                    return;
                }

                if (mDefaultPictureList == null) {
                    mDefaultPictureList = new ArrayList<>();
                }
                mDefaultPictureList.clear();
                // Each server key becomes a display header through picTypeKeyToShowText; unknown
                // keys get "" and sort last.
                for (String key : stringListHashMap.keySet()) {
                    for (CarDefaultPicItem item :
                            stringListHashMap.get(key)) {
                        mDefaultPictureList.add(new CarPicture(picTypeKeyToShowText(key), item.url));
                    }
                }

                // Collections.sort is stable, so pictures with the same header keep the order in
                // which the server returned them.
                Collections.sort(mDefaultPictureList, new MyComComparator());

                switchToDefaultAdapter();
            }

            @Override
            public void failure(RetrofitError error) {
                LogUtil.d("CarDetailPicsFragment", "getDefaultPicsSuccess");
                updateEmptyLl();
            }
        });
    }

    /**
     * Requests one condition page for the current model, trim, type and color, then appends or
     * replaces mConditionPicList and shows the grid.
     */
    private void getConditionPics(long page) {
        // Set before the request and cleared in both callbacks of the latest request, so the
        // scroll listener does not fire overlapping page loads.
        isLoading = true;
        // Only a fresh filter starts a new generation; later pages share the generation of their
        // page 1.
        if (page == 1L) {
            mConditionRequestId++;
        }
        final int requestId = mConditionRequestId;
        SearchCarNetwork.getInstance().getCarPics(mModelId + "", mTrimId + "", picTypeToRealPicType(mPicType), mPicColorId + "", page, PIC_NUM_PER_PAGE, new Callback<CarPicResponse>() {
            @Override
            public void success(CarPicResponse carPicResponse, Response response) {
                // A stale response returns before clearing isLoading, because the newer request
                // still owns the flag.
                if (getActivity() == null || requestId != mConditionRequestId) {
                    return;
                }
                isLoading = false;
                if (carPicResponse == null || carPicResponse.result == null) {
                    updateEmptyLl();
                    return;
                }

                // The page count bounds the scroll listener's paging, and Total is passed to the
                // viewer as totalPicCount.
                mTotalPage = carPicResponse.result.PageCount;
                mTotalPicCount = carPicResponse.result.Total;

                if (mTotalPage == 0) {
                    // no picture
                }

                if (mDefaultPictureList == null) {
                    mDefaultPictureList = new ArrayList<>();
                }

                if (mConditionPicList == null) {
                    mConditionPicList = new ArrayList<>();
                }
                // Page 1 replaces the list, so switching filters never mixes results from two
                // filters.
                if (page == 1L) {
                    mConditionPicList.clear();
                }

                mConditionPicList.addAll(carPicResponse.result.PicItems);
                // Switches to the grid on page 1 and only notifies the adapter on later pages.
                switchToConditionAdapter();
            }

            @Override
            public void failure(RetrofitError error) {
                if (requestId != mConditionRequestId) {
                    return;
                }
                isLoading = false;
                // Example: if page 3 fails while mCurrentPage is 3, it drops to 2, so the next
                // scroll near the end asks for page 3 again.
                if (page > 1L && mCurrentPage == page) {
                    mCurrentPage--;
                }
            }
        });
    }

    /**
     * A trim change resets both the type and the color, and a type change resets the color. A
     * color change leaves the type that onDrawerClosed already set.
     */
    private void updateCondition(int tag) {

        switch (tag) {
            case TAG_CONDITION_CAR_TRIM:
                if (mPicColorTextView != null) {
                    mPicColorTextView.setText(getResources().getString(R.string.car_detail_pics_condition_pic_color));
                }
                mPicColorId = 0L;
                if (mPicTypeTextView != null) {
                    mPicTypeTextView.setText(mPicTypeConditionList.get(0));
                }
                mPicType = 0;
                mPicTypeCheckedPosition = 0;
                break;
            case TAG_CONDITION_PIC_TYPE:
                if (mPicColorTextView != null) {
                    mPicColorTextView.setText(getResources().getString(R.string.car_detail_pics_condition_pic_color));
                }
                mPicColorId = 0L;
                break;
            default:
                break;
        }
    }

    /**
     * Maps a type position to the server's picture type code, for example 1 to "1000" and 4 to
     * "9000". Any other value, including -1, gives "0".
     */
    private String picTypeToRealPicType(int picType) {
        String s;
        switch (picType) {
            case 0:
                s = "0";
                break;
            case 1:
                s = "1000";
                break;
            case 2:
                s = "2000";
                break;
            case 3:
                s = "3000";
                break;
            case 4:
                s = "9000";
                break;
            default:
                s = "0";
        }
        return s;
    }

    /**
     * Turns a server group key into the label at the matching position in the type list; unknown
     * keys or a missing list give "".
     */
    private String picTypeKeyToShowText(String key) {
        if (key != null && mPicTypeConditionList != null) {
            if (key.equals("chassis")) {
                return mPicTypeConditionList.get(3);// 底盘/发动机
            } else if (key.equals("outside")) {
                return mPicTypeConditionList.get(1);// 外观
            } else if (key.equals("inside")) {
                return mPicTypeConditionList.get(2);// 内饰
            } else if (key.equals("others")) {
                return mPicTypeConditionList.get(4);// 其他
            }
        }
        return "";
    }

    /**
     * Replace the RecyclerView adapter with mDefaultPicsAdapter
     */
    private void switchToDefaultAdapter() {
        if (mRecyclerView != null) {
            mDefaultPicsAdapter.setPictureList(mDefaultPictureList);
            mRecyclerView.setAdapter(mDefaultPicsAdapter);
            updateEmptyLl();
            // The sectioned LayoutManager is restored because condition mode left a
            // GridLayoutManager in place.
            mRecyclerView.setLayoutManager(new LayoutManager(getActivity()));
        }
    }

    /**
     * Replace the RecyclerView adapter with mConditionPicsAdapter, if not, refresh the data list
     */
    private void switchToConditionAdapter() {
        if (mRecyclerView != null) {
            // Later pages already have the grid adapter, so only a data refresh is needed.
            if (mRecyclerView.getAdapter() instanceof CarDetailConditionPicsAdapter) {
                mRecyclerView.getAdapter().notifyDataSetChanged();
                updateEmptyLl();
            } else {
                mRecyclerView.setAdapter(mConditionPicsAdapter);
                updateEmptyLl();
                // The condition grid shows three columns.
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
                mRecyclerView.setLayoutManager(manager);
            }
        }
    }

    /**
     * Opens FullPicActivity with the current filters and a window of about ten picture URLs around
     * the clicked one, together with the clicked picture's index inside that window.
     */
    private void startCarFullPicActivity(int currentPosition, boolean isDefault) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), FullPicActivity.class);
        intent.putExtra("picMode", FullPicActivity.PARAM_PIC_GET_MORE_ENABLE);
        intent.putExtra("modelId", Long.toString(mModelId));
        intent.putExtra("trimId", Long.toString(mTrimId));
        intent.putExtra("picType", picTypeToRealPicType(mPicType));
        intent.putExtra("colorId", mPicColorId + "");
        LogUtil.e("CarDetailPicsFragment", "mPicType " + mPicType);
        if (isDefault) {
            // Default-mode pictures report a total of "0"; condition mode passes the server total.
            intent.putExtra("totalPicCount", "0");
        } else {
            intent.putExtra("totalPicCount", Long.toString(mTotalPicCount));
        }

        int currentPositionInList;
        // Collects the pictures that share the clicked header and numbers them from 1.
        // currentPosition then becomes the clicked picture's 1-based rank within that header.
        if (isDefault) {
            List<CarPic> tempList = new ArrayList<>();
            String header = mDefaultPictureList.get(currentPosition).header;
            String url = mDefaultPictureList.get(currentPosition).url;
            // 1-based position of the clicked picture among pictures with the same header
            int i = 1;
            for (CarPicture item :
                    mDefaultPictureList) {
                LogUtil.e("CarDetailPicsFragment", String.format("header %s   itemHeader %s", header, item.header));
                if (TextUtils.equals(item.header, header)) {
                    CarPic carPic = new CarPic();
                    carPic.PicUrl = item.url;
                    carPic.Index = i;
                    // Default pictures have no server id, so every one gets PicId 1.
                    carPic.PicId = 1L;
                    LogUtil.e("CarDetailPicsFragment", String.format("url %s   itemUrl %s", url, item.url));
                    if (TextUtils.equals(url, item.url)) {
                        currentPosition = i;
                        LogUtil.e("CarDetailPicsFragment", "currentPosition" + currentPosition);
                    }
                    i++;
                    tempList.add(carPic);
                }
            }

            List<CarPic> bufferList = new ArrayList<>();
            // For rank r, indexes r-6 to r+4 are taken. Example: r=10 gives indexes 4 to 14, and
            // the clicked picture at index 9 sits at window position 5.
            int startPosition = currentPosition - 6;
            int endPosition = currentPosition + 5;
            for (int j = startPosition; j < endPosition; j++) {
                if (j >= 0 && j < tempList.size()) {
                    bufferList.add(tempList.get(j));
                }
            }

            // This gives the 1-based window position; the decrement below turns it 0-based.
            // Example: r=3 starts the window at index 0, so the position is 3-1=2.
            if (currentPosition > 6) {
                currentPositionInList = 6;
            } else {
                currentPositionInList = currentPosition;
            }

            List<String> picList = new ArrayList<>();

            // Each URL is rewritten to an 800x533 size by StringUtils before it is sent; entries
            // with a null URL are left out.
            for (CarPic hehe : bufferList) {
                if (hehe == null || hehe.PicUrl == null)
                    continue;
                hehe.PicUrl = StringUtils.resizePicsOfCarDetailPics(hehe.PicUrl, 800, 533);
                picList.add(hehe.PicUrl);
            }
            currentPositionInList -= 1;

            intent.putExtra("currentPosition", currentPosition);
            intent.putExtra("currentPicList", Parcels.wrap(picList));
            intent.putExtra("positionInCurrentPicList", currentPositionInList);
            LogUtil.e("CarDetailPicsFragment", String.format("currentPosition %s, listSize %s, currentPositionInList %s", currentPosition, bufferList.size(), currentPositionInList));
        } else {
            List<String> tempList = new ArrayList<>();
            // Takes indexes p-5 to p+4 of the loaded pages. Example: p=12 gives indexes 7 to 16,
            // with the clicked picture at window position 5; p=2 starts at 0 and keeps position 2.
            int startPosition = currentPosition - 5;
            int endPosition = currentPosition + 5;
            for (int j = startPosition; j < endPosition; j++) {
                if (mConditionPicList != null) {
                    if (j >= 0 && j < mConditionPicList.size()) {
                        tempList.add(mConditionPicList.get(j).PicUrl);
                    }
                }
            }
            if (currentPosition > 5) {
                currentPositionInList = 5;
            } else {
                currentPositionInList = currentPosition;
            }
            // The viewer receives a 1-based position here, while the window position stays
            // 0-based.
            intent.putExtra("currentPosition", currentPosition + 1);
            intent.putExtra("currentPicList", Parcels.wrap(tempList));
            intent.putExtra("positionInCurrentPicList", currentPositionInList);
            LogUtil.e("CarDetailPicsFragment", String.format("currentPosition %s, listSize %s, currentPositionInList %s", currentPosition, tempList.size(), currentPositionInList));
        }
        startActivity(intent);
    }

    /**
     * Orders default pictures by a fixed header rank; headers outside the four known labels rank
     * after all of them.
     */
    private class MyComComparator implements Comparator<CarPicture> {
        private HashMap<String, Integer> sortMap;

        public MyComComparator() {
            sortMap = new HashMap<>();
            sortMap.put("外观", 0);
            sortMap.put("内饰", 1);
            sortMap.put("底盘/发动机", 2);
            sortMap.put("其他", 3);
        }

        @Override
        public int compare(CarPicture lhs, CarPicture rhs) {
            int lhsPostion = rank(lhs.header);
            int rhsPostion = rank(rhs.header);
            // Returns only -1, 0 or 1, so pictures with the same rank compare as equal and keep
            // their order in the stable sort.
            if (lhsPostion == rhsPostion) {
                return 0;
            } else if (lhsPostion > rhsPostion) {
                return 1;
            } else if (lhsPostion < rhsPostion) {
                return -1;
            } else {
                return 0;
            }
        }

        private int rank(String header) {
            Integer position = sortMap.get(header);
            // An unknown or empty header gets the map's size, 4, one past the highest known rank.
            return position == null ? sortMap.size() : position;
        }
    }

}
