/*
 * Shows one news article in a WebView inside a NestedScrollView, followed by recommended car types
 * and a paged comment list, and acts as the view side of NewsContract. onInitView reads the newsId
 * argument and wires up the views, listeners, comment adapter and WebView. onActivityCreated then
 * shows loading and starts the presenter, which answers through the callbacks below. The WebView's
 * onPageFinished callback is what requests the comments and recommended car types, so those
 * sections only fill in after the article page has loaded. The scroll listener and the comment
 * icon share goComment, lastScrollY and lastLocation, so the icon can toggle between the comment
 * section and the previous reading position.
 */
package com.sohu.auto.news.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.entity.Comment;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.SHWebView;
import com.sohu.auto.base.widget.dialog.CommentDialog;
import com.sohu.auto.base.widget.dialog.ReportDialog;
import com.sohu.auto.news.R;
import com.sohu.auto.news.comment.CommentListResponse;
import com.sohu.auto.news.contract.NewsContract;
import com.sohu.auto.news.entity.news.CarTypes;
import com.sohu.auto.news.ui.adapter.CommentAdapter;
import com.sohu.auto.news.ui.adapter.RecommendCarTypeAdapter;
import com.sohu.auto.news.ui.widget.OperatePopupWindow;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.social.ShareDialog;
import com.sohu.auto.social.ShareView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * NewsFragment页面
 */

public class NewsFragment extends BaseFragment implements NewsContract.View{

    //comment标签
    LinearLayout llCommentLabel;
    //评论全部标签数字
    TextView tvCommentLabelNum;
    //评论数字
    TextView tvCommentNum;
    //无评论
    RelativeLayout rlNoComment;
    //加载中
    RelativeLayout rlCommentLoad;
    //网络异常
    RelativeLayout rlNetError;
    //评论内容的recycerview
    RecyclerView rvComment;
    //提示,没有更多了。正在加载
    TextView tvCommentTip;
    //滚动视图
    NestedScrollView svNews;
    //文章相关
    CommentDialog mCommentDialog;
    /**
     * Created lazily the first time report is chosen from the long-press popup, then reused.
     */
    ReportDialog mReportDialog;
    /**
     * Built lazily in showMoreOperate and reused; only its content changes on each long press.
     */
    OperatePopupWindow mMoreOperateWindow;
    //布局管理器
    LinearLayoutManager mLayoutManager;
    /**
     * Assigned in initWebView; onDestroy destroys it and sets the field to null.
     */
    SHWebView wvNews;
    //去评论
    ImageView ivComment;
    //写评论
    TextView tvComment;
    //分享按钮
    ImageView ivShareMore;

    //分享
    ShareView shareView;
    //后退按钮
    ImageView ivBack;
    //文章id
    Long newsId;
    //评论总数
    int commentCount = 0;
    //接口通信
    NewsContract.Presenter mPresenter;
    //评论适配器
    CommentAdapter mAdapter;
    //是否有评论
    boolean hasComments = false;
    //跳到评论区之前的位置
    int lastLocation = 0;
    //滚动到评论
    boolean goComment = true;
    //上一次滚动到的位置
    int lastScrollY = 0;
    //标明评论是否加载完成
    private boolean isLoadCommentsFinish;
    //收藏按钮
    ImageView ivFavorite;

    /**
     * The recommendation list and its title are made visible only by showRecommendCarTypes, and
     * only when it receives a non-empty list.
     */
    RecyclerView rvRecommendCarType;

    RecommendCarTypeAdapter mRecommendCarTypeAdapter;

    RelativeLayout rlRecommend;

    /**
     * 初始化view和listener
     */
    @Override
    protected void onInitView() {
        // getArguments() must be non-null here; Bundle.getLong returns 0 if the "newsId" key is
        // absent.
        newsId = getArguments().getLong("newsId");

        //View初始化
        initView();

        //Listener初始化
        initListener();

        //CommentInit
        initCommentView();

        //WebView setting
        initWebView();

        //关闭越界滚动效果
        svNews.setOverScrollMode(View.OVER_SCROLL_NEVER);

        //关闭嵌套滑动
        ViewCompat.setNestedScrollingEnabled(rvComment, false);
        // With nested scrolling off in the children, the outer NestedScrollView does all the
        // scrolling, so its listener sees the full range, including the bottom position that
        // triggers comment paging.
        ViewCompat.setNestedScrollingEnabled(rvRecommendCarType, false);
        ViewCompat.setNestedScrollingEnabled(wvNews, false);

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_news;
    }

