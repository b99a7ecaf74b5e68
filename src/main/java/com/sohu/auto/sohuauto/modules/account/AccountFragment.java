/*
 * Shows the account tab: a login button or a profile block with reply tips, a daily sign-in that
 * earns coins, the coin balance, and one row per feature that opens its own activity. onCreate
 * caches the application object and the "auto_app_info" preferences, and onCreateView finds the
 * views, wires one shared click listener and registers with EventBus. Each onResume re-reads login
 * state from the application through bindData and resets the city label. Replies from the Cyan
 * comment SDK, the account service and the coin service update views in their callbacks, and forum
 * tip counts are routed through a Handler. The time of the last sign is kept in preferences and
 * compared by day to decide whether the sign button is live, while getCoins fills in the coin-shop
 * user id that sign() needs.
 */
package com.sohu.auto.sohuauto.modules.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.activity.ViolationActivity;
import com.sohu.auto.sohuauto.Constant;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.base.UmengStatisticFragment;
import com.sohu.auto.sohuauto.components.TickerTextView;
import com.sohu.auto.sohuauto.entities.net.UserLoginResult;
import com.sohu.auto.sohuauto.modules.account.activity.AccountCollectionActivity;
import com.sohu.auto.sohuauto.modules.searchcar.activity.CalculatorActivity;
import com.sohu.auto.sohuauto.modules.account.activity.CoinShopActivity;
import com.sohu.auto.sohuauto.modules.account.activity.FeedbackActivity;
import com.sohu.auto.sohuauto.modules.account.activity.ForumReplyActivity;
import com.sohu.auto.sohuauto.modules.account.activity.LctCity;
import com.sohu.auto.sohuauto.modules.account.activity.LoginActivity;
import com.sohu.auto.sohuauto.modules.account.activity.MyDraftsActivity;
import com.sohu.auto.sohuauto.modules.account.activity.MyTopicActivity;
import com.sohu.auto.sohuauto.modules.account.activity.NewsReplyActivity;
import com.sohu.auto.sohuauto.modules.account.activity.SettingActivity;
import com.sohu.auto.sohuauto.modules.account.activity.SettingDetailActivity;
import com.sohu.auto.sohuauto.modules.account.activity.TaskListActivity;
import com.sohu.auto.sohuauto.modules.account.entitys.AccountResponse;
import com.sohu.auto.sohuauto.modules.account.entitys.CreditsBaseJson;
import com.sohu.auto.sohuauto.modules.account.entitys.PassportUserInfo;
import com.sohu.auto.sohuauto.modules.account.entitys.SaaUserInfo;
import com.sohu.auto.sohuauto.modules.account.entitys.TaskInfo;
import com.sohu.auto.sohuauto.modules.saa.activity.MyClubActivity;
import com.sohu.auto.sohuauto.network.AccountNetwork;
import com.sohu.auto.sohuauto.network.CoinNetwork;
import com.sohu.auto.sohuauto.utils.CoinAnimationUtils;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.NetStateUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.TimeUtil;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.UserReplyResp;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as the click listener for every tappable view and dispatches on view id in onClick. It
 * also receives login success events from EventBus through onEvent.
 */
public class AccountFragment extends UmengStatisticFragment implements View.OnClickListener {
    ImageView ivSetting;
    ImageView ivAccountBg;
    PassportUserInfo passportUserInfo;
    TextView tvNickname;
    TextView tvCityName;
    Button btLogin;
    RelativeLayout rlAccountInfo;
    CircleImageView civAvatar;
    LinearLayout llFunctionBar;
    ImageView ivGender;
    SaaUserInfo saaUserInfo;
    RelativeLayout rlNewsReply;
    RelativeLayout rlForumReply;
    TextView tvNewsTips;
    TextView tvForumTips;
    LinearLayout llMyForum;
    RelativeLayout rlCollection;
    RelativeLayout rlCityAddress;
    LinearLayout llMyTopic;
    LinearLayout llSketch;
    RelativeLayout rlVoilation;
    RelativeLayout rlCalculation;
    RelativeLayout rlSuggestion;
    TextView tvSign;
    RelativeLayout rlCoinShop;
    ImageView ivCoin;
    TextView tvAddCoinCount;
    TickerTextView tvCurrentCoinCount;
    RelativeLayout animationContainer;
    SohuAutoNewsApplication autoNewsApplication;
    String token;
    private SharedPreferences preferences;
    ViewGroup coinContainer;
    /**
     * Comment id of the newest news reply seen by setNewsTips. Zero means no newer reply has been
     * found, so there is nothing to save when the news reply row is tapped.
     */
    long newCommandId = 0;

