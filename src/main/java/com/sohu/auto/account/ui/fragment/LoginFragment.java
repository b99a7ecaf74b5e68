/*
 * Drives one shared account form whose rows, hints, titles and button labels are reshaped for
 * several flows, such as password, SMS or passport login, registration, phone binding, password
 * recovery and phone change. The presenter must be set before onCreate, which hands it the layout
 * type from the fragment arguments; the presenter then calls back through the LoginContract view
 * methods to pick a layout, enable the submit button, run the SMS countdown, show tips and close
 * the page. Text edits pass through one watcher per field into the presenter, and presenter
 * registration is tied to onStart and onStop. Clicks either route to other screens by path through
 * RouterManager or start a third-party social login, whose callback passes the result to the
 * presenter.
 */
package com.sohu.auto.account.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.account.R;
import com.sohu.auto.account.contract.LoginContract;
import com.sohu.auto.account.presenter.LoginPresenter;
import com.sohu.auto.account.ui.listener.OnTextChangeListener;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.social.Auth;
import com.sohu.auto.social.LoginResult;
import com.sohu.auto.social.SocialType;
import com.sohu.auto.social.ThirdParty;
import com.umeng.analytics.MobclickAgent;

/**
 * View half of LoginContract; every view callback assumes onInitView has already bound the widget
 * fields, which stay null until initView runs.
 */
public class LoginFragment extends BaseFragment implements LoginContract.IAuthView {

    /**
     * Bundle key holding the layout type; onCreate reads it and passes it to the presenter.
     */
    public static final String ARGS_TYPE = "type";

    /**
     * Widget references filled by initView from the fragment_auth layout; the set...Layout methods
     * hide or relabel them per flow.
     */
    SHAutoActionbar toolbar;
    EditText etAccount;
    ImageView ivClearAccount;

    RelativeLayout rlAccount;
    EditText etMsgCode;
    ImageView ivClearMsgCode;
    TextView tvSendMsg;
    RelativeLayout rlSendMsg;
    EditText etPassword;
    ImageView ivClearPwd;
    RelativeLayout rlPassword;
    EditText etPasswordConfirm;
    ImageView ivClearPwdConfirm;
    RelativeLayout rlPasswordConfirm;
    Button btLogin;
    TextView tvToExchangePassword;
    TextView tvLoginContract;
    RelativeLayout rlThirdParty;
    LinearLayout llSinaLogin;
    LinearLayout llWechatLogin;
    LinearLayout llQQLogin;
    LinearLayout llPassportLogin;
    TextView tvLoginBySMS;
    TextView tvTitle;

    /**
     * Layout type from the arguments; besides going to the presenter, it picks the action bar
     * style and where the SMS-login link routes.
     */
    int mLayoutType;

    /**
     * TextView上的超链接点击处理类
     */
    private TextViewSpanClickable mToAuthProtocolActivity;

    /** Presenter. */
    private LoginContract.IAuthPresenter mIAuthPresenter;

