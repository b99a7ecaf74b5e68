/*
 * Fragment for a video detail page: a player area, an article shown in a WebView, a favorite and
 * share action bar, and a list of recommended videos. It is the view side of a presenter contract.
 * onResume calls mPresenter.start, or startByNotification with the pushed news id, and the
 * presenter answers through the show*, collect* and initValsaRoPlayer callbacks. Playback runs
 * playVideo, then the network and Wi-Fi checks, then confirmPlay, which attaches the single
 * AutoNewsVideoView on first play and resumes it otherwise. The player's listener callbacks keep
 * isFirstPlay and isFullScreen up to date. setPresenter must run before onResume, because onResume
 * calls into mPresenter.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Surface;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.ValsaRoContract;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.entities.news.NewsDetailInfo;
import com.sohu.auto.sohuauto.listener.WebViewDownLoadListener;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.sohuauto.net.Session;
import com.sohu.auto.sohuauto.ui.activities.AtlasActivity;
import com.sohu.auto.sohuauto.ui.activities.ColumnActivity;
import com.sohu.auto.sohuauto.ui.activities.VideoDetailActivity;
import com.sohu.auto.sohuauto.ui.adapters.RecommendVideoAdapter;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.sohu.auto.sohuauto.ui.views.NoScrollRecyclerView;
import com.sohu.auto.sohuauto.utils.Debug;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.auto.sohuauto.utils.TransformUtils;
import com.sohu.auto.sohuauto.widgets.ShareDialog;
import com.sohu.auto.sohuauto.widgets.autonewsvideoview.AutoNewsVideoView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.parceler.Parcels;

import rx.Observable;

/**
 * 搜狐视频播放器Fragment
 *
 */
