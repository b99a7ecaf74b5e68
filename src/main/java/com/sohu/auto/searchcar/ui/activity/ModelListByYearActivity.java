/*
 * Lists a car model's trims by model year, with one YearFragment tab per year, and keeps a badge
 * showing how many trims are in the compare store. initViews reads the routed modelId and
 * modelName, then zips the model's year list from ModelDataRepository with the stored compare
 * trims. On the main thread the stored ids fill selectedTrimIds before the tabs are built, so
 * every fragment receives that snapshot. Later compare changes arrive as CompareTrimEvent and go
 * to the store through updateCompareTrim or updateCompareTrimById. After that, refreshCompareTrims
 * reloads the set, redraws the badge and can push the ids to the visible fragment, which
 * currentPage selects.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.selectcity.CityManager;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.RxJobs;
import com.sohu.auto.base.widget.EffectTabLayout;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarCompareTrimItem;
import com.sohu.auto.searchcar.entity.DBSubscriber;
import com.sohu.auto.searchcar.ui.widget.TrimHistoryPanel;
import com.umeng.analytics.MobclickAgent;

import com.sohu.auto.searchcar.db.CompareManager;

import com.sohu.auto.searchcar.event.CompareTrimEvent;

import com.sohu.auto.searchcar.ui.adapter.CollectionPagerAdapter;

import com.sohu.auto.searchcar.ui.fragment.YearFragment;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;

import com.sohu.auto.searchcar.repository.ModelDataRepository;

import com.sohu.auto.base.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.schedulers.Schedulers;

/**
 * Opened through this route path; modelId and modelName arrive as Intent extras and are read by
 * the inject call at the start of initViews.
 */
@Route(path = "/searchCar/ModelListByYear")
public class ModelListByYearActivity extends BaseActivity {

    /**
     * Null when the launcher passes no "modelName" extra; adjustTitleLayout tolerates that, but
     * onCompareCarEvent calls trim() on it.
     */
    @Autowired(name = "modelName")
    String modelName;
    /**
     * 0 when the extra is absent; it is the key for the year request and is handed to every
     * YearFragment.
     */
    @Autowired(name = "modelId")
    int modelId;

    private ImageView backButton;
    private TextView modelNameView;
    private TextView locationView;
    private ImageView locationIcon;
    private TextView inquirePriceView;
    private LinearLayout summaryPkLayout;
    private LinearLayout browseHistoryLayout;

    private TextView pkCountView;
    private EffectTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Shown over contentView from the history button; the back key hides it first, in
     * dispatchKeyEvent.
     */
    private TrimHistoryPanel historyPanel;

    private View contentView;

    /**
     * Seeded from the first year's fragment once the tabs exist, then re-read from the current
     * page's fragment on each inquirePrice.
     */
    private String selectedTrimId;

    private CollectionPagerAdapter pagerAdapter;
    /**
     * One fragment per year, in the order the years arrive, so an index here equals the ViewPager
     * position stored in currentPage.
     */
    private List<Fragment> fragments;
    /**
     * The city id seen at startup or at the last resume that noticed a change; onResume compares
     * against it.
     */
    private String currentCity;
    /**
     * Starts at 0, the first tab, and changes only in onPageSelected.
     */
    private int currentPage;

    private CompareManager compareManager;
    /**
     * Ids of the trims in the compare store as of the last load or refresh; it drives the badge
     * count and the add-or-remove choice in onCompareCarEvent.
     */
    private HashSet<String> selectedTrimIds = new HashSet<>();
    /**
     * Reused list that refreshCompareTrims clears and refills, so the current fragment is always
     * handed this same instance.
     */
    private ArrayList<String> selectedTrimIdList = new ArrayList<>();

    /**
     * Shared by every trackClick call and cleared each time, so each analytics event carries only
     * its own "Type".
     */
    private HashMap<String, String> eventParams = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_model_list_by_year;
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void setupWindow() {
        // Set before super.setupWindow(), so slide-back is already off when the base window setup
        // runs.
        setSlideBackEnabled(false);
        super.setupWindow();
    }

