/*
 * Home news screen: a pull-to-refresh list of feeds with a banner carousel as list header and a
 * load-more footer, under a top bar with a search box and an account avatar with an unread badge.
 * onCreate builds a HomePresenter over the news and message-count repositories, and the presenter
 * reports back through the HomeContract.View callbacks. Those callbacks feed the NewsAdapter and
 * dismiss the shared LoadingDialog. Scroll callbacks fade the top bar, request more feeds when the
 * footer is reached while idle, and pause or stop inline video that leaves the screen. Lifecycle
 * callbacks drive the banner loop and video playback, and an EventBus subscription jumps back to
 * the top on a tab click.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.HomeContract;
import com.sohu.auto.sohuauto.entities.news.Banner;
import com.sohu.auto.sohuauto.entities.news.BannerActivity;
import com.sohu.auto.sohuauto.entities.news.Feed;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.entities.news.NewsColumn;
import com.sohu.auto.sohuauto.events.TabClickEvent;
import com.sohu.auto.sohuauto.modules.searchcar.activity.SearchActivity;
import com.sohu.auto.sohuauto.modules.update.UpdateUtil;
import com.sohu.auto.sohuauto.modules.web.BannerAdActivity;
import com.sohu.auto.sohuauto.net.service.NewsService;
import com.sohu.auto.sohuauto.presenters.HomePresenter;
import com.sohu.auto.sohuauto.repository.MessageCountRepository;
import com.sohu.auto.sohuauto.repository.NewsRepository;
import com.sohu.auto.sohuauto.repository.local.NewsLocalDataResource;
import com.sohu.auto.sohuauto.repository.remote.NewsRemoteDataResource;
import com.sohu.auto.sohuauto.ui.activities.AccountActivity;
import com.sohu.auto.sohuauto.ui.activities.AtlasActivity;
import com.sohu.auto.sohuauto.ui.activities.NewsActivity;
import com.sohu.auto.sohuauto.ui.activities.VideoDetailActivity;
import com.sohu.auto.sohuauto.ui.adapters.BannerAdapter;
import com.sohu.auto.sohuauto.ui.adapters.ColumnAdapter;
import com.sohu.auto.sohuauto.ui.adapters.NewsAdapter;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.sohu.auto.sohuauto.ui.views.HomeBannerView;
import com.sohu.auto.sohuauto.ui.views.MPtrClassicFrameLayout;
import com.sohu.auto.sohuauto.ui.views.PullRefreshView;
import com.sohu.auto.sohuauto.utils.ColorUtils;
import com.sohu.auto.sohuauto.utils.Debug;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.SVGDrawableUtils;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.auto.sohuauto.components.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class HomeFragment extends BaseFragment implements
        HomeContract.View,
        PtrHandler,
        NewsAdapter.OnNewsItemClickListener,
        AbsListView.OnScrollListener,
        BannerAdapter.OnBannerClickListener {

    @BindView(R.id.tv_home_fragment_search_text)
    TextView tvSearchText;
    @BindView(R.id.iv_home_fragment_search_icon)
    ImageView ivSearchIcon;
    @BindView(R.id.rl_home_fragment_action_bar)
    RelativeLayout rlActionBar;
    @BindView(R.id.iv_home_fragment_action_bar_bg)
    ImageView ivActionBarBg;
    @BindView(R.id.rl_home_fragment_search_car)
    RelativeLayout rlSearch;
    @BindView(R.id.pcfl_home_fragment_refresh)
    MPtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.lv_home_fragment_news)
    ListView lvNewsView;
    @BindView(R.id.iv_home_fragment_account)
    CircleImageView ivAccount;
    @BindView(R.id.tip_warning_home_fragment_account)
    ImageView ivTipWarning;

    private NewsAdapter mAdapter;
    private View mFooterView;
    /**
     * Created in onCreate, but setPresenter can replace it; every refresh, load-more and
     * message-count request goes through it.
     */
    private HomeContract.Presenter mPresenter;
    private TextView tvLoadMore;
    private PullRefreshView mPullRefreshView;
    private HomeBannerView mHomeBannerView;
    /**
     * Package-private. Created in onCreate and shown by startLoading, then dismissed by the result
     * and error callbacks.
     */
    LoadingDialog mLoadingDialog;
    /**
     * Cached once in onCreate; isOutScreen uses it as the lower edge of the visible area.
     */
    private int screenHeight;
    private ColumnAdapter mColumnAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    /**
     * mAdapter, mFooterView, tvLoadMore and mHomeBannerView are created here and are used without
     * null checks by onResume, onPause, onScroll and the presenter callbacks.
     */
    @Override
    protected void onInitViews() {
        SVGDrawableUtils.setImage(ivAccount,R.drawable.v_default_avatar);
        // The unread badge starts hidden until setMessageCount reports a non-zero count.
        ivTipWarning.setVisibility(View.GONE);

        ptrClassicFrameLayout.setPtrHandler(this);
        mPullRefreshView = new PullRefreshView(getContext());
        // The visibility value reported by the pull header is applied unchanged to the top action
        // bar.
        mPullRefreshView.setOnUIStateListener(visible -> {
            rlActionBar.setVisibility(visible);
        });
        ptrClassicFrameLayout.setHeaderView(mPullRefreshView);
        ptrClassicFrameLayout.addPtrUIHandler(mPullRefreshView);
        // Horizontal drags, such as swiping the banner carousel, do not start a pull-to-refresh.
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);

        mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.footer_view_news, null);
        tvLoadMore = (TextView) mFooterView.findViewById(R.id.tv_footer_view_load_more);

        mHomeBannerView = new HomeBannerView(getContext());
        mHomeBannerView.setScreenWidth(DeviceInfo.getScreenWidth(getHoldingActivity()));
        // Header and footer are added before setAdapter, which ListView on older Android versions
        // requires. This makes the banner list position 0 and the footer the last position, which
        // onScrollStateChanged relies on.
        lvNewsView.addHeaderView(mHomeBannerView);
        lvNewsView.addFooterView(mFooterView);
        // The adapter starts empty; feeds arrive through showNews, refreshNews and loadMoreNews.
        mAdapter = new NewsAdapter(getContext(), new ArrayList<>());
        mAdapter.setOnNewsItemClickListener(this);
        lvNewsView.setAdapter(mAdapter);
        lvNewsView.setOnScrollListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so backToTop receives tab clicks for the
        // whole fragment lifetime, including while paused.
        EventBus.getDefault().register(this);
        NewsLocalDataResource local = NewsLocalDataResource.getInstance(getHoldingActivity());
        NewsRemoteDataResource remote = NewsRemoteDataResource.getInstance(getHoldingActivity(), new NewsService().getNewsApi());
        String mChannel = UpdateUtil.getAppMetaData(getContext(), "UMENG_CHANNEL");
        // The presenter gets this view, the news repository built over the local and remote
        // sources, the message-count repository and the channel value read from app meta-data.
        mPresenter = new HomePresenter(this, NewsRepository.getInstance(local, remote), MessageCountRepository.getInstance(),
                mChannel);
        mLoadingDialog = new LoadingDialog(mActivity);
        screenHeight = DeviceInfo.getScreenHeight(getHoldingActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both calls run again every time the user returns to this screen, not only on first
        // display.
        mPresenter.start();
        mPresenter.getMessageCount();
        // 0: resume the banner loop
        mHomeBannerView.setLoopViewPagerLifeCycle(0);
    }

    @Override
    public void onPause() {
        // 1: pause the banner loop
        mHomeBannerView.setLoopViewPagerLifeCycle(1);
        // A playing advert is stopped outright, while regular video is only paused; both happen
        // before super.onPause.
        if (mAdapter.isAdvertInPlayback()){
            Debug.d("test", "HomeFragment onPause player isadvertInPlayback");
            mAdapter.stopPlay(false);
        }else{
            Debug.d("test", "HomeFragment onPause player isplayback");
            mAdapter.pauseVideo();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 2: destroy the banner loop
        mHomeBannerView.setLoopViewPagerLifeCycle(2);
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.rl_home_fragment_account)
    public void toAccountFragment() {
        // Reached through the account area's click listener set up by the view binder; logs an
        // analytics event and opens AccountActivity.
        MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(), "Auto_Home_Me");
        Intent intent = new Intent(getHoldingActivity(), AccountActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_home_fragment_search_car)
    public void toSearchCarFragment() {
        MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_Home_SEARCH");
        startActivity(new Intent(getHoldingActivity(), SearchActivity.class));
    }

    @Override
    public void setPresenter(@NonNull HomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showBanners(List<Banner> banners) {
        // A new BannerAdapter is built on each call, so the banner list is replaced rather than
        // merged.
        BannerAdapter bannerAdapter = new BannerAdapter(getContext(), banners);
        bannerAdapter.setOnBannerClickListener(this);
        mHomeBannerView.setAdapter(bannerAdapter);
    }

    @Override
    public void updateColumns(List<NewsColumn> newsColumns) {
        mColumnAdapter = new ColumnAdapter(getContext(), newsColumns);
        mAdapter.setColumnAdapter(mColumnAdapter);
    }

    /**
     * First-load path. After the feeds are handed to the adapter, a network check either shows the
     * offline toast or at once starts a refresh through onRefreshBegin, so an online load is
     * always followed by a refresh request.
     */
    @Override
    public void showNews(List<Feed> feeds) {
        mAdapter.updateList(feeds);
        mLoadingDialog.dismiss();
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), getString(R.string.toast_network_not_enable));
        }else{
            onRefreshBegin(ptrClassicFrameLayout);
        }
    }

    @Override
    public void refreshNews(List<Feed> feeds) {
        mAdapter.refreshList(feeds);
        // Ends the pull-to-refresh animation, whether it was started by a pull or by
        // onRefreshBegin.
        ptrClassicFrameLayout.refreshComplete();
        mLoadingDialog.dismiss();
    }

    @Override
    public void loadMoreNews(List<Feed> feeds) {
        mAdapter.updateList(feeds);
        mLoadingDialog.dismiss();
    }

    /**
     * Only the footer text changes. A later idle scroll to the footer sets the loading text again
     * and requests more.
     */
    @Override
    public void noMoreNews() {
        tvLoadMore.setText(getString(R.string.no_more_news_tip));
    }

    /**
     * The offline toast appears only when the network is down. The dialog and the pull header are
     * reset in every case, so neither keeps spinning after a failure.
     */
    @Override
    public void loadNewsError(String error) {
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), getString(R.string.toast_network_not_enable));
        }
        mLoadingDialog.dismiss();
        ptrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void startLoading() {
        mLoadingDialog.show();
    }

    @Override
    public void setAvatar(String url) {
        // Glide ties the load to mActivity and shows the tiny default avatar if loading the url
        // fails.
        Glide.with(mActivity)
                .load(url)
                .error(R.mipmap.ic_default_avatar_tiny)
                .into(ivAccount);
    }

    @Override
    public void setDefaultAccountPic() {
        SVGDrawableUtils.setImage(ivAccount, R.drawable.v_default_avatar);
    }

    @Override
    public void setMessageCount(int count) {
        // Any non-zero count, a negative one included, shows the badge.
        if (count != 0)
            ivTipWarning.setVisibility(View.VISIBLE);
        else
            ivTipWarning.setVisibility(View.GONE);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // When the list has visible rows, a refresh is allowed only while the banner header sits
        // at y 0, meaning the list is at its very top; otherwise the library's default check
        // decides. For example, after the banner scrolls up by 30 its y is -30, so a downward pull
        // scrolls the list instead of refreshing.
        return lvNewsView.getChildCount() > 0 && lvNewsView.getVisibility() == View.VISIBLE ?
                mHomeBannerView.getY() == 0 :
                PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * Called both by the pull gesture and directly from showNews. Offline, the refresh ends at
     * once with a toast; online, the presenter is asked for news and the unread count, and
     * refreshNews and loadNewsError each end the animation.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(), "Auto_Home_Refresh");
        // The adapter is told a refresh is starting even when the device is offline.
        mAdapter.startRefresh();
        if (DeviceInfo.isNetworkAvailable(getContext())) {
            mPresenter.refreshNews();
            mPresenter.getMessageCount();
        } else {
            ToastUtils.showToast(getContext(), getString(R.string.toast_network_not_enable));
            ptrClassicFrameLayout.refreshComplete();
        }
    }

    @Override
    public void onClickSimpleNews(View sharedView, News news) {
        MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(),"Auto_Home_NewsStyle3");
        toNewsActivity(sharedView, news);
    }

    @Override
    public void onClickAtlasNews(News news) {
        MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(),"Auto_Home_NewsStyle1");
        toAtlasActivity(news);
    }

    @Override
    public void onClickVideoNews(News news, boolean keep) {
        MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(),"Auto_Home_VideoDetail");
        toVideoActivity(news, keep);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Load-more fires only when scrolling comes to rest with the last list position
                // visible. getCount includes the banner header and the footer, so with 10 feeds
                // the count is 12 and the footer is position 11. Reaching it while idle shows the
                // loading text and asks the presenter for more; a fling past the footer without
                // stopping there does not.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(),"Auto_Home_Loading");
                    tvLoadMore.setText("正在加载...");
                    mPresenter.loadMoreNews();
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll step. The top bar is restyled first; then a playing advert that has
        // left the screen is stopped, or else a playing video that has left is paused.
        setActionbarBg();
        if(mAdapter.isAdvertInPlayback() && isOutScreen()){
            Debug.d("test","isLastPlaying stop opt");
            mAdapter.stopPlay(false);
        }else if (mAdapter.isPlaying() && isOutScreen()){
             Debug.d("test", "isLastPlaying pauseVideo opt");
            mAdapter.pauseVideo();
        }
    }

    /**
     * Maps how far the banner has scrolled up to the top bar's look, with the offset capped at
     * 200. A banner top of -50 gives scrollY 50 and percent 0.25, so the background image alpha
     * becomes 0.75 and ColorUtils receives 0.25 with each pair of end colors. At -300 the cap
     * gives percent 1 and a fully faded image. Above 100 the search icon and box switch to their
     * scrolled drawables.
     */
    private void setActionbarBg() {
        float percent;
        int scrollY = Math.abs(mHomeBannerView.getTop());
        int REAL_HOME_PAGER_BG_ALPHA_MAX = 200;
        scrollY = scrollY < REAL_HOME_PAGER_BG_ALPHA_MAX ? scrollY : REAL_HOME_PAGER_BG_ALPHA_MAX;
        percent = scrollY / (REAL_HOME_PAGER_BG_ALPHA_MAX * 1f);
        ivActionBarBg.setAlpha(1 - percent);
        rlActionBar.setBackgroundColor(ColorUtils.getCalculateColor(percent, Color.parseColor("#00ffffff"), Color.parseColor("#ffffffff")));
        tvSearchText.setTextColor(ColorUtils.getCalculateColor(percent, Color.parseColor("#dddddd"), Color.parseColor("#777777")));
        if (scrollY > 100) {
            ivSearchIcon.setImageResource(R.drawable.v_home_search_scroll);
            rlSearch.setBackgroundResource(R.drawable.shape_home_fragment_search_background_scroll);
        } else {
            ivSearchIcon.setImageResource(R.drawable.v_home_search);
            rlSearch.setBackgroundResource(R.drawable.shape_home_fragment_search_background);
        }
    }


    /**
     * The video counts as on screen while its top y lies between minus half its height and
     * screenHeight minus half its height, so no more than half of it is past either edge. With
     * height 400 and screenHeight 1920 the range is -200 to 1720, and a y of -250 or 1800 counts
     * as out of screen.
     */
    private boolean isOutScreen(){
        boolean outScreen = true;
        // Index 1 of the returned position is read as the vertical coordinate.
        int[] location = mAdapter.getVideoViewPositionOfScreen();
        int videoViewHeight = mAdapter.getVideoViewHeight();
        if (location[1] >= -videoViewHeight/2 && location[1] <= screenHeight - videoViewHeight/2)
           outScreen = false;
        else{
            Debug.d("test","outscreen y:"+location[1]);
        }
        return outScreen;
    }

    @Override
    public void onClickBannerNews(View shareView, News news) {
        MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(),"Auto_Home_Banner");
        // Type 0 opens the article screen and 1 the gallery screen; any other value opens the
        // video screen with keep false.
        if (news.getType() == 0) {
            toNewsActivity(shareView, news);
        } else if (news.getType() == 1) {
            toAtlasActivity(news);
        } else {
            toVideoActivity(news, false);
        }
    }

    @Override
    public void onClickBannerActivity(BannerActivity bannerActivity) {
        MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(),"Auto_Home_Banner");
        Intent intent = new Intent(getHoldingActivity(), BannerAdActivity.class);
        Bundle bundle = new Bundle();
        // The link is nested in a bundle, and the receiving activity must read it with these same
        // two keys.
        bundle.putString("ad_url_key", bannerActivity.getLink());
        intent.putExtra("ad_url_bundle", bundle);
        startActivity(intent);
    }

    private void toNewsActivity(View sharedView, News news) {
        Intent intent = new Intent(getHoldingActivity(), NewsActivity.class);
        Bundle bundle = new Bundle();
        // Parcels wraps the news so it can travel in the bundle; the flag tells the article screen
        // it was opened from the home page.
        bundle.putParcelable("news", Parcels.wrap(news));
        bundle.putBoolean("is_from_home_page", true);
        intent.putExtra("news_bundle", bundle);
        // The clicked view is shared with the article screen under the transition name news_cover.
        // The destination view must use the same name for the animation to connect.
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getHoldingActivity(), sharedView, "news_cover");
        startActivity(intent, optionsCompat.toBundle());
    }

    private void toAtlasActivity(News news) {
        Intent intent = new Intent(getHoldingActivity(), AtlasActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("news", Parcels.wrap(news));
        intent.putExtra("atlas_bundle", bundle);
        startActivity(intent);
    }

    private void toVideoActivity(News news, boolean keep) {
        Intent intent = new Intent(getHoldingActivity(), VideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("news", Parcels.wrap(news));
        intent.putExtra("video_bundle", bundle);
        // keep travels as its own extra, outside the bundle.
        intent.putExtra("keep", keep);
        startActivity(intent);
    }

    /**
     * Delivered on the main thread because it touches the list; tab index 0 jumps to position 0,
     * the banner header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backToTop(TabClickEvent tabClickEvent){
        if (tabClickEvent.getTabIndex() == 0)
            lvNewsView.setSelection(0);
    }
}