    /**
     * Sets no arguments and no presenter, so the caller must add an arguments Bundle and call
     * setPresenter before onCreate, which uses both.
     */
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_auth;    // Default layout.
    }

    @Override
    public void setPresenter(LoginContract.IAuthPresenter presenter) {
        // Must run before onCreate, because onCreate, onStart, onStop and onInitView all call the
        // presenter without a null check.
        mIAuthPresenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires fragment arguments and a presenter already set through setPresenter, or this
        // throws. With no "type" argument the layout type falls back to TYPE_LOGIN.
        mLayoutType = getArguments().getInt(ARGS_TYPE, LoginPresenter.TYPE_LOGIN);
        // The type reaches the presenter before any view is built.
        mIAuthPresenter.setAccountType(mLayoutType);
    }

    @Override public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so the presenter is registered only while the fragment
        // is started.
        mIAuthPresenter.register();
    }

    @Override public void onStop() {
        super.onStop();
        mIAuthPresenter.unregister();
    }

    /**
     * initView must come first because the action bar, click and watcher setup all use the bound
     * fields; the span object is created before start() so that any layout method the presenter
     * calls from start attaches a real span to the contract text.
     */
    @Override
    protected void onInitView() {
        initView();
        initActionbar();
        initOnClickListener();
        initTextWatcher();
        // 点击监听
        mToAuthProtocolActivity = new TextViewSpanClickable();
        // Start to get data.
        mIAuthPresenter.start();
        if (checkNetwork()) {
        }
    }

    /**
     * Uses the currently focused view's window token; if nothing in the activity has focus the
     * keyboard is left as is.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getHoldingActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View focusView = getHoldingActivity().getCurrentFocus();
        if(focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }


    /**
     * The casts must match the widget types in fragment_auth, or a ClassCastException is thrown
     * here.
     */
    private void initView() {
        toolbar = (SHAutoActionbar) findViewById(R.id.toolbar);
        etAccount = (EditText) findViewById(R.id.et_login_fragment_account);
        ivClearAccount = (ImageView) findViewById(R.id.iv_login_fragment_account);
        rlAccount = (RelativeLayout) findViewById(R.id.rl_login_fragment_account);
        etMsgCode = (EditText) findViewById(R.id.et_login_fragment_msg_code);
        ivClearMsgCode = (ImageView) findViewById(R.id.iv_login_fragment_msg_code);
        tvSendMsg = (TextView) findViewById(R.id.tv_login_fragment_send_msg);
        rlSendMsg = (RelativeLayout) findViewById(R.id.rl_login_fragment_msg_code);
        etPassword = (EditText) findViewById(R.id.et_login_fragment_password);
        ivClearPwd = (ImageView) findViewById(R.id.iv_login_fragment_password);
        rlPassword = (RelativeLayout) findViewById(R.id.rl_login_fragment_password);
        etPasswordConfirm = (EditText) findViewById(R.id.et_login_fragment_password_confirm);
        ivClearPwdConfirm = (ImageView) findViewById(R.id.iv_login_fragment_password_confirm);
        rlPasswordConfirm = (RelativeLayout) findViewById(R.id.rl_login_fragment_password_confirm);
        btLogin = (Button) findViewById(R.id.bt_login_fragment_login);
        tvToExchangePassword = (TextView) findViewById(R.id.tv_login_fragment_forget_password);
        tvLoginContract = (TextView) findViewById(R.id.tv_login_fragment_contract);
        rlThirdParty = (RelativeLayout) findViewById(R.id.rl_login_fragment_third_party);
        llSinaLogin = (LinearLayout) findViewById(R.id.ll_auth_fragment_sina_login);
        llWechatLogin = (LinearLayout) findViewById(R.id.ll_auth_fragment_wechat_login);
        llQQLogin = (LinearLayout) findViewById(R.id.ll_auth_fragment_qq_login);
        llPassportLogin = (LinearLayout) findViewById(R.id.ll_auth_fragment_passport_login);
        tvLoginBySMS = (TextView) findViewById(R.id.tv_login_fragment_to_login_by_sms);
    }



    private void initActionbar() {
        // Layout type TYPE_LOGIN, the same value as the default in onCreate, gets the bottom-entry action
        // bar style.
        if (LoginPresenter.TYPE_LOGIN == mLayoutType) {
            toolbar.setType(SHAutoActionbar.ActionBarType.COMMON_FROM_BOTTOM);
        } else {
            toolbar.setType(SHAutoActionbar.ActionBarType.COMMON);
        }
        // The right-hand text is always set to the register label here; the register, bind,
        // recovery and change-phone layouts later hide it.
        toolbar.setRightTx(getString(R.string.account_fragment_text_register));
        toolbar.setListener((SHAutoActionbar.ActionBarEvent event) -> onActionBarClick(event));
    }

    /**
     * Each field gets its own listener, so the order of these calls does not matter.
     */
    private void initTextWatcher() {
        setTextWatcher(etPassword);
        setTextWatcher(etAccount);
        setTextWatcher(etMsgCode);
        setTextWatcher(etPasswordConfirm);
    }

    /**
     * Several handlers below first call checkNetwork, which returns true when offline, so they act
     * only when the network is available.
     */
    private void initOnClickListener() {
        // login
        btLogin.setOnClickListener((View v) -> onSubmit(v));
        // 清除密码
        ivClearPwd.setOnClickListener((View v) -> clearPwd());
        // 清除用户名
        ivClearAccount.setOnClickListener((View v) -> clearAccount());
        // 清除短信验证码
        ivClearMsgCode.setOnClickListener((View v) -> clearMsgCode());
        // 清除确认密码
        ivClearPwdConfirm.setOnClickListener((View v) -> clearPwdConfirm());
        // 忘记密码
        tvToExchangePassword.setOnClickListener((View v) -> toExchangePassword(v));
        // 获取短信验证码
        tvSendMsg.setOnClickListener((View v) -> getMsgCode());
        // 第三方登录－新浪微博
        llSinaLogin.setOnClickListener((View v) -> loginBySina());
        // 第三方登录－微信
        llWechatLogin.setOnClickListener((View v) -> loginByWeChat());
        // 第三方登录－QQ
        llQQLogin.setOnClickListener((View v) -> loginByQQ());
        // 通行证登录
        findViewById(R.id.ll_auth_fragment_passport_login).setOnClickListener((View v) -> {
            // This screen finishes after routing, so going back from passport login skips this
            // form.
            RouterManager.getInstance().startActivity("/account/LoginByPassportActivity");
            mActivity.finish();
        });
        findViewById(R.id.tv_login_fragment_to_login_by_sms).setOnClickListener((View v) -> {
            // With layout type TYPE_LOGIN this screen stays on the back stack under the SMS login screen.
            // Any other type finishes it after routing.
            if (LoginPresenter.TYPE_LOGIN == mLayoutType) {
                RouterManager.getInstance().startActivity("/account/LoginBySmsActivity");
                mActivity.overridePendingTransition(R.anim.activity_right_in_anim,R.anim.activity_hold_anim);
            } else {
                RouterManager.getInstance().startActivity("/account/login");
                mActivity.overridePendingTransition(R.anim.activity_right_in_anim,R.anim.activity_hold_anim);
                mActivity.finish();
            }
        });
    }

    /**
     * The presenter's submit runs only when checkNetwork reports no error; field checks are left
     * to the presenter.
     */
    public void onSubmit(View view) {
        if (!checkNetwork()) {
            mIAuthPresenter.submit();
        }
    }

    /**
     * Returns true when the network is unavailable, after showing the toast, and false otherwise,
     * so callers test its negation.
     */
    private boolean checkNetwork() {
        boolean hasError = false;
        if (!DeviceInfo.isNetworkAvailable(mActivity)) {
            ToastUtils.show(mActivity, getString(R.string.toast_network_not_enable));
            hasError = true;
        }
        return hasError;
    }

    /**
     * The clear icon is visible only for non-empty text; for example, clearPwd sets "", the
     * watcher calls this with length 0, the icon is hidden and the presenter receives "".
     */
    public void onPasswordChange(CharSequence s) {
        ivClearPwd.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        mIAuthPresenter.onPasswordChange(s.toString());
    }

    public void onAccountChange(CharSequence s) {
        ivClearAccount.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        mIAuthPresenter.onAccountChange(s.toString());
    }

    public void onMsgCodeChange(CharSequence s) {
        ivClearMsgCode.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        mIAuthPresenter.onMsgCodeChange(s.toString());
    }

    public void onPasswordConfirmChange(CharSequence s) {
        ivClearPwdConfirm.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        mIAuthPresenter.onPasswordConfirmChange(s.toString());
    }

    /**
     * The view id is captured once per field and picks the handler on each change; an id not in
     * the list is ignored.
     */
    private void setTextWatcher(EditText v) {
        final int id = v.getId();
        v.addTextChangedListener(new OnTextChangeListener() {

            @Override
            public void onChange(CharSequence s, int start, int before, int count) {
                if (id == R.id.et_login_fragment_password) {
                    onPasswordChange(s);
                } else if (id == R.id.et_login_fragment_account) {
                    onAccountChange(s);
                } else if (id == R.id.et_login_fragment_msg_code) {
                    onMsgCodeChange(s);
                } else if (id == R.id.et_login_fragment_password_confirm) {
                    onPasswordConfirmChange(s);
                }
            }
        });
    }

    private void onActionBarClick(SHAutoActionbar.ActionBarEvent event) {
        // Only the right-text (register) tap is handled; other action bar events are ignored.
        if (event == SHAutoActionbar.ActionBarEvent.RIGHT_TEXT_CLICK) {
            hideSoftKeyboard();
            RouterManager.getInstance().startActivity("/account/RegisterActivity");
            // The keyboard is hidden before routing, and this screen finishes so the register
            // screen replaces it.
            mActivity.finish();
        }
    }

    public void clearPwd() {
        // Setting the text fires the field's watcher, which hides the clear icon and tells the
        // presenter the field is empty; the three clear methods below work the same way.
        etPassword.setText("");
    }

    public void clearAccount() {
        etAccount.setText("");
    }

    public void clearMsgCode() {
        etMsgCode.setText("");
    }

    public void clearPwdConfirm() {
        etPasswordConfirm.setText("");
    }

    /**
     * Unlike the register route, this screen is not finished, so back returns to the form.
     */
    public void toExchangePassword(View view) {
        hideSoftKeyboard();
        RouterManager.getInstance().startActivity("/account/ForgetPasswordActivity");
    }

    /**
     * The countdown that follows comes back from the presenter through setSendMsgCountDown.
     */
    public void getMsgCode() {
        if (!checkNetwork()) {
            mIAuthPresenter.sendMsg();

        }
    }

    /**
     * All three third-party buttons are disabled before the login starts so a second login cannot
     * begin; TokenCallback.onFailure or loadingComplete enables them again. An analytics event is
     * logged after the loading state is shown.
     */
    public void loginBySina() {
        if (!checkNetwork()) {
            setThirdPartyButtonEnabled(false);
            ThirdParty.with(mActivity, SocialType.SINA).login(
                    new TokenCallback(SocialType.SINA));
            setLoadingStatus(true);
            MobclickAgent.onEvent(mActivity,"Auto_LogIn_WeiBo");
        }
    }

    public void loginByWeChat() {
        if (!checkNetwork()) {
            setThirdPartyButtonEnabled(false);
            ThirdParty.with(mActivity, SocialType.WECHAT).login(
                    new TokenCallback(SocialType.WECHAT));
            setLoadingStatus(true);
            MobclickAgent.onEvent(mActivity,"Auto_LogIn_WeChat");
        }
    }

    /**
     * Same flow as the other two third-party logins, but no analytics event is logged.
     */
    private void loginByQQ() {
        if (!checkNetwork()) {
            setThirdPartyButtonEnabled(false);
            ThirdParty.with(mActivity, SocialType.QQ).login(
                    new TokenCallback(SocialType.QQ));
            setLoadingStatus(true);
        }
    }

    /**
     * Enabled state and background drawable change together so the button looks disabled whenever
     * it cannot be tapped.
     */
    @Override public void setSubmitButtonEnabled(boolean enabled) {
        btLogin.setEnabled(enabled);
        // change button background
        int r = enabled ? R.drawable.shp_bg_b1_corner_2px : R.drawable.shp_bg_g1_corner_2px;
        btLogin.setBackgroundResource(r);
    }

    @Override public void closePage() {
        getHoldingActivity().finish();
    }

    /**
     * While counting, the label is the seconds followed by a suffix string, e.g. 45 gives "45"
     * plus the suffix, and taps are blocked; once isFinish is true the send label returns and the
     * control is enabled.
     */
    @Override public void setSendMsgCountDown(Long seconds, boolean isFinish) {
        tvSendMsg.setText(isFinish ? getString(R.string.account_fragment_text_send_msg) : seconds
                + getString(R.string.account_fragment_text_remaining_time_right));
        tvSendMsg.setEnabled(isFinish);
    }

    @Override public void setDefaultAccount(String account) {
        etAccount.setText(account);
    }

    @Override public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    /**
     * Unlike loadingComplete, passing false only stops loading and leaves the third-party buttons
     * as they are.
     */
    @Override public void setLoadingStatus(boolean isLoading) {
        if (isLoading) {
            startLoading();
        } else {
            stopLoading();
        }
    }

    @Override public void loadingComplete() {
        setThirdPartyButtonEnabled(true);
        stopLoading();
    }

    private void setThirdPartyButtonEnabled(boolean enabled) {
        llQQLogin.setEnabled(enabled);
        llWechatLogin.setEnabled(enabled);
        llSinaLogin.setEnabled(enabled);
    }

    /**
     * Account input becomes email-style text; the message-code row, confirm row and passport entry
     * are hidden and the SMS-login link is shown.
     */
    @Override public void setPassportLayout() {
        etAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        rlSendMsg.setVisibility(View.GONE);
        etAccount.setHint(getText(R.string.account_fragment_hint_passport));
        rlPasswordConfirm.setVisibility(View.GONE);
        llPassportLogin.setVisibility(View.GONE);
        tvLoginBySMS.setVisibility(View.VISIBLE);
        toolbar.setTitle(getString(R.string.account_fragment_text_title));
        //TextViewClickable
        tvLoginContract.setHighlightColor(0);
        SpannableString spannable = new SpannableString(getString(R.string.account_fragment_text_login_contract));
        // The clickable span covers characters 8 to 11 of the contract string; if the resource is
        // shorter than 12 characters setSpan throws an IndexOutOfBoundsException.
        spannable.setSpan(mToAuthProtocolActivity, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLoginContract.setText(spannable);
        // Without LinkMovementMethod the TextView passes no taps to the ClickableSpan.
        tvLoginContract.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Leaves the message-code row visible and hides both password rows; the bottom link is
     * relabeled to switch back to password login.
     */
    @Override public void setSMSLoginLayout() {
        etAccount.setHint(getText(R.string.account_fragment_hint_tel));
        rlPasswordConfirm.setVisibility(View.GONE);
        rlPassword.setVisibility(View.GONE);
        tvLoginBySMS.setVisibility(View.VISIBLE);
        tvLoginBySMS.setText(R.string.account_fragment_text_login_by_password);
        toolbar.setTitle(getString(R.string.account_fragment_text_title));
        //TextViewClickable
        tvLoginContract.setHighlightColor(0);
        SpannableString spannable = new SpannableString(getString(R.string.account_fragment_text_login_contract));
        spannable.setSpan(mToAuthProtocolActivity, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLoginContract.setText(spannable);
        tvLoginContract.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override public void setMsgCode(String code) {
        etMsgCode.setText(code);
    }

    /**
     * Uses the fragment's root view token, not the focused view, so it needs the view to exist; it
     * also stops loading but does not enable the third-party buttons again.
     */
    @Override public void showTips(String tips) {
        InputMethodManager imm = (InputMethodManager) getHoldingActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        ToastUtils.show(mActivity, tips);
        stopLoading();
    }

    /**
     * Password login: the message-code and confirm rows are hidden and the bottom link offers SMS
     * login.
     */
    @Override public void setLoginLayout() {
        rlSendMsg.setVisibility(View.GONE);
        rlPasswordConfirm.setVisibility(View.GONE);
        toolbar.setTitle(getString(R.string.account_fragment_text_title));
        tvLoginBySMS.setVisibility(View.VISIBLE);
        tvLoginBySMS.setText(R.string.account_fragment_text_login_by_sms);
        //TextViewClickable
        tvLoginContract.setHighlightColor(0);
        SpannableString spannable = new SpannableString(getString(R.string.account_fragment_text_login_contract));
        spannable.setSpan(mToAuthProtocolActivity, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLoginContract.setText(spannable);
        tvLoginContract.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The register contract is a different string, so the span covers characters 7 to 10 instead
     * of 8 to 11; the third-party block and forgot-password link are hidden and the button is
     * relabeled for registration.
     */
    @Override public void setRegisterLayout() {
        MobclickAgent.onEvent(mActivity,"Auto_LogIn_SignIn");
        toolbar.setTitle(getString(R.string.account_fragment_text_register));
        etPassword.setHint(R.string.account_fragment_hint_register_password);
        toolbar.hideRightTx();
        rlPasswordConfirm.setVisibility(View.GONE);
        rlThirdParty.setVisibility(View.GONE);
        tvToExchangePassword.setVisibility(View.GONE);
        btLogin.setText(R.string.account_fragment_button_register_submit);
        //TextViewClickable
        tvLoginContract.setHighlightColor(0);
        SpannableString spannable = new SpannableString(getString(R.string.account_fragment_text_register_contract));
        spannable.setSpan(mToAuthProtocolActivity, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLoginContract.setText(spannable);
        tvLoginContract.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The contract text is hidden entirely, so no span is attached in this layout.
     */
    @Override public void setBindPhoneLayout() {
        toolbar.hideRightTx();
        tvLoginContract.setVisibility(View.GONE);
        rlPasswordConfirm.setVisibility(View.GONE);
        tvToExchangePassword.setVisibility(View.GONE);
        rlThirdParty.setVisibility(View.GONE);
        toolbar.setTitle(getString(R.string.account_fragment_text_bind));
        btLogin.setText(R.string.account_fragment_button_bind_submit);
    }

    /**
     * Unlike most other layouts, the confirm row's visibility is left unchanged; the password hint
     * asks for the new password.
     */
    @Override public void setForgetPasswordLayout() {
        MobclickAgent.onEvent(mActivity,"Auto_LogIn_ForgetPassword");
        toolbar.setTitle(getString(R.string.account_fragment_text_find_password));
        btLogin.setText(R.string.account_fragment_button_find_password_submit);
        toolbar.hideRightTx();
        tvToExchangePassword.setVisibility(View.GONE);
        tvLoginContract.setVisibility(View.GONE);
        rlThirdParty.setVisibility(View.GONE);
        etPassword.setHint(R.string.account_fragment_hint_new_password);
    }

    /**
     * The password and confirm rows are hidden, leaving the account field, relabeled for the new
     * phone number, and the message-code row.
     */
    @Override public void setChangePhoneLayout() {

        toolbar.hideRightTx();
        tvLoginContract.setVisibility(View.GONE);
        rlPasswordConfirm.setVisibility(View.GONE);
        rlPassword.setVisibility(View.GONE);
        rlThirdParty.setVisibility(View.GONE);
        etAccount.setHint(getText(R.string.account_fragment_hint_new_tel));
        toolbar.setTitle(getString(R.string.account_fragment_text_change_phone));
        btLogin.setText(R.string.account_fragment_button_change_phone_submit);
    }

    //用户注册协议点击事件
    private class TextViewSpanClickable extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            hideSoftKeyboard();
            RouterManager.getInstance().createUri("/web/simple")
                    .addParams("url", DebugConfig.USER_PROTCAL)
                    .addParams("title",getResources().getString(R.string.auth_protocol_activity_title))
                    .buildByUri();
        }
    }

    /**
     * Keeps the SocialType that started the login so the presenter knows which provider the result
     * belongs to.
     */
    private class TokenCallback implements Auth.TokenCallback {

        SocialType mType;

        public TokenCallback(SocialType type) {
            mType = type;
        }

        @Override public void onSuccess(LoginResult result) {
            // On success the buttons and loading state are left to the presenter.
            mIAuthPresenter.loginByThirdParty(mType, result);
        }

        @Override public void onFailure() {
            // On failure this screen enables the buttons again and stops loading itself, since the
            // presenter is not called.
            setThirdPartyButtonEnabled(true);
            stopLoading();
        }
    }

}