    CyanSdk cyanSdk;

    /**
     * Set to true once findView has looked up the views.
     */
    Boolean canCheckVisible = false;

    /**
     * Built with this fragment, so forum tip counts posted from the network callback are applied
     * to the views in MyHandler.handleMessage.
     */
    Handler mHandler = new MyHandler(this);

    /**
     * Preference key that holds the time, in milliseconds, when the user was last recorded as
     * signed in.
     */
    private static final String SIGNKEY = "LOGINSINGDATE";//签到时间

    /**
     * Intent extra put on the LoginActivity intent when the sign button is tapped while logged
     * out, marking a login that started from signing.
     */
    public static final String UserSignKey = "user_click_sign";

    private ViewGroup rlTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the application object and its current user and comment SDK, then opens the
        // private "auto_app_info" preferences that hold the sign time and the coin-shop id.
        autoNewsApplication = SohuAutoNewsApplication.from(getActivity());
        saaUserInfo = autoNewsApplication.saaUserInfo;
        cyanSdk = sohuAutoNewsApplication.cyanSdk;
        preferences = getActivity()
                .getSharedPreferences("auto_app_info",
                        getActivity().MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated and its views found before the EventBus registration,
        // because an event handler writes to the sign button and the coin views.
        view = inflater.inflate(R.layout.fragment_account_old, container, false);
        initViews(view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state can change while another activity is in front, for example after
        // LoginActivity, so the whole header is rebuilt on each resume.
        bindData();
        initlct();
    }


    public void initlct() {
        // Reads the city name held in manualLocatcity and writes it straight to the label.
        String city = sohuAutoNewsApplication.manualLocatcity;
        tvCityName.setText(city);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 101 is the one used when the city row starts LctCity. The picked name
        // arrives in the "city" extra.
        switch (requestCode) {
            case 101:
                Bundle city = data.getExtras();
                String cityName = city.getString("city");
                tvCityName.setText(cityName);
                break;
        }
    }

    /**
     * findView must run before bindListener, because bindListener calls setOnClickListener on the
     * fields that findView assigns.
     */
    public void initViews(View view) {
        findView(view);
        bindListener();
    }

    private void findView(View view) {
        ivSetting = (ImageView) view.findViewById(R.id.iv_account_setting);
        btLogin = (Button) view.findViewById(R.id.bt_account_login);
        ivAccountBg = (ImageView) view.findViewById(R.id.iv_acconnt_bg);
        rlAccountInfo = (RelativeLayout) view.findViewById(R.id.rl_account_info);
        civAvatar = (CircleImageView) view.findViewById(R.id.civ_account_avatar);
        ivGender = (ImageView) view.findViewById(R.id.iv_account_gender);
        tvNickname = (TextView) view.findViewById(R.id.tv_account_nickname);
        llFunctionBar = (LinearLayout) view.findViewById(R.id.ll_account_functionbar);
        rlNewsReply = (RelativeLayout) view.findViewById(R.id.rl_account_news_reply);
        tvNewsTips = (TextView) view.findViewById(R.id.tv_account_news_tips);
        rlForumReply = (RelativeLayout) view.findViewById(R.id.rl_account_forum_reply);
        tvForumTips = (TextView) view.findViewById(R.id.tv_account_forum_tips);
        llMyForum = (LinearLayout) view.findViewById(R.id.ll_account_my_forum);
        llMyTopic = (LinearLayout) view.findViewById(R.id.ll_account_my_topic);
        llSketch = (LinearLayout) view.findViewById(R.id.ll_account_drafts);
        rlCityAddress = (RelativeLayout) view.findViewById(R.id.rl_account_city);
        tvCityName = (TextView) view.findViewById(R.id.tv_account_city_name);
        canCheckVisible = true;
        rlCollection = (RelativeLayout) view.findViewById(R.id.rl_account_collection);
        rlVoilation = (RelativeLayout) view.findViewById(R.id.rl_account_violation);
        rlCalculation = (RelativeLayout) view.findViewById(R.id.rl_account_calculation);
        rlSuggestion = (RelativeLayout) view.findViewById(R.id.rl_account_suggestion);
        rlCoinShop = (RelativeLayout) view.findViewById(R.id.rl_account_shop);
        tvSign = (TextView) view.findViewById(R.id.tv_account_sign);
        ivCoin = (ImageView) view.findViewById(R.id.iv_account_fragment_animation_coin);
        tvAddCoinCount = (TextView) view.findViewById(R.id.tv_account_fragment_animation_add_num);
        tvCurrentCoinCount = (TickerTextView) view.findViewById(R.id.tv_account_coin);
        animationContainer = (RelativeLayout) view.findViewById(R.id.rl_account_fragment_coin_animation);
        rlTask = (RelativeLayout) view.findViewById(R.id.rl_account_task);
        coinContainer = (ViewGroup) view.findViewById(R.id.ll_coin);
        // The balance reads "0" until getCoins replaces it with the server value.
        tvCurrentCoinCount.setText("0");
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // Two independent checks drive the header. A non-null saaUserInfo shows the profile block
        // and function bar, and a non-null passportUserInfo shows the coin area and decides the
        // sign button state.
        saaUserInfo = autoNewsApplication.saaUserInfo;
        passportUserInfo = autoNewsApplication.passportUserInfo;
        token = autoNewsApplication.token;
        if (saaUserInfo == null) {
            rlAccountInfo.setVisibility(View.GONE);
            btLogin.setVisibility(View.VISIBLE);
            llFunctionBar.setVisibility(View.GONE);
        } else {
            rlAccountInfo.setVisibility(View.VISIBLE);
            btLogin.setVisibility(View.GONE);
            llFunctionBar.setVisibility(View.VISIBLE);
            setAccountInfo();
            setFunctionBar();
        }
        // The listener is cleared and then set again, so the sign button starts out clickable on
        // each bind. The signed-in branch below removes the listener again when today's sign is
        // already recorded.
        tvSign.setOnClickListener(null);
        tvSign.setOnClickListener(this);
        if (passportUserInfo == null) {
            setSignButtonStyle(false);
            tvSign.setEnabled(true);
            coinContainer.setVisibility(View.GONE);
        } else {
            coinContainer.setVisibility(View.VISIBLE);
            // With no stored sign the default is 0. A positive compareDay of now against the
            // stored time makes the button live again; any other result keeps the signed look and
            // leaves the button with no listener.
            long lastSignDate = preferences.getLong(SIGNKEY, 0);
            if (TimeUtil.compareDay("" + System.currentTimeMillis(), "" + lastSignDate) > 0) {
                setSignButtonStyle(false);
                tvSign.setEnabled(true);
            } else {
                tvSign.setOnClickListener(null);
                setSignButtonStyle(true);
            }
            // Runs on every bind for a logged-in user and also sets UserCreditsShopId, which
            // sign() needs before it can send anything.
            getCoins();
        }

    }

    private void setFunctionBar() {
        // Tips are fetched only when the network is connected. Without a connection both tip
        // labels keep whatever visibility they had before.
        if (NetStateUtil.isNetworkConnected(getActivity())) {
            setNewsTips();
            getForumTips();
        }
    }

    private void setNewsTips() {
        try {
            // Asks the Cyan SDK for page 1 of the user's new replies, sized by
            // Constant.LIST_SIZE_CYAN_COMMENT. Only the first reply's comment_id is compared with
            // the stored "cy_news_command_id". For example, with 500 stored and 520 newest, "New"
            // is shown and newCommandId becomes 520. That value is saved only when the news reply
            // row is tapped.
            cyanSdk.getUserNewReply(1, Constant.LIST_SIZE_CYAN_COMMENT, new CyanRequestListener<UserReplyResp>() {

                @Override
                public void onRequestSucceeded(UserReplyResp resp) {
                    // An empty reply list hides the tip.
                    if (resp.replies.size() == 0) {
                        tvNewsTips.setVisibility(View.GONE);
                    } else {
                        // The id of the first reply in the list is treated as the newest one.
                        long commandId = resp.replies.get(0).comment_id;
                        long lastCommandId = sohuAutoNewsApplication.preferences.getLong("cy_news_command_id", 0);
                        if (commandId > lastCommandId) {
                            tvNewsTips.setVisibility(View.VISIBLE);
                            tvNewsTips.setText("New");
                            newCommandId = commandId;
                        } else {
                            tvNewsTips.setVisibility(View.GONE);
                        }
                    }

                }

                @Override
                public void onRequestFailed(CyanException e) {
                }
            });
        } catch (CyanException e) {
            // A CyanException thrown while sending the request is only printed, so the tip keeps
            // its current state.
            e.printStackTrace();
        }
    }

    private void setAccountInfo() {
        ImageLoaderUtils.loadImage(saaUserInfo.headFlag, civAvatar);
        // Sex 0 shows the boy icon, and any other value shows the girl icon.
        if (saaUserInfo.sex == 0) {
            ivGender.setImageResource(R.mipmap.ic_boy);
        } else {
            ivGender.setImageResource(R.mipmap.ic_girl);
        }
        tvNickname.setText(saaUserInfo.nickName);
    }

    private void bindListener() {
        ivSetting.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        rlNewsReply.setOnClickListener(this);
        rlForumReply.setOnClickListener(this);
        llMyForum.setOnClickListener(this);
        llMyTopic.setOnClickListener(this);
        llSketch.setOnClickListener(this);
        rlCityAddress.setOnClickListener(this);
        rlCollection.setOnClickListener(this);
        rlVoilation.setOnClickListener(this);
        rlCalculation.setOnClickListener(this);
        rlSuggestion.setOnClickListener(this);
        civAvatar.setOnClickListener(this);
        rlCoinShop.setOnClickListener(this);
        rlTask.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each case starts the activity for one row. The sign, coin-shop and city rows are the
        // only cases that do extra work before or instead of a plain startActivity.
        switch (v.getId()) {
            case R.id.iv_account_setting:
                Intent toSettingActivity = new Intent(getActivity(), SettingActivity.class);
                startActivity(toSettingActivity);
                break;
            case R.id.bt_account_login:
                Intent toLoginActivity = new Intent(getActivity(), LoginActivity.class);
                startActivity(toLoginActivity);
                break;
            case R.id.civ_account_avatar:
                Intent toSetAccountInfo = new Intent(getActivity(), SettingDetailActivity.class);
                toSetAccountInfo.putExtra("detail_type", "account_info");
                startActivity(toSetAccountInfo);
                break;
            case R.id.rl_account_news_reply:
                // Saving the newest seen comment id means the next setNewsTips finds no id greater
                // than the stored one and hides "New", until a newer reply arrives.
                if (newCommandId != 0) {
                    sohuAutoNewsApplication.preferences.edit().putLong("cy_news_command_id", newCommandId).commit();
                }
                Intent toNewsReplyActivity = new Intent(getActivity(), NewsReplyActivity.class);
                startActivity(toNewsReplyActivity);
                break;
            case R.id.rl_account_forum_reply:
                Intent toMyForumReplyActivity = new Intent(getActivity(), ForumReplyActivity.class);
                startActivity(toMyForumReplyActivity);
                break;
            case R.id.ll_account_my_forum:
                Intent toMyClubActivity = new Intent(getActivity(), MyClubActivity.class);
                startActivity(toMyClubActivity);
                break;
            case R.id.ll_account_my_topic:
                Intent toMyTopicsActivity = new Intent(getActivity(), MyTopicActivity.class);
                startActivity(toMyTopicsActivity);
                break;
            case R.id.ll_account_drafts:
                Intent toMyDraftsActivity = new Intent(getActivity(), MyDraftsActivity.class);
                startActivity(toMyDraftsActivity);
                break;
            case R.id.rl_account_task:
                Intent taskActivity = new Intent(getActivity(), TaskListActivity.class);
                startActivity(taskActivity);
                break;
            case R.id.tv_account_sign:
                // A logged-out tap sends the user to log in with UserSignKey set. A logged-in tap
                // signs directly.
                if (passportUserInfo == null) {
                    Intent login = new Intent(getActivity(), LoginActivity.class);
                    login.putExtra(UserSignKey, true);
                    startActivity(login);
                } else {
                    sign();
                }
                break;
            case R.id.rl_account_shop:
                toCreditsShop();
                break;
            case R.id.rl_account_city:
                Intent toLctActivity = new Intent(getActivity(), LctCity.class);
                // Started for a result so that onActivityResult can read the picked city under
                // request code 101.
                startActivityForResult(toLctActivity, 101);
                break;
            case R.id.rl_account_collection:
                Intent toAccountCollection = new Intent(getActivity(), AccountCollectionActivity.class);
                startActivity(toAccountCollection);
                break;
            case R.id.rl_account_violation:
                Intent toWebViewActivity=new Intent(getActivity(), ViolationActivity.class);
                startActivity(toWebViewActivity);
                break;
            case R.id.rl_account_calculation:
                Intent toCalculatorActivity = new Intent(getActivity(), CalculatorActivity.class);
                startActivity(toCalculatorActivity);
                break;
            case R.id.rl_account_suggestion:
                Intent toFeedbackActivity = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(toFeedbackActivity);
                break;
            default:
                break;
        }
    }

    private void toCreditsShop() {
        // Looks up coin-shop credentials by the user's mobile, or by an empty string when no user
        // is logged in. Code 0 with a Result stores its Uid under "user_credits_shop_id" and opens
        // CoinShopActivity with fixed bar colours and the returned shop URL. Any other reply is
        // only logged.
        CoinNetwork.getInstance().getUserCreditsInfo(saaUserInfo == null ? "" : saaUserInfo.mobile, new Callback<CreditsBaseJson<UserLoginResult>>() {
            @Override
            public void success(CreditsBaseJson<UserLoginResult> jsonResponse, Response response) {
                // The shop cannot be opened once the fragment has left its activity.
                if (getActivity() == null) {
                    return;
                }
                if (jsonResponse != null && jsonResponse.Code == 0 && jsonResponse.Result != null) {
                    preferences.edit().putString("user_credits_shop_id", jsonResponse.Result.Uid).commit();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CoinShopActivity.class);
                    intent.putExtra("navColor", "#529ff2");
                    intent.putExtra("titleColor", "#ffffff");
                    intent.putExtra("url", jsonResponse.Result.ShopUrl);
                    startActivity(intent);
                } else
                    LogUtil.d(AccountFragment.class.getSimpleName(), String.valueOf(jsonResponse));
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView, so EventBus stops delivering login events
        // to this fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus when a login success event is posted. It refreshes the cached users, then
     * either signs at once when autoSign is set, or asks for the task list to find out whether
     * today's sign is already done.
     */
    public void onEvent(LoginFragment.LoginSuccessEventInfo loginSuccessEventInfo) {
        passportUserInfo = autoNewsApplication.passportUserInfo;
        saaUserInfo = autoNewsApplication.saaUserInfo;
        if (loginSuccessEventInfo.autoSign) {
            sign();
            LogUtil.d("test", "Login Success autoSign=true");
        } else {
            getSignStatus(sohuAutoNewsApplication.UserCreditsShopId);
            LogUtil.d("test", "Login Success autoSign=false");
        }

    }


    private void sign() {
        // Disabling the button first blocks repeat taps while the request is pending. Every path
        // that does not end in a signed state enables it again.
        tvSign.setEnabled(false);
        // The coin-shop id is filled in only by getCoins. Until getCoins succeeds, a tap just
        // re-enables the button and sends nothing.
        if (StringUtils.isEmpty(sohuAutoNewsApplication.UserCreditsShopId)) {
            tvSign.setEnabled(true);
        } else
            CoinNetwork.getInstance().updateCredits(sohuAutoNewsApplication.UserCreditsShopId, "0", new Callback<CreditsBaseJson<Integer>>() {
                @Override
                public void success(CreditsBaseJson<Integer> jsonResponse, Response response) {
                    if (jsonResponse != null) {
                        // Code 0 means coins were added, and Result is the amount animated onto
                        // the balance. Code 1 is also recorded as signed today, but with no
                        // animation. Any other code, a null reply or a network failure leaves the
                        // button enabled for another try.
                        switch (jsonResponse.Code) {
                            case 0:
                                // Storing the time now makes the next bindData find today's sign
                                // and keep the button in its signed state.
                                preferences.edit().putLong(SIGNKEY, System.currentTimeMillis()).commit();
                                // getCoins sets setCancel(true) before writing the balance, so it
                                // is set back to false here before the coin animation runs on
                                // tvCurrentCoinCount.
                                tvCurrentCoinCount.setCancel(false);
                                CoinAnimationUtils.showImageAnimation(ivCoin, tvAddCoinCount, tvCurrentCoinCount, null, animationContainer, jsonResponse.Result);
                                setSignButtonStyle(true);
                                tvSign.setOnClickListener(null);
                                EventBus.getDefault().unregister(this);
                                LogUtil.d(AccountFragment.this.getClass().getSimpleName(), "add coin success");
                                break;
                            case 1:
                                preferences.edit().putLong(SIGNKEY, System.currentTimeMillis()).commit();
                                tvSign.setOnClickListener(null);
                                setSignButtonStyle(true);
                                break;
                            default:
                                tvSign.setEnabled(true);
                                LogUtil.d(AccountFragment.this.getClass().getSimpleName(), "add coin fail:" + jsonResponse.toString());
                                break;
                        }
                    } else {
                        tvSign.setEnabled(true);
                        LogUtil.d(AccountFragment.this.getClass().getSimpleName(), "add coin fail:" + jsonResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    tvSign.setEnabled(true);
                    error.printStackTrace();
                }
            });
    }

    /**
     * 获取金币数
     */
    private void getCoins() {
        // Runs only when the user has a non-empty mobile. Otherwise the balance stays as it was
        // and UserCreditsShopId is not set.
        if (saaUserInfo != null && !StringUtils.isEmpty(saaUserInfo.mobile))
            CoinNetwork.getInstance().getUserCreditsInfo(saaUserInfo.mobile, new Callback<CreditsBaseJson<UserLoginResult>>() {
                @Override
                public void success(CreditsBaseJson<UserLoginResult> jsonResponse, Response response) {
                    if (jsonResponse != null && jsonResponse.Code == 0 && jsonResponse.Result != null) {
                        // The reply's Coin string is shown as is. It is also parsed into the
                        // ticker's base number, so "120" gives both the text 120 and a base of
                        // 120. A non-numeric Coin only prints a stack trace and leaves the base
                        // unchanged.
                        tvCurrentCoinCount.setCancel(true);
                        tvCurrentCoinCount.setText(jsonResponse.Result.Coin);
                        try {
                            int coin = Integer.parseInt(jsonResponse.Result.Coin);
                            tvCurrentCoinCount.setBaseNum(coin);
                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }
                        // This id is what sign() and the login event path pass to the coin
                        // service.
                        autoNewsApplication.UserCreditsShopId = jsonResponse.Result.Uid;
                    } else
                        LogUtil.d(AccountFragment.class.getSimpleName(), String.valueOf(jsonResponse));
                }

                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                }
            });
    }

    /**
     * 获取签到状态
     * @param uid
     */
    private void getSignStatus(String uid) {
        // Asks the coin service for the task list of the given coin-shop id. Only a task of type 0
        // whose value has reached maxValue changes anything: it records now as the sign time and
        // then applies the day comparison that bindData uses. If no task matches, the button is
        // left as it is.
        CoinNetwork.getInstance().getTaskList(uid, new Callback<CreditsBaseJson<List<TaskInfo>>>() {
            @Override
            public void success(CreditsBaseJson<List<TaskInfo>> taskInfoCreditsBaseJson, Response response) {
                if (taskInfoCreditsBaseJson != null && taskInfoCreditsBaseJson.Code == 0)
                    for (TaskInfo taskInfo : taskInfoCreditsBaseJson.Result) {
                        if (taskInfo.type == 0 && taskInfo.value == taskInfo.maxValue) {
                            preferences.edit().putLong(SIGNKEY, System.currentTimeMillis()).commit();
                            long lastSignDate = preferences.getLong(SIGNKEY, 0);
                            if (TimeUtil.compareDay("" + System.currentTimeMillis(), "" + lastSignDate) > 0) {
                                setSignButtonStyle(false);
                            } else {
                                tvSign.setOnClickListener(null);
                                setSignButtonStyle(true);
                            }
                        }
                    }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Reads saaUserInfo without a null check, so it must only be called when a user is present, as
     * setFunctionBar is from bindData. The count is handed to mHandler as a FORUM_TIPS message
     * instead of touching the views inside the callback.
     */
    public void getForumTips() {
        AccountNetwork.getInstance().getForumTips(saaUserInfo.passport, saaUserInfo.mobile, sohuAutoNewsApplication.deviceId,
                "android", sohuAutoNewsApplication.token,
                new Callback<AccountResponse<Integer>>() {
                    @Override
                    public void success(AccountResponse<Integer> accountResponse, Response response) {
                        // A reply that arrives after the fragment has left its activity is
                        // dropped.
                        if (getActivity() != null) {
                            if (accountResponse != null && accountResponse.status != null) {
                                // Only status 0 with a non-null result posts a count. Any other
                                // status is logged with its errMsg.
                                if (accountResponse.status.equals(0)) {
                                    if (accountResponse.result != null) {
                                        int forumTip = accountResponse.result;
                                        Message msg = new Message();
                                        msg.what = FORUM_TIPS;
                                        msg.obj = forumTip;
                                        mHandler.sendMessage(msg);
                                    }
                                } else {
                                    LogUtil.e(this.getClass().getName(),
                                            String.format("%s:%s", accountResponse.status, accountResponse.errMsg));
                                }
                            } else {
                                // Logs whether the reply itself or its status was missing.
                                LogUtil.e(this.getClass().getName(), accountResponse == null ? "accountResponse=null" : "status=" + accountResponse.status);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }

    /**
     * true shows the signed look with no background, and false the tappable bordered style. Only
     * the look changes here; click handling is set by the callers. The colours come from the
     * button's own resources, as the sign and task list replies can arrive after the fragment has
     * left its activity.
     */
    private void setSignButtonStyle(boolean isSign) {
        if (isSign) {
            tvSign.setText("已签到");
            tvSign.setTextColor(tvSign.getResources().getColor(R.color.G3));
            tvSign.setBackgroundDrawable(null);
        } else {
            tvSign.setText("签到");
            tvSign.setTextColor(tvSign.getResources().getColor(R.color.B1));
            tvSign.setBackgroundResource(R.drawable.shape_bg_white_border_b1_corner_2px);
        }
    }

    /**
     * The what code for forum tip messages sent from getForumTips.
     */
    private static final int FORUM_TIPS = 0;

    /**
     * Holds the fragment through a WeakReference so that a pending message does not keep it alive,
     * and drops the message once the fragment is gone. handleMessage casts the referent to
     * AccountFragment, so the handler must only be built with an AccountFragment.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaseFragment> mFragment;

        public MyHandler(BaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFragment.get() != null) {
                switch (msg.what) {
                    case FORUM_TIPS:
                        // The boxed Integer count is unboxed. Zero hides the forum tip, and any
                        // other count is shown as its decimal text, so 3 shows "3".
                        int count = (int) msg.obj;
                        if (count == 0) {
                            ((AccountFragment) mFragment.get()).tvForumTips.setVisibility(View.GONE);
                        } else {
                            ((AccountFragment) mFragment.get()).tvForumTips.setVisibility(View.VISIBLE);
                            ((AccountFragment) mFragment.get()).tvForumTips.setText(Integer.toString((int) msg.obj));
                        }
                        break;
                }
            }
        }
    }

}
