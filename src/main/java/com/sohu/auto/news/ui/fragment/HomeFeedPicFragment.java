/*
 * Shows picture feeds in a pull-to-refresh, load-more list with three category radio buttons,
 * forwards requests to a HomeContact.PicTabPresenter and renders its callbacks. The presenter is
 * created at the end of onInitView for the car category, and it is started in lazyLoad. Switching
 * category clears the adapter and calls loadFeeds with the new id. The id is also kept in
 * mCurrentCategoryId, which item clicks and the adapter read. The fragment is registered with
 * EventBus from onStart to onStop for tab clicks and back presses, and posts FeedRefreshEvent with
 * its scroll-depth flag.
 */
package com.sohu.auto.news.ui.fragment;

import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.event.MainActivityBackEvent;
import com.sohu.auto.base.event.TabClickEvent;
import com.sohu.auto.base.ui.LazyLoadBaseFragment;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.irecyclerview.IRecyclerView;
import com.sohu.auto.base.widget.irecyclerview.customize.IRecyclerViewDecoration;
import com.sohu.auto.news.R;
import com.sohu.auto.news.contract.HomeContact;
import com.sohu.auto.news.entity.home.HomePicTabModel;
import com.sohu.auto.news.event.FeedRefreshEvent;
import com.sohu.auto.news.presenter.HomePicTabPresenter;
import com.sohu.auto.news.repository.HomeRepository;
import com.sohu.auto.news.ui.adapter.HomeFeedPicAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 首页车图
 */
public class HomeFeedPicFragment extends LazyLoadBaseFragment implements HomeContact.PicTabView {

    //首页车图分类id，汽车id：1010；美女id：1011；综合id：1199
    public static final int CATEGORY_CAR_ID = 1010;
    public static final int CATEGORY_GIRL_ID = 1011;
    public static final int CATEGORY_PIC_ID = 1199;

    /**
     * Set only in onFragmentVisibleChange; it gates the back and tab-click handlers.
     */
    private boolean isActive;
    /**
     * Becomes true on the first scroll frame where position 10 is the last visible row, and is
     * cleared by pull-to-refresh.
     */
    private boolean isNeedNotifyHome;

    private RadioGroup radioGroup;
    private RadioButton rbCar;
    private RadioButton rbGirl;
    private RadioButton rbPic;

    private IRecyclerView mRecyclerView;
    private HomeFeedPicAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Selected category; it chooses the detail route on item click and is passed to the adapter
     * with every setData.
     */
    private int mCurrentCategoryId;

    private HomeContact.PicTabPresenter mPresenter;

    /**
     * Takes no arguments; the category always starts as car.
     */
    public static HomeFeedPicFragment newInstance() {
        return new HomeFeedPicFragment();
    }

