/*
 * Drives one shared layout as the login, register, phone binding, forgotten-password or
 * phone-change screen, acting as the view side of AuthContract. Text edits and taps are forwarded
 * to the presenter set through setPresenter. The presenter can call back through the interface
 * methods to pick a layout variant, enable the submit button, run the resend countdown, show tips
 * or toggle the loading dialog. Network-dependent actions check connectivity first and show a
 * toast instead when offline. Third-party logins go through ThirdParty with a TokenCallback that
 * hands the result to the presenter.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.AuthContract;
import com.sohu.auto.sohuauto.modules.social.ILogin;
import com.sohu.auto.sohuauto.modules.social.LoginResult;
import com.sohu.auto.social.SocialType;
import com.sohu.auto.sohuauto.modules.social.ThirdParty;
import com.sohu.auto.sohuauto.modules.web.AuthProtocolActivity;
import com.sohu.auto.sohuauto.presenters.AuthPresenter;
import com.sohu.auto.sohuauto.ui.activities.AuthActivity;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.auto.sohuauto.widgets.BaseSimpleDialog;
import com.sohu.auto.sohuauto.components.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class AuthFragment extends BaseFragment implements AuthContract.IAuthView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_login_fragment_account)
    EditText etAccount;
    @BindView(R.id.iv_login_fragment_account)
    ImageView ivClearAccount;
    @BindView(R.id.rl_login_fragment_account)
    RelativeLayout rlAccount;

    @BindView(R.id.et_login_fragment_msg_code)
    EditText etMsgCode;
    @BindView(R.id.iv_login_fragment_msg_code)
    ImageView ivClearMsgCode;
    @BindView(R.id.tv_login_fragment_send_msg)
    TextView tvSendMsg;
    @BindView(R.id.rl_login_fragment_msg_code)
    RelativeLayout rlSendMsg;

    @BindView(R.id.et_login_fragment_password)
    EditText etPassword;
    @BindView(R.id.iv_login_fragment_pwd)
    ImageView ivClearPwd;
    @BindView(R.id.rl_login_fragment_password)
    RelativeLayout rlPassword;

    @BindView(R.id.et_login_fragment_password_confirm)
    EditText etPasswordConfirm;
    @BindView(R.id.iv_login_fragment_pwd_confirm)
    ImageView ivPwdConfirm;
    @BindView(R.id.rl_login_fragment_password_confirm)
    RelativeLayout rlPasswordConfirm;

    @BindView(R.id.bt_login_fragment_login)
    Button btLogin;

    @BindView(R.id.tv_login_fragment_forget_password)
    TextView tvToExchangePassword;

    @BindView(R.id.tv_login_fragment_contract)
    TextView tvLoginContract;
    @BindView(R.id.rl_login_fragment_third_party)
    RelativeLayout rlThirdParty;

    /**
     * These views come from the custom toolbar inflated in initActionbar, not from binding. They
     * stay null until onInitViews has run.
     */
    TextView tvTitle;
    TextView tvToRegister;

    /**
     * This must be set through setPresenter before onInitViews, which calls register and start on
     * it. It is used until onDestroy calls unregister.
     */
    private AuthContract.IAuthPresenter mIAuthPresenter;

    BaseSimpleDialog mSyncCarsDialog;
    LoadingDialog mLoadingDialog;
    /**
     * A single span instance is shared by setLoginLayout and setRegisterLayout. Tapping it opens
     * AuthProtocolActivity.
     */
    private TextViewSpanClickable mToAuthProtocolActivity;

    public static AuthFragment newInstance() {
        return new AuthFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_auth;
    }

    /**
     * Unregistering here balances the register call in onInitViews and is done before the
     * superclass tears down.
     */
    @Override
    public void onDestroy() {
        mIAuthPresenter.unregister();
        super.onDestroy();
    }

    @Override
    public void setPresenter(AuthContract.IAuthPresenter presenter) {
        mIAuthPresenter = presenter;
    }

    @Override
    protected void onInitViews() {
        // The toolbar goes first because the layout methods write to tvTitle and tvToRegister.
        initActionbar();

        // The dialogs and the span are created before the presenter is registered and started, so
        // any view method used during start finds them set.
        mSyncCarsDialog = new BaseSimpleDialog(mActivity);
        mLoadingDialog = new LoadingDialog(mActivity);
        mToAuthProtocolActivity = new TextViewSpanClickable(mActivity);

        mIAuthPresenter.register();
        mIAuthPresenter.start();
        if (checkNetwork()) {
        }
    }

    /**
     * Hides the keyboard for whichever view currently has focus in the holding activity. It does
     * nothing when no view has focus.
     */
    private void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getHoldingActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View v =  getHoldingActivity().getCurrentFocus();

        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void initActionbar() {
        // The inflated view has no parent until addView below, so it joins the toolbar without
        // being attached twice.
        View toolbarView = LayoutInflater.from(mActivity).inflate(R.layout.toolbar_n_back_title_text, null);
        tvTitle = (TextView) toolbarView.findViewById(R.id.tv_toolbar_title);
        tvToRegister = (TextView) toolbarView.findViewById(R.id.tv_toolbar_text);
        tvToRegister.setText(R.string.account_fragment_register);
        tvToRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard(view);
                ((AuthActivity) getHoldingActivity()).addAccountFragment(AuthPresenter.TYPE_REGISTER);
            }
        });
        toolbarView.findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard(view);
                getHoldingActivity().onBackPressed();
            }
        });
        // Zeroing the content insets and padding lets the custom view span the toolbar's full
        // width.
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setPadding(0, 0, 0, 0);
        toolbar.addView(toolbarView);
    }

    @OnClick(R.id.bt_login_fragment_login)
    public void onSubmit(View view) {
        // checkNetwork returns true when offline, so this block runs only with a network. The
        // loading dialog opened here stays until showTips, setLoadingStatus(false) or a
        // TokenCallback failure closes it.
        if (!checkNetwork()) {
            mIAuthPresenter.submit();
            mLoadingDialog.show();
        }
    }

    /**
     * Shows a toast when no network is available.
     *
     * @return true if the network is NOT available
     */
    private boolean checkNetwork() {
        // Besides reporting the result, this shows the no-network toast as a side effect, so every
        // caller gives the user that feedback.
        if (!DeviceInfo.isNetworkAvailable(mActivity)) {
            ToastUtils.showToast(mActivity, getString(R.string.toast_network_not_enable));
            return true;
        }
        return false;
    }

    @OnTextChanged(R.id.et_login_fragment_password)
    public void onPasswordChange(CharSequence s) {
        // The clear icon appears only while the field has text. For example, clearPwd sets the
        // text to empty, this callback then fires with length 0, hides the icon and sends an empty
        // string to the presenter.
        ivClearPwd.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        mIAuthPresenter.onPasswordChange(s.toString());
    }

    @OnTextChanged(R.id.et_login_fragment_account)
    public void onAccountChange(CharSequence s) {
        ivClearAccount.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        mIAuthPresenter.onAccountChange(s.toString());
    }

    @OnTextChanged(R.id.et_login_fragment_msg_code)
    public void onMsgCodeChange(CharSequence s) {
        ivClearMsgCode.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        mIAuthPresenter.onMsgCodeChange(s.toString());
    }

    @OnTextChanged(R.id.et_login_fragment_password_confirm)
    public void onPasswordConfirmChange(CharSequence s) {
        ivPwdConfirm.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        mIAuthPresenter.onPasswordConfirmChange(s.toString());
    }

    @OnClick(R.id.iv_login_fragment_pwd)
    public void clearPwd() {
        // Clearing through setText makes the text watcher fire, so the presenter also receives the
        // empty value.
        etPassword.setText("");
    }

    @OnClick(R.id.iv_login_fragment_account)
    public void clearAccount() {
        etAccount.setText("");
    }

    @OnClick(R.id.iv_login_fragment_msg_code)
    public void clearMsgCode() {
        etMsgCode.setText("");
    }

    @OnClick(R.id.iv_login_fragment_pwd_confirm)
    public void clearPwdConfirm() {
        etPasswordConfirm.setText("");
    }

    @OnClick(R.id.tv_login_fragment_forget_password)
    public void toExchangePassword(View view) {
        hideSoftKeyboard(view);
        ((AuthActivity) getHoldingActivity()).addAccountFragment(AuthPresenter.TYPE_FORGET_PASSWORD);
    }

    @OnClick(R.id.tv_login_fragment_send_msg)
    public void getMsgCode() {
        if (!checkNetwork()) {
            // The presenter reports the resend countdown back through setSendMsgCountDown.
            mIAuthPresenter.sendMsg();
        }
    }

    @OnClick(R.id.ll_auth_fragment_sina_login)
    public void loginBySina() {
        if (!checkNetwork()) {
            // Each login gets a TokenCallback tagged with its platform, so onSuccess can tell the
            // presenter which platform produced the result.
            ThirdParty.with(mActivity, SocialType.SINA).login(new TokenCallback(SocialType.SINA));
            setLoadingStatus(true);
            MobclickAgent.onEvent(mActivity, "Auto_LogIn_WeiBo");
        }
    }

    @OnClick(R.id.ll_auth_fragment_wechat_login)
    public void loginByWeChat() {
        if (!checkNetwork()) {
            ThirdParty.with(mActivity, SocialType.WECHAT).login(new TokenCallback(SocialType.WECHAT));
            setLoadingStatus(true);
            MobclickAgent.onEvent(mActivity, "Auto_LogIn_WeChat");
        }
    }

    @Override
    public void setSubmitButtonEnabled(boolean enabled) {
        btLogin.setEnabled(enabled);
        // The enabled and disabled states use different background drawables, so the button's look
        // follows its state.
        int drawable = enabled ? R.drawable.shp_bg_b1_corner_2px : R.drawable.shp_bg_g1_corner_2px;
        btLogin.setBackgroundResource(drawable);
    }

    @Override
    public void toMainActivity() {
        getHoldingActivity().finish();
    }

    @Override
    public void setSendMsgCountDown(Long seconds, boolean isFinish) {
        // seconds is read only when isFinish is false. Then the label becomes the number followed
        // by a fixed suffix, for example 45 becomes "45" plus the suffix, and the view is disabled
        // so no new request can start during the countdown.
        tvSendMsg.setText(isFinish ? getString(R.string.account_fragment_send_msg) : seconds + "秒后重新发送");
        tvSendMsg.setEnabled(isFinish);
    }

    @Override
    public void setDefaultAccount(String account) {
        etAccount.setText(account);
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setLoadingStatus(boolean isLoading) {
        // hide keeps the dialog instance, so it can be shown again by a later call.
        if (isLoading) {
            mLoadingDialog.show();
        } else {
            mLoadingDialog.hide();
        }
    }

    @Override
    public void isToSyncViolationCars() {
        // OK asks the presenter to sync the violation cars, while Cancel skips the sync and
        // finishes the holding activity.
        mSyncCarsDialog
                .withContentMessage(getText(R.string.dialog_sync_violation_cars_content).toString())
                .withOKButtonText(getText(R.string.dialog_sync_violation_cars_ok).toString())
                .onOkClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mIAuthPresenter.syncViolationCars();
                    }
                })
                .onCancelClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toMainActivity();
                    }
                })
                .show();
    }

    @Override
    public void setMsgCode(String code) {
        etMsgCode.setText(code);
    }

    @Override
    public void showTips(String tips) {
        InputMethodManager imm = (InputMethodManager) getHoldingActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // getView must be non-null here, so this must run while the fragment's view exists.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        ToastUtils.showToast(mActivity, tips);
        // Dismissing the loading dialog here means any tip also ends a pending submit's spinner.
        mLoadingDialog.dismiss();
    }

    @Override
    public void setLoginLayout() {
        rlSendMsg.setVisibility(View.GONE);
        rlPasswordConfirm.setVisibility(View.GONE);
        tvTitle.setText(R.string.account_fragment_login);
        // A transparent highlight keeps the tappable span from showing a coloured background when
        // pressed.
        tvLoginContract.setHighlightColor(Color.TRANSPARENT);
        SpannableString spannable = new SpannableString(getString(R.string.account_fragment_login_contract));
        // The span covers indices 8 to 11, because the end index is exclusive. A contract string
        // shorter than 12 characters makes setSpan throw IndexOutOfBoundsException.
        spannable.setSpan(mToAuthProtocolActivity, 8, 12, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLoginContract.setText(spannable);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan. Without it the
        // span would not respond.
        tvLoginContract.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The register variant keeps the account, message-code and password rows visible, and hides
     * the confirm row, third-party logins and forgot-password link.
     */
    @Override
    public void setRegisterLayout() {
        MobclickAgent.onEvent(mActivity, "Auto_LogIn_SignIn");
        tvTitle.setText(R.string.account_fragment_register);
        etPassword.setHint(R.string.account_fragment_hint_register_password);
        tvToRegister.setVisibility(View.GONE);
        rlPasswordConfirm.setVisibility(View.GONE);
        rlThirdParty.setVisibility(View.GONE);
        tvToExchangePassword.setVisibility(View.GONE);
        btLogin.setText(R.string.account_fragment_register_submit);

        tvLoginContract.setHighlightColor(Color.TRANSPARENT);
        SpannableString spannable = new SpannableString(getString(R.string.account_fragment_register_contract));
        // The span covers indices 7 to 10 of the register contract string, because the end index
        // is exclusive.
        spannable.setSpan(mToAuthProtocolActivity, 7, 11, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLoginContract.setText(spannable);
        tvLoginContract.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The phone-binding variant keeps the account, message-code and password rows and hides every
     * extra link.
     */
    @Override
    public void setBindPhoneLayout() {
        tvToRegister.setVisibility(View.GONE);
        tvLoginContract.setVisibility(View.GONE);
        rlPasswordConfirm.setVisibility(View.GONE);
        tvToExchangePassword.setVisibility(View.GONE);
        rlThirdParty.setVisibility(View.GONE);

        tvTitle.setText(R.string.account_fragment_bind);
        btLogin.setText(R.string.account_fragment_bind_submit);
    }

    /**
     * This variant does not change the visibility of the message-code or confirm rows. It only
     * retitles the screen, hides the links and changes the password hint.
     */
    @Override
    public void setForgetPasswordLayout() {
        MobclickAgent.onEvent(mActivity, "Auto_LogIn_ForgetPassword");
        tvTitle.setText(R.string.account_fragment_find_password);
        btLogin.setText(R.string.account_fragment_find_password_submit);

        tvToRegister.setVisibility(View.GONE);
        tvToExchangePassword.setVisibility(View.GONE);
        tvLoginContract.setVisibility(View.GONE);
        rlThirdParty.setVisibility(View.GONE);

        etPassword.setHint(R.string.account_fragment_hint_new_password);
    }

    /**
     * The phone-change variant also hides the password row, leaving the account and message-code
     * rows. The account hint asks for the new number.
     */
    @Override
    public void setChangePhoneLayout() {
        tvToRegister.setVisibility(View.GONE);
        tvLoginContract.setVisibility(View.GONE);
        rlPasswordConfirm.setVisibility(View.GONE);
        rlPassword.setVisibility(View.GONE);
        rlThirdParty.setVisibility(View.GONE);

        etAccount.setHint(getText(R.string.account_fragment_hint_new_tel));
        tvTitle.setText(R.string.account_fragment_change_phone);
        btLogin.setText(R.string.account_fragment_change_phone_submit);
    }

    /**
     * onSuccess leaves the loading dialog open for the presenter's later callbacks to close, while
     * onFailure only dismisses it.
     */
    private class TokenCallback implements ILogin.TokenCallback{

        SocialType mType;

        public TokenCallback(SocialType type) {
            mType = type;
        }

        @Override
        public void onSuccess(LoginResult result) {
            mIAuthPresenter.loginByThirdParty(mType, result);
        }

        @Override
        public void onFailure() {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * A tap first hides the keyboard, then starts AuthProtocolActivity using the context captured
     * when the span was built.
     */
    private class TextViewSpanClickable extends ClickableSpan{
        private Context mContext;
        public TextViewSpanClickable(Context context){
            this.mContext = context;
        }
        @Override
        public void onClick(View widget) {
            hideSoftKeyboard(widget);
            startActivity(new Intent(mContext, AuthProtocolActivity.class));
        }
    }
}
