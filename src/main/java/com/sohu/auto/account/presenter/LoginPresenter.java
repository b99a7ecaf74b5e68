/*
 * Runs the account screen in one of seven modes chosen by setAccountType: password login, passport
 * login, register, forgotten password, bind phone, change phone and SMS-code login. Each field
 * edit is stored as a string and then re-checks whether submit is allowed for the mode. submit
 * fills one shared AuthParamBuilder and sends it through AuthRepository. Sending an SMS code
 * starts a 60-second countdown. Errors, incoming SMS and session updates arrive through EventBus,
 * so register must be called before they are handled, and unregister when the screen goes away.
 */
package com.sohu.auto.account.presenter;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.telephony.SmsMessage;

import com.sohu.auto.account.contract.LoginContract;
import com.sohu.auto.account.event.AuthErrorEvent;
import com.sohu.auto.account.event.MessageEvent;
import com.sohu.auto.account.repository.AuthRepository;
import com.sohu.auto.account.rxentity.UserSubscriber;
import com.sohu.auto.account.utils.SMSMessageUtil;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.NetSubscriber;
import com.sohu.auto.base.net.session.AuthApi;
import com.sohu.auto.base.net.session.AuthParamBuilder;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.net.session.UpdateSessionEvent;
import com.sohu.auto.base.net.session.User;
import com.sohu.auto.social.LoginResult;
import com.sohu.auto.social.SocialType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPresenter implements LoginContract.IAuthPresenter {
    /**
     * Mode codes passed to setAccountType; start, isSubmitEnabled, submit and sendMsg all switch
     * on them.
     */
    public static final int TYPE_LOGIN = 919;
    public static final int TYPE_PASSPORT = 920;
    public static final int TYPE_REGISTER = 921;
    public static final int TYPE_FORGET_PASSWORD = 922;
    public static final int TYPE_BIND_PHONE = 923;
    public static final int TYPE_CHANGE_PHONE = 924;
    public static final int TYPE_LOGIN_BY_SMS = 925;

    private LoginContract.IAuthView mIAuthView;

    private AuthRepository mAuthRepository;
    /**
     * Every request method shares this one builder, and reset is called on it only after an SMS
     * code request completes.
     */
    private AuthParamBuilder mParamBuilder;

    /**
     * Password login is the mode until setAccountType is called, which must happen before start
     * for the right layout.
     */
    private int mAccountType = TYPE_LOGIN;

    private static final int COUNT_DOWN_TOTAL_TIME = 60000;
    private static final int COUNT_DOWN_UNIT = 1000;
    /**
     * The fields start empty, not null, so the length checks in isSubmitEnabled work before any
     * edit.
     */
    private String mPassword = "";
    private String mAccount = "";
    private String mMsgCode = "";
    private String mPasswordConfirm = "";
    /**
     * Counts down 60000 ms in 1000 ms ticks; onTick reports whole seconds left, e.g. 59500 ms /
     * 1000 = 59.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(COUNT_DOWN_TOTAL_TIME, COUNT_DOWN_UNIT) {

        @Override
        public void onTick(long millisUntilFinished) {
            mIAuthView.setSendMsgCountDown(millisUntilFinished / COUNT_DOWN_UNIT, false);
        }

        @Override
        public void onFinish() {
            // Reports 0 with isEnd true once the full minute has passed.
            mIAuthView.setSendMsgCountDown(0L, true);
        }
    };

    public LoginPresenter(@NonNull LoginContract.IAuthView IAuthView, AuthRepository authRepository) {
        mIAuthView = IAuthView;
        IAuthView.setPresenter(this);
        this.mAuthRepository = authRepository;
        mParamBuilder = new AuthParamBuilder();
    }

    @Override
    public void setAccountType(int type) {
        this.mAccountType = type;
    }

    @Override
    public void start() {
        User user = Session.getInstance().getUser();
        String account = "";
        // The stored mobile is prefilled except in change-phone mode, where the field holds the
        // new number that bind(true) sends.
        if (user != null && user.mobile != null && mAccountType != TYPE_CHANGE_PHONE) {
            account = user.mobile;
        }
        mIAuthView.setDefaultAccount(account);

        // Unknown types fall back to the login layout.
        switch (mAccountType) {
            case TYPE_LOGIN:
                mIAuthView.setLoginLayout();
                break;
            case TYPE_PASSPORT:
                mIAuthView.setPassportLayout();
                break;
            case TYPE_REGISTER:
                mIAuthView.setRegisterLayout();
                break;
            case TYPE_FORGET_PASSWORD:
                mIAuthView.setForgetPasswordLayout();
                break;
            case TYPE_BIND_PHONE:
                mIAuthView.setBindPhoneLayout();
                break;
            case TYPE_CHANGE_PHONE:
                mIAuthView.setChangePhoneLayout();
                break;
            case TYPE_LOGIN_BY_SMS:
                mIAuthView.setSMSLoginLayout();
                break;
            default:
                mIAuthView.setLoginLayout();
                break;
        }
    }

    @Override
    public void onAccountChange(String account) {
        mAccount = account;
        mIAuthView.setSubmitButtonEnabled(isSubmitEnabled());
    }

    /**
     * Each mode requires only the fields its submit uses. For example, in change-phone or
     * SMS-login mode an account plus a code is enough and the password is ignored. The default
     * branch covers both password and passport login.
     */
    private boolean isSubmitEnabled() {
        boolean ret;
        switch (mAccountType) {
            case TYPE_REGISTER:
            case TYPE_BIND_PHONE:
                ret = (mAccount.length() > 0) && (mMsgCode.length() > 0) &&
                        (mPassword.length() > 0);
                break;
            case TYPE_FORGET_PASSWORD:
                ret = (mAccount.length() > 0) && (mPassword.length() > 0) &&
                        (mPasswordConfirm.length() > 0) && (mMsgCode.length() > 0);
                break;
            case TYPE_CHANGE_PHONE:
            case TYPE_LOGIN_BY_SMS:
                ret = (mAccount.length() > 0) && (mMsgCode.length() > 0);
                break;
            default:
                ret = (mAccount.length() > 0) && (mPassword.length() > 0);
        }
        return ret;
    }

    @Override
    public void onPasswordChange(String pwd) {
        mPassword = pwd;
        mIAuthView.setSubmitButtonEnabled(isSubmitEnabled());
    }

    @Override
    public void onPasswordConfirmChange(String pwdConfirm) {
        mPasswordConfirm = pwdConfirm;
        mIAuthView.setSubmitButtonEnabled(isSubmitEnabled());
    }

    @Override
    public void onMsgCodeChange(String msg) {
        mMsgCode = msg;
        mIAuthView.setSubmitButtonEnabled(isSubmitEnabled());
    }

    @Override
    public void register() {
        // The guard keeps a repeated call from registering twice, which EventBus would reject with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Also stops the countdown, so its ticks no longer reach the view after the screen is torn
        // down.
        mCountDownTimer.cancel();
    }

    @Override
    public void submit() {
        // Unknown types send nothing.
        switch (mAccountType) {
            case TYPE_LOGIN:
                login();
                break;
            case TYPE_PASSPORT:
                passportLogin();
                break;
            case TYPE_REGISTER:
                userRegister();
                break;
            case TYPE_FORGET_PASSWORD:
                resetPWD();
                break;
            case TYPE_BIND_PHONE:
                bind(false);
                break;
            case TYPE_CHANGE_PHONE:
                bind(true);
                break;
            case TYPE_LOGIN_BY_SMS:
                loginBySmsCode();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the smscode grant with the account as the mobile; UserSubscriber handles the result.
     */
    private void loginBySmsCode() {
        mIAuthView.setLoadingStatus(true);
        AuthParamBuilder param = mParamBuilder
                .withGrantType("smscode")
                .withMobile(mAccount)
                .withSmsCode(mMsgCode);
        mAuthRepository.login(param.build()).subscribe(new UserSubscriber());
    }


    /**
     * In this mode the account text is sent as a passport, not as a mobile number.
     */
    private void passportLogin() {
        mIAuthView.setLoadingStatus(true);
        AuthParamBuilder param = mParamBuilder

                .withGrantType("sohu_passport")
                .withPassport(mAccount)
                .withPassword(mPassword);
        mAuthRepository.login(param.build()).subscribe(new UserSubscriber());
    }

    /**
     * With change true, the session user's current mobile is replaced by the entered number and no
     * password is sent. With false, the entered number is bound together with the password. The
     * SMS code is set in both cases.
     */
    private void bind(boolean change) {
        mIAuthView.setLoadingStatus(true);
        mParamBuilder
                .withSmsCode(mMsgCode);
        if (change) {
            AuthParamBuilder param = mParamBuilder
                    .withNewMobile(mAccount)
                    .withMobile(Session.getInstance().getUser().mobile);
            mAuthRepository.changePhone(param.build()).subscribe(new UserSubscriber());
        } else {
            AuthParamBuilder param = mParamBuilder
                    .withMobile(mAccount)
                    .withPassword(mPassword);
            mAuthRepository.bindPhone(param.build()).subscribe(new UserSubscriber());
        }
    }

    private void resetPWD() {
        // Mismatched passwords end here with a tip, without a request or any loading state.
        if (!mPassword.equals(mPasswordConfirm)) {
            mIAuthView.showTips("密码不一致");
            return;
        }
        mIAuthView.setLoadingStatus(true);
        AuthParamBuilder param = mParamBuilder
                .withMobile(mAccount)
                .withSmsCode(mMsgCode)
                .withNewPassword(mPassword);
        // Resetting a password uses its own subscriber. Success shows a tip and closes the page.
        // Failure ends loading and shows the server message directly, not through EventBus.
        mAuthRepository.resetPWD(param.build()).subscribe(new NetSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                mIAuthView.showTips("密码重置成功");
                mIAuthView.closePage();
            }

            @Override
            public void onFailure(NetError netError) {
                mIAuthView.loadingComplete();
                mIAuthView.showTips(netError.message);
            }
        });
    }

    /**
     * Uses the password grant with the account as the mobile.
     */
    private void login() {
        mIAuthView.setLoadingStatus(true);
        AuthParamBuilder param = mParamBuilder
                .withGrantType("password")
                .withMobile(mAccount)
                .withPassword(mPassword);
        mAuthRepository.login(param.build()).subscribe(new UserSubscriber());
    }

    /**
     * Registers with mobile, SMS code and password; the reply is handled as a login through
     * UserSubscriber.
     */
    private void userRegister() {
        mIAuthView.setLoadingStatus(true);
        AuthParamBuilder param = mParamBuilder
                .withMobile(mAccount)
                .withSmsCode(mMsgCode)
                .withPassword(mPassword);
        mAuthRepository.register(param.build()).subscribe(new UserSubscriber());
    }

    @Override
    public void sendMsg() {
        // With an empty account, no request is sent and no countdown starts.
        if (mAccount.length() == 0) {
            return;
        }
        mParamBuilder.withMobile(mAccount);
        // The code type follows the mode; login and passport modes set none.
        switch (mAccountType) {
            case TYPE_REGISTER:
                mParamBuilder.withSmsCodeType(AuthApi.SmsCodeType.REGISTER);
                break;
            case TYPE_CHANGE_PHONE:
                mParamBuilder.withSmsCodeType(AuthApi.SmsCodeType.CHANGE_NUMBER);
                break;
            case TYPE_BIND_PHONE:
                mParamBuilder.withSmsCodeType(AuthApi.SmsCodeType.BIND_PHONE);
                break;
            case TYPE_LOGIN_BY_SMS:
                mParamBuilder.withSmsCodeType(AuthApi.SmsCodeType.LOGIN_BY_SMS_CODE);
                break;
            case TYPE_FORGET_PASSWORD:
                mParamBuilder.withSmsCodeType(AuthApi.SmsCodeType.RESET_PASSWORD);
                break;
            default:
                break;
        }
        // The countdown starts before the request, so it keeps running even when sending fails.
        mCountDownTimer.start();
        mAuthRepository.getSMSCode(mParamBuilder.build()).subscribe(new NetSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onFailure(NetError netError) {
                // Failures are posted to EventBus so that onErrorEvent shows them, which works
                // only after register.
                EventBus.getDefault().post(new AuthErrorEvent(netError.throwable, getResponse()));
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // This is the only place the shared builder is reset, once the SMS request
                // completes.
                mParamBuilder.reset();
            }
        });
    }

    @Override
    public void loginByThirdParty(SocialType type, LoginResult result) {
        // The token is set for every social type, but only Sina, WeChat and QQ set a grant type;
        // WeChat also adds the open id.
        mParamBuilder.withToken(result.token);
        if (SocialType.SINA.equals(type)) {
            mParamBuilder.withGrantType("weibo_token");
        } else if (SocialType.WECHAT.equals(type)) {
            mParamBuilder.withGrantType("weixin_token")
                    .withOpenId(result.openId);
        } else if (SocialType.QQ.equals(type)) {
            mParamBuilder.withGrantType("qq_token");
        }
        mAuthRepository.login(mParamBuilder.build()).subscribe(new UserSubscriber());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(AuthErrorEvent event) {
        // Ends loading and shows the message from AuthErrorEvent, which is either the server's
        // message or the generic fallback.
        mIAuthView.loadingComplete();
        mIAuthView.showTips(event.message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        SmsMessage smsMessage = event.smsMessage;
        // Extracts a code from the SMS body with SMSMessageUtil; a null result becomes an empty
        // field.
        String code = SMSMessageUtil.getSMSCode(smsMessage.getMessageBody(), 4);
        // The button state is worked out from the stored fields before the extracted code is
        // placed in the view.
        mIAuthView.setSubmitButtonEnabled(isSubmitEnabled());
        mIAuthView.setMsgCode(code == null ? "" : code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSessionEvent(UpdateSessionEvent event) {
        // Any session update closes the page.
        mIAuthView.closePage();
    }


}