    public HomeFeedPicFragment() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_feed_pic;
    }

    /**
     * Creates the presenter at its end, so lazyLoad relies on this having run first.
     */
    @Override
    protected void onInitView() {
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);
        rbCar = (RadioButton) rootView.findViewById(R.id.car_rb);
        rbGirl = (RadioButton) rootView.findViewById(R.id.girl_rb);
        rbPic = (RadioButton) rootView.findViewById(R.id.pic_rb);
        mRecyclerView = (IRecyclerView) findViewById(R.id.rv_feed_pic);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new IRecyclerViewDecoration(1, getResources().getColor(R.color.cG4)));
        mAdapter = new HomeFeedPicAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        // The car category opens the car picture detail with groupId and from=1. Any other
        // category opens the home picture detail with groupId, categoryId and an empty picList.
        // groupId is the id of the adapter item at the clicked position.
        mAdapter.setOnItemClickListener((itemView, position) -> {
            if (mCurrentCategoryId == CATEGORY_CAR_ID) {
                RouterManager.getInstance().createUri("/searchCar/carPicDetailActivity")
                                            .addParams("groupId", String.valueOf(mAdapter.getItem(position).getId()))
                                            .addParams("from", "1")
                                            .buildByUri();
            } else {
                RouterManager.getInstance().createUri("/home/homePicDetail")
                        .addParams("groupId", String.valueOf(mAdapter.getItem(position).getId()))
                        .addParams("categoryId", String.valueOf(mCurrentCategoryId))
                        .addParams("picList", "")
                        .buildByUri();
            }
        });

        // The listeners read mPresenter only when they fire, so assigning it after this call still
        // works.
        initEvent();

        // 默认选中首页车图
        rbCar.setTextColor(getResources().getColor(R.color.cB1));
        // The default is set directly rather than through the checked-change listener, so
        // loadFeeds is not called here; the first data request comes from start() in lazyLoad.
        mCurrentCategoryId = CATEGORY_CAR_ID;
        mPresenter = new HomePicTabPresenter(this, HomeRepository.getInstance(getHoldingActivity()), CATEGORY_CAR_ID);
    }

    private void initEvent() {
        mRecyclerView.setOnLoadMoreListener(() -> {
            MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(), "Auto_Home_Loading");
            mPresenter.loadMoreFeeds();
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Equality test on position 10, so the event is posted once per refresh cycle at
                // most.
                if (!isNeedNotifyHome && mLayoutManager.findLastVisibleItemPosition() == 10) {
                    isNeedNotifyHome = true;
                    EventBus.getDefault().post(new FeedRefreshEvent(1, isNeedNotifyHome));
                }
            }
        });
        // Clears and announces the scroll flag. When offline, the presenter is not asked, so the
        // spinner is ended here instead of in refreshFeeds.
        mRecyclerView.setOnRefreshListener(() -> {
            isNeedNotifyHome = false;
            EventBus.getDefault().post(new FeedRefreshEvent(1, isNeedNotifyHome));
            MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_News_Refresh");
            if (DeviceInfo.isNetworkAvailable(getContext())) {
                mPresenter.refreshFeeds();
            } else {
                ToastUtils.show(getContext(), getString(R.string.toast_network_not_enable));
                mRecyclerView.refreshComplete();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                //默认三个都不选中
                resetRadioButton();
                // Old items are cleared before the new category loads, so pictures from one
                // category never mix with another's.
                mAdapter.clearData();
                if (checkedId == rbCar.getId()) {
                    rbCar.setTextColor(getResources().getColor(R.color.cB1));
                    mCurrentCategoryId = CATEGORY_CAR_ID;
                    MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_Photo_Car");
                } else if (checkedId == rbGirl.getId()) {
                    rbGirl.setTextColor(getResources().getColor(R.color.cB1));
                    MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_Photo_Beauty");
                    mCurrentCategoryId = CATEGORY_GIRL_ID;
                } else {
                    rbPic.setTextColor(getResources().getColor(R.color.cB1));
                    MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_Photo_Event");
                    mCurrentCategoryId = CATEGORY_PIC_ID;
                }
                // Loads the first page of the newly chosen category.
                mPresenter.loadFeeds(mCurrentCategoryId);
            }
        });
    }

    /**
     * Casts every child to RadioButton, so the group must hold only RadioButtons; all are greyed
     * before the chosen one is highlighted.
     */
    private void resetRadioButton() {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
            rb.setTextColor(getResources().getColor(R.color.cG3));
        }
    }

    /**
     * Reports the current scroll flag and starts the presenter for the car category.
     */
    @Override
    protected void lazyLoad() {
        EventBus.getDefault().post(new FeedRefreshEvent(1, isNeedNotifyHome));
        this.mPresenter.start();
    }

    @Override
    public void setPresenter(HomeContact.PicTabPresenter presenter) {
        // Replaces the presenter built in onInitView.
        mPresenter = presenter;
    }

    @Override
    public void onStart() {
        // Registered here and unregistered in onStop, so the back and tab-click handlers run only
        // while started.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showFeeds(List<HomePicTabModel> feeds) {
        // Replaces the list with the given feeds, tagged with the current category.
        mAdapter.setData(feeds, mCurrentCategoryId);
        stopLoading();
    }

    @Override
    public void refreshFeeds(List<HomePicTabModel> feeds) {
        // The spinner ends first; a null or empty result keeps the current list, and the loading
        // indicator is not touched here.
        mRecyclerView.refreshComplete();
        if (feeds != null && feeds.size() >= 1) {
            mAdapter.setData(feeds, mCurrentCategoryId);
        }
    }

    @Override
    public void loadMoreNews(List<HomePicTabModel> feeds) {
        //友盟统计
        MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_News_Loading");
        // Appends the next page and resets the load-more footer.
        mAdapter.addData(feeds);
        mRecyclerView.loadMoreComplete();
        stopLoading();
    }

    @Override
    public void noMoreFeeds() {
        // Tells the list there are no more pages.
        mRecyclerView.setNoMore(true);
    }

    @Override
    public void loadFeedsError(String error) {
        // Toasts only when offline; in every case it ends loading and shows the footer's error
        // state.
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), getString(R.string.toast_network_not_enable));
        }
        stopLoading();
        mRecyclerView.loadMoreError();
    }

    @Override
    public void startLoading() {
        getHoldingActivity().showLoading();
    }

    @Override
    public Observable.Transformer bindToLifecycle() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackEvent(MainActivityBackEvent event) {
        if (isActive) {
            getHoldingActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backToTop(TabClickEvent tabClickEvent) {
        // Tab 0 only: past row 20 it jumps to 15 first so the smooth scroll stays short, then
        // starts a refresh.
        if (isActive && tabClickEvent.getTabIndex() == 0) {
            if (mLayoutManager.findFirstVisibleItemPosition() > 20) {
                mRecyclerView.scrollToPosition(15);
            }
            mRecyclerView.smoothScrollToPosition(0);
            mRecyclerView.setRefreshing(true);
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        isActive = isVisible;
        if (isActive) {
            EventBus.getDefault().post(new FeedRefreshEvent(1, isNeedNotifyHome));
        }
    }

}
