/*
 * Shows a pull-to-refresh expandable list that combines a header view of the user's cars,
 * promotions fetched in pages of eight, and up to five articles, under an action bar for picking a
 * city and adding a car. Resuming and each pull refresh call update, which resets paging and
 * requests the first promotions page. When that request ends, whether it succeeds or fails,
 * articles are requested, and only the article callback stops the refresh indicator and clears
 * isLoading. City code and name start from CityLocationHelper and are replaced by the location
 * screen's result. Header events arrive through EventBus between attach and detach.
 */
package com.sohu.auto.driverhelperlib.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.activity.ArticlesListActivity;
import com.sohu.auto.driverhelperlib.activity.LocationActivity;
import com.sohu.auto.driverhelperlib.activity.NAddCarActivity;
import com.sohu.auto.driverhelperlib.adapter.PromotionAdapter;
import com.sohu.auto.driverhelperlib.adapter.PromotionArticleAdapter;
import com.sohu.auto.driverhelperlib.base.BActivity;
import com.sohu.auto.driverhelperlib.base.BFragment;
import com.sohu.auto.driverhelperlib.data.CityLocationHelper;
import com.sohu.auto.driverhelperlib.data.UserCarHelper;
import com.sohu.auto.driverhelperlib.entity.Article;
import com.sohu.auto.driverhelperlib.entity.Promotion;
import com.sohu.auto.driverhelperlib.event.UpdateHeaderViewEvent;
import com.sohu.auto.driverhelperlib.network.AppHomeNetWork;
import com.sohu.auto.driverhelperlib.utils.ActionbarUtils;
import com.sohu.auto.driverhelperlib.utils.ResponseMsgUtils;
import com.sohu.auto.driverhelperlib.view.HeaderView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ViolationFragment extends BFragment implements PtrHandler,
        AbsListView.OnScrollListener {

    /**
     * Request code for the city picker; onActivityResult reads a new city only for this code.
     */
    public static final int REQUEST_CODE_LOCATION = 100;

    public static final int REQUEST_CODE_MODIFY_CAR_INFO = 101;

    private String mCityName;

    private List<Article> mArticles;

    private TextView tvHeaderTips;

    private TextView tvActionbarLocation;

    private ExpandableListView elvListView;

    private String mCityCode;

    private View footerView;

    private PtrClassicFrameLayout pcflRefresh;

    private HeaderView headerView;

    /**
     * Offset of the next promotions page, equal to the number of promotions held after the last
     * page.
     */
    private int mStart;

    private List<Promotion> mPromotions;

    /**
     * True while the last promotions page came back full (eight items), so another page may exist.
     */
    private boolean hasMore;

    /**
     * Never set on the list; it accumulates promotions across pages, and its list is handed to the
     * combined adapter.
     */
    private PromotionAdapter mPromotionAdapter;

    private PromotionArticleAdapter mPromotionArticleAdapter;

    /**
     * Set when a promotions request starts and cleared only when the following article request
     * ends.
     */
    private boolean isLoading;

    private Animation mHeaderTipsIn;

    private Animation mHeaderTipsOut;

    FrameLayout footLayout;

    public static ViolationFragment newInstance() {
        return new ViolationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting city is copied into the application's admin name and code fields as well as
        // kept here.
        mCityCode = CityLocationHelper.getInstance(mContext).getCityCode();
        mCityName = CityLocationHelper.getInstance(mContext).getCityName();
        mAutoApplication.sAdminName = mCityName;
        mAutoApplication.sAdminCode = mCityCode;
        mPromotions = new ArrayList<Promotion>();
        mArticles = new ArrayList<Article>();

        if (mAutoApplication.statisticsEvent!=null){
            mAutoApplication.statisticsEvent.Statistics("open","violation_homePage");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        update();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_violation, container,
                false);
        getBanners();
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // The action bar must be built before any activity result arrives, because
        // onActivityResult writes the city name into its label.
        initViolationFragmentActionbar();
        initHeaderTips(view);
        initContentList(view);
    }

    private void initHeaderTips(final View view) {
        tvHeaderTips = (TextView) view.findViewById(R.id.tv_violation_fragment_header_tips);
        tvHeaderTips.setVisibility(View.GONE);
        mHeaderTipsOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
        // The out animation waits 3000 ms, so the tips stay visible for about three seconds after
        // sliding in.
        mHeaderTipsOut.setStartOffset(3000);
        mHeaderTipsOut.setFillAfter(true);
        mHeaderTipsIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_top);
        // With fill-after, each animation keeps its end position, so the tips stay hidden above
        // the view once the out animation ends.
        mHeaderTipsIn.setFillAfter(true);
        mHeaderTipsIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvHeaderTips.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the two animations: whenever the slide-in finishes, the slide-out starts.
                tvHeaderTips.startAnimation(mHeaderTipsOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initContentList(final View view) {
        pcflRefresh = (PtrClassicFrameLayout) view.findViewById(R.id.pcfl_refresh_layout);
        elvListView = (ExpandableListView) view.findViewById(R.id.elv_violation_fragment_list_view);
        headerView = new HeaderView(getActivity());
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.footer_violation_fragment_articles, null);
        footerView.setOnClickListener(v -> toArticlesListActivity());
        elvListView.addHeaderView(headerView);
        // The footer is wrapped so that hiding the inner view collapses it inside a wrapper that
        // stays registered as the list footer.
        footLayout = new FrameLayout(getContext());
        footLayout.addView(footerView, 0, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        );
        elvListView.addFooterView(footLayout);
        mPromotionAdapter = new PromotionAdapter(getActivity());
        mPromotionArticleAdapter = new PromotionArticleAdapter(getActivity(), mPromotions, mArticles);
        elvListView.setAdapter(mPromotionArticleAdapter);
        // Returning true consumes every group click, so the user cannot collapse a group.
        elvListView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        // Expands groups 0 and 1 once; since group clicks are consumed, they stay expanded.
        for (int i = 0; i < 2; i++) {
            elvListView.expandGroup(i);
        }
        elvListView.setGroupIndicator(null);
        pcflRefresh.setPtrHandler(this);
        // Starts the refresh animation, which calls onRefreshBegin and so update.
        pcflRefresh.autoRefresh();
    }

    private void toArticlesListActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("city_code", mCityCode);
        Intent toArticlesListActivity = new Intent(getActivity(), ArticlesListActivity.class);
        toArticlesListActivity.putExtras(bundle);
        startActivity(toArticlesListActivity);
    }

    private void getBanners() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the city picker changes the city; data must then carry a bundle
        // with cityCode and cityName.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOCATION) {
                Bundle bundle = data.getBundleExtra("bundle");
                mCityCode = bundle.getString("cityCode");
                mCityName = bundle.getString("cityName");
                CityLocationHelper.getInstance(mContext).setCityCode(mCityCode);
                CityLocationHelper.getInstance(mContext).setCityName(mCityName);
                tvActionbarLocation.setText(mCityName);
            }
        }
        // Runs for every result, including one from the add-car screen or a cancelled pick, so the
        // content reloads on each return.
        pcflRefresh.autoRefresh();
    }

    private void getPromotions(final int start) {
        isLoading = true;
        // Requests eight promotions per page, the same size updatePromotions compares against to
        // set hasMore.
        AppHomeNetWork.getInstance().getPromotions(mCityCode, start, 8,
                new Callback<Map<String, List<Promotion>>>() {
                    @Override
                    public void success(Map<String, List<Promotion>> stringListMap, Response response) {
                        List<Promotion> promotions = stringListMap.get("promotions");
                        if (promotions != null) {
                            // A first page starts the list again; later pages are appended.
                            if (start == 0) {
                                mPromotionAdapter.setPromotions(new ArrayList<Promotion>());
                            }
                            updatePromotions(promotions);
                            mPromotionArticleAdapter.updatePromotions(mPromotionAdapter.getPromotions());
                        }
                        ResponseMsgUtils.d(mContext, response);
                        // Articles are fetched only after promotions finish, on both success and
                        // failure, so one refresh always ends through getArticles.
                        getArticles(null, null);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        getArticles(null, null);
                    }
                });
    }

    private void getArticles(final Integer start, final Integer count) {
        // Start and count are passed through as given; this fragment only ever passes null for
        // both.
        AppHomeNetWork.getInstance().getArticles(mCityCode, start, count, new Callback<Map<String, List<Article>>>() {
            @Override
            public void success(Map<String, List<Article>> stringListMap, Response response) {
                List<Article> articles = stringListMap.get("articles");
                if (articles != null) {
                    // Example: seven articles give the first five and a visible footer linking to
                    // the full list; three articles show all three and hide the footer.
                    if (articles.size() > 5) {
                        articles = articles.subList(0, 5);
                        footerView.setVisibility(View.VISIBLE);
                    } else {
                        footerView.setVisibility(View.GONE);
                    }
                    mPromotionArticleAdapter.updateArticles(articles);
                }
                // Both branches end the pull indicator and clear isLoading, which completes the
                // refresh started by getPromotions.
                pcflRefresh.refreshComplete();
                isLoading = false;
            }

            @Override
            public void failure(RetrofitError error) {
                pcflRefresh.refreshComplete();
                ResponseMsgUtils.d(mContext, error);
                isLoading = false;
                footerView.setVisibility(View.GONE);
            }
        });
    }

    public void initViolationFragmentActionbar() {
        // Requires the host activity to be a BActivity, otherwise the cast throws.
        BActivity activity = (BActivity) getActivity();
        View actionbarView = LayoutInflater.from(activity).inflate(R.layout.actionbar_home, null);
        ActionbarUtils.initActionBarContent(activity, actionbarView);
        setActionBack(actionbarView);
        tvActionbarLocation = (TextView) actionbarView.findViewById(R.id.cityTv);
        tvActionbarLocation.setText(CityLocationHelper.getInstance(activity).getCityName());
        // The city picker's result returns through onActivityResult under REQUEST_CODE_LOCATION.
        actionbarView.findViewById(R.id.cityLl).setOnClickListener(v -> toLocationActivity());
        actionbarView.findViewById(R.id.addCarBtn).setOnClickListener(v -> toNAddCarActivity());
    }

    private void toNAddCarActivity() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("add_car", true);

        Intent toNAddCarActivity = new Intent(mBActivity, NAddCarActivity.class);
        toNAddCarActivity.putExtra("bundle", bundle);

        // Request code 0 matches no case in onActivityResult, but any return from this screen
        // still triggers a refresh.
        startActivityForResult(toNAddCarActivity, 0);

    }

    private void toLocationActivity() {
        Intent toLocationActivity = new Intent(mBActivity, LocationActivity.class);
        startActivityForResult(toLocationActivity, REQUEST_CODE_LOCATION);
    }

    private void updatePromotions(List<Promotion> promotions) {
        // Example: eight returned promotions set hasMore to true; five set it to false.
        hasMore = promotions.size() >= 8;
        mPromotionAdapter.addAll(promotions);
        // The offset is taken from the adapter's count after adding, so after pages of 8 and 5 the
        // next start is 13.
        mStart = mPromotionAdapter.getCount();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows pulling only when the list content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        update();
    }

    private void update() {
        resetPromotionList();
        headerView.updateView();
        // The tips animate in only with more than three cars; for example, four cars show them and
        // three do not.
        if (UserCarHelper.getInstance(mContext).getUserCars().size() > 3) {
            tvHeaderTips.startAnimation(mHeaderTipsIn);
        }
    }

    /**
     * EventBus delivers events to this method by its onEvent name; only the violations-info type
     * refreshes the header and may show the tips.
     */
    public void onEvent(UpdateHeaderViewEvent event) {
        switch (event.eventType) {
            case UpdateHeaderViewEvent.EVENT_TYPE_UPDATE_VIOLATIONS_INFO:
                headerView.updateView();
                if (UserCarHelper.getInstance(mContext).getUserCars().size() > 3) {
                    tvHeaderTips.startAnimation(mHeaderTipsIn);
                }
                break;
            default:
                break;
        }
    }

    private void resetPromotionList() {
        // Resetting to offset 0 makes the promotions callback clear the held promotions before
        // adding the new page.
        mStart = 0;
        hasMore = true;
        getPromotions(mStart);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount && hasMore && !isLoading) {
            getPromotions(mStart);
        }
    }

}
