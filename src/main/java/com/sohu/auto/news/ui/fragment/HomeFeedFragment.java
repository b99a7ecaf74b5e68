/*
 * Shows a news feed in a pull-to-refresh, load-more list and forwards user actions to a
 * HomeContact.RecommendPresenter, which answers through the view callbacks here with banners,
 * menus, feeds, topics or errors. The presenter is built in onCreate from the "type" and
 * "categoryId" arguments. The views and listeners are bound in onInitView, and the first data
 * request is made in lazyLoad. Only the recommend tab gets a header holding a banner and a tools
 * grid, so the banner and menu callbacks depend on that tab. The fragment is registered with
 * EventBus from onStart to onStop to handle tab clicks and back presses, and it posts
 * FeedRefreshEvent to report whether the list has been scrolled deep.
 */
package com.sohu.auto.news.ui.fragment;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.event.MainActivityBackEvent;
import com.sohu.auto.base.event.MainTabVisibleEvent;
import com.sohu.auto.base.event.TabClickEvent;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.ui.LazyLoadBaseFragment;
import com.sohu.auto.base.update.UpdateUtil;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.UpIconBottomTextGridView;
import com.sohu.auto.base.widget.irecyclerview.IRecyclerView;
import com.sohu.auto.base.widget.irecyclerview.customize.IRecyclerViewDecoration;
import com.sohu.auto.base.widget.loopviewpager.LoopViewPager;
import com.sohu.auto.news.R;
import com.sohu.auto.news.contract.HomeContact;
import com.sohu.auto.news.entity.home.BannerModel;
import com.sohu.auto.news.entity.home.HomeFeedModel;
import com.sohu.auto.news.event.FeedRefreshEvent;
import com.sohu.auto.news.presenter.HomeRecommendPresenter;
import com.sohu.auto.news.repository.HomeRepository;
import com.sohu.auto.news.ui.adapter.BannerAdapter;
import com.sohu.auto.news.ui.adapter.feed.HomeFeedAdapter;
import com.sohu.auto.news.ui.widget.AutoNewsVideoView;
import com.sohu.auto.news.ui.widget.HomeBannerView;
import com.sohu.auto.news.utils.DynamicTabManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

import timber.log.Timber;

/**
 * 首页新闻feed
 */
public class HomeFeedFragment extends LazyLoadBaseFragment implements HomeContact.RecommendView, HomeFeedAdapter.OnListFullScreenListener {

    /**
     * Set to true once the last visible row reaches position 10, and cleared by pull-to-refresh;
     * every FeedRefreshEvent carries its current value.
     */
    private boolean isNeedNotifyHome;
    /**
     * Tab type read from the arguments, defaulting to TAB_RECOMMEND; it decides whether the header
     * and the publish icon are used.
     */
    private int mType;
    /**
     * True while this tab is visible; the EventBus handlers check it so that only the visible feed
     * reacts to tab clicks and back presses.
     */
    private boolean isActive;

    private HomeContact.RecommendPresenter mPresenter;

    private IRecyclerView mRecyclerView;

    /**
     * Header views; they stay null unless mType is TAB_RECOMMEND, which is why the lifecycle
     * methods null-check mBanner.
     */
    private UpIconBottomTextGridView mToolsGrid;
    private HomeFeedAdapter mAdapter;
    private HomeBannerView mBanner;
    /**
     * Overlay that holds the video view while it is full screen.
     */
    private FrameLayout mVideoLayout;
    private View mHeader;

    private ImageView mPublishHeadlineIv;

    /**
     * Toggled by clickListFullScreen; onBackEvent uses it to choose between leaving full screen
     * and finishing the activity.
     */
    private boolean mIsFullScreen = false;


    private LinearLayoutManager mLayoutManager;

    /**
     * Puts type and categoryId into the arguments so that onCreate can read them, including after
     * the fragment is recreated.
     */
    public static HomeFeedFragment newInstance(int type, int categoryId) {
        HomeFeedFragment fragment = new HomeFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public HomeFeedFragment() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_feed;
    }

