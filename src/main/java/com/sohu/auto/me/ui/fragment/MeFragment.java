/*
 * Drives the account tab: it fills the header with the user's avatar and name, shows check-in
 * state and coin balance, and turns row clicks into presenter calls or route launches. The
 * constructor builds an AccountPresenter, which hands itself back through setPresenter. onInitView
 * binds views and listeners before starting and registering the presenter, and onDestroy
 * unregisters it. The presenter answers through the view methods, several of which switch the
 * layout between logged-in and logged-out states by reading the session.
 */
package com.sohu.auto.me.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.net.session.User;
import com.sohu.auto.base.respository.RxLifecycleBinder;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.hybrid.utils.RexxarManager;
import com.sohu.auto.me.R;
import com.sohu.auto.me.contract.AccountContract;
import com.sohu.auto.me.entity.Assets;
import com.sohu.auto.me.entity.CheckIn;
import com.sohu.auto.me.presenter.AccountPresenter;
import com.sohu.auto.me.repositiory.AccountRepository;
import com.sohu.auto.me.ui.activity.CheckInActivity;
import com.sohu.auto.me.util.CoinAnimationUtils;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.umeng.analytics.MobclickAgent;

public class MeFragment extends BaseFragment implements AccountContract.IAccountView {


    private ImageView cvPicture;
    private Button btnLogin;
    private TextView tvName;
    private LinearLayout llHeaderAccount;

    private RelativeLayout rlCollection;
    private RelativeLayout rlMessage;
    private RelativeLayout rlGarage;
    private RelativeLayout btnSign;


    private RelativeLayout rlSign;
    private RelativeLayout rlShop;
    private RelativeLayout rlPromotion;
    private TextView tvSignHint;
    private RelativeLayout rlAnimation;
    private TextView tvAnimationAddNum;
    private ImageView ivAnimationCoin;
    /**
     * Assigned only through setPresenter by the presenter built in the constructor; every
     * lifecycle and click method dereferences it.
     */
    private AccountContract.IAccountPresenter mIPresenter;

    private TextView tvSignTitle;
    private RelativeLayout rlSetting;
    private TextView tvCoinHint;
    private ImageView ivSignGetIn;