public class VideoDetailFragment extends BaseFragment implements ValsaRoContract.View,
        AutoNewsVideoView.OnVideoControllerListener {
    // 跳转到图集界面请求码
    private static final int BROWSER_PICS_REQUEST_CODE = 100;
    @BindView(R.id.rl_sohu_video_fragment_video_layout)
    RelativeLayout rlVideoContainer;
    @BindView(R.id.iv_sohu_video_fragment_video_cover)
    ImageView ivVideoCover;
    @BindView(R.id.rl_sohu_video_fragment_action_bar)
    RelativeLayout rlActionBar;
    @BindView(R.id.iv_sohu_video_fragment_favorite)
    ImageView ivFavorite;
    @BindView(R.id.rl_sohu_view_fragment_news)
    RelativeLayout rlNewsLayout;
    @BindView(R.id.wv_sohu_video_fragment_web)
    WebView wvNewsView;
    // 网络错误布局
    @BindView(R.id.rl_video_detail_net_error)
    RelativeLayout rlNetError;
    @BindView(R.id.rv_sohu_video_fragment_recommend)
    NoScrollRecyclerView rvRecommendVideos;
    @BindView(R.id.tv_sohu_video_fragment_recommend_title)
    TextView tvRecommend;

    @BindView(R.id.v_sohu_video_fragment_divider)
    View vDivider;

    /**
     * Created once in onInitViews and reused for the fragment's life; added to rlVideoContainer on
     * first play and removed again in onVideoStop.
     */
    AutoNewsVideoView mAutoNewsVideoView;
    ValsaRoContract.Presenter mPresenter;
    /**
     * Changed only by the player's onSetFullScreen and onSetDefaultScreen callbacks; onBackPressed
     * reads it.
     */
    private boolean isFullScreen = false;
    /**
     * Chooses the path in confirmPlay: true means set the source and attach the view, false means
     * just resume. onVideoPlay clears it and a full stop sets it again.
     */
    private boolean isFirstPlay = true;
    private RecommendVideoAdapter mRecommendVideoAdapter;
    /**
     * Set together with mVideoSite in initValsaRoPlayer and used only when a first play attaches
     * the source.
     */
    private int mVideoId;
    private int mVideoSite;
    private boolean isFromNotification = false;
    private Long newsId;//推送来的新闻ID
    /**
     * Comes from the "keep" intent extra and is passed to playVideoAuto. onVideoStop clears it, so
     * only playback before the first full stop uses the intent value.
     */
    private boolean keep = false;

    public static VideoDetailFragment newInstance() {
        return new VideoDetailFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sohu_video;
    }

    @Override
    protected void onInitViews() {
        // Read here so that onResume can choose between start and startByNotification. newsId
        // stays null when the launch is not from a notification, and is 0 if the extra is absent.
        isFromNotification = getHoldingActivity().getIntent().getBooleanExtra("EXTRA_IS_FROM_NOTIFICATION", false);
        if (isFromNotification) {
            newsId = getHoldingActivity().getIntent().getLongExtra("push_news_id", 0L);
        }
        keep = getHoldingActivity().getIntent().getBooleanExtra("keep", false);
        // The player is built in code rather than from the layout, so no ButterKnife binding
        // exists for it.
        mAutoNewsVideoView = new AutoNewsVideoView(getContext());
        mAutoNewsVideoView.setOnVideoControllerListener(this);
        initWebView();
    }

    private void initWebView() {
        wvNewsView.getSettings().setJavaScriptEnabled(true);
        String ua = wvNewsView.getSettings().getUserAgentString();
        // Keeps the WebView's default user agent and appends the session's agent after a space.
        wvNewsView.getSettings().setUserAgentString(ua + " " + Session.getInstance().getUserAgent());
        wvNewsView.setWebChromeClient(new WebChromeClient());
        wvNewsView.setWebViewClient(new WebViewClient());
        wvNewsView.setDownloadListener(new WebViewDownLoadListener(getContext()));
        // Page scripts reach JavaScriptInterface under the name "android", for example
        // android.showImages(2).
        wvNewsView.addJavascriptInterface(new JavaScriptInterface(), "android");
        WebSettings webSettings = wvNewsView.getSettings();
        //优先使用缓存，并开启应用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAppCacheEnabled(true);
        // The app cache lives in a private app directory named "cache".
        String appCachePath = getHoldingActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter restarts its loading each time the fragment comes
        // back to the foreground.
        if (isFromNotification) {
            mPresenter.startByNotification(newsId);
        } else {
            mPresenter.start();
        }
    }

    @Override
    public void onPause() {
        // Pauses the player before the fragment pauses, so audio does not continue in the
        // background.
        mAutoNewsVideoView.pause();
        super.onPause();
    }

    /**
     * Returns true only when the press was used to leave full screen. isFullScreen is not cleared
     * here; only onSetDefaultScreen clears it.
     */
    public boolean onBackPressed() {
        boolean isCustomized = false;
        if (isFullScreen) {
            isCustomized = true;
            mAutoNewsVideoView.fullScreenForce(false);
        }
        return isCustomized;
    }

    @OnClick(R.id.rl_sohu_video_fragment_play)
    public void play() {
        MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(), "Auto_VideoDetail_Play");
        playVideo();
    }

    @OnClick(R.id.iv_sohu_video_fragment_back)
    public void back() {
        getHoldingActivity().finish();
    }

    @OnClick(R.id.iv_sohu_video_fragment_favorite)
    public void favorite() {
        MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(), "Auto_VideoDetail_Like");
        mPresenter.collectVideo();
    }

    @OnClick(R.id.iv_sohu_video_fragment_share)
    public void share() {
        MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(), "Auto_VideoDetail_Share");
        mPresenter.shareVideo();
    }

    @OnClick(R.id.rl_video_detail_net_error)
    public void reload() {
        // When offline, only a toast is shown. When online, the news, the favorite status and the
        // recommendations are reloaded in that order.
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), getString(R.string.toast_network_not_enable));
        } else {
            mPresenter.loadNews();
            mPresenter.loadFavoriteStatus();
            mPresenter.loadRecommendVideos();
        }
    }

    @Override
    public void setPresenter(ValsaRoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initValsaRoPlayer(int videoId, int videoSite) {
        // Stores the source, then tries to play at once, so the mobile-network prompt can appear
        // as soon as the presenter delivers the ids.
        mVideoId = videoId;
        mVideoSite = videoSite;
        playVideo();
    }

    @Override
    public void showVideoCover(String pic) {
        // The same placeholder image is used while loading and on load failure.
        Glide.with(this).load(pic).placeholder(R.mipmap.img_place_holder_video).error(R.mipmap.img_place_holder_video).centerCrop().into(ivVideoCover);
    }


    /**
     * While offline the HTML is not loaded and the error layout is shown instead. The HTML is
     * passed as raw UTF-8 text.
     */
    @Override
    public void showNews(String html) {
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            rlNetError.setVisibility(View.VISIBLE);
        } else {
            wvNewsView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            rlNetError.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecommendVideos(List<News> videos) {
        // A null or empty list returns without changing anything, so the title, list and divider
        // keep their current visibility.
        if (videos != null && !videos.isEmpty()) {
            tvRecommend.setVisibility(View.VISIBLE);
            rvRecommendVideos.setVisibility(View.VISIBLE);
            vDivider.setVisibility(View.VISIBLE);
            // Each call builds a new adapter that replaces the previous one.
            mRecommendVideoAdapter = new RecommendVideoAdapter(videos, getContext());
            mRecommendVideoAdapter.setOnClickRecommendVideo(video -> {
                // Stops the current player first, then opens a new detail activity with the
                // clicked News wrapped under "news" in "video_bundle". Finishing this activity
                // makes each recommendation replace the page instead of stacking on it.
                mAutoNewsVideoView.stopPlay(false);
                Intent intent = new Intent(getHoldingActivity(), VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("news", Parcels.wrap(video));
                intent.putExtra("video_bundle", bundle);
                startActivity(intent);
                getHoldingActivity().finish();
            });
            rvRecommendVideos.setLayoutManager(new LinearLayoutManager(getContext()));
            rvRecommendVideos.setAdapter(mRecommendVideoAdapter);
        }
    }

    @Override
    public void loadNewsError() {
        // The toast appears only when offline, but the error layout is shown for any load error.
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), getString(R.string.toast_network_not_enable));
        }
        rlNetError.setVisibility(View.VISIBLE);
    }

    @Override
    public void collectSuccess() {
        // The icon changes only on a confirmed result from the presenter; the fail callbacks leave
        // it unchanged.
        ivFavorite.setImageResource(R.drawable.v_news_collected);
        ToastUtils.showToast(getContext(), "收藏成功");
    }

    @Override
    public void collectFail() {
        ToastUtils.showToast(getContext(), "收藏失败");
    }

    @Override
    public void cancelCollectSuccess() {
        ivFavorite.setImageResource(R.drawable.v_news_collection);
        ToastUtils.showToast(getContext(), "已取消收藏");
    }

    @Override
    public void cancelCollectFail() {
        ToastUtils.showToast(getContext(), "取消收藏失败");
    }

    @Override
    public void showFavoriteStatus(boolean isFavorite) {
        ivFavorite.setImageResource(isFavorite ? R.drawable.v_news_collected : R.drawable.v_news_collection);
    }

    @Override
    public void showShareView(ShareContent shareContent) {
        ShareDialog.getInstance(getHoldingActivity())
                .withShareContent(shareContent).show();
    }

    @Override
    public Observable.Transformer bindToLifecycle() {
        // The presenter applies this transformer, built from the holding activity, to its network
        // observables.
        return TransformUtils.defaultNetConfig(getHoldingActivity());
    }

    private void playVideo() {
        // When offline, nothing touches the player; the method only shows a toast.
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), getString(R.string.toast_network_not_enable));
            return;
        }

        // On mobile data, playback waits for the dialog: the positive button calls confirmPlay and
        // the negative one only dismisses. On Wi-Fi, confirmPlay runs directly.
        if (!DeviceInfo.isWifiEnabled(getContext())) {
            AlertDialog dialog = new AlertDialog.Builder(getContext()).setMessage(getString(R.string.dialog_play_video_on_mobile_network)).setPositiveButton("继续", (dialogInterface, which) -> confirmPlay()).setNegativeButton("取消", (dialogInterface, which) -> dialogInterface.dismiss()).create();
            dialog.show();
        } else {
            confirmPlay();
        }
    }

    private void confirmPlay() {
        if (!isFirstPlay) {
            mAutoNewsVideoView.resume();
        } else {
            // Order matters: the source is set before the view is attached and auto-play starts
            // with the keep flag.
            mAutoNewsVideoView.setVideoSource(mVideoId, mVideoSite);
            rlVideoContainer.addView(mAutoNewsVideoView);
            mAutoNewsVideoView.playVideoAuto(keep);
        }
    }

    @Override
    public void onVideoPlay() {
        isFirstPlay = false;
    }

    @Override
    public void onVideoStop() {
        // Teardown happens only when neither an advert nor the video is playing; otherwise the
        // stop event only logs. After teardown, the next play goes through the first-play path and
        // re-attaches the view.
        if (!mAutoNewsVideoView.isAdvertInPlayback() && !mAutoNewsVideoView.isPlaying()) {
            mAutoNewsVideoView.removeFromParent();
            isFirstPlay = true;
            mAutoNewsVideoView.setPositionInList(-1);
            keep = false;
        } else {
            Debug.d("test", "nothing todo");
        }
    }

    @Override
    public void onSetFullScreen() {
        isFullScreen = true;
        rlActionBar.setVisibility(View.GONE);
        rlNewsLayout.setVisibility(View.GONE);
        // Hides the action bar and the article and forces landscape; onSetDefaultScreen restores
        // both views and forces portrait.
        getHoldingActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onSetDefaultScreen() {
        isFullScreen = false;
        rlActionBar.setVisibility(View.VISIBLE);
        rlNewsLayout.setVisibility(View.VISIBLE);
        getHoldingActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // ROTATION_90 or ROTATION_270 forces full screen, and ROTATION_0 leaves it. ROTATION_180
        // matches neither branch and changes nothing.
        int rotation = getHoldingActivity().getWindowManager().getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            mAutoNewsVideoView.fullScreenForce(true);
        } else if (rotation == Surface.ROTATION_0) {
            mAutoNewsVideoView.fullScreenForce(false);
        }
    }

    /**
     * Bridge object whose methods page JavaScript calls to open native screens.
     */
    private class JavaScriptInterface {
        @JavascriptInterface
        public void showImages(int serial) {
            // Reads the presenter's current detail info and news, so both should be loaded before
            // the page calls it. serial becomes the starting picture index in the atlas, which
            // opens for a result with request code 100 and a scene transition.
            NewsDetailInfo newsDetailInfo = mPresenter.getNewsDetailInfo();
            Intent intent = new Intent(getHoldingActivity(), AtlasActivity.class);
            intent.putExtra("newsDetailInfo", Parcels.wrap(newsDetailInfo));
            intent.putExtra("current_pic_index", serial);
            Bundle bundle = new Bundle();
            bundle.putParcelable("news", Parcels
                    .wrap(mPresenter.getNews()));
            intent.putExtra("atlas_bundle", bundle);
            startActivityForResult(intent, BROWSER_PICS_REQUEST_CODE, ActivityOptionsCompat
                    .makeSceneTransitionAnimation(getHoldingActivity()).toBundle());
        }

        @JavascriptInterface
        public void toColumnActivity(int columnID) {
            Debug.d("test", "js callBack columnID:" + columnID);
            // Opens the column screen with the id under "column_id" in "column_bundle", then
            // finishes this activity.
            Intent intent = new Intent(getHoldingActivity(), ColumnActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("column_id", columnID);
            intent.putExtra("column_bundle", bundle);
            startActivity(intent);
            getHoldingActivity().finish();
        }
    }
}
