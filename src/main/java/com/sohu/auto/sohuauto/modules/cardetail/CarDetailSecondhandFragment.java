/*
 * Lists second-hand cars for one model in the user's city, loaded ten at a time from
 * SecondhandCarNetwork and filtered by four conditions: used years, distance, source and sort
 * order. Every request carries the model id from the activity intent, the city code from
 * LocateUtil and the four selected condition indexes. Tapping a condition bar asks the host
 * activity, as DrawerListener, to open a drawer, and onDrawerClosed stores the chosen index,
 * relabels the bar and reloads from page 0. Scrolling near the end loads further pages, and
 * isLoading, isLastPage and mRequestSeq decide when a request starts and whether its response is
 * still wanted.
 */
package com.sohu.auto.sohuauto.modules.cardetail;

import com.sohu.auto.sohuauto.modules.searchcar.DrawerListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.modules.cardetail.activity.SecondhandCarDetailActivity;
import com.sohu.auto.sohuauto.modules.cardetail.adapter.SecondhandCarAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SecondhandCar;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SecondhandCarResponse;
import com.sohu.auto.sohuauto.network.SecondhandCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.DrawerHelper;
import com.sohu.auto.sohuauto.utils.LocateUtil;
import com.sohu.auto.sohuauto.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 二手车
 */
public class CarDetailSecondhandFragment extends DrawerFragment implements View.OnClickListener {

    private View mView;
    /**
     * Parsed from the "model_id" intent extra. It is 0 when the extra is missing or not a number.
     */
    private long mModelId;
    /**
     * City code read at creation and again in updateWithNewPosition.
     */
    private String mCityId;

    /**
     * The same list instance is given to the adapter, so it is cleared and appended in place
     * before the adapter is notified.
     */
    private List<SecondhandCar> mSecondhandCarList;
    private RecyclerView mListView;
    private TextView mUsedYearConditionTextView, mDistanceConditionTextView, mSourceConditionTextView, mSortTypeConditionTextView;
    private List<String> mUsedYearConditionList, mDistanceConditionList, mSourceConditionList, mSortTypeConditionList;
    private LinearLayout emptyLl;

    private SecondhandCarAdapter mAdapter;

    /**
     * Selected position in each condition list. 0 is the initial value and is shown with the
     * condition's default heading.
     */
    private int mUsedYear, mDistance, mSource, mSortType;

    /**
     * The four tags say which drawer was opened and come back in onDrawerClosed. NUM_PER_PAGE is
     * both the request size and the factor that turns a page number into an offset.
     */
    private final int TAG_CONDITION_USED_YEAR = 0, TAG_CONDITION_DISTANCE = 1, TAG_CONDITION_SOURCE = 2, TAG_CONDITION_SORT_TYPE = 3, NUM_PER_PAGE = 10;