    /**
     * Reads mType, so it relies on onCreate having run first; the header and the publish click are
     * wired only for the recommend tab.
     */
    @Override
    protected void onInitView() {
        mRecyclerView = (IRecyclerView) rootView.findViewById(R.id.recyclerview);
        mVideoLayout = (FrameLayout) rootView.findViewById(R.id.fl_video_layout);
        mPublishHeadlineIv = (ImageView) rootView.findViewById(R.id.iv_publish_headline);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new IRecyclerViewDecoration(1, getResources().getColor(R.color.cG5)));
        if (mType == DynamicTabManager.TAB_RECOMMEND) {
            mHeader = LayoutInflater.from(getContext()).inflate(R.layout.header_home_feed, null);
            mToolsGrid = (UpIconBottomTextGridView) mHeader.findViewById(R.id.tools_grid);
            mBanner = (HomeBannerView) mHeader.findViewById(R.id.banner);
            ViewGroup.LayoutParams params = mBanner.getLayoutParams();
            // Gives the banner a 16:9 box based on screen width; with integer math a 1080 px wide
            // screen gives 1080*9/16 = 607 px.
            params.height = DeviceInfo.getDisplayMetrics(getContext()).widthPixels * 9 / 16;
            mBanner.setLayoutParams(params);
            // Both stay hidden until showBanners or showMenus reveals them, so a response without
            // banners or menus leaves no blank header.
            mBanner.setVisibility(View.GONE);
            mToolsGrid.setVisibility(View.GONE);
            mRecyclerView.addHeaderView(mHeader);
            mPublishHeadlineIv.setOnClickListener(v -> RouterManager.getInstance().startActivity("/news/PublishHeadLine"));
        }
        mAdapter = new HomeFeedAdapter(getContext());
        mAdapter.setOnListFullScreenListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Reaching the end logs an analytics event and asks for the next page; the presenter
        // answers through loadMoreNews, noMoreFeeds or loadFeedsError.
        mRecyclerView.setOnLoadMoreListener(() -> {
            MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(), "Auto_Home_Loading");
            mPresenter.loadMoreFeeds();
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mAdapter.starScroll();
                // The test is an equality, so the event fires on the first scroll frame whose last
                // visible position is exactly 10. The flag then blocks further posts until a
                // refresh clears it.
                if (!isNeedNotifyHome && mLayoutManager.findLastVisibleItemPosition() == 10) {
                    isNeedNotifyHome = true;
                    EventBus.getDefault().post(new FeedRefreshEvent(1, isNeedNotifyHome));
                }
            }
        });
        // The cleared flag is announced before reloading. When offline, the presenter is not
        // called, so refreshFeeds never runs; the spinner is therefore ended here.
        mRecyclerView.setOnRefreshListener(() -> {
            isNeedNotifyHome = false;
            EventBus.getDefault().post(new FeedRefreshEvent(1, isNeedNotifyHome));
            MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_News_Refresh");
            mAdapter.startRefresh();
            if (DeviceInfo.isNetworkAvailable(getContext())) {
                mPresenter.refreshFeeds();
            } else {
                ToastUtils.show(getContext(), getString(R.string.toast_network_not_enable));
                mRecyclerView.refreshComplete();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to the recommend tab and category 0.
        mType = getArguments().getInt("type", DynamicTabManager.TAB_RECOMMEND);
        int categoryId = getArguments().getInt("categoryId", 0);
        // The channel comes from the manifest meta-data key "UMENG_CHANNEL" and is handed to the
        // presenter.
        String channel = UpdateUtil.getAppMetaData(getContext(), "UMENG_CHANNEL");
        mPresenter = new HomeRecommendPresenter(this, HomeRepository.getInstance(getHoldingActivity()), channel, mType, categoryId);
    }

    /**
     * Marks the tab active, reports the current scroll flag and starts the presenter, which drives
     * the first data callbacks.
     */
    @Override
    protected void lazyLoad() {
        isActive = true;
        EventBus.getDefault().post(new FeedRefreshEvent(1, isNeedNotifyHome));
        this.mPresenter.start();
    }

    /**
     * Replaces the presenter built in onCreate.
     */
    @Override
    public void setPresenter(HomeContact.RecommendPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onStart() {
        // Registering here and unregistering in onStop keeps the handlers below live only while
        // the fragment is started.
        EventBus.getDefault().register(this);
        super.onStart();
        setPublishMBlogIconVisible();
    }

    /**
     * Shown only on the recommend tab when the session has an MBlog author; it is re-evaluated on
     * every onStart.
     */
    private void setPublishMBlogIconVisible() {
        boolean needShowPublishMBlogIcon = (mType == DynamicTabManager.TAB_RECOMMEND && Session.getInstance().hasMBlogAuthor());
        mPublishHeadlineIv.setVisibility(needShowPublishMBlogIcon ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the banner's looping pager in step with the fragment's resume, pause and destroy.
        if (mBanner != null) {
            mBanner.setLoopViewPagerLifeCycle(LoopViewPager.RESUME);
        }
    }

    @Override
    public void onPause() {
        if (mBanner != null) {
            mBanner.setLoopViewPagerLifeCycle(LoopViewPager.PAUSE);
        }
        // Stops any playing feed video when the fragment leaves the foreground.
        mAdapter.pauseVideo();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBanner != null) {
            mBanner.setLoopViewPagerLifeCycle(LoopViewPager.DESTROY);
        }
    }

    /**
     * Needs mBanner, so it only works on the recommend tab; each call builds a fresh BannerAdapter
     * and makes the banner visible.
     */
    @Override
    public void showBanners(List<BannerModel> banners) {
        BannerAdapter bannerAdapter = new BannerAdapter(getContext(), banners);
        mBanner.setVisibility(View.VISIBLE);
        mBanner.setAdapter(bannerAdapter, banners);
    }

    @Override
    public void showFeeds(List<HomeFeedModel> feeds) {
        // Appends rather than replaces, then hides the loading indicator.
        mAdapter.addData(feeds);
        stopLoading();
    }

    @Override
    public void refreshFeeds(List<HomeFeedModel> feeds) {
        // A null or empty result keeps the current list, but the refresh spinner and loading
        // indicator are still ended.
        if (feeds != null && !feeds.isEmpty()) {
            mAdapter.refreshList(feeds);
        }
        mRecyclerView.refreshComplete();
        stopLoading();
    }

    @Override
    public void loadMoreNews(List<HomeFeedModel> feeds) {
        //友盟统计
        MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_News_Loading");
        // Appends the next page, then resets the load-more footer.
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
        // The toast appears only when offline; any other error just ends loading and shows the
        // footer's error state.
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
    public void showMenus(List<UpIconBottomTextGridView.HomeMenuModel> menus) {
        // Each tool item is cast to HomeMenuModel<String>; its uri string is parsed and routed,
        // and its event name is logged to analytics.
        mToolsGrid.setVisibility(View.VISIBLE);
        mToolsGrid.setUp(menus, item -> {
            UpIconBottomTextGridView.HomeMenuModel<String> menu = (UpIconBottomTextGridView.HomeMenuModel<String>) item;
            Uri uri = Uri.parse(menu.getUri());
            RouterManager.getInstance().startActivity(uri);
            Timber.d("Tool=====uri:%s", menu.getUri());
            MobclickAgent.onEvent(getHoldingActivity(), menu.getEvent_name());
        });
    }

    @Override
    public void hideMenus() {
        mToolsGrid.setVisibility(View.GONE);
    }

    @Override
    public void showHomeTopic(List<HomeFeedModel> topics) {
        // Inserting from the last topic to the first makes each position refer to the list as it
        // was before any topic was added. For example, with positions 2 and 5, the topic for 5
        // goes in first, then the topic for 2 pushes it to 6.
        for (int i = topics.size() - 1; i >= 0; i--) {
            topics.get(i).setItem_type("TOPIC");
            mAdapter.insertItem(topics.get(i).getPosition(), topics.get(i));
        }
        // Refreshes the whole list after all the inserts.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public Observable.Transformer bindToLifecycle() {
        return null;
    }

    /**
     * Acts only for the visible feed when tab 0 is clicked. If the first visible row is past 20,
     * it jumps to 15 first so the smooth scroll covers at most 15 rows, then starts a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backToTop(TabClickEvent tabClickEvent) {
        if (isActive && tabClickEvent.getTabIndex() == 0) {
            if (mLayoutManager.findFirstVisibleItemPosition() > 20) {
                mRecyclerView.scrollToPosition(15);
            }
            mRecyclerView.smoothScrollToPosition(0);
            mRecyclerView.setRefreshing(true);
        }
    }

    /**
     * Keeps isActive in sync and re-posts this tab's scroll flag whenever it becomes visible.
     */
    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        isActive = isVisible;
        if (isActive) {
            EventBus.getDefault().post(new FeedRefreshEvent(1, isNeedNotifyHome));
        }
    }

    /**
     * Called by the adapter to toggle full screen. Entering moves the video view into the overlay,
     * switches to landscape, hides the status bar and hides the main tabs; leaving hides the
     * overlay and undoes the other three steps.
     */
    @Override
    public void clickListFullScreen(AutoNewsVideoView autoNewsVideoView) {
        if (!mIsFullScreen) {
            mIsFullScreen = true;
            mVideoLayout.addView(autoNewsVideoView);
            mVideoLayout.setVisibility(View.VISIBLE);
            getHoldingActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            hideStatusBar();
            EventBus.getDefault().post(new MainTabVisibleEvent(false));
        } else {
            mIsFullScreen = false;
            mVideoLayout.setVisibility(View.GONE);
            EventBus.getDefault().post(new MainTabVisibleEvent(true));
            getHoldingActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showStatusBar();
        }
    }

    /**
     * Only the visible feed reacts: in full screen it asks the adapter to return to the normal
     * screen, otherwise it finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackEvent(MainActivityBackEvent event) {
        if (isActive) {
            if (mIsFullScreen) {
                mAdapter.setDefaultScreen();
            } else {
                getHoldingActivity().finish();
            }
        }
    }

    /**
     * Clears only the FLAG_FULLSCREEN bit and keeps the other window flags.
     */
    private void showStatusBar() {
        WindowManager.LayoutParams attrs = getHoldingActivity().getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getHoldingActivity().getWindow().setAttributes(attrs);
    }

    /**
     * Sets FLAG_FULLSCREEN without changing the other window flags.
     */
    private void hideStatusBar() {
        WindowManager.LayoutParams attrs = getHoldingActivity().getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getHoldingActivity().getWindow().setAttributes(attrs);
    }

}
