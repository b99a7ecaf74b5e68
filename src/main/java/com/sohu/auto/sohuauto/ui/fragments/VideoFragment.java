/*
 * Shows a pull-to-refresh list of video news that pages in more items as the user scrolls to its
 * footer, and can move the playing player into a full-screen overlay. onCreate registers with
 * EventBus and builds a VideoPresenter. mIPresenter is assigned only through setPresenter, so that
 * presenter has to call it before onResume calls start. onInitViews then wires up the refresh
 * frame, the adapter chain and the scroll listener. The presenter answers through the IView
 * callbacks below, which end a pending refresh or clear isLoadingMore. Scrolling and onPause stop
 * adverts and pause videos once the player leaves the screen or the fragment.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.VideoContract;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.events.TabClickEvent;
import com.sohu.auto.sohuauto.events.VideoFragmentBackEvent;
import com.sohu.auto.sohuauto.net.service.NewsService;
import com.sohu.auto.sohuauto.presenters.VideoPresenter;
import com.sohu.auto.sohuauto.repository.NewsRepository;
import com.sohu.auto.sohuauto.repository.local.NewsLocalDataResource;
import com.sohu.auto.sohuauto.repository.remote.NewsRemoteDataResource;
import com.sohu.auto.base.event.MainTabVisibleEvent;
import com.sohu.auto.sohuauto.ui.activities.VideoDetailActivity;
import com.sohu.auto.sohuauto.ui.adapters.VideoAdapter;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.sohu.auto.sohuauto.ui.views.PullRefreshView;
import com.sohu.auto.sohuauto.utils.Debug;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.sohuauto.utils.LayoutManagerUtils;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.auto.sohuauto.widgets.autonewsvideoview.AutoNewsVideoView;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

/**
 * 视频页
 */
public class VideoFragment extends BaseFragment implements PtrHandler, VideoContract.IView, VideoAdapter.OnClickVideoListener, VideoAdapter.OnListFullScreenListener {
    @BindView(R.id.rv_video_fragment_content) RecyclerView rvContent;

    @BindView(R.id.pcfl_video_fragment_refresh) PtrClassicFrameLayout pcflRefresh;
    @BindView(R.id.rl_video_layout) RelativeLayout rlVideoLayout;

    PullRefreshView mRefreshHeaderView;
    LinearLayoutManager mLayoutManager;
    VideoAdapter mVideoAdapter;
    SmartRecyclerAdapter mSmartRecyclerAdapter;
    View vFooter;
    TextView tvFooterTip;

    /**
     * This flag blocks duplicate load-more requests: canLoadMore flips it to true atomically, and
     * only loadMoreVideos, noMoreVideos and showVideosError set it back to false.
     */
    AtomicBoolean isLoadingMore;
    VideoContract.IPresenter mIPresenter;
    //标识视频播放器是否全屏播放
    boolean mIsFullScreen = false;
    /**
     * Read once in onCreate; isOutScreen uses it to derive the bottom of the visible range.
     */
    private int screenHeight;

    @Override protected int getLayoutResource() {
        return R.layout.fragment_video;
    }

    @Override protected void onInitViews() {
        initContentList();

    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; the back and tab-click subscribers below receive
        // events only between these two calls.
        EventBus.getDefault().register(this);
        initMVP();
       screenHeight= DeviceInfo.getScreenHeight(getHoldingActivity());
    }
    @Override public void onResume() {
        super.onResume();
        // start runs on every resume, not only the first, so the presenter is told about each
        // return to this page.
        mIPresenter.start();
    }

