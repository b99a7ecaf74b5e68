/*
 * Profile screen that shows login state, user and car details, and a paged list of the user's
 * topics, acting as the view half of an account contract. The presenter comes in through
 * setPresenter and must be set before onInitViews. onInitViews builds the topic adapter with it,
 * starts and registers it, and attaches the scroll and app-bar listeners. The presenter pushes
 * results back through callbacks such as setUserInfo, onTopicChange and onMoreTopicsLoaded. As the
 * app bar collapses, the large header fades out and a toolbar nickname fades in. Two flags record
 * which state is shown, so each fade runs once per threshold crossing.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.AccountContract;
import com.sohu.auto.sohuauto.entities.User;
import com.sohu.auto.sohuauto.entities.forum.UserCarModelView;
import com.sohu.auto.sohuauto.entities.myDynamic.Topic;
import com.sohu.auto.sohuauto.ui.activities.AccountCollectionActivity;
import com.sohu.auto.sohuauto.ui.activities.AuthActivity;
import com.sohu.auto.sohuauto.ui.activities.RexxarActivity;
import com.sohu.auto.sohuauto.ui.activities.SettingActivity;
import com.sohu.auto.sohuauto.ui.activities.SettingDetailActivity;
import com.sohu.auto.sohuauto.ui.adapters.MyTopicAdapter;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.sohu.auto.base.utils.SVGDrawableUtils;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AccountFragment extends BaseFragment implements AccountContract.IAccountView,
        AppBarLayout.OnOffsetChangedListener {

    /**
     * Thresholds are fractions of the collapse: the header fades at 30% and the toolbar name
     * appears at 60%, so the header is gone before the toolbar title shows.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.6f;
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    /**
     * Fade duration in milliseconds.
     */
    private static final int ALPHA_ANIMATIONS_DURATION = 100;
    /**
     * Flags for what is currently shown, so the offset handlers animate only when a threshold is
     * crossed, not on every offset callback.
     */
    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;
    private AccountContract.IAccountPresenter mIPresenter;
    @BindView(R.id.appbar_account)
    AppBarLayout mAppbar;
    @BindView(R.id.login_button)
    Button btMineLogin;
    @BindView(R.id.header_account)
    LinearLayout llMineHeader;
    @BindView(R.id.ry_account)
    RecyclerView ryMyTopics;
    @BindView(R.id.toolbar_account_name)
    TextView tvToolbarNickName;
    @BindView(R.id.mine_divider)
    View divider;
    @BindView(R.id.cv_account_picture)
    CircleImageView cvMinePicture;
    @BindView(R.id.account_nickname)
    TextView tvNickName;
    private MyTopicAdapter mAdapter;
    @BindView(R.id.ll_account_fragment_car_info)
    LinearLayout llCarInfo;
    @BindView(R.id.account_location)
    TextView tvLocation;
    @BindView(R.id.account_certificated)
    TextView tvCertify;
    @BindView(R.id.account_brand_url)
    ImageView ivBrandUrl;
    /**
     * True when the latest topic page held at least one item.
     */
    boolean hasMore;
    /**
     * 标记是否正在加载更多，防止滑动回调多次触发加载
     */
    AtomicBoolean isLoading = new AtomicBoolean(false);

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    static {
        // Lets vector drawables be loaded from resources through AppCompat; the static block runs
        // it once, before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_account;
    }

    @Override
    protected void onInitViews() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The adapter receives the presenter, so setPresenter must already have run at this point.
        mAdapter = new MyTopicAdapter(mActivity, fm, mIPresenter);
        ryMyTopics.setLayoutManager(new LinearLayoutManager(getContext()));
        ryMyTopics.setAdapter(mAdapter);
        // A zero-length fade with fill-after hides the toolbar nickname at once;
        // handleToolbarTitleVisibility fades it in later.
        startAlphaAnimation(tvToolbarNickName, 0, View.GONE);
        mAppbar.addOnOffsetChangedListener(this);
        mIPresenter.start();
        mIPresenter.register();
        ryMyTopics.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load trigger: the last visible position reaches the final item while scrolling
                // down, and no load is running. With 20 items, position 19 and dy 5, a load
                // starts; with dy 0 from a layout pass, it does not.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();      // 找到最后显示的位置
                //加载触发条件
                if (lastVisibleItem >= totalItemCount - 1 && dy > 0 && !isLoading.get()) {
                    /**
                     * 避免滑动回调反复触发加载
                     */
                    isLoading.set(true);
                    // isLoading stays true until onMoreTopicsLoaded clears it, so further bottom
                    // scrolls do nothing in between.
                    mIPresenter.loadMore();

                }
            }
        });

        bindListener();
    }

    private void bindListener() {
        cvMinePicture.setOnClickListener(v -> mIPresenter.toUserDetail());
        btMineLogin.setOnClickListener(v -> {
            // The string is the analytics event key for a login tap.
            MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_Me_LogIn");
            toLogin();
        });
    }

    /**
     * 设置默认图标（没头像或者没登录）
     */
    @Override
    public void setDefaultAvatar() {
        SVGDrawableUtils.setImage(cvMinePicture, R.drawable.v_account_head_picture);
    }

    /**
     * 设置登录状态
     *
     * @param isLogin
     */
    @Override
    public void setLoginState(boolean isLogin) {
        // Logged out shows only the login button; logged in shows the car info and both nickname
        // views. The toolbar name is also blanked when logged out, so no previous name remains.
        btMineLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        llCarInfo.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        tvNickName.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        tvToolbarNickName.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        if (!isLogin) tvToolbarNickName.setText("");
    }

    /**
     * 设置用户信息
     *
     * @param user
     */
    @Override
    public void setUserInfo(User user) {
        // Without a URL the current image stays. With one, the custom target sets the loaded
        // drawable directly on the circle view.
        if (!TextUtils.isEmpty(user.figureUrl)) {
            Glide.with(mActivity)
                    .load(user.figureUrl)
                    .placeholder(R.mipmap.ic_default_avatar_large)
                    .into(new ViewTarget<CircleImageView, GlideDrawable>(cvMinePicture) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            cvMinePicture.setImageDrawable(resource);
                        }
                    });
        }
        // Falls back to the mobile number when the nickname is empty.
        tvNickName.setText(!TextUtils.isEmpty(user.nickName) ? user.nickName : user.mobile);
        // An empty location leaves whatever text was shown before.
        if (!TextUtils.isEmpty(user.location)) {
            tvLocation.setText(user.location);
        }

    }

    /**
     * 收藏
     */
    @Override
    public void toCollection() {
        Intent intent = new Intent(getHoldingActivity(), AccountCollectionActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转登录页面
     */
    @Override
    public void toLogin() {
        startActivity(new Intent(getHoldingActivity(), AuthActivity.class));
    }

    /**
     * 详细信息
     */
    @Override
    public void toUserDetails() {

        Intent toAccountDetail = new Intent(getHoldingActivity(), SettingDetailActivity.class);
        Bundle bundle = new Bundle();
        // The TYPE extra tells the detail screen to open its account-setting section.
        bundle.putInt("TYPE", SettingDetailActivity.accountSetting);
        toAccountDetail.putExtras(bundle);
        startActivity(toAccountDetail);
    }

    /**
     * 加载出我的话题
     */
    @Override
    public void onTopicChange(List<Topic> topics) {
        hasMore = topics.size()!=0;
        mAdapter.setTopics(topics);
    }


    @Override
    public void showTips(String tips) {
        Toast.makeText(mActivity, tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * 到论坛
     *
     * @param bundle
     */
    @Override
    public void toForum(Bundle bundle) {
        Intent forumIntent = new Intent(getHoldingActivity(), RexxarActivity.class);
        // The whole bundle travels nested under the "bundle" key, not as separate extras.
        forumIntent.putExtra("bundle", bundle);
        startActivity(forumIntent);
    }

    @Override
    public void setEmptyViewVisible(boolean visible) {
        mAdapter.setVisible(visible);
    }

    /**
     * 加载更多
     */
    @Override
    public void onMoreTopicsLoaded(List<Topic> topics) {
        hasMore = topics.size()!=0;
        mAdapter.addTopic(topics);
        // Cleared only after the new page is appended, which lets the scroll listener request the
        // next page.
        isLoading.set(false);
    }

    /**
     * 设置用车信息
     *
     * @param userCarModelView
     */
    @Override
    public void setUserCarInfo(UserCarModelView userCarModelView) {
        // A null model hides both views. A non-null model only reveals the fields that have values
        // and never hides one that is already shown.
        if (userCarModelView != null) {
            if (!TextUtils.isEmpty(userCarModelView.brandName)) {
                tvCertify.setText(userCarModelView.brandName);
                tvCertify.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(userCarModelView.brandUrl)) {
                Glide.with(mActivity)
                        .load(userCarModelView.brandUrl)
                        .placeholder(R.mipmap.ic_default_avatar_large)
                        .error(R.mipmap.ic_default_avatar_large)
                        .into(ivBrandUrl);
                ivBrandUrl.setVisibility(View.VISIBLE);
            }
        } else {
            tvCertify.setVisibility(View.GONE);
            ivBrandUrl.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMessageCount(int count) {
        mAdapter.setMessageCount(count);
    }

    @Override
    public void setPresenter(AccountContract.IAccountPresenter presenter) {
        mIPresenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on every resume so the count reflects changes made on other screens.
        mIPresenter.getMessageCount();
    }

    /**
     * 返回
     */
    @OnClick(R.id.iv_tb_back)
    public void onBackClick() {
        getHoldingActivity().onBackPressed();
    }

    /**
     * 到设置
     */
    @OnClick(R.id.iv_tb_setting)
    public void toSettings() {
        MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_Me_Setting");
        startActivity(new Intent(getHoldingActivity(), SettingActivity.class));
    }

    /**
     * 滑动实现渐隐渐显
     *
     * @param v
     * @param duration
     * @param visibility
     */

    public static void startAlphaAnimation(View v, long duration, int visibility) {
        // Fades in only for VISIBLE; INVISIBLE and GONE both fade out. Fill-after keeps the final
        // alpha, and the view's visibility property is left unchanged.
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        // Example: range 300 and offset -180 give 0.6, so the header is faded and the toolbar
        // title is shown. A zero range gives 0/0 = NaN, every >= test fails, and both handlers
        // take their header-visible branches.
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }

    private void handleToolbarTitleVisibility(float percentage) {
        // The nickname is copied into the toolbar each time the title appears, so it reflects the
        // current header text.
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

            if (!mIsTheTitleVisible) {
                startAlphaAnimation(tvToolbarNickName, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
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

    /**
     * Hides only the header container; the flag stops the fade from restarting while the
     * percentage stays on one side of 0.3.
     */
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
