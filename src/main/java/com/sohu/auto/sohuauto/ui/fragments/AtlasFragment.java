/*
 * Shows a swipeable picture gallery and hands loading and actions to an AtlasContract presenter,
 * which reports back through the view callbacks below. On each resume the presenter starts either
 * normally or with a news id read from a notification intent. Favorite, share and save each log an
 * analytics event and then delegate to the presenter. Page changes decide whether the navigation
 * and description overlays or the save button are visible and record the current page for saving.
 * setPresenter must run before onResume, because onResume calls the presenter.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.AtlasContract;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.sohuauto.ui.adapters.AtlasAdapter;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.auto.sohuauto.widgets.HackyViewPager;
import com.sohu.auto.sohuauto.widgets.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AtlasFragment extends BaseFragment implements AtlasContract.View, AtlasAdapter.OnAtlasClickListener {
    @BindView(R.id.vp_atlas_fragment)
    HackyViewPager vpAtlasView;
    @BindView(R.id.tv_atlas_fragment_description)
    TextView tvAtlasDescription;
    @BindView(R.id.rl_atlas_fragment_navigation)
    RelativeLayout rlAtlasNavigation;
    @BindView(R.id.iv_atlas_fragment_favorite)
    ImageView ivFavorite;
    @BindView(R.id.rl_atlas_fragment_desc_layout)
    RelativeLayout rlDescLayout;
    @BindView(R.id.tv_atlas_fragment_save)
    TextView tvSave;
    @BindView(R.id.rl_atlas_net_error)
    RelativeLayout rlNetError;

    /**
     * Set only through setPresenter; onResume, page changes and every click handler call it
     * without a null check.
     */
    private AtlasContract.Presenter mPresenter;
    private AtlasAdapter mAdapter;

    /**
     * The last selected page index, passed to savePicAtPosition; it stays 0 until the pager
     * reports a selection.
     */
    private int mPosition = 0;
    /**
     * Read only when isFromNotification is true.
     */
    private Long newsId;

    private boolean isFromNotification = false;


    public static AtlasFragment newInstance() {
        return new AtlasFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_atlas;
    }

    @Override
    protected void onInitViews() {
        // Reads both extras from the holding activity's intent; without the flag the fragment uses
        // the normal start path.
        isFromNotification = getHoldingActivity().getIntent().getBooleanExtra("EXTRA_IS_FROM_NOTIFICATION", false);
        if (isFromNotification) {
            // If the extra is missing the id becomes 0.
            newsId = getHoldingActivity().getIntent().getLongExtra("push_news_id", 0l);
        }
        // The adapter starts with no images; showAtlas fills it later through updateImages.
        mAdapter = new AtlasAdapter(getHoldingActivity(), new ArrayList<String>());
        mAdapter.setOnAtlasClickListener(this);
        vpAtlasView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the presenter is started again each time the fragment
        // comes back to the foreground.
        if (isFromNotification) {
            mPresenter.startFromNotification(newsId);
        } else {
            mPresenter.start();
        }
    }

    /**
     * Toggles between two states keyed on the navigation bar: overlays shown with save hidden, or
     * overlays hidden with save shown.
     */
    private void showDescription() {
        if (rlAtlasNavigation.getVisibility() == View.VISIBLE) {
            rlAtlasNavigation.setVisibility(View.GONE);
            rlDescLayout.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
        } else {
            rlAtlasNavigation.setVisibility(View.VISIBLE);
            rlDescLayout.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_atlas_fragment_back)
    public void back() {
        getHoldingActivity().finish();
    }

    @OnClick(R.id.iv_atlas_fragment_favorite)
    public void favorite() {
        MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(), "Auto_PhotoGallery_Like");
        mPresenter.collectAtlas();
    }

    @OnClick(R.id.iv_atlas_fragment_share)
    public void share() {
        MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(), "Auto_PhotoGallery_Share");
        mPresenter.shareAtlas();
    }

    @OnClick(R.id.tv_atlas_fragment_save)
    public void save() {
        MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(), "Auto_PhotoGallery_Save");
        mPresenter.savePicAtPosition(mPosition);
    }

    @OnClick(R.id.rl_atlas_net_error)
    public void reLoad() {
        // When offline, only a toast is shown and no load is attempted.
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), getString(R.string.toast_network_not_enable));
        } else {
            mPresenter.loadAtlas();
        }
    }

    @Override
    public void setPresenter(AtlasContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @OnPageChange(R.id.vp_atlas_fragment)
    public void onPageSelected(int position) {
        // The first page shows the navigation and description and hides save; any other page does
        // the reverse. For example, selecting page 2 hides the overlays, shows save and sets
        // mPosition to 2.
        if (position == 0) {
            rlAtlasNavigation.setVisibility(View.VISIBLE);
            rlDescLayout.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
        } else {
            rlAtlasNavigation.setVisibility(View.GONE);
            rlDescLayout.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
        }
        // The presenter is asked for the new page's description, which arrives through
        // showDescription.
        mPresenter.updateDescription(position);
        mPosition = position;
    }

    @Override
    public void showAtlas(List<String> imgPaths, int selectedPicIndex) {
        mAdapter.updateImages(imgPaths);
        // If the index differs from the current page, the pager reports it to onPageSelected,
        // which syncs the overlays and mPosition.
        vpAtlasView.setCurrentItem(selectedPicIndex, true);
        rlNetError.setVisibility(View.GONE);
    }

    @Override
    public void showDescription(Spannable spannable) {
        tvAtlasDescription.setText(spannable);
        rlNetError.setVisibility(View.GONE);
    }

    @Override
    public void loadAtlasError(String error) {
        // The toast appears only when offline, but the error layout is shown for any load error;
        // tapping it calls reLoad.
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), getString(R.string.toast_network_not_enable));
        }
        rlNetError.setVisibility(View.VISIBLE);
    }

    @Override
    public void collectSuccess() {
        // The icon switches to the collected drawable, matching showFavoriteStatus(true).
        ivFavorite.setImageResource(R.drawable.v_news_collected);
        ToastUtils.showToast(getContext(), "收藏成功");
    }

    @Override
    public void collectFail() {
        ToastUtils.showToast(getContext(), "收藏失败");
    }

    @Override
    public void cancelCollectSuccess() {
        // Restores the uncollected icon.
        ivFavorite.setImageResource(R.drawable.v_news_collection_w);
        ToastUtils.showToast(getContext(), "已取消收藏");
    }

    @Override
    public void cancelCollectFail() {
        ToastUtils.showToast(getContext(), "取消收藏失败");
    }

    @Override
    public void showFavoriteStatus(boolean isFavorite) {
        ivFavorite.setImageResource(isFavorite ? R.drawable.v_news_collected : R.drawable.v_news_collection_w);
    }

    @Override
    public void showShareView(ShareContent shareContent) {
        ShareDialog.getInstance(getHoldingActivity())
                .withShareContent(shareContent)
                .show();
    }

    @Override
    public void savePic(String picPath) {
        // Glide.with(this) ties the asynchronous bitmap load to this fragment's lifecycle; saving
        // happens only once the bitmap is ready.
        Glide.with(this).load(picPath).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // insertImage writes the bitmap to the shared image store and returns null if the
                // insert fails, which decides which toast is shown.
                String savedUri = MediaStore.Images.Media.insertImage(getHoldingActivity().getContentResolver(), resource, "", "");
                ToastUtils.showToast(getContext(), savedUri != null ? "保存成功" : "保存失败");
            }
        });
    }

    @Override
    public void showAtlasNavigation() {
        // Sets the same state as selecting the first page.
        rlAtlasNavigation.setVisibility(View.VISIBLE);
        rlDescLayout.setVisibility(View.VISIBLE);
        tvSave.setVisibility(View.GONE);
    }

    @Override
    public void onClickAtlas() {
        // Called by AtlasAdapter when a picture is tapped, so each tap toggles the overlays.
        showDescription();
    }
}