    @Override
    protected void initViews() {
        // Must come first: bindViews shows modelName and loadSelectedTrims queries by modelId.
        AutoRouter.getInstance().inject(this);
        compareManager = CompareManager.getInstance(BaseApplication.getInstance());
        // Captured before the views are bound so onResume can tell whether the user changed city
        // while away.
        currentCity = CityManager.getInstance().getCurrentCityId();
        bindViews();
        loadSelectedTrims();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the compare count from the store on every resume, on an io thread, and delivers
        // it on the main thread while the activity is alive; on failure the badge keeps its last
        // state.
        RxJobs.create(() -> compareManager.getCompareCount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new DBSubscriber<Integer>() {
                    @Override
                    public void onSuccess(Integer count) {
                        // A count of 3 shows "3"; a count of 0 hides the badge rather than showing
                        // zero.
                        if (count > 0) {
                            pkCountView.setText(String.valueOf(count));
                            pkCountView.setVisibility(View.VISIBLE);
                        } else {
                            pkCountView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
        // Updates only when the current city id differs from the one recorded; equal ids leave the
        // label untouched.
        if (!currentCity.equals(CityManager.getInstance().getCurrentCityId())) {
            currentCity = CityManager.getInstance().getCurrentCityId();
            locationView.setText(CityManager.getInstance().getCurrentCityName());
        }
    }

    private void bindViews() {
        fragments = new ArrayList<>();
        // The window's content root, which the history panel is shown over.
        contentView = getWindow().findViewById(android.R.id.content);
        historyPanel = new TrimHistoryPanel(this);
        // Uses the same event id as trackClick, so panel events and clicks on this screen are
        // reported together.
        historyPanel.setEventId("Car_trim_list");
        backButton = (ImageView) findViewById(R.id.iv_back);
        modelNameView = (TextView) findViewById(R.id.tv_model_name);
        locationView = (TextView) findViewById(R.id.tv_location);
        tabLayout = (EffectTabLayout) findViewById(R.id.hsv_year_category);
        viewPager = (ViewPager) findViewById(R.id.vp_model_content);
        pkCountView = (TextView) findViewById(R.id.tv_pk_count);
        locationIcon = (ImageView) findViewById(R.id.iv_location);
        inquirePriceView = (TextView) findViewById(R.id.tv_model_summary_inquire_price);
        summaryPkLayout = (LinearLayout) findViewById(R.id.ll_summary_pk);
        browseHistoryLayout = (LinearLayout) findViewById(R.id.ll_browse_history);

        modelNameView.setText(modelName);
        locationView.setText(CityManager.getInstance().getCurrentCityName());

        adjustTitleLayout();

        // Goes through the overridden finish(), which also logs "Back" and sets result 30.
        backButton.setOnClickListener(v -> finish());
        locationView.setOnClickListener(v -> openCitySelector());
        locationIcon.setOnClickListener(v -> openCitySelector());
        inquirePriceView.setOnClickListener(v -> inquirePrice());
        summaryPkLayout.setOnClickListener(v -> {
            trackClick("PK");
            AutoRouter.getInstance().navigate("/searchCar/carTrimCompare");
        });
        browseHistoryLayout.setOnClickListener(v -> {
            historyPanel.show(contentView);
            trackClick("History");
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // inquirePrice and refreshCompareTrims use this index to pick the fragment to
                // talk to.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Moves the model name beside the location icon when the title and city name are too long together.
     */
    private void adjustTitleLayout() {
        // Both views must sit in a RelativeLayout, or these casts throw.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) modelNameView.getLayoutParams();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) locationView.getLayoutParams();
        int num1 = 0;
        if (modelName != null) {
            num1 = modelName.length();
        }

        // The length comes from CityManager's current city name, not from the text shown in
        // locationView.
        int num2 = CityManager.getInstance().getCurrentCityName().length();

        // Example: a 10-character model name with a 6-character city gives 16, over 15, so the
        // name moves left of the location icon with a 10dp right margin and the location gets a
        // 12dp margin. A combined length of 15 or less centres the name, and the location gets
        // 20dp.
        if (num1 + num2 > 15) {
            // Each branch removes the other branch's rules first because the same params object is
            // reused across calls, including the one from onActivityResult.
            params1.removeRule(RelativeLayout.CENTER_IN_PARENT);
            params1.addRule(RelativeLayout.CENTER_VERTICAL);
            params1.addRule(RelativeLayout.LEFT_OF, R.id.iv_location);
            params1.rightMargin = DensityUtil.dip2px(this, 10.0F);
            params2.rightMargin = DensityUtil.dip2px(this, 12.0F);
            locationView.setLayoutParams(params2);
        } else {
            params1.removeRule(RelativeLayout.CENTER_VERTICAL);
            params1.removeRule(RelativeLayout.LEFT_OF);
            params1.addRule(RelativeLayout.CENTER_IN_PARENT);
            params2.rightMargin = DensityUtil.dip2px(this, 20.0F);
            locationView.setLayoutParams(params2);
        }
        modelNameView.setLayoutParams(params1);
    }

    private void loadSelectedTrims() {
        // zip emits once, and only after both the year request and the stored-trim read have
        // produced a value, pairing them into one ModelListData. An error from either source
        // reaches the empty onError, and no tabs are built.
        Observable.zip(ModelDataRepository.getInstance().getModelYears(modelId),
                RxJobs.create(() -> compareManager.getCompareTrims()), ModelListData::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<ModelListData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ModelListData result) {
                        handleData(result);
                    }

                    public void handleData(ModelListData result) {
                        // isSuccessful() is Retrofit's 2xx check; a failed response skips both the
                        // stored trims and the tabs.
                        if (result != null && result.result.isSuccessful()) {
                            if (result.trimItems != null && !result.trimItems.isEmpty()) {
                                for (int i = 0; i < result.trimItems.size(); i++) {
                                    CarCompareTrimItem trimItem = result.trimItems.get(i);
                                    if (trimItem != null) {
                                        // Null items are skipped, and ids are added to the
                                        // existing set without clearing it first.
                                        selectedTrimIds.add(trimItem.trimId);
                                    }
                                }
                                // The badge is updated here only when stored trims exist;
                                // otherwise it keeps what onResume set.
                                updateCompareCount();
                            }
                            // With no years, no tabs are built and fragments stays empty, which
                            // inquirePrice checks for.
                            if (result.result.body() != null && !result.result.body().isEmpty()) {
                                // Runs after the ids above are collected, so each fragment's
                                // "comparedIds" already contains them.
                                setupYearTabs(result.result.body());
                            }
                        }
                    }
                });
    }

    private void setupYearTabs(List<Integer> years) {
        // An ArrayList copy because putStringArrayList needs one; the same list instance goes into
        // every fragment's bundle.
        ArrayList<String> comparedIds = new ArrayList<>();
        for (String id : selectedTrimIds) {
            comparedIds.add(id);
        }
        List<String> titles = new ArrayList<>();
        for (Integer year : years) {
            // Example: year 2018 gives the tab title "2018款".
            titles.add(year + "款");
            YearFragment fragment = new YearFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("modelId", modelId);
            bundle.putInt("year", year);
            bundle.putStringArrayList("comparedIds", comparedIds);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        pagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager(),
                fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabChangeListener((view, position) -> trackClick("Switch_year"));
        // Safe to index 0 because handleData calls this only with a non-empty year list.
        selectedTrimId = ((YearFragment) fragments.get(0)).getSelectedTrimId();
    }

    private void openCitySelector() {
        trackClick("Location");
        // Request code 10 is the one onActivityResult handles.
        AutoRouter.getInstance().build("/app/selectCity").navigateForResult(this, 10);
    }

    public void inquirePrice() {
        // fragments stays empty until the tabs are built, so taps before then do nothing. Example:
        // on the third tab, currentPage 2 picks the third year's fragment, and an empty trim id
        // navigates nowhere.
        if (fragments != null && !fragments.isEmpty()) {
            selectedTrimId = ((YearFragment) fragments.get(currentPage)).getSelectedTrimId();
            if (!TextUtils.isEmpty(selectedTrimId)) {
                AutoRouter.getInstance()
                        .build("/searchCar/inquiryPrice")
                        .withString("trim_id", selectedTrimId)
                        .navigate();
            }
        }
    }

    /**
     * Adds the trim to the store on an io thread; only a true result triggers refreshCompareTrims,
     * so false leaves the set and badge unchanged.
     */
    public void updateCompareTrim(CarCompareTrimItem trimItem, boolean refresh) {
        RxJobs.create(() -> compareManager.addCompareTrim(trimItem))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new DBSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success) {
                        onUpdated(success);
                    }

                    public void onUpdated(Boolean success) {
                        if (success) {
                            refreshCompareTrims(refresh);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    /**
     * Removes the trim by id, then refreshes whatever Boolean the store returns, unlike the add
     * path.
     */
    public void updateCompareTrimById(String trimId, boolean refresh) {
        RxJobs.create(() -> compareManager.removeCompareTrim(trimId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new DBSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean obj) {
                        onUpdated(obj);
                    }

                    public void onUpdated(Boolean result) {
                        refreshCompareTrims(refresh);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    /**
     * Reloads every stored trim, rebuilds selectedTrimIds and the badge, and, when refresh is
     * true, pushes the ids to the fragment on currentPage only; the other year fragments are not
     * told.
     */
    public void refreshCompareTrims(boolean refresh) {
        RxJobs.create(() -> compareManager.getCompareTrims())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new DBSubscriber<List<CarCompareTrimItem>>() {
                    @Override
                    public void onSuccess(List<CarCompareTrimItem> obj) {
                        handleTrims(obj);
                    }

                    public void handleTrims(List<CarCompareTrimItem> trimItems) {
                        // Cleared first so that removed trims drop out; a null or empty list
                        // leaves the set empty and hides the badge.
                        selectedTrimIds.clear();
                        if (trimItems != null && !trimItems.isEmpty()) {
                            for (CarCompareTrimItem item : trimItems) {
                                selectedTrimIds.add(item.trimId);
                            }
                        }
                        updateCompareCount();
                        if (refresh) {
                            selectedTrimIdList.clear();
                            for (String id : selectedTrimIds) {
                                selectedTrimIdList.add(id);
                            }
                            ((YearFragment) fragments.get(currentPage)).setSelectedTrimIds(selectedTrimIdList);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    public void updateCompareCount() {
        // The badge shows the set size, so a trim id stored twice counts once.
        if(selectedTrimIds!=null && selectedTrimIds.size()>0) {
            pkCountView.setVisibility(View.VISIBLE);
            pkCountView.setText(String.valueOf(selectedTrimIds.size()));
        } else {
            pkCountView.setVisibility(View.GONE);
        }
    }

    private void trackClick(String type) {
        eventParams.clear();
        eventParams.put("Type", type);
        MobclickAgent.onEvent(getApplicationContext(), "Car_trim_list", eventParams);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's ACTION_DOWN is considered; while the panel is animating, back falls
        // through to normal handling instead of hiding it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (historyPanel.isVisible() && !historyPanel.isAnimating()) {
                historyPanel.hide();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10:
                // A null Intent, such as when the city screen returns without data, leaves the
                // label as it is; resultCode is not checked.
                if (data != null) {
                    String selectedCity = data.getStringExtra("cityName");
                    locationView.setText(selectedCity);
                    adjustTitleLayout();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Result 30 is set here and again in finish(), so the caller receives 30 in both cases.
        setResult(30);
    }

    @Override
    public void finish() {
        // Every call to finish logs "Back", whether it comes from the back button or the system
        // back key.
        trackClick("Back");
        setResult(30);
        super.finish();
    }

    /**
     * Delivered on the main thread; the Rx chains it starts move the store work to io and the
     * UI updates back to the main thread. A null trimItem only resyncs; otherwise the trim is
     * toggled: removed if already selected, else stamped with this model and added. modelName must
     * be non-null here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompareCarEvent(CompareTrimEvent event) {
        if (event.trimItem == null) {
            refreshCompareTrims(event.refresh);
        } else {
            // Membership is read from the in-memory set, which is only as current as the last load
            // or refresh.
            if (selectedTrimIds.contains(event.trimItem.trimId)) {
                updateCompareTrimById(event.trimItem.trimId, event.refresh);
            } else {
                // modelId is stored as text, so 123 becomes "123".
                event.trimItem.modelId = modelId + "";
                event.trimItem.modelName = modelName.trim();
                event.trimItem.isSelect = 1;
                updateCompareTrim(event.trimItem, event.refresh);
            }
        }
    }

    /**
     * Pairs the two zip results: the year response and the stored compare trims.
     */
    private class ModelListData {
        /**
         * A Retrofit response whose body is the model's list of years.
         */
        public Response<List<Integer>> result;
        public List<CarCompareTrimItem> trimItems;

        public ModelListData(Response<List<Integer>> result, List<CarCompareTrimItem> trimItems) {
            this.trimItems = trimItems;
            this.result = result;
        }
    }
}
