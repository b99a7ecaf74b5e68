/*
 * Shows one news column: a collapsing app bar with a blurred cover image, a description and title,
 * and a list of the column's news served by a presenter. setPresenter must run before onInitViews,
 * because onInitViews calls start() on it. The presenter then answers through showColumnDetail,
 * showColumnNews (which asks for a refresh when online), refreshColumnNews, and the paging
 * callbacks showMoreNews, noMoreNews and loadError. A scroll listener requests the next page when
 * the last item is reached and halts video that leaves the screen. The app bar offset drives the
 * cover's blur and fades the detail block. isLoading is shared between the scroll listener and the
 * paging callbacks.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.ColumnContract;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.entities.news.NewsColumn;
import com.sohu.auto.sohuauto.ui.activities.AtlasActivity;
import com.sohu.auto.sohuauto.ui.activities.NewsActivity;
import com.sohu.auto.sohuauto.ui.activities.VideoDetailActivity;
import com.sohu.auto.sohuauto.ui.adapters.ColumnDetailAdapter;
import com.sohu.auto.sohuauto.ui.adapters.NewsAdapter;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.sohu.auto.sohuauto.ui.views.BlurredView;
import com.sohu.auto.sohuauto.utils.Debug;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.sohuauto.utils.LayoutManagerUtils;
import com.sohu.auto.sohuauto.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.parceler.Parcels;

public class ColumnFragment extends BaseFragment implements ColumnContract.View, NewsAdapter.OnNewsItemClickListener, AppBarLayout.OnOffsetChangedListener {
    @BindView(R.id.fragment_column_appbar)
    AppBarLayout mAppBar;
    @BindView(R.id.collapsing_column)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.ll_column_detail)
    LinearLayout llColumnDetail;
    @BindView(R.id.ry_column_fragment)
    RecyclerView ryColumns;
    @BindView(R.id.fragment_column_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.iv_column_detail_cover)
    BlurredView ivColumnCover;
    @BindView(R.id.tv_column_detail_description)
    TextView tvColumnDesc;
    @BindView(R.id.iv_column_loading)
    ImageView ivLoading;

    /**
     * Guards against repeated load-more requests. It is set when a request fires and cleared
     * in showMoreNews and loadError. After noMoreNews it stays set, so no further loadMoreNews calls are made.
     */
    AtomicBoolean isLoading = new AtomicBoolean(false);
    private ColumnDetailAdapter mAdapter;
    private ColumnContract.Presenter mPresenter;

    /**
     * Mirrors whether llColumnDetail is faded in, so handleAlphaOnTitle starts one fade per
     * threshold crossing instead of one per offset event.
     */
    private boolean mIsTheTitleContainerVisible = true;
    /**
     * Fraction of the app bar's scroll range, from 0 expanded to 1 collapsed, at or above which
     * the detail block fades out.
     */
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    private static final int ALPHA_ANIMATIONS_DURATION = 100;
    /**
     * Pixel height of the screen, read once; isOutScreen checks the video's on-screen y position
     * against it.
     */
    private int screenHeight;

    /**
     * The presenter is not created here; it must be supplied through setPresenter before the views
     * are initialised.
     */
    public static ColumnFragment newInstance() {
        return new ColumnFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_column;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenHeight = DeviceInfo.getScreenHeight(getHoldingActivity());
    }


    @Override
    protected void onInitViews() {
        // The animated loading image stays until the first list arrives in showColumnNews.
        Glide.with(this).load(R.drawable.anim_news_loading).into(ivLoading);
        // Translucent status bar on KitKat: extend the toolbar below the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Only on KitKat, where the status bar is translucent. The system status bar height is
            // added to the toolbar and its RelativeLayout. For example, a 24px status bar and a
            // 56px toolbar give both views a height of 80px, and the RelativeLayout also gets a
            // 24px top margin. toolbarHeight comes from the layout params, so this relies on the
            // toolbar declaring a fixed pixel height.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            int toolbarHeight = mToolbar.getLayoutParams().height;
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            CollapsingToolbarLayout.LayoutParams params_rl = (CollapsingToolbarLayout.LayoutParams) rlToolbar.getLayoutParams();
            params.height = statusBarHeight + toolbarHeight;
            params_rl.height = statusBarHeight + toolbarHeight;
            params_rl.setMargins(0, statusBarHeight, 0, 0);
            mToolbar.setLayoutParams(params);
            mToolbar.setTitleMarginTop(statusBarHeight);
            rlToolbar.setLayoutParams(params_rl);
            collapsingToolbar.setExpandedTitleMarginTop(statusBarHeight);
        }
        // The adapter starts empty; news is added only through the presenter callbacks below.
        mAdapter = new ColumnDetailAdapter(getContext(), new ArrayList<>());
        LayoutManagerUtils.setLinearLayoutManager(ryColumns);
        ryColumns.setAdapter(mAdapter);
        mAppBar.addOnOffsetChangedListener(this);
        mAdapter.setOnNewsItemClickListener(this);
        // Starts the presenter only after the adapter and its listeners are in place, so its
        // callbacks find a ready list.
        mPresenter.start();
        ryColumns.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Fires when the last item is visible during a downward scroll (dy > 0) and no
                // load is pending. For example, with 20 items and lastVisibleItem 19, one request
                // is sent, and further scroll events are ignored until isLoading is cleared.
                if (lastVisibleItem == totalItemCount - 1 && dy > 0 && !isLoading.get()) {
                    isLoading.set(true);
                    mAdapter.setLoadMore(true);
                    mPresenter.loadMoreNews();
                }
                // An advert that scrolls out of view is stopped; otherwise a playing video that
                // scrolls out of view is only paused. isOutScreen decides what counts as out of
                // view.
                if (mAdapter.isAdvertInPlayback() && isOutScreen()) {
                    Debug.d("test", "isLastPlaying stop opt");
                    mAdapter.stopPlay(false);
                } else if (mAdapter.isPlaying() && isOutScreen()) {
                    Debug.d("test", "isLastPlaying pauseVideo opt");
                    mAdapter.pauseVideo();
                }
            }
        });
    }

    @OnClick(R.id.iv_tb_back_column)
    public void back() {
        getHoldingActivity().finish();
    }

    @Override
    public void showColumnDetail(NewsColumn newsColumn) {
        // A custom target hands the loaded drawable to BlurredView.setBlurredImg instead of
        // setting it as a plain image. The blur itself is then switched on and off in
        // onOffsetChanged.
        Glide.with(this).load(newsColumn.getIcon()).into(new ViewTarget<BlurredView, GlideDrawable>(ivColumnCover) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                ivColumnCover.setBlurredImg(resource);
                ivColumnCover.setBlurredable(false);
            }
        });
        tvColumnDesc.setText(newsColumn.getDescription());
        String columnName = newsColumn.getSubName();
        collapsingToolbar.setTitle(columnName);
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
    }

    @Override
    public void showColumnNews(List<News> newses) {
        // The first list replaces the loading image. A refresh is requested only when the network
        // is up; otherwise a toast is the only feedback.
        ivLoading.setVisibility(View.GONE);
        mAdapter.updateNews(newses);
        if (DeviceInfo.isNetworkAvailable(getContext())) {
            mPresenter.refreshColumnNews();
        } else {
            ToastUtils.showToast(getContext(), getString(R.string.toast_network_not_enable));
        }

    }

    @Override
    public void refreshColumnNews(List<News> newses) {
        mAdapter.refreshNews(newses);
    }

    @Override
    public void showMoreNews(List<News> newses) {
        // Clearing isLoading after the page is added lets the next scroll to the bottom ask for
        // another page.
        mAdapter.updateNews(newses);
        mAdapter.setLoadMore(false);
        isLoading.set(false);
    }

    @Override
    public void noMoreNews() {
        // isLoading is left set here, so the scroll listener makes no further loadMoreNews calls
        // for this fragment.
        mAdapter.setLoadMore(false);
    }

    @Override
    public void loadError(String error) {
        // Clearing isLoading allows a retry on the next scroll to the bottom. The toast only
        // appears when the failure coincides with no network.
        mAdapter.setLoadMore(false);
        isLoading.set(false);
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), getString(R.string.toast_network_not_enable));
        }
    }

    @Override
    public void onPause() {
        // Same choice as in the scroll listener: an advert is stopped and anything else is paused,
        // before the fragment itself pauses.
        if (mAdapter.isAdvertInPlayback()) {
            Debug.d("test", "ColumnFragment onPause player isadvertInPlayback");
            mAdapter.stopPlay(false);
        } else {
            Debug.d("test", "ColumnFragment onPause player isplayback");
            mAdapter.pauseVideo();
        }
        super.onPause();
    }

    /**
     * Treats the video as on screen while at least half its height is visible. With a 400px video
     * and a 1920px screen, any top y from -200 to 1720 counts as on screen, while y = -250 is out.
     */
    private boolean isOutScreen() {
        boolean outScreen = true;
        int[] location = mAdapter.getVideoViewPositionOfScreen();
        int videoViewHeight = mAdapter.getVideoViewHeight();
        if (location[1] >= -videoViewHeight / 2 && location[1] <= screenHeight - videoViewHeight / 2) {
            outScreen = false;
        } else {
            Debug.d("test", "outscreen" + " y:" + location[1]);
        }
        return outScreen;
    }

    @Override
    public void setPresenter(ColumnContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClickSimpleNews(View sharedView, News news) {
        Intent intent = new Intent(getHoldingActivity(), NewsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("news", Parcels.wrap(news));
        intent.putExtra("news_bundle", bundle);
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getHoldingActivity(), sharedView, "news_cover");
        startActivity(intent, optionsCompat.toBundle());
    }

    @Override
    public void onClickAtlasNews(News news) {
        // Same wrapping as for simple news, but under "atlas_bundle" and with no shared-element
        // transition.
        Intent intent = new Intent(getHoldingActivity(), AtlasActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("news", Parcels.wrap(news));
        intent.putExtra("atlas_bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void onClickVideoNews(News news, boolean keep) {
        // "keep" is passed through unchanged next to the wrapped news under "video_bundle".
        Intent intent = new Intent(getHoldingActivity(), VideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("news", Parcels.wrap(news));
        intent.putExtra("video_bundle", bundle);
        intent.putExtra("keep", keep);
        startActivity(intent);
    }


    /**
     * visibility only picks the direction of the fade, VISIBLE for 0 to 1 and anything else for 1
     * to 0. The view's own visibility property is never changed, and setFillAfter holds the final
     * alpha once the animation ends.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // percentage runs from 0 when expanded to 1 when fully collapsed. For example, a 600px
        // range and an offset of -300 give 0.5, so the blur level is 50 and the detail block is
        // faded out.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

        // Between 0 and 0.2 the blur state is left as it was, so the cover only clears its blur
        // once the bar is fully expanded again.
        if (percentage >= 0.2f) {
            ivColumnCover.enableBlurredView();
            ivColumnCover.setBlurredLevel((int) (100 * percentage));
        } else if (percentage == 0f) {
            ivColumnCover.disableBlurredView();
        }
        handleAlphaOnTitle(percentage);
    }

    private void handleAlphaOnTitle(float percentage) {
        // Example: 0.35 fades the block out once, later values such as 0.4 do nothing, and
        // dropping to 0.1 fades it back in.
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if (mIsTheTitleContainerVisible) {
                startAlphaAnimation(llColumnDetail, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(llColumnDetail, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }
}
