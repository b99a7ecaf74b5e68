/*
 * Shows one video news item in a single scroll view: a player at the top, title, author and time,
 * recommended videos, and a paged comment list. The fragment is the View side of
 * SohuVideoContract: the presenter set through setPresenter is started in onActivityCreated and
 * pushes data back through the show, collect and comment callbacks, while clicks are forwarded to
 * presenter methods. One AutoNewsVideoView is created per view setup and only attached to the
 * video container on first play. Its controller callbacks keep isFirstPlay and isFullScreen
 * current, and those flags decide whether play resumes or starts from scratch and whether back
 * leaves full screen. The fragment is registered on EventBus between onCreate and onDestroy to
 * receive back events from the player.
 */
package com.sohu.auto.news.ui.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.entity.Comment;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.TimeUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.dialog.BaseMaterialDesignDialog;
import com.sohu.auto.base.widget.dialog.CommentDialog;
import com.sohu.auto.news.R;
import com.sohu.auto.news.comment.CommentListResponse;
import com.sohu.auto.news.contract.SohuVideoContract;
import com.sohu.auto.news.event.VideoFragmentBackEvent;
import com.sohu.auto.news.entity.news.VideoDetailModel;
import com.sohu.auto.news.ui.adapter.CommentAdapter;
import com.sohu.auto.news.ui.adapter.RecommendVideoAdapter;
import com.sohu.auto.news.ui.widget.AutoNewsVideoView;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.social.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDetailFragment extends BaseFragment implements SohuVideoContract.View, AutoNewsVideoView.OnVideoControllerListener {
    private static final int BROWSER_PICS_REQUEST_CODE = 100;
    AutoNewsVideoView mAutoNewsVideoView;

    CommentAdapter mAdapter;
    SohuVideoContract.Presenter mPresenter;

    ImageView ivVideoCover;
    ImageView ivFavorite;
    RelativeLayout rlNewsLayout;
    RelativeLayout rlNetError;
    RelativeLayout rlVideoContainer;
    RelativeLayout rlActionBar;
    NestedScrollView svNews;
    TextView tvRecommend;

    RecyclerView rvRecommendVideos;
    RecyclerView rvComment;
    RelativeLayout rlNoComment;
    RelativeLayout rlCommentLoad;
    TextView tvTitle;
    TextView tvTime;
    TextView tvAuthor;
    TextView tvCommentNum;
    ImageView ivVideoDetailShare;
    ImageView ivVideoDetailBack;
    TextView tvVideoDetailComment;
    ImageView ivVideoDetailComment;
    LinearLayoutManager mLayoutManager;
    TextView tvCommentLabelNum;
    TextView tvCommentTip;

    LinearLayout llCommentLabel;
    View vDivider;

    RelativeLayout rlVideoDetailPlay;

    private RecommendVideoAdapter mRecommendVideoAdapter;

    BaseMaterialDesignDialog mLoginDialog;
    CommentDialog mCommentDialog;
    /**
     * Set by onSetFullScreen and cleared by onSetDefaultScreen; onBackPressed reads it to decide
     * whether back only leaves full screen.
     */
    private boolean isFullScreen = false;
    /**
     * Stays true until the player reports onVideoPlay and becomes true again when onVideoStop
     * detaches the player; confirmPlay uses it to choose between resuming and a full source setup.
     */
    private boolean isFirstPlay = true;
    /**
     * Taken from the holding activity's "keep" intent extra, passed to playVideoAuto on the first
     * play and reset to false once playback stops.
     */
    private boolean keep = false;

    /**
     * Read from the "videoId" argument in onInitView; mVideoId and mVideoSite instead arrive from
     * the presenter through initValsaRoPlayer.
     */
    private long mTopicId;
    private int mVideoId;
    private int mVideoSite;
    private static final String SCHEME = "sohuauto:";

    /**
     * Starts as the server total from the first comment page and goes up by one for each comment
     * posted here; showCommentView prints it and compares it with 5.
     */
    int commentCount = 0;
    boolean hasComments = false;

    // used for scrollerView
    int lastLocation = 0;
    /**
     * Latest vertical offset recorded by the scroll listener; showComments copies it into
     * lastLocation before jumping so the next tap can return there.
     */
    int lastScrollY = 0;
    /**
     * True means the comment icon should jump down to the comment label, false means it should
     * jump back; the scroll listener recomputes it from the position relative to the label.
     */
    boolean goComment = true;

    public static VideoDetailFragment newInstance() {
        return new VideoDetailFragment();
    }

    /**
     * The id goes under "videoId", the key onInitView reads back into mTopicId.
     */
    public static VideoDetailFragment newInstance(final long videoId) {
        final VideoDetailFragment videoFragment = new VideoDetailFragment();
        final Bundle bundle = new Bundle();
        bundle.putLong("videoId", videoId);
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sohu_video;
    }

    @Override
    protected void onInitView() {
        // initView has to run first because initListener and the adapter setup below dereference
        // the bound view fields.
        initView();
        initListener();
        mTopicId = getArguments().getLong("videoId");
        // Whether the first play starts automatically in a kept state comes from the launching
        // intent, defaulting to false when the extra is missing.
        keep = this.getHoldingActivity().getIntent().getBooleanExtra("keep", false);
        mAutoNewsVideoView = new AutoNewsVideoView(getContext());
        mAutoNewsVideoView.setOnVideoControllerListener(this);
        // The adapter receives whatever presenter is set at this moment, while the reply lambda
        // reads the mPresenter field only when a reply is made.
        mAdapter = new CommentAdapter(getContext(), new ArrayList<Comment>(), mPresenter);
        mAdapter.setOnReplyCommentListener(comment -> mPresenter.publishComment(comment));
        mLayoutManager = new LinearLayoutManager(getContext());
        rvComment.setLayoutManager(mLayoutManager);
        rvComment.setAdapter(mAdapter);

        // 滑动监听滑到底部就加载下一页评论, 设置滑动到底部无弹性效果
        svNews.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Above the label's top the comment icon should jump down; at or below it the next
                // tap should jump back.
                if (scrollY < llCommentLabel.getTop()) {
                    goComment = true;
                } else {
                    goComment = false;
                }
                lastScrollY = scrollY;
                // The end is reached exactly when scrollY equals content height minus viewport
                // height, e.g. 3000 - 1800 = 1200; each time this holds the next page is
                // requested, and showMoreComments or noMoreComments later follows.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    tvCommentTip.setText("正在加载...");
                    mPresenter.loadNextPageComments();
                    goComment = false;
                }
            }
        });
        svNews.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Binds every view field used by the rest of the fragment; any callback that runs before this
     * would find these fields null.
     */
    private void initView() {
        // top layout
        svNews = (NestedScrollView) findViewById(R.id.sv_view_detail_fragment_news);
        rlVideoContainer = (RelativeLayout) findViewById(R.id.rl_video_detail_video_layout);
        ivVideoCover = (ImageView) findViewById(R.id.iv_video_detail_video_cover);
        rlActionBar = (RelativeLayout) findViewById(R.id.rl_video_detail_action_bar);
        ivFavorite = (ImageView) findViewById(R.id.iv_video_detail_favorite);
        rlNewsLayout = (RelativeLayout) findViewById(R.id.rl_view_detail_fragment_news);
        rlNetError = (RelativeLayout) findViewById(R.id.rl_video_detail_net_error);

        // recommend layout
        rvRecommendVideos = (RecyclerView) findViewById(R.id.rv_video_detail_recommend);
        tvRecommend = (TextView) findViewById(R.id.tv_video_detail_recommend_title);
        vDivider = findViewById(R.id.v_video_detail_divider);

        // comment layout
        llCommentLabel = (LinearLayout) findViewById(R.id.ll_video_detail_comment_label);
        rlNoComment = (RelativeLayout) findViewById(R.id.rl_video_detail_no_comment);
        tvCommentLabelNum = (TextView) findViewById(R.id.tv_video_detail_comments_label_num);
        tvCommentNum = (TextView) findViewById(R.id.tv_video_detail_comments_num);
        rvComment = (RecyclerView) findViewById(R.id.rv_video_detail_comment);
        rlCommentLoad = (RelativeLayout) findViewById(R.id.rl_video_detail_comment_load);
        tvCommentTip = (TextView) findViewById(R.id.tv_video_detail_comment_tip);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvAuthor = (TextView) findViewById(R.id.tv_author);

        rlVideoDetailPlay = (RelativeLayout) findViewById(R.id.rl_video_detail_play);

        ivVideoDetailBack = (ImageView) findViewById(R.id.iv_video_detail_back);

        tvVideoDetailComment = (TextView) findViewById(R.id.tv_video_detail_comment);
        ivVideoDetailComment = (ImageView) findViewById(R.id.iv_video_detail_comment);
        ivVideoDetailShare = (ImageView) findViewById(R.id.iv_video_detail_share);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        rlVideoDetailPlay.setOnClickListener((v) -> play());
        ivVideoDetailBack.setOnClickListener((v) -> back());
        // Passing null asks for a top-level comment, whereas the adapter's reply listener passes
        // the comment being answered.
        tvVideoDetailComment.setOnClickListener((v) -> mPresenter.publishComment(null));
        ivVideoDetailComment.setOnClickListener((v) -> showComments());
        ivFavorite.setOnClickListener((v) -> favorite());
        ivVideoDetailShare.setOnClickListener((v) -> share());
        rlNetError.setOnClickListener((v) -> reload());
    }

    /**
     * Returns true only when back was consumed by asking the player to leave full screen; callers
     * such as onVideoBackEvent finish the page on false.
     */
    public boolean onBackPressed() {
        boolean isHandler = false;
        if (isFullScreen) {
            mAutoNewsVideoView.fullScreenForce(false);
            isHandler = true;
        }
        return isHandler;
    }

    /**
     * Back event while watching a video: leaves full screen when full screen, otherwise closes the page
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoBackEvent(VideoFragmentBackEvent event) {
        if (!onBackPressed()) {
            getHoldingActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and unregistration in onDestroy keep the subscription alive for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the presenter's loading after the activity exists; reload calls the same start
        // again after an error.
        mPresenter.start();
    }

    @Override
    public void onPause() {
        // Pausing before super stops playback as soon as the fragment leaves the foreground.
        mAutoNewsVideoView.pause();
        super.onPause();
    }

    public void play() {
        MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(), "Auto_VideoDetail_Play");
        playVideo();
    }

    public void back() {
        this.getHoldingActivity().finish();
    }

    /**
     * Toggles between the comment label and the previous spot, e.g. at scrollY 400 with the label
     * at 1500 the first tap saves 400 and jumps to 1500, and the next tap returns to 400.
     */
    public void showComments() {
        if (svNews != null) {
            if (goComment) {
                lastLocation = lastScrollY;
                svNews.scrollTo(0, llCommentLabel.getTop());
                goComment = false;
            } else {
                svNews.scrollTo(0, lastLocation);
                goComment = true;
            }
        }
    }

    public void favorite() {
        MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(), "Auto_VideoDetail_Like");
        mPresenter.collectVideo();
    }

    public void share() {
        MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(), "Auto_VideoDetail_Share");
        mPresenter.shareVideo();
    }

    public void reload() {
        // Without a network only a toast is shown and the presenter is not restarted, so the error
        // view stays up.
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), getString(R.string.toast_network_not_enable));
            return;
        }
        mPresenter.start();
    }

    @Override
    public void setPresenter(final SohuVideoContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void initValsaRoPlayer(final int videoId, final int videoSite) {
        this.mVideoId = videoId;
        this.mVideoSite = videoSite;
        playVideo();
    }

    @Override
    public void showVideoCover(final String pic) {
        // The same placeholder is used while loading and when loading fails, cropped to fill the
        // cover view.
        Glide.with(this)
                .load(pic)
                .placeholder(R.mipmap.img_place_holder_video)
                .error(R.mipmap.img_place_holder_video)
                .centerCrop()
                .into(ivVideoCover);
    }

    @Override
    public void showNews(final VideoDetailModel videoModel) {
        tvAuthor.setText(videoModel.getAlbum_name());
        tvTime.setText(TimeUtils.getNewsShowTime(Long.valueOf(videoModel.getPublished_at())));
        tvTitle.setText(videoModel.getVideo_name());
    }

    @Override
    public void showRecommendVideos(List<VideoDetailModel> videos) {
        // The recommendation views are only made visible here, so a null or empty list leaves them
        // with their layout visibility.
        if (videos != null && !videos.isEmpty()) {
            tvRecommend.setVisibility(View.VISIBLE);
            rvRecommendVideos.setVisibility(View.VISIBLE);
            vDivider.setVisibility(View.VISIBLE);
            mRecommendVideoAdapter = new RecommendVideoAdapter(videos, getContext());
            // Picking a recommendation stops the current playback, opens a new detail page for
            // that id through the router and finishes this page, so detail pages do not stack.
            mRecommendVideoAdapter.setOnClickRecommendVideo(video -> {
                mAutoNewsVideoView.stopPlay(false);
                (RouterManager.getInstance().createUri("/news/videoNewsDetail").addParams("videoId", video.getId() + "")).buildByUri();
                getHoldingActivity().finish();
            });
            rvRecommendVideos.setLayoutManager(new LinearLayoutManager(getContext()));
            rvRecommendVideos.setAdapter(mRecommendVideoAdapter);
        }
    }

    @Override
    public void loadNewsError() {
        // The error view appears in every case; the toast is added only when the network is
        // missing, and tapping the error view calls reload.
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), getString(R.string.toast_network_not_enable));
        }
        rlNetError.setVisibility(View.VISIBLE);
    }

    /**
     * Only success changes the icon; the failure callbacks just show a toast, so the icon keeps
     * its previous state.
     */
    @Override
    public void collectSuccess() {
        ivFavorite.setImageResource(R.drawable.v_system_collected);
        ToastUtils.show(getContext(), "收藏成功");
    }

    @Override
    public void collectFail() {
        ToastUtils.show(getContext(), "收藏失败");
    }

    @Override
    public void cancelCollectSuccess() {
        ivFavorite.setImageResource(R.drawable.v_system_collection);
        ToastUtils.show(getContext(), "已取消收藏");
    }

    @Override
    public void cancelCollectFail() {
        ToastUtils.show(getContext(), "取消收藏失败");
    }

    @Override
    public void showFavoriteStatus(boolean isCollect) {
        // Sets the initial icon from the presenter's stored state without a toast.
        ivFavorite.setImageResource(isCollect ? R.drawable.v_system_collected : R.drawable.v_system_collection);
    }

    @Override
    public void showShareView(final ShareContent shareContent) {
        ShareDialog.getInstance(this.getHoldingActivity())
                .withShareContent(shareContent)
                .show();
    }

    @Override
    public void showCommentBar(String hint, Comment comment) {
        // Built once and reused; the hint and target comment are reset on every call, so the same
        // dialog serves top-level comments (null comment) and replies.
        if (mCommentDialog == null) {
            mCommentDialog = new CommentDialog(this.getHoldingActivity());
            mCommentDialog.setOnSendListener(realComment -> {
                mPresenter.submitComment(realComment);
            });
        }
        mCommentDialog.setHint(hint);
        mCommentDialog.setComment(comment);
        mCommentDialog.show();
    }

    @Override
    public void showLoginDialog() {
        // Built once with its button actions; the OK action opens the login page through the
        // router before dismissing.
        if (mLoginDialog == null) {
            mLoginDialog = new BaseMaterialDesignDialog(getHoldingActivity())
                    .withContentMessage("立即登录，发表评论")
                    .withOKButtonText("确定")
                    .withCancelButtonText("取消")
                    .onOkClick((v) -> {
                        RouterManager.getInstance()
                                .startActivity("/account/login");
                        mLoginDialog.dismiss();
                    })
                    .onCancelClick((v) -> mLoginDialog.dismiss());
        }
        mLoginDialog.show();
    }

    /**
     * 显示评论
     * @param commentListResponse
     */
    @Override
    public void showComments(CommentListResponse commentListResponse) {
        // Skips the update when the views are not bound; the count comes from the response's
        // totalSize, not from the size of the page list.
        if (llCommentLabel != null) {
            hasComments = true;
            commentCount = commentListResponse.totalSize;
            showCommentView();
            mAdapter.showMoreComments(commentListResponse.list);
        }
    }

    @Override
    public void showNoComments() {
        // Empty state: the label stays visible, the list, loader and both counters are hidden.
        llCommentLabel.setVisibility(View.VISIBLE);
        rlNoComment.setVisibility(View.VISIBLE);
        rlCommentLoad.setVisibility(View.GONE);
        rvComment.setVisibility(View.GONE);
        tvCommentNum.setVisibility(View.GONE);
        tvCommentLabelNum.setVisibility(View.GONE);
        hasComments = false;
    }

    /**
     * 显示多条评论
     * @param comments
     */
    @Override
    public void showMoreComments(List<Comment> comments) {
        // Appends a following page to the adapter, after the first page loaded through
        // showComments.
        mAdapter.showMoreComments(comments);
    }

    @Override
    public void noMoreComments() {
        if (tvCommentTip != null) {
            tvCommentTip.setText(getString(R.string.comment_no_more));
        }
    }

    /**
     * 发送评论成功
     * @param comment
     */
    @Override
    public void commentSuccess(Comment comment) {
        // The count goes up before showCommentView so the labels show the new total, e.g. 0
        // becomes 1; the page then scrolls to the comment label and the adapter adds the new
        // comment.
        if (tvCommentLabelNum != null) {
            commentCount++;
            showCommentView();
            svNews.scrollTo(0, llCommentLabel.getTop());
            mAdapter.addNewComment(comment);
            Toast.makeText(getContext(), "发表成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void commentFail(String msg) {
        Toast.makeText(getHoldingActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLogin() {
        RouterManager.getInstance()
                .startActivity("/account/login");
    }

    @Override
    public void topicZanFail() {
    }

    @Override
    public void topicZanSuccess(boolean isZan) {
    }

    /**
     * 评论点赞成功
     * @param comment
     * @param ivReplyAgree
     * @param tvReplyAgreeNum
     */
    @Override
    public void commentZanSucess(Comment comment, ImageView ivReplyAgree, TextView tvReplyAgreeNum) {
        mAdapter.updateZan(comment, ivReplyAgree, tvReplyAgreeNum);
    }

    @Override
    public void commentZanFail() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the display rotation: 0 forces normal mode, 90 or 270 forces
        // full screen, and 180 matches no case and changes nothing.
        int rotation = getHoldingActivity().getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                mAutoNewsVideoView.fullScreenForce(false);
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                mAutoNewsVideoView.fullScreenForce(true);
                break;
        }
    }

    /**
     * Without a network only a toast is shown; on a network without Wi-Fi the user must confirm
     * with "继续" before confirmPlay runs, while "取消" only dismisses the dialog.
     */
    private void playVideo() {
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), getString(R.string.toast_network_not_enable));
            return;
        }
        if (!DeviceInfo.isWifiEnabled(getContext())) {
            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setMessage(getString(R.string.dialog_play_video_on_mobile_network))
                    .setPositiveButton("继续", (d, which) -> confirmPlay())
                    .setNegativeButton("取消", (d, which) -> d.dismiss()).create();
            dialog.show();
        } else {
            confirmPlay();
        }
    }

    private void confirmPlay() {
        // After the first play the player is still attached, so it only resumes; otherwise the
        // source is set and the view is removed from any former parent before it is added, since a
        // view can have only one parent.
        if (!isFirstPlay) {
            mAutoNewsVideoView.resume();
        } else {
            mAutoNewsVideoView.setVideoSource(mVideoId, mVideoSite);
            mAutoNewsVideoView.removeFromParent();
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
        // Resets only when neither an advert nor the video is playing: the player is detached, the
        // next play rebuilds the source, the list position is cleared to -1 and the intent's keep
        // flag is dropped for later plays.
        if (!mAutoNewsVideoView.isAdvertInPlayback() && !mAutoNewsVideoView.isPlaying()) {
            mAutoNewsVideoView.removeFromParent();
            isFirstPlay = true;
            mAutoNewsVideoView.setPositionInList(-1);
            keep = false;
        } else {
            LogUtils.d("test", "nothing todo");
        }
    }

    @Override
    public void onSetFullScreen() {
        // Full screen hides the action bar and news content, sets the window full-screen flag and
        // locks landscape; onSetDefaultScreen reverses each step and locks portrait.
        this.isFullScreen = true;
        rlActionBar.setVisibility(View.GONE);
        rlNewsLayout.setVisibility(View.GONE);
        this.hideStatusBar();
        this.getHoldingActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onSetDefaultScreen() {
        this.isFullScreen = false;
        rlActionBar.setVisibility(View.VISIBLE);
        rlNewsLayout.setVisibility(View.VISIBLE);
        this.showStatusBar();
        this.getHoldingActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void showCommentView() {
        llCommentLabel.setVisibility(View.VISIBLE);
        rlNoComment.setVisibility(View.GONE);
        rlCommentLoad.setVisibility(View.VISIBLE);
        rvComment.setVisibility(View.VISIBLE);
        tvCommentNum.setVisibility(View.VISIBLE);
        tvCommentLabelNum.setVisibility(View.VISIBLE);
        // Both counters show the same total, e.g. 12 gives "/ 12" on the label and "12" on the
        // bar.
        tvCommentLabelNum.setText("/ " + commentCount);
        tvCommentNum.setText(commentCount + "");
        // With fewer than 5 comments in total the tip reads no more at once; otherwise it keeps
        // its current text, such as the loading text set by the scroll listener.
        if (commentCount < 5) {
            tvCommentTip.setText(getString(R.string.comment_no_more));
        }
    }

    private void showStatusBar() {
        WindowManager.LayoutParams attrs = getHoldingActivity().getWindow().getAttributes();
        // Clears only the full-screen bit and keeps the other window flags, the reverse of
        // hideStatusBar.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getHoldingActivity().getWindow().setAttributes(attrs);
    }

    private void hideStatusBar() {
        WindowManager.LayoutParams attrs = getHoldingActivity().getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getHoldingActivity().getWindow().setAttributes(attrs);
    }

    private class JavaScriptInterface {
        @JavascriptInterface
        public void showImages(int position) {
        }
    }

}
