/*
 * Shows an author's profile header and a paged list of their articles, driven by a presenter that
 * setPresenter stores and onActivityCreated starts. onInitView reads the author id from the
 * arguments and builds the adapter. It then registers a scroll listener that requests the next
 * page when the last row appears, and an app-bar listener that fades the header and toolbar title
 * as the header collapses. The presenter calls back with profile data, the first or a later page,
 * the end of the data or an error, and each of these callbacks toggles the network-error view and,
 * for paging, the isLoading flag. Tapping an article opens AuthorNewsDetailActivity with its ids
 * packed in a bundle.
 */
package com.sohu.auto.news.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.news.R;
import com.sohu.auto.news.contract.AuthorNewsContract;
import com.sohu.auto.news.entity.AuthorNews.AuthorInfo;
import com.sohu.auto.news.entity.AuthorNews.AuthorNews;
import com.sohu.auto.news.ui.activity.AuthorNewsDetailActivity;
import com.sohu.auto.news.ui.adapter.AuthorNewsAdapter;
import com.sohu.auto.news.utils.LayoutManagerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AuthorNewsFragment extends BaseFragment implements AuthorNewsContract.IAuthorDetailView, AuthorNewsAdapter.OnAuthorNewsClickListener, AppBarLayout.OnOffsetChangedListener {
    /**
     * Thresholds are fractions of the app bar's collapse: with a range of 300 and an offset of
     * -120 the fraction is 0.4, so the header is hidden (at least 0.3) but the toolbar title is
     * not yet shown (below 0.6).
     */
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.6f;
    private static final int ALPHA_ANIMATIONS_DURATION = 100;

    /**
     * These flags record the current state, so each fade starts only on a crossing and not on
     * every offset event.
     */
    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;

    private AuthorNewsContract.IAuthorDetailPresenter mPresenter;

    AppBarLayout mAppBar;
    LinearLayout llMineHeader;
    RecyclerView ryAuthorNews;
    ImageView ivBack;
    ImageView cvAuthorPic;
    TextView tvNickName;
    TextView tvToolbarNickName;
    TextView tvDescription;
    RelativeLayout rlNetError;
    private AuthorNewsAdapter authorNewsAdapter;

    /**
     * Stays 0 when the fragment has no arguments bundle, and Bundle.getInt also returns 0 when the
     * key is missing.
     */
    private int authorId;

    View divider;

    public final static String AUTHOR_NEWS = "author_news";
    public final static String AUTHOR_NEWS_ID = "author_news_id";
    public final static String AUTHOR_ID = "author_id";
    /**
     * Keeps a visible last row from requesting the next page again. It is set before loadMoreNews
     * and cleared in showMoreNews or loadError.
     */
    AtomicBoolean isLoading = new AtomicBoolean(false);

    public static AuthorNewsFragment newInstance() {
        return new AuthorNewsFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_author_detail;
    }

    @Override
    protected void onInitView() {
        // Has to run first, because every following step uses the views it looks up.
        initView();
        Bundle bundle = getArguments();
        if (null != bundle) {
            authorId = bundle.getInt(AUTHOR_ID);
        }
        authorNewsAdapter = new AuthorNewsAdapter(getContext(), new ArrayList<>(), authorId);
        LayoutManagerUtils.setLinearLayoutManager(ryAuthorNews);
        ryAuthorNews.setAdapter(authorNewsAdapter);
        authorNewsAdapter.setOnAuthorNewsClickListener(this);
        // A zero-length fade-out with fill-after hides the toolbar title from the start, matching
        // mIsTheTitleVisible being false.
        startAlphaAnimation(tvToolbarNickName, 0, View.GONE);
        mAppBar.addOnOffsetChangedListener(this);

        ryAuthorNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当前RecyclerView显示出来的最后一个的item的position
                int total = layoutManager.getItemCount();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Load the next page once the last item is visible while scrolling down
                if (lastPosition == (total - 1) && dy > 0 && !isLoading.get()) {
                    isLoading.set(true);
                    authorNewsAdapter.setLoadMore(true);
                    mPresenter.loadMoreNews();
                }
            }
        });
    }

    private void initView() {
        mAppBar = (AppBarLayout) findViewById(R.id.appbar_author);
        ryAuthorNews = (RecyclerView) findViewById(R.id.ry_author);
        tvToolbarNickName = (TextView) findViewById(R.id.author_name);
        llMineHeader = (LinearLayout) findViewById(R.id.ll_author_info);
        divider = findViewById(R.id.mine_divider);
        cvAuthorPic = (ImageView) findViewById(R.id.cv_author_picture);
        tvNickName = (TextView) findViewById(R.id.author_nickname);
        tvDescription = (TextView) findViewById(R.id.tv_author_description);
        rlNetError = (RelativeLayout) findViewById(R.id.rl_news_net_error);
        ivBack = (ImageView) findViewById(R.id.iv_tb_back);
        ivBack.setOnClickListener(v -> back());
    }

    public void back() {
        getHoldingActivity().finish();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // setPresenter must already have been called, since the presenter is started here without
        // a null check.
        super.onActivityCreated(savedInstanceState);
        mPresenter.start();
    }

    @Override
    public void showAuthorInfo(AuthorInfo authorInfo) {
        // The avatar is loaded only for a non-empty logo; otherwise the image view keeps whatever
        // the layout gave it.
        if (!TextUtils.isEmpty(authorInfo.logo)) {
            ImageLoadUtils.load(getHoldingActivity(), R.mipmap.ic_default_avatar_large, authorInfo.logo, cvAuthorPic);
        }
        tvNickName.setText(authorInfo.name);
        // The regex removes every carriage return and line feed, so the description shows as one
        // run of text.
        String description = authorInfo.description.replaceAll("\r|\n","");
        tvDescription.setText(description);
    }

    @Override
    public void showAuthorNews(List<AuthorNews> authorNewses) {
        // The error view follows the network state when the data arrives, yet the list is still
        // passed to the adapter either way.
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), getString(R.string.toast_network_not_enable));
            rlNetError.setVisibility(View.VISIBLE);
        } else {
            rlNetError.setVisibility(View.GONE);
        }
        authorNewsAdapter.updateNews(authorNewses);
    }

    @Override
    public void showMoreNews(List<AuthorNews> authorNewses) {
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), getString(R.string.toast_network_not_enable));
            rlNetError.setVisibility(View.VISIBLE);
        } else {
            rlNetError.setVisibility(View.GONE);
        }
        authorNewsAdapter.updateNews(authorNewses);
        // Keeps the load-more footer on and clears the flag, so the next time the last row is
        // reached another page can be requested.
        authorNewsAdapter.setLoadMore(true);
        isLoading.set(false);
    }

    @Override
    public void noMoreNews() {
        // isLoading is left set here, so the scroll listener sends no further page requests after
        // the end is reported.
        rlNetError.setVisibility(View.GONE);
        authorNewsAdapter.setLoadMore(false);
    }

    @Override
    public void loadError(String error) {
        // The toast appears only when offline, but the error view is shown for any error, and
        // clearing the flag lets the next scroll to the bottom try again.
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), getString(R.string.toast_network_not_enable));
        }
        rlNetError.setVisibility(View.VISIBLE);
        isLoading.set(false);
    }

    @Override
    public void setPresenter(AuthorNewsContract.IAuthorDetailPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The ids go into a nested bundle stored under AUTHOR_NEWS, not as top-level intent extras.
     */
    @Override
    public void onClickAuthorNews(Long author_news_id, int authorId) {
        Intent intent = new Intent(getHoldingActivity(), AuthorNewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(AUTHOR_NEWS_ID, author_news_id);
        bundle.putInt(AUTHOR_ID, authorId);
        intent.putExtra(AUTHOR_NEWS, bundle);
        startActivity(intent);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when expanded and negative when collapsing, so the fraction runs
        // from 0 to 1; a zero scroll range gives 0/0, which is NaN, and NaN fails both threshold
        // checks, so the header stays shown and the toolbar title stays hidden.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }

    /**
     * The visibility argument only picks the direction of the fade and never sets the view's
     * visibility, while fill-after keeps the final alpha once the animation ends.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    private void handleToolbarTitleVisibility(float percentage) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
            if (!mIsTheTitleVisible) {
                startAlphaAnimation(tvToolbarNickName, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                // Copies the nickname into the toolbar as it appears, and the else branch empties
                // it again.
                tvToolbarNickName.setText(tvNickName.getText());
                mIsTheTitleVisible = true;
            }
        } else {
            if (mIsTheTitleVisible) {
                startAlphaAnimation(tvToolbarNickName, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                divider.setVisibility(View.GONE);
                tvToolbarNickName.setText("");
                mIsTheTitleVisible = false;
            }
        }
    }

    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if (mIsTheTitleContainerVisible) {
                startAlphaAnimation(llMineHeader, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }
        } else {
            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(llMineHeader, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

}