    private DrawerListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only for an AppCompatActivity host, and the cast throws
        // ClassCastException if that activity does not implement DrawerListener.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            mListener = (DrawerListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_secondhand_car, container, false);
        initData();
        initView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setContentView(mView);
        showProgress();
        // The first load is always page 0. The progress view stays until a callback reaches
        // showContent.
        getSecondhandCarList(0);
    }

    /**
     * Re-reads the city code and reloads page 0, clearing isLastPage so paging can resume. Does
     * nothing while the fragment has no activity.
     */
    public void updateWithNewPosition() {
        if (getActivity() != null) {
            showProgress();
            mCityId = LocateUtil.getCityCode(((SohuAutoNewsApplication) getActivity().getApplication()));
            isLastPage = false;
            getSecondhandCarList(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that openDrawer does nothing after the fragment is destroyed.
        mListener = null;
    }

    private void initData() {
        initConditionData();
        getDataFromIntent();

        mCityId = LocateUtil.getCityCode(((SohuAutoNewsApplication) getActivity().getApplication()));
    }

    private void initConditionData() {
        // A selected index is a position in these resource-backed lists, and position 0 is treated
        // as the default.
        mUsedYearConditionList = Arrays.asList(getResources().getStringArray(R.array.secondhand_car_select_condition_used_years));
        mDistanceConditionList = Arrays.asList(getResources().getStringArray(R.array.secondhand_car_select_condition_distance));
        mSourceConditionList = Arrays.asList(getResources().getStringArray(R.array.secondhand_car_select_condition_source));
        mSortTypeConditionList = Arrays.asList(getResources().getStringArray(R.array.secondhand_car_select_condition_sort_type));
    }

    private void initView() {

        mUsedYearConditionTextView = (TextView) mView.findViewById(R.id.textview_used_year_secondhand_car_fragment);
        mDistanceConditionTextView = (TextView) mView.findViewById(R.id.textview_distance_secondhand_car_fragment);
        mSourceConditionTextView = (TextView) mView.findViewById(R.id.textview_source_secondhand_car_fragment);
        mSortTypeConditionTextView = (TextView) mView.findViewById(R.id.textview_sort_type_secondhand_car_fragment);

        mUsedYearConditionTextView.setText(getResources().getString(R.string.secondhand_car_fragment_used_years));
        mDistanceConditionTextView.setText(getResources().getString(R.string.secondhand_car_fragment_distance));
        mSourceConditionTextView.setText(getResources().getString(R.string.secondhand_car_fragment_source));
        mSortTypeConditionTextView.setText(getResources().getString(R.string.secondhand_car_fragment_sort_type));

        emptyLl = (LinearLayout) mView.findViewById(R.id.emptyLl);

        mListView = (RecyclerView) mView.findViewById(R.id.listview_secondhand_car_fragment);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSecondhandCarList = new ArrayList<SecondhandCar>();

        // The adapter holds the list created just above, which later loads change in place.
        mAdapter = new SecondhandCarAdapter(mSecondhandCarList);
        mListView.setAdapter(mAdapter);

        LinearLayout usedYearConditionLayout = (LinearLayout) mView.findViewById(R.id.linearlayout_used_year_secondhand_car_fragment);
        LinearLayout distanceConditionLayout = (LinearLayout) mView.findViewById(R.id.linearlayout_distance_secondhand_car_fragment);
        LinearLayout sourceConditionLayout = (LinearLayout) mView.findViewById(R.id.linearlayout_source_secondhand_car_fragment);
        LinearLayout sortTypeConditionLayout = (LinearLayout) mView.findViewById(R.id.linearlayout_sort_type_secondhand_car_fragment);

        usedYearConditionLayout.setOnClickListener(this);
        distanceConditionLayout.setOnClickListener(this);
        sourceConditionLayout.setOnClickListener(this);
        sortTypeConditionLayout.setOnClickListener(this);

        mAdapter.setOnItemClickListener(new SecondhandCarAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SecondhandCarDetailActivity.class);
                // The position indexes mSecondhandCarList directly, and that car's carid goes to
                // the detail activity as the "carId" extra.
                intent.putExtra("carId", mSecondhandCarList.get(position).carid);
                startActivity(intent);
            }
        });

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LogUtil.e("CarDetailSecondhandFragment", String.format("onScrolled %s %s", isLastPage, isLoading));
                // Loads only when no request is running and the last page has not been reached.
                if (!isLastPage && !isLoading) {
                    if (mSecondhandCarList != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mListView.getLayoutManager();
                        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        LogUtil.e("CarDetailSecondhandFragment", String.format("onScrolled lastVisiblePosition%s size%s", lastVisiblePosition, mSecondhandCarList.size()));
                        // Triggers once the last visible row is within three of the end. With 20
                        // rows loaded, row 17 coming into view requests page 20 / 10 = 2, which is
                        // offset 20.
                        if (lastVisiblePosition >= mSecondhandCarList.size() - 3) {
                            // The page is derived from the rows already held, so it matches the
                            // next page only while every earlier page was full. A short page sets
                            // isLastPage and ends this path.
                            int page = mSecondhandCarList.size() / NUM_PER_PAGE;
                            getSecondhandCarList(page);
                        }
                    }
                }

            }
        });
        // Paging starts open before the first request.
        isLastPage = false;
    }

    private void updateEmptyLl() {
        showContent();
        // The empty view appears when the list or adapter is missing, or when the adapter holds no
        // row except the footer: 0 items with the footer hidden, or 1 item with it shown.
        // showContent runs first, so the progress view is replaced in every case.
        if (mListView == null || mAdapter == null || (!mAdapter.isFooterShow() && mAdapter.getItemCount() <= 0) || (mAdapter.isFooterShow() && mAdapter.getItemCount() <= 1)) {
            LogUtil.e("CarDetailSecondhandFragment", "showEmpty");
            emptyLl.setVisibility(View.VISIBLE);
        } else {
            LogUtil.e("CarDetailSecondhandFragment", "hideEmpty");
            emptyLl.setVisibility(View.GONE);
        }
    }

    private void getDataFromIntent() {
        final Intent intent = getActivity().getIntent();
        if (intent != null) {
            try {
                // Long.parseLong throws NumberFormatException for null as well as for bad text, so
                // a missing extra also yields 0. With a null intent, mModelId keeps its default 0.
                mModelId = Long.parseLong(intent.getStringExtra("model_id"));
            } catch (NumberFormatException exception) {
                mModelId = 0;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearlayout_used_year_secondhand_car_fragment:
                openDrawer(TAG_CONDITION_USED_YEAR);
                break;
            case R.id.linearlayout_distance_secondhand_car_fragment:
                openDrawer(TAG_CONDITION_DISTANCE);
                break;
            case R.id.linearlayout_source_secondhand_car_fragment:
                openDrawer(TAG_CONDITION_SOURCE);
                break;
            case R.id.linearlayout_sort_type_secondhand_car_fragment:
                openDrawer(TAG_CONDITION_SORT_TYPE);
                break;
            default:
                break;
        }
    }

    private void openDrawer(int tag) {

        // The drawer receives a title (a fixed prefix plus the condition label), the options and
        // current selection converted by DrawerHelper, and two colours. Nothing happens without a
        // listener.
        if (mListener != null) {
            switch (tag) {
                case TAG_CONDITION_USED_YEAR:
                    mListener.onDrawerCall(tag, "选择" + getResources().getString(R.string.secondhand_car_fragment_used_years)
                            , DrawerHelper.stringListToLinkedHashMap(mUsedYearConditionList),
                            DrawerHelper.intToLinkedHashMap(mUsedYear),
                            ContextCompat.getColor(getActivity(), R.color.B1),
                            ContextCompat.getColor(getActivity(), R.color.G1));
                    break;
                case TAG_CONDITION_DISTANCE:
                    mListener.onDrawerCall(tag, "选择" + getResources().getString(R.string.secondhand_car_fragment_distance)
                            , DrawerHelper.stringListToLinkedHashMap(mDistanceConditionList),
                            DrawerHelper.intToLinkedHashMap(mDistance),
                            ContextCompat.getColor(getActivity(), R.color.B1),
                            ContextCompat.getColor(getActivity(), R.color.G1));
                    break;
                case TAG_CONDITION_SOURCE:
                    mListener.onDrawerCall(tag, "选择" + getResources().getString(R.string.secondhand_car_fragment_source)
                            , DrawerHelper.stringListToLinkedHashMap(mSourceConditionList),
                            DrawerHelper.intToLinkedHashMap(mSource),
                            ContextCompat.getColor(getActivity(), R.color.B1)
                            , ContextCompat.getColor(getActivity(), R.color.G1));
                    break;
                case TAG_CONDITION_SORT_TYPE:
                    mListener.onDrawerCall(tag, "选择" + getResources().getString(R.string.secondhand_car_fragment_sort_type),
                            DrawerHelper.stringListToLinkedHashMap(mSortTypeConditionList),
                            DrawerHelper.intToLinkedHashMap(mSortType),
                            ContextCompat.getColor(getActivity(), R.color.B1),
                            ContextCompat.getColor(getActivity(), R.color.G1));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDrawerClosed(int tag, LinkedHashMap<String, List<Integer>> resultMap) {
        // -1 stands for "no choice" when the drawer returns a null map.
        int checkedPosition = -1;
        if (resultMap != null) {
            checkedPosition = DrawerHelper.linkedHashMapToInt(resultMap);
        }
        switch (tag) {
            case TAG_CONDITION_USED_YEAR:
                // A negative position returns at once, so the label, the list and the loaded pages
                // all stay as they were.
                if (checkedPosition >= 0) {
                    mUsedYear = checkedPosition;
                    // An index past the list skips the relabel, but it is still stored and sent
                    // with the next request.
                    if (mUsedYearConditionTextView != null && mUsedYear < mUsedYearConditionList.size()) {
                        mUsedYearConditionTextView.setText(mUsedYearConditionList.get(mUsedYear));

                        // Index 0 shows the condition's heading instead of the first option's
                        // text.
                        if (mUsedYear == 0) {
                            mUsedYearConditionTextView.setText(getResources().getString(R.string.secondhand_car_fragment_used_years));
                        }
                    }
                } else {
                    return;
                }
                break;
            case TAG_CONDITION_DISTANCE:
                if (checkedPosition >= 0) {
                    mDistance = checkedPosition;
                    if (mDistanceConditionTextView != null && mDistance < mDistanceConditionList.size()) {
                        mDistanceConditionTextView.setText(mDistanceConditionList.get(mDistance));

                        if (mDistance == 0) {
                            mDistanceConditionTextView.setText(getResources().getString(R.string.secondhand_car_fragment_distance));
                        }
                    }
                } else {
                    return;
                }
                break;
            case TAG_CONDITION_SOURCE:
                if (checkedPosition >= 0) {
                    mSource = checkedPosition;
                    if (mSourceConditionTextView != null && mSource < mSourceConditionList.size()) {
                        mSourceConditionTextView.setText(mSourceConditionList.get(mSource));

                        if (mSource == 0) {
                            mSourceConditionTextView.setText(getResources().getString(R.string.secondhand_car_fragment_source));
                        }
                    }
                } else {
                    return;
                }
                break;
            case TAG_CONDITION_SORT_TYPE:
                if (checkedPosition >= 0) {
                    mSortType = checkedPosition;
                    if (mSortTypeConditionTextView != null && mSortType < mSortTypeConditionList.size()) {
                        mSortTypeConditionTextView.setText(mSortTypeConditionList.get(mSortType));

                        if (mSortType == 0) {
                            mSortTypeConditionTextView.setText(getResources().getString(R.string.secondhand_car_fragment_sort_type));
                        }
                    }
                } else {
                    return;
                }
                break;
            // An unknown tag falls through to the reload below.
            default:
                break;
        }
        // Any accepted choice restarts paging from page 0, and a successful first page then
        // replaces the rows.
        isLastPage = false;
        getSecondhandCarList(0);
    }

    private void getSecondhandCarList(final int page) {
        // A negative page is ignored without touching isLoading or the sequence number.
        if (page < 0) {
            return;
        }

        isLoading = true;
        // Each request takes a new sequence number, and its callbacks drop the response if a newer
        // request has started. For example, page 2 is in flight as seq 3, a filter choice starts
        // seq 4, and the late page-2 result is ignored. Only the newest request clears isLoading.
        final int requestSeq = ++mRequestSeq;
        // The offset is page * NUM_PER_PAGE, e.g. page 2 asks for 10 rows from offset 20.
        SecondhandCarNetwork.getInstance().getSecondhandCarList(mCityId, null, mModelId, mUsedYear, mDistance, mSource, mSortType, page * NUM_PER_PAGE
                , NUM_PER_PAGE, new Callback<SecondhandCarResponse<List<SecondhandCar>>>() {
                    @Override
                    public void success(SecondhandCarResponse<List<SecondhandCar>> secondhandCarResponse, Response response) {
                        if (getActivity() == null || requestSeq != mRequestSeq) return;
                        isLoading = false;
                        // The footer is hidden first, and only a page carrying items shows it
                        // again.
                        mAdapter.showFooter(false);
                        if (secondhandCarResponse != null && secondhandCarResponse.result != null && secondhandCarResponse.result.equals("success")) {
                            // The early-empty test covers only page 0 with used years, distance
                            // and source at 0 and totalNum 0. The sort type is not part of it, and
                            // all other cases take the branch below.
                            if (page == 0
                                    && mUsedYear == 0
                                    && mDistance == 0
                                    && mSource == 0
                                    && secondhandCarResponse.totalNum == 0) {
                                LogUtil.e("CarDetailSecondhandFragment", "success no data");
                                mSecondhandCarList.clear();
                                mAdapter.notifyDataSetChanged();
                                mAdapter.showFooter(false);
                                updateEmptyLl();
                            } else {
                                // A missing Item list ends paging. On a later page it leaves the
                                // rows already shown as they are; on the first page it clears them.
                                if (secondhandCarResponse.Item == null || mSecondhandCarList == null || mAdapter == null) {
                                    isLastPage = true;
                                    if (page == 0) {
                                        if (mSecondhandCarList != null) {
                                            mSecondhandCarList.clear();
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        updateEmptyLl();
                                    }
                                } else {
                                    mAdapter.showFooter(true);
                                    // A page shorter than NUM_PER_PAGE, e.g. 7 items, marks the
                                    // last page and hides the footer. A full 10-item page keeps
                                    // the footer shown.
                                    if (secondhandCarResponse.Item.size() < NUM_PER_PAGE) {
                                        isLastPage = true;
                                        mAdapter.showFooter(false);
                                    }
                                    // Page 0 replaces existing rows and later pages append.
                                    if (page == 0) {
                                        mSecondhandCarList.clear();
                                    }
                                    mSecondhandCarList.addAll(secondhandCarResponse.Item);
                                    mAdapter.notifyDataSetChanged();
                                    showContent();
                                    // The empty state is recomputed only for the first page,
                                    // because later pages only add rows.
                                    if (page == 0) {
                                        updateEmptyLl();
                                    }
                                }
                            }
                        } else {
                            LogUtil.e("CarDetailSecondhandFragment", "getSecondhandCarList faile ");
                            // A result other than "success" ends paging and updates the empty
                            // state, but leaves rows already shown in place.
                            isLastPage = true;
                            updateEmptyLl();
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // The log comes before the staleness check, so stale failures are logged
                        // too.
                        LogUtil.e("CarDetailSecondhandFragment", "getSecondhandCarList faile " + retrofitError.toString());
                        if (requestSeq != mRequestSeq) return;
                        isLoading = false;
                        // After a failure no more pages load on scroll. Only a new drawer
                        // selection or a city change resets isLastPage.
                        isLastPage = true;
                        if (mAdapter != null) {
                            mAdapter.showFooter(false);
                        }
                        updateEmptyLl();
                    }
                });
    }

    /**
     * Paging state shared by the scroll listener and the request callbacks. isLoading is true from
     * the start of a request until its current callback runs, and mRequestSeq identifies the
     * newest request.
     */
    private boolean isLastPage = false;
    private boolean isLoading = false;
    private int mRequestSeq = 0;
}