    /**
     * 切换到后台时，停止正在播放的广告或暂停正在播放的视频
     */
    @Override public void onPause() {
        // An advert is stopped outright while a normal video is only paused, the same split the
        // scroll listener uses.
        if(mVideoAdapter.isAdvertInPlayback()){
            Debug.d("test","VideoFragment onPause player isadvertInPlayback");
            mVideoAdapter.stopPlay(false);
        }else {
            Debug.d("test", "VideoFragment onPause player isplayback");
            mVideoAdapter.pauseVideo();
        }
        super.onPause();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initContentList() {
        //下拉刷新
        pcflRefresh.setPtrHandler(this);
        mRefreshHeaderView = new PullRefreshView(getContext());
        pcflRefresh.setHeaderView(mRefreshHeaderView);
        // The header view is registered as a UI handler as well as set as the header, so it
        // receives the pull and refresh state callbacks it draws.
        pcflRefresh.addPtrUIHandler(mRefreshHeaderView);

        //上拉加载更多
        isLoadingMore = new AtomicBoolean(false);
        mLayoutManager = LayoutManagerUtils.setLinearLayoutManager(rvContent);

        mVideoAdapter = new VideoAdapter(mActivity);
        mVideoAdapter.setOnClickVideoListener(this);
        mVideoAdapter.setOnListFullScreenListener(this);

        // The wrapper adds the footer after the video items, so the footer sits at the last
        // adapter position, which is what canLoadMore tests for.
        mSmartRecyclerAdapter = new SmartRecyclerAdapter(mVideoAdapter);
        vFooter = LayoutInflater.from(mActivity).inflate(R.layout.footer_load_more, null);
        tvFooterTip = (TextView) vFooter.findViewById(R.id.tv_footer_view_load_more_video);
        mSmartRecyclerAdapter.setFooterView(vFooter);
        rvContent.setAdapter(mSmartRecyclerAdapter);

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The advert check comes first; in either case the player is only stopped or
                // paused when isOutScreen reports more than half of it off screen.
                if(mVideoAdapter.isAdvertInPlayback()){
                    if(VideoFragment.this.isOutScreen()){
                        Debug.d("test", "isLastPlaying stop opt");
                        mVideoAdapter.stopPlay(false);
                    }
                }else if(mVideoAdapter.isPlaying()){
                    if(VideoFragment.this.isOutScreen()) {
                        Debug.d("test", "isLastPlaying pauseVideo opt");
                        mVideoAdapter.pauseVideo();
                    }
                }
                // Only downward or zero scrolls (dy >= 0) can trigger paging; scrolling back up
                // never does.
                if (dy >= 0) {
                    loadMore();
                }
            }
        });
    }

    /**判断正在播放的播放器是否已经滑出屏幕可见范围，如果一半以上的播放器不在屏幕可显示范围内了，则返回true
     */
    private boolean isOutScreen(){
        boolean isOutScreen=true;
        // Only index 1, the vertical coordinate of the player's top edge, is tested.
        int[] location=mVideoAdapter.getVideoViewPositionOfScreen();
        int h = mVideoAdapter.getVideoViewHeight();
        // With screenHeight 1920 and player height 400, a top edge from -200 through 1720 counts
        // as on screen; y = -250 puts more than half above the top, so the method returns true.
        if(location[1]>=-h/2&&location[1]<=screenHeight-h/2){
            isOutScreen=false;
        }else{
            Debug.d("test", "outscreen y:" + location[1]);
        }
        return isOutScreen;
    }

    private void initMVP() {
        NewsLocalDataResource local = NewsLocalDataResource.getInstance(getHoldingActivity());
        NewsRemoteDataResource remote = NewsRemoteDataResource.getInstance(mActivity, new NewsService().getNewsApi());

        // The presenter is not stored here; mIPresenter is filled in only by setPresenter.
        new VideoPresenter(this, NewsRepository.getInstance(local, remote));
    }

    private void loadMore() {
        int lastVisibleItemPos = mLayoutManager.findLastVisibleItemPosition();
        if (canLoadMore(lastVisibleItemPos)) {
            mIPresenter.loadMoreVideos();
        }
    }

    /**
     * 判断是否到了最后一项，如果到了最后一项并且没有在加载更多的操作，那么就可以加载
     *
     * @param lastVisibleItemPos 当前显示的最后一个条目的position
     */
    private boolean canLoadMore(int lastVisibleItemPos) {
        // The && keeps compareAndSet from running unless the footer row is the last visible item,
        // so scrolls elsewhere never set the flag. While a load is pending it returns false. With
        // getItemCount() at 21, only lastVisibleItemPos 20 qualifies.
        return lastVisibleItemPos == mSmartRecyclerAdapter.getItemCount() - 1 && isLoadingMore.compareAndSet(false, true);
    }

    @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when the content cannot scroll further up, according to the
        // library's default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override public void onRefreshBegin(PtrFrameLayout frame) {
        // startRefresh on the adapter runs before the network check, so it happens even when the
        // refresh is cut short offline.
        mVideoAdapter.startRefresh();
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), getString(R.string.toast_network_not_enable));
            // When there is no network, the spinner is closed at once, because no presenter
            // callback will arrive to close it.
            pcflRefresh.refreshComplete();
        } else {
            mIPresenter.refreshVideos();
        }
    }

    //-----------------------------------------下面都是数据相关

    @Override public void setPresenter(VideoContract.IPresenter presenter) {
        mIPresenter = presenter;
    }

    /**
     * 展示视频列表，网络可用时接着刷新
     */
    @Override public void showVideos(List<News> newses) {
        mVideoAdapter.updateVideos(newses);
        if (DeviceInfo.isNetworkAvailable(getContext())) {
            // The first list is followed by a refresh through the same path as a user pull;
            // offline, the shown list stays and only a toast appears.
            onRefreshBegin(pcflRefresh);
        } else {
            ToastUtils.showToast(getContext(), getString(R.string.toast_network_not_enable));
        }
    }

    @Override public void refreshVideos(List<News> newses) {
        mVideoAdapter.refreshVideos(newses);
        pcflRefresh.refreshComplete();
    }

    @Override public void loadMoreVideos(List<News> newses) {
        mVideoAdapter.updateVideos(newses);
        // Clearing the flag after the adapter update lets the next scroll to the footer request
        // another page.
        isLoadingMore.set(false);
    }

    @Override public void noMoreVideos() {
        tvFooterTip.setText(getString(R.string.no_more_news_tip));
        // The flag is cleared here too, so a later scroll to the footer still asks the presenter
        // again after the tip is shown.
        isLoadingMore.set(false);
    }

    @Override public void showVideosError(String error) {
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), getString(R.string.toast_network_not_enable));
        }
        // Both the refresh spinner and the load-more flag are reset, because the error can come
        // from either request.
        pcflRefresh.refreshComplete();
        isLoadingMore.set(false);
    }

    @Override public void showTips(String tips) {

    }
    //--------------------------------------------其他处理--------------------------------------

    /**
     * 视频点击事件
     */
    @Override public void clickVideoItem(News news,boolean keep) {
        // The analytics event is recorded before the detail screen is opened.
        MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(), "Auto_Video_VideoDetail");
        Intent intent = new Intent(getHoldingActivity(), VideoDetailActivity.class);
        Bundle bundle=new Bundle();
        // The news item is wrapped with Parceler and nested in a bundle under "video_bundle",
        // alongside the "keep" extra; the detail activity has to read them with the same keys.
        bundle.putParcelable("news", Parcels.wrap(news));
        intent.putExtra("video_bundle",bundle);
        intent.putExtra("keep", keep);
        startActivity(intent);
    }

    /**
     * 视频播放器全屏或者取消全屏时调用
     */
    @Override public void clickListFullScreen(AutoNewsVideoView autoNewsVideoView) {
        // The same callback toggles full screen. The first call moves the player view into the
        // overlay, switches to landscape, hides the status bar and posts an event asking the main
        // tabs to hide. The next call reverses the visibility, orientation, tab and status bar
        // steps.
        if(!mIsFullScreen){
            mIsFullScreen=true;
            rlVideoLayout.addView(autoNewsVideoView);
            rlVideoLayout.setVisibility(View.VISIBLE);
            getHoldingActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
            hideStatusBar();
            EventBus.getDefault().post(new MainTabVisibleEvent(false));
        }else{
            mIsFullScreen=false;
            rlVideoLayout.setVisibility(View.GONE);
            EventBus.getDefault().post(new MainTabVisibleEvent(true));
            getHoldingActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showStatusBar();
        }
    }

    /**
     * 返回键回调方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackPressed(VideoFragmentBackEvent event){
        // In full screen, back asks the adapter to return the player to normal size instead of
        // leaving; otherwise it finishes the holding activity.
        if(mIsFullScreen){
            mVideoAdapter.setDefaultScreen();
        }else {
            getHoldingActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backToTop(TabClickEvent tabClickEvent){
        // Only clicks reported with tab index 1 jump the list back to its first item.
        if(tabClickEvent.getTabIndex()==1){
            rvContent.scrollToPosition(0);
        }
    }

    /**
     * 恢复状态栏显示
     */
    private void showStatusBar(){
        WindowManager.LayoutParams attrs = getHoldingActivity().getWindow().getAttributes();
        // Only FLAG_FULLSCREEN is cleared and the other window flags are kept; setAttributes has
        // to be called for the change to take effect.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getHoldingActivity().getWindow().setAttributes(attrs);
    }

    /**
     * 隐藏状态栏
     */
    private void hideStatusBar(){
        WindowManager.LayoutParams attrs = getHoldingActivity().getWindow().getAttributes();
        // Setting FLAG_FULLSCREEN on the window hides the status bar; showStatusBar clears the
        // same bit.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getHoldingActivity().getWindow().setAttributes(attrs);
    }

}
