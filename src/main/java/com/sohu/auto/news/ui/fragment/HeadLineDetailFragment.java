/*
 * Detail screen for one headline post and its paged comment list. Setup reads the post id from the
 * arguments, binds the views, builds the comment adapter and listeners, shows a loading state and
 * starts the presenter. The presenter then reports the post, a deletion, paged comments and like
 * or comment results back through the view callbacks. Local comment and agree counters are updated
 * as these results arrive, and each update rewrites both the inline labels and the pinned bar
 * shown once the comment title scrolls past the top. On destroy the counter changes, and a
 * deletion flag when set, are posted on the EventBus.
 */
package com.sohu.auto.news.ui.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.entity.Comment;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.base.utils.TimeUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.BaseTipsView;
import com.sohu.auto.base.widget.dialog.CommentDialog;
import com.sohu.auto.base.widget.dialog.ReportDialog;
import com.sohu.auto.base.widget.ninegridview.BaseNineGridAdapter;
import com.sohu.auto.base.widget.ninegridview.NineGridView;
import com.sohu.auto.news.R;
import com.sohu.auto.news.comment.CommentListResponse;
import com.sohu.auto.news.contract.HeadLineContract;
import com.sohu.auto.news.entity.MBlog;
import com.sohu.auto.news.entity.PicDetailItem;
import com.sohu.auto.news.entity.PicList;
import com.sohu.auto.news.event.HeadLineDeletedEvent;
import com.sohu.auto.news.event.HeadLineEvent;
import com.sohu.auto.news.ui.adapter.CommentAdapter;
import com.sohu.auto.news.ui.adapter.HeadLineAdapter;
import com.sohu.auto.news.ui.widget.OperatePopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HeadLineDetailFragment extends BaseFragment implements HeadLineContract.View {


    RecyclerView rvComment;
    ImageView ivAvatar;
    TextView tvNick;
    NineGridView ngivImages;
    TextView tvContent;
    TextView tvComment;
    TextView tvAgree;
    TextView tvTime;
    TextView tvCommentInput;
    TextView tvCommentTip;
    TextView tvIntro;
    ImageView ivZan;
    HeadLineContract.Presenter mPresenter;
    RelativeLayout rlNoComment;
    RelativeLayout rlCommentLoad;
    RelativeLayout rlNetError;
    CommentAdapter mAdapter;
    CommentDialog mCommentDialog;
    OperatePopupWindow mMoreOperateWindow;
    ReportDialog mReportDialog;
    /**
     * Post id from the "headLineId" argument, defaulting to 0; it is sent with the deletion event
     * in onDestroy.
     */
    long headLineId;
    /**
     * Displayed counters; they start from the loaded post, are replaced by comment-list totals,
     * and change locally on like and comment success.
     */
    int commentCount;
    int agreeCount;
    /**
     * Set by showComments and cleared by showNoComments; the scroll listener only requests the
     * next page while this is true.
     */
    boolean hasComments;

    private NestedScrollView headlineSv;
    private LinearLayout llCommentTitle;
    private LinearLayout llPinnedBar;
    /**
     * Last loaded post; its replyCount and agreeCount are the baseline for the deltas posted in
     * onDestroy.
     */
    private MBlog mMBlog;
    private TextView tvPinnedBarComment;
    private TextView tvPinnedBarAgree;
    private BaseTipsView ndvNoData;
    private boolean isDeleted;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_headline;
    }

    @Override
    protected void onInitView() {
        // getArguments() must be non-null here, otherwise this throws.
        headLineId = getArguments().getLong("headLineId", 0);
        rvComment = (RecyclerView) rootView.findViewById(R.id.rv_headline_fragment_comment);
        headlineSv = (NestedScrollView) findViewById(R.id.sv_headline_fragment);
        tvPinnedBarComment = (TextView) findViewById(R.id.tv_pinned_comment);
        tvPinnedBarAgree = (TextView) findViewById(R.id.tv_pinned_agree);
        llPinnedBar = (LinearLayout) findViewById(R.id.ll_headline_pinned_title);
        rlNoComment = (RelativeLayout) findViewById(R.id.rl_headline_fragment_no_comment);
        rlCommentLoad = (RelativeLayout) findViewById(R.id.rl_headline_fragment_comment_load);
        tvCommentTip = (TextView) findViewById(R.id.tv_headline_fragment_comment_tip);
        llCommentTitle = (LinearLayout) findViewById(R.id.ll_headline_fragment_comment_title);
        tvComment = (TextView) findViewById(R.id.tv_headline_fragment_comment);
        tvAgree = (TextView) findViewById(R.id.tv_headline_fragment_agree);
        tvCommentInput = (TextView) findViewById(R.id.tv_headline_fragment_comment_input);
        ivZan = (ImageView) findViewById(R.id.iv_headline_fragment_favorite);
        rlNetError = (RelativeLayout) findViewById(R.id.rl_news_net_error);
        ivAvatar = (ImageView) findViewById(R.id.iv_headline_avatar);
        tvNick = (TextView) findViewById(R.id.tv_headline_user_name);
        tvIntro = (TextView) findViewById(R.id.tv_headline_introduce);
        ngivImages = (NineGridView) findViewById(R.id.ngiv_headline_images);
        tvTime = (TextView) findViewById(R.id.tv_headline_create_time);
        tvContent = (TextView) findViewById(R.id.tv_headline_content);
        ndvNoData = (BaseTipsView) findViewById(R.id.ndv_no_data);

        ndvNoData.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the no-data overlay blocks the views
                // underneath it.
                return true;
            }
        });
        initCommentView();
        initListener();
        startLoading();
        // mPresenter must already be set before onInitView runs, because initCommentView passes it
        // to the adapter and start is called here.
        mPresenter.start();
    }

    private void initCommentView() {
        mAdapter = new CommentAdapter(getContext(), new ArrayList<Comment>(), mPresenter);
        mAdapter.setOnReplyCommentListener(comment -> {
            // A reply passes the tapped comment to publishComment, while the input bar passes
            // null; the presenter answers through showCommentBar.
            mPresenter.publishComment(comment);
        });
        mAdapter.setOnLongClickCommentListener(content -> {
            // The popup and the report dialog are each built lazily once and then reused; only the
            // popup's content changes on each long-press.
            if (mMoreOperateWindow == null) {
                mMoreOperateWindow = new OperatePopupWindow(getHoldingActivity());
                mMoreOperateWindow.setOnReportClickListener(() -> {
                    if (mReportDialog == null) {
                        mReportDialog = new ReportDialog(getHoldingActivity());
                    }
                    mReportDialog.show();
                });
            }
            mMoreOperateWindow.setContent(content);
            mMoreOperateWindow.show();
        });
        rvComment.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvComment.setAdapter(mAdapter);
    }

    private void initListener() {
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMBlog != null && mMBlog.user != null)
                    RouterManager.getInstance().createUri("/news/UserHeadLine")
                            .addParams("userId", mMBlog.user.userId + "").buildByUri();
            }
        });
        headlineSv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Bottom is reached when scrollY equals the content height minus the viewport height;
            // with content 3000 and viewport 1800 that is scrollY 1200. The exact equality means
            // paging fires only at the very bottom.
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) && hasComments) {
                tvCommentTip.setText("正在加载...");
                mPresenter.loadNextPageComments();
            }
            // The pinned bar appears once the scroll passes the comment title's top, and hides
            // again when scrolling back above it.
            if (scrollY >= llCommentTitle.getTop()) {
                llPinnedBar.setVisibility(View.VISIBLE);
            } else {
                llPinnedBar.setVisibility(View.GONE);
            }
        });
        tvCommentInput.setOnClickListener(view -> {
            mPresenter.publishComment(null);
        });
        ivZan.setOnClickListener(view -> {
            mPresenter.TopicZan();
        });
        // Tapping the network-error view retries by starting the presenter again.
        rlNetError.setOnClickListener(view -> mPresenter.start());
    }

    @Override
    public void topicZanSuccess(boolean isZan) {
        ivZan.setImageResource(isZan ? R.mipmap.headline_zan : R.mipmap.headline_unzan);
        if (isZan) {
            // isZan is the new state; unliking subtracts one but clamps at zero, so a count of 0
            // stays 0.
            agreeCount++;
        } else {
            agreeCount = agreeCount > 0 ? (agreeCount - 1) : 0;
        }
        tvComment.setText(this.getString(R.string.headline_comment, commentCount + ""));
        tvAgree.setText(this.getString(R.string.headline_zan, agreeCount + ""));
        tvPinnedBarComment.setText(this.getString(R.string.headline_comment, commentCount + ""));
        tvPinnedBarAgree.setText(this.getString(R.string.headline_zan, agreeCount + ""));
        // With fewer than five comments the tip always reads as having no more.
        if (commentCount < 5) {
            tvCommentTip.setText(this.getString(R.string.comment_no_more));
        }
    }

    @Override
    public void commentZanSucess(Comment comment, ImageView ivReplyAgree, TextView tvReplyAgreeNum) {
        // The row's views are passed through so the adapter can update only that row.
        mAdapter.updateZan(comment, ivReplyAgree, tvReplyAgreeNum);
    }

    @Override
    public void commentZanFail() {

    }

    @Override
    public void topicZanFail() {
        ToastUtils.show(getContext(), "赞失败");
    }

    @Override
    public void loadInfoSuccess(MBlog blog) {
        stopLoading();
        ndvNoData.setVisibility(View.GONE);
        // A successful load clears the deleted flag, so a later reload cancels the deletion event
        // posted in onDestroy.
        isDeleted = false;
        mMBlog = blog;
        if (blog.images.size() != 0) {
            ImageAdapter adapter = new ImageAdapter();
            adapter.setList(blog.images);
            // Tapping an image opens the picture viewer at that image's position within the post.
            adapter.setOnImageClickListener((data, pos) -> toHomePicDetailActivity(blog, pos));
            ngivImages.setAdapter(adapter);
            ngivImages.setVisibility(View.VISIBLE);
        } else {
            ngivImages.setVisibility(View.GONE);
        }
        // These counts overwrite any earlier local adjustments and match the baseline kept in
        // mMBlog.
        commentCount = blog.replyCount;
        agreeCount = blog.agreeCount;
        tvComment.setText(this.getString(R.string.headline_comment, commentCount + ""));
        tvAgree.setText(this.getString(R.string.headline_zan, agreeCount + ""));
        tvPinnedBarComment.setText(this.getString(R.string.headline_comment, commentCount + ""));
        tvPinnedBarAgree.setText(this.getString(R.string.headline_zan, agreeCount + ""));
        if (blog.user != null) {
            ImageLoadUtils.loadCircle(getContext(), R.mipmap.ic_default_avatar_tiny, blog.user.figureUrl, ivAvatar);
            tvNick.setText(blog.user.nickName);
        }
        tvTime.setText(TimeUtils.getNewsShowTime(blog.createTime));
        if (StringUtils.isNull(mMBlog.content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(blog.content);
        }
        if (blog.user != null) {
            tvIntro.setText(blog.user.auditDescription);
        }
        // isAgreed of 0 means not liked and any other value means liked; the presenter is told the
        // same state so its like toggle starts from it.
        ivZan.setImageResource(blog.isAgreed == 0 ? R.mipmap.headline_unzan : R.mipmap.headline_zan);
        mPresenter.setTopicZan(blog.isAgreed == 0 ? false : true);
    }

    @Override
    public void loadInfoFailed() {
        stopLoading();
    }

    @Override
    public void infoDeleted() {
        stopLoading();
        // Shows the no-data overlay and flags the post so onDestroy posts a deletion event.
        ndvNoData.setVisibility(View.VISIBLE);
        isDeleted = true;
    }

    @Override
    public void showLogin() {
        RouterManager.getInstance().startActivity("/account/login");
    }


    @Override
    public void setPresenter(HeadLineContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showCommentBar(String hint, Comment comment) {
        // The comment dialog and its send listener are created once; hint and target comment are
        // reset on every show, with comment null for a top-level post.
        if (mCommentDialog == null) {
            mCommentDialog = new CommentDialog(getHoldingActivity());
            mCommentDialog.setOnSendListener(realComment -> {
                mPresenter.submitComment(realComment);
            });
        }
        mCommentDialog.setHint(hint);
        mCommentDialog.setComment(comment);
        mCommentDialog.show();
    }

    @Override
    public void showComments(CommentListResponse commentListResponse) {
        hasComments = true;
        // Server totals from the comment response replace the local counters, so local like or
        // comment adjustments are overwritten here.
        commentCount = commentListResponse.totalSize;
        agreeCount = commentListResponse.agreeCount;
        showCommentView();
        mAdapter.showMoreComments(commentListResponse.list);
    }

    @Override
    public void showNoComments() {
        rlNoComment.setVisibility(View.VISIBLE);
        rlCommentLoad.setVisibility(View.GONE);
        // Clearing hasComments stops further page requests from the scroll listener.
        hasComments = false;
    }

    @Override
    public void showMoreComments(List<Comment> comments) {
        mAdapter.showMoreComments(comments);
    }

    @Override
    public void noMoreComments() {
        if (tvCommentTip != null)
            tvCommentTip.setText(this.getString(R.string.comment_no_more));
    }

    @Override
    public void commentSuccess(Comment comment) {
        // The counter is bumped locally and the new comment is added to the adapter, and
        // showCommentView hides the empty state.
        commentCount++;
        showCommentView();
        mAdapter.addNewComment(comment);
        Toast.makeText(getContext(), "发表成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void commentFail(String error) {
        Toast.makeText(getHoldingActivity(), error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Switches from the empty state to the list and rewrites all four counter labels from the
     * current fields.
     */
    private void showCommentView() {
        rlNoComment.setVisibility(View.GONE);
        rlCommentLoad.setVisibility(View.VISIBLE);
        rvComment.setVisibility(View.VISIBLE);
        tvComment.setText(this.getString(R.string.headline_comment, commentCount + ""));
        tvAgree.setText(this.getString(R.string.headline_zan, agreeCount + ""));
        tvPinnedBarComment.setText(this.getString(R.string.headline_comment, commentCount + ""));
        tvPinnedBarAgree.setText(this.getString(R.string.headline_zan, agreeCount + ""));
        if (commentCount < 5) {
            tvCommentTip.setText(this.getString(R.string.comment_no_more));
        }
    }

    private void toHomePicDetailActivity(MBlog feed, int position) {
        // The empty string is sent when the post has no image list; otherwise the images are
        // wrapped in a PicList and serialized with Gson.
        String picListJson = "";
        if (feed.images != null) {
            PicList picList = new PicList();
            picList.outPicItems = feed.images;
            picListJson = new Gson().toJson(picList);
        }
        RouterManager.getInstance().createUri("/home/homePicDetail")
                .addParams("groupId", "")
                .addParams("categoryId", "")
                .addParams("picList", picListJson)
                .addParams("position", position + "")
                .buildByUri();
    }

    /**
     * Binds each grid cell: sizes it from the item's width and height, center-crops it, loads the
     * small URL, and forwards taps with the item and its index.
     */
    class ImageAdapter extends BaseNineGridAdapter<PicDetailItem> {
        HeadLineAdapter.OnImageClickListener onImageClickListener;

        @Override
        public void onBindView(ImageView image, PicDetailItem data, int position) {
            setImageSize(image, data.getWidth(), data.getHeight());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtils.load(image.getContext(), data.getSmallUrl(), image);
            image.setOnClickListener((view) -> {
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(data, position);
                }
            });
        }

        public void setOnImageClickListener(HeadLineAdapter.OnImageClickListener onImageClickListener) {
            this.onImageClickListener = onImageClickListener;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The event carries the change against the loaded post. Loaded with agreeCount 10 and
        // replyCount 3, one like and one new comment give counters 11 and 4, so the event is (1,
        // 1); nothing is posted if no post ever loaded.
        if (mMBlog != null) {
            HeadLineEvent headLineEvent = new HeadLineEvent(agreeCount - mMBlog.agreeCount, commentCount - mMBlog.replyCount);
            EventBus.getDefault().post(headLineEvent);
        }
        if (isDeleted) {
            EventBus.getDefault().post(new HeadLineDeletedEvent(isDeleted, headLineId));
        }
    }
}