    /**
     * mPresenter must be set through setPresenter before onInitView, because initCommentView
     * passes it to the adapter, and it is also needed for start() here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //开启loading
        startLoading();
        //启动presenter
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除webview
        if(wvNews != null) {
            // The WebView is detached from its parent before destroy(), and the field is then
            // nulled so this cleanup runs only once.
            LogUtils.d(NewsFragment.class, "Clear webview's resources");
            wvNews.removeAllViews();
            ((ViewGroup) wvNews.getParent()).removeView(wvNews);

            wvNews.setTag(null);
            wvNews.clearHistory();
            wvNews.destroy();

            wvNews = null;
        }
    }

    @Override
    public void loadNewsSuccess(String htmlString) {
        //关闭loading
        stopLoading();
        // Network availability is checked again when the HTML arrives; if it is down, the error
        // panel shows instead of the page.
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), getString(R.string.toast_network_not_enable));
            rlNetError.setVisibility(View.VISIBLE);
        } else {
            //加载webview
            wvNews.loadDataWithBaseURL("http://auto.sohu.com", htmlString, "text/html; charset=UTF-8", "UTF-8"
                    , null);
            //不显示网络异常
            rlNetError.setVisibility(View.GONE);
            //设置分享内容
            shareView.setShareContent(mPresenter.getShareContent());
        }
    }


    /**
     * A null or empty list returns early and leaves the section as it was; each non-empty list
     * builds a fresh adapter.
     */
    @Override
    public void showRecommendCarTypes(List<CarTypes> carTypesList) {
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), getString(R.string.toast_network_not_enable));
            rlNetError.setVisibility(View.VISIBLE);
        } else {
            if (carTypesList == null || carTypesList.isEmpty()) {
                return;
            }

            rlRecommend.setVisibility(View.VISIBLE);
            rvRecommendCarType.setVisibility(View.VISIBLE);
            mRecommendCarTypeAdapter = new RecommendCarTypeAdapter(carTypesList, getContext());
            mRecommendCarTypeAdapter.setOnClickRecommendCarType(new RecommendCarTypeAdapter.OnClickRecommendCarType() {
                @Override
                public void onClickCarType(CarTypes carTypes) {
                    // Builds a router URI for the model summary path, passing the clicked car
                    // type's modelId as a string parameter.
                    RouterManager.getInstance()
                            .createUri("/searchCar/modelSummary")
                            .addParams("modelId", String.valueOf(carTypes.getModelId()))
                            .buildByUri();
                }
            });

            rvRecommendCarType.setLayoutManager(new LinearLayoutManager(getContext()));
            rvRecommendCarType.setAdapter(mRecommendCarTypeAdapter);
            rlNetError.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCollectStatus(boolean isCollected) {
        // Chooses the filled or unfilled favorite icon from the presenter's collected flag.
        ivFavorite.setImageResource(isCollected ? R.drawable.v_system_collected : R.drawable.v_system_collection);
    }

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

    /**
     * The share dialog opens only when the network is available; otherwise only a toast is shown.
     */
    @Override
    public void showShareView(ShareContent shareContent) {
        if(!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), getString(R.string.toast_network_not_enable));
        } else {
            ShareDialog shareDialog = ShareDialog.getInstance(getHoldingActivity());
            shareDialog.withShareContent(shareContent)
                    .show();
        }
    }

    @Override
    public void loadNewsFail() {
        // The error panel is shown whatever the network state; the toast is added only when the
        // network is down.
        if(!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), getString(R.string.toast_network_not_enable));
        }

        stopLoading();
        //显示网络异常
        rlNetError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCommentBar(String hint, Comment comment) {
        // The dialog is created once and its send listener forwards to submitComment; hint and
        // target comment are replaced on every call, and the target may be null for a top-level
        // comment.
        if (mCommentDialog == null) {
            mCommentDialog = new CommentDialog(getHoldingActivity());
            mCommentDialog.setOnSendListener(new CommentDialog.OnSendListener() {
                @Override
                public void send(Comment realComment) {
                    //发布评论到服务器上
                    mPresenter.submitComment(realComment);
                }
            });
        }
        mCommentDialog.setHint(hint);
        mCommentDialog.setComment(comment);
        mCommentDialog.show();
    }



    @Override
    public void showComments(CommentListResponse commentListResponse) {
        // Skipped when the label view is not yet bound; commentCount is set before showCommentView
        // so that the labels show the server's totalSize.
        if(llCommentLabel != null) {
            //有评论
            hasComments = true;
            commentCount = commentListResponse.totalSize;

            //显示评论列表
            showCommentView();

            // A first page replaces whatever list was shown before.
            initCommentView();
            mAdapter.showMoreComments(commentListResponse.list);

            // Setting this flag enables the write-comment button in initListener.
            isLoadCommentsFinish = true;
        }

    }


    @Override
    public void showNoComments() {
        llCommentLabel.setVisibility(View.VISIBLE);
        rlNoComment.setVisibility(View.VISIBLE);
        rlCommentLoad.setVisibility(View.GONE);
        rvComment.setVisibility(View.GONE);
        tvCommentNum.setVisibility(View.GONE);
        tvCommentLabelNum.setVisibility(View.GONE);
        // With hasComments false, reaching the bottom no longer requests more pages, but the load
        // still counts as finished so the user can write the first comment.
        hasComments = false;
        isLoadCommentsFinish = true;
    }

    @Override
    public void showMoreComments(List<Comment> result) {
        // Appends the next page to the adapter built by the last showComments call.
        mAdapter.showMoreComments(result);
    }

    @Override
    public void noMoreComments() {
        if(tvCommentTip != null) {
            tvCommentTip.setText(getString(R.string.comment_no_more));
        }
    }

    @Override
    public void commentSuccess(Comment newComment) {
        // The count is bumped locally instead of being reloaded, then the view scrolls to the
        // comment label so the new comment is in view.
        if(svNews != null) {
            //更新评论数字
            commentCount++;
            showCommentView();
            //滚到评论区
            svNews.scrollTo(0, llCommentLabel.getTop());
            mAdapter.addNewComment(newComment);
            Toast.makeText(getContext(), "发表成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void topicZanFail() {

    }

    @Override
    public void topicZanSuccess(boolean result) {

    }

    @Override
    public void commentZanSucess(Comment comment, ImageView view, TextView tvNum) {
        // The adapter updates the like state using the icon and count views the presenter passes
        // back.
        mAdapter.updateZan(comment, view, tvNum);
    }

    @Override
    public void commentZanFail() {

    }

    @Override
    public void commentFail(String reason) {
        Toast.makeText(getHoldingActivity(), reason, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLogin() {
        //跳转到登陆页面
        RouterManager.getInstance().startActivity("/account/login");
    }

    @Override
    public void setPresenter(NewsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 显示评论列表
     */
    private void showCommentView() {
        llCommentLabel.setVisibility(View.VISIBLE);
        rlNoComment.setVisibility(View.GONE);
        rlCommentLoad.setVisibility(View.VISIBLE);
        rvComment.setVisibility(View.VISIBLE);
        tvCommentNum.setVisibility(View.VISIBLE);
        tvCommentLabelNum.setVisibility(View.VISIBLE);
        tvCommentLabelNum.setText("/ " + commentCount);
        tvCommentNum.setText("" + commentCount);
        // For example, 3 comments shows the no-more text straight away; 5 or more leaves the tip
        // unchanged until noMoreComments.
        if(commentCount < 5) {
            tvCommentTip.setText(getString(R.string.comment_no_more));
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        ivFavorite = (ImageView) findViewById(R.id.iv_news_fragment_favorite);
        rlNetError = (RelativeLayout) findViewById(R.id.rl_news_net_error);
        rlRecommend = (RelativeLayout) findViewById(R.id.rl_sohu_news_fragment_recommend_title);
        rvRecommendCarType = (RecyclerView) findViewById(R.id.rv_sohu_news_fragment_recommend);
        llCommentLabel = (LinearLayout) findViewById(R.id.ll_news_fragment_comment_label);
        rlNoComment = (RelativeLayout) findViewById(R.id.rl_news_fragment_no_comment);
        tvCommentLabelNum = (TextView) findViewById(R.id.tv_news_fragment_comments_label_num);
        tvCommentNum = (TextView) findViewById(R.id.tv_news_fragment_comments_num);
        rvComment = (RecyclerView) findViewById(R.id.rv_news_fragment_comment);
        rlCommentLoad = (RelativeLayout) findViewById(R.id.rl_news_fragment_comment_load);
        tvCommentTip = (TextView) findViewById(R.id.tv_news_fragment_comment_tip);
        ivBack = (ImageView) findViewById(R.id.iv_news_fragment_back);
        tvComment = (TextView) findViewById(R.id.tv_news_fragment_comment);
        ivComment = (ImageView) findViewById(R.id.iv_news_fragment_comment);
        ivShareMore = (ImageView) findViewById(R.id.iv_news_fragment_share);
        svNews = (NestedScrollView) findViewById(R.id.sv_news_fragment);
        shareView = (ShareView) findViewById(R.id.sv_news_fragment_share_view);
    }

    /**
     * 初始化listener
     */
    private void initListener() {
        //滚动监听
        svNews.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //修改下一次要去的地方, 去评论或者去顶部
                if(scrollY < llCommentLabel.getTop()) {
                    // goComment stays true while the view is above the comment label, so the
                    // comment icon jumps down; at or past the label, the icon jumps back instead.
                    goComment = true;
                } else {
                    goComment = false;
                }
                // Saved so the comment icon can remember the position it is leaving.
                lastScrollY = scrollY;
                //滚动到底部
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()
                        && hasComments) {
                    //显示正在加载
                    tvCommentTip.setText("正在加载...");
                    //加载更多评论
                    mPresenter.loadNextPageComments();
                    // Reached when scrollY equals content height minus viewport height, e.g. 3000
                    // − 1200 = 1800, and comments exist.
                    goComment = false;
                }
            }
        });

        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHoldingActivity().onBackPressed();
            }
        });

        //去评论
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the first comment load has finished; null marks a top-level
                // comment, unlike the reply path in initCommentView, which passes the target
                // comment.
                if(isLoadCommentsFinish) {
                    mPresenter.publishComment(null);
                }
            }
        });

        //在评论区和上次的位置之间切换
        ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, reading at 400 with the label at 2500: the first tap stores 400 and
                // scrolls to 2500, and the next tap returns to 400.
                if(goComment) {
                    lastLocation = lastScrollY;
                    svNews.scrollTo(0, llCommentLabel.getTop());
                    goComment = false;
                } else {
                    svNews.scrollTo(0, lastLocation);
                    goComment = true;
                }
            }
        });

        ivFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(),
                        "Auto_NewsDetail_Share");
                // The presenter replies through showCollectStatus, the collect callbacks or the
                // cancel-collect callbacks, which update the icon.
                mPresenter.collectNews();
            }
        });

        ivShareMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(),
                        "Auto_NewsDetail_Share");
                mPresenter.shareNews();
            }
        });

        //重新加载
        rlNetError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error panel reruns the presenter's full start sequence.
                mPresenter.start();
            }
        });
    }

    /**
     * 初始化评论的recyclerview
     */
    private void initCommentView() {
        // Creates a new empty adapter each time, so a call from showComments drops any previously
        // shown comments along with the old adapter.
        mAdapter = new CommentAdapter(getContext(), new ArrayList<Comment>(), mPresenter);
        //点评监听
        mAdapter.setOnReplyCommentListener(new CommentAdapter.OnReplyCommentListener() {
            @Override
            public void reply(Comment comment) {
                //评论的评论
                mPresenter.publishComment(comment);
            }
        });
        //评论的长按监听
        mAdapter.setOnLongClickCommentListener(new CommentAdapter.OnLongClickCommentListener() {
            @Override
            public void moreOperation(String content) {
                showMoreOperate(content);
            }
        });

        //布局管理器
        mLayoutManager = new LinearLayoutManager(getContext());
        rvComment.setLayoutManager(mLayoutManager);
        rvComment.setAdapter(mAdapter);
    }
    /**
     * 长按评论、文章。弹出popwindow
     */
    private void showMoreOperate(String content) {
        // The popup and its report listener are created once; later long presses only swap the
        // content.
        if(mMoreOperateWindow == null) {
            mMoreOperateWindow = new OperatePopupWindow(getHoldingActivity());
            mMoreOperateWindow.setOnReportClickListener(new OperatePopupWindow.OnReportClickListener() {
                @Override
                public void showReportDialog() {
                    if(mReportDialog == null) {
                        mReportDialog = new ReportDialog(getHoldingActivity());
                    }
                    mReportDialog.show();
                }
            });
        }
        mMoreOperateWindow.setContent(content);
        mMoreOperateWindow.show();
    }

    private void initWebView() {
        //init webView
        wvNews = (SHWebView) findViewById(R.id.webview);
        WebSettings webSettings = wvNews.getSettings();
        // LOAD_CACHE_ELSE_NETWORK uses cached resources when present, even if expired, and goes to
        // the network otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAppCacheEnabled(true);
        // The app cache lives in a private directory of the application context.
        String cacheDirPath = getHoldingActivity().getApplicationContext()
                .getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(cacheDirPath);
        //回调监听
        wvNews.setCallBack(new SHWebView.WebCallBack() {
            @Override
            public void onPageFinished(WebView view, String url) {
                //加载完成
                shareView.setVisibility(View.VISIBLE);
                // Comments and recommendations are requested only from here, after the page
                // finishes, so they appear below loaded article content.
                if (svNews != null) {
                    //滚到顶部
                    svNews.scrollTo(0, 0);

                    //一定要在webview加载完成后加载评论先
                    mPresenter.loadComments();
                    mPresenter.loadRecommendCarType();
                }
            }

            // Only the WebView is hidden; the network error panel is not shown from here.
            @Override
            public void onError(int errorCode) {
                //隐藏webview
                wvNews.setVisibility(View.GONE);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
    }

}