    public MeFragment() {
        // the presenter hands itself back through setPresenter
        // the holding activity is known only after attach, so the binder asks for it per request
        new AccountPresenter(this, new AccountRepository(new RxLifecycleBinder() {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                // Gives the repository the holding activity's lifecycle transformer for its
                // requests.
                return getHoldingActivity().bindLifecycle();
            }
        }));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_account;
    }

    @Override
    protected void onInitView() {
        // Views must be bound and listeners set before start, because presenter callbacks write to
        // these fields.
        initView();
        initListener();
        mIPresenter.start();
        // Paired with unRegister in onDestroy.
        mIPresenter.register();
    }


    private void initView() {
        cvPicture = (ImageView) findViewById(R.id.cv_account_picture);
        btnLogin = (Button) findViewById(R.id.login_button);
        tvName = (TextView) findViewById(R.id.account_nickname);
        llHeaderAccount = (LinearLayout) findViewById(R.id.header_account);

        rlCollection = (RelativeLayout) findViewById(R.id.rl_account_collection);
        rlMessage = (RelativeLayout) findViewById(R.id.rl_account_message);
        rlGarage = (RelativeLayout) findViewById(R.id.rl_account_garage);

        rlSign = (RelativeLayout) findViewById(R.id.rl_operation_sign);
        btnSign = (RelativeLayout) findViewById(R.id.btn_operation_sign);
        tvSignHint = (TextView) findViewById(R.id.tv_operation_sign_hint);
        ivSignGetIn = (ImageView) findViewById(R.id.iv_operation_sign_get_in);
        tvSignTitle = (TextView) findViewById(R.id.tv_operation_sign_title);
        ivAnimationCoin = (ImageView) findViewById(R.id.iv_animation_coin);
        tvAnimationAddNum = (TextView) findViewById(R.id.tv_animation_add_num);
        rlAnimation = (RelativeLayout) findViewById(R.id.rl_coin_animation);

        rlShop = (RelativeLayout) findViewById(R.id.rl_operation_shop);
        tvCoinHint = (TextView) findViewById(R.id.tv_operation_shop_hint);

        rlPromotion = (RelativeLayout) findViewById(R.id.rl_operation_promotion);
        rlSetting = (RelativeLayout) findViewById(R.id.rl_operation_setting);
    }

    /**
     * The collection, message and garage rows log the same analytics event id before delegating.
     * Check-in and shop go through the presenter, while the promotion and setting rows open their
     * routes directly.
     */
    private void initListener() {
        cvPicture.setOnClickListener(v -> mIPresenter.toUserDetail());
        btnLogin.setOnClickListener(v -> {
            MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_Me_LogIn");
            toLogin();
        });
        rlCollection.setOnClickListener(v -> {
            MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_Me_Verification");
            mIPresenter.toCollection();
        });
        rlMessage.setOnClickListener(v -> {
            MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_Me_Verification");
            mIPresenter.toNews();
        });
        rlGarage.setOnClickListener(v -> {
            MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_Me_Verification");
            mIPresenter.toCertificate();
        });
        // Only the sign button starts a check-in; the surrounding row's click is set separately in
        // updateCheckInStatus.
        btnSign.setOnClickListener(v -> {
            mIPresenter.checkIn();
        });
        rlShop.setOnClickListener(v -> mIPresenter.toGoldCoinShop());
        rlPromotion.setOnClickListener(v -> RouterManager.getInstance().startActivity("/me/promotionActivity"));
        rlSetting.setOnClickListener(v -> RouterManager.getInstance().startActivity("/me/settingActivity"));

    }

    @Override
    public void onResume() {
        super.onResume();
        mIPresenter.onResume();
    }

    @Override
    public void setDefaultAvatar() {
        ImageLoadUtils.loadLocalSvg(R.drawable.v_account_head_picture, cvPicture);
    }

    @Override
    public void setLoginState(boolean isLogin) {
        // The login button and the nickname are shown inversely; the avatar is left unchanged
        // here.
        btnLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        tvName.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUserInfo(User user) {
        // An empty figure URL falls back to the bundled vector head picture, which is also the
        // placeholder while the circle image loads.
        if (!TextUtils.isEmpty(user.figureUrl)) {
            ImageLoadUtils.loadCircle(getHoldingActivity(), R.drawable.v_account_head_picture, user.figureUrl, cvPicture);
        } else {
            ImageLoadUtils.loadLocalSvg(R.drawable.v_account_head_picture, cvPicture);
        }
        btnLogin.setVisibility(View.GONE);
        llHeaderAccount.setVisibility(View.VISIBLE);
        // The name falls back to the mobile number when the nickname is empty.
        tvName.setText(!TextUtils.isEmpty(user.nickName) ? user.nickName : user.mobile);
    }

    @Override
    public void updateCheckInStatus(CheckIn check) {
        // When logged out, the sign button always shows with the plain title and no hint. Any row
        // click left from an earlier logged-in state is removed, and check is not read in this
        // branch.
        if (!Session.getInstance().isLogin()) {
            ivSignGetIn.setVisibility(View.GONE);
            btnSign.setVisibility(View.VISIBLE);
            tvSignTitle.setText("签到");
            rlSign.setOnClickListener(null);
            tvSignHint.setVisibility(View.GONE);
        } else {
            ivSignGetIn.setVisibility(check.hasCheckedIn ? View.VISIBLE : View.GONE);
            btnSign.setVisibility(check.hasCheckedIn ? View.GONE : View.VISIBLE);
            // For example, when checked in with continuousDays 3 the title reads "已连续签到3天". Before
            // checking in, the title is "签到" and the sign button replaces the get-in icon.
            tvSignTitle.setText(check.hasCheckedIn ? "已连续签到" + check.continuousDays + "天" : "签到");
            // The row opens CheckInActivity only once checked in; otherwise its click is cleared.
            rlSign.setOnClickListener(!check.hasCheckedIn ? null : v -> startActivity(new Intent(getContext(), CheckInActivity.class)));
            tvSignHint.setText("查看奖励");
            tvSignHint.setVisibility(!check.hasCheckedIn ? View.GONE : View.VISIBLE);
        }

    }


    @Override
    public void addCoins(int addCount) {
        // Plays the coin animation showing addCount on the same views that onStop later stops.
        CoinAnimationUtils.showImageAnimation(ivAnimationCoin, tvAnimationAddNum, rlAnimation, addCount);
    }

    @Override
    public void updateAssetsInfo(Assets assets) {
        if (Session.getInstance().isLogin()) {
            // For example, 120 coins shows "120金币". The hint is hidden when logged out.
            tvCoinHint.setText(assets.coins + "金币");
            tvCoinHint.setVisibility(View.VISIBLE);
        } else {
            tvCoinHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void toCollection() {
        RouterManager.getInstance().startActivity("/me/accountCollectionActivity");
    }

    @Override
    public void toLogin() {
        RouterManager.getInstance().startActivity("/account/login");
    }

    @Override
    public void toUserDetails() {
        // Does nothing unless the session has a blog author; the user id passed is the session's
        // said value as a string.
        if (Session.getInstance().hasMBlogAuthor()) {
            RouterManager.getInstance().createUri("/news/UserHeadLine")
                    .addParams("userId", Session.getInstance().getSaid() + "")
                    .buildByUri();
        }
    }

    @Override
    public void toForum() {
        // Resolves the forum messages URI to a URL before opening it in the smart web route.
        String url = RexxarManager.getUrlByUri(DebugConfig.REXXAR_FORUM_URI_TO_MESSAGES);
        RouterManager.getInstance().createUri("/smartWeb/simple")
                .addParams("url", url)
                .buildByUri();
    }

    /**
     * Errors are ignored here and no message is shown.
     */
    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void toGoldCoinShop(String goldCoinShopUrl) {
        RouterManager.getInstance().createUri("/me/EShopActivity")
                .addParams("EShopUrl", goldCoinShopUrl)
                .buildByUri();
    }

    @Override
    public void setPresenter(AccountContract.IAccountPresenter presenter) {
        this.mIPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIPresenter.unRegister();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the coin animation on its two animated views whenever the fragment stops.
        CoinAnimationUtils.onStop(tvAnimationAddNum, ivAnimationCoin);
    }

}
