/*
 * Drives one account screen whose mode is fixed by accountType at construction: login, passport
 * login, register, forgot password, bind phone or change phone. Text callbacks store each field
 * and recompute whether submit is enabled for that mode. submit and sendMsg build parameter maps
 * for AuthRepository without callbacks; instead the presenter reacts to EventBus events on the
 * main thread. A User event starts syncing locally stored cars, a String event is read as error
 * JSON, and an SMS message event fills the code field. register must come before these events can
 * arrive, and unregister drops the subscription and stops the SMS countdown.
 */
package com.sohu.auto.sohuauto.presenters;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.telephony.SmsMessage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sohu.auto.sohuauto.contracts.AuthContract;
import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.entities.CarResponse;
import com.sohu.auto.sohuauto.entities.LoginType;
import com.sohu.auto.sohuauto.entities.NetworkError;
import com.sohu.auto.sohuauto.entities.User;
import com.sohu.auto.account.event.MessageEvent;
import com.sohu.auto.sohuauto.modules.social.LoginResult;
import com.sohu.auto.social.SocialType;
import com.sohu.auto.sohuauto.net.Session;
import com.sohu.auto.sohuauto.repository.AuthRepository;
import com.sohu.auto.sohuauto.repository.BaseRepository;
import com.sohu.auto.sohuauto.repository.CarRepository;
import com.sohu.auto.sohuauto.repository.idataresource.ICarDataResource;
import com.sohu.auto.account.utils.SMSMessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthPresenter implements AuthContract.IAuthPresenter {

    /**
     * Mode codes compared in start, isSubmitEnabled, submit and sendMsg; TYPE_PASSPORT has no case
     * in start or isSubmitEnabled, so it uses the login layout and the login submit rule.
     */
    public static final int TYPE_LOGIN = 919;// 登录
    public static final int TYPE_PASSPORT = 920;// 通行证登录
    public static final int TYPE_REGISTER = 921;// 注册
    public static final int TYPE_FORGET_PASSWORD = 922;// 忘记密码
    public static final int TYPE_BIND_PHONE = 923;// 绑定手机号
    public static final int TYPE_CHANGE_PHONE = 924;// 修改手机号

    /**
     * Overwritten by the constructor argument.
     */
    private int mAccountType = TYPE_LOGIN;

    /**
     * Countdown of 60000 ms ticking every 1000 ms, which gives about 60 ticks after each send.
     */
    private static final int COUNT_DOWN_TOTAL_TIME = 60000;// 倒计时总时间，ms
    private static final int COUNT_DOWN_UNIT = 1000;// 倒计时每次的间隔

    /**
     * Latest text reported by the view; the submit rule and every request read these fields.
     */
    private String mPassword = "";
    private String mAccount = "";

    /**
     * 验证码
     */
    private String mMsgCode = "";
    /**
     * 密码二次输入
     */
    private String mPasswordConfirm = "";

    private AuthContract.IAuthView mIAuthView;
    private AuthRepository mAuthRepository;
    private CarRepository mCarRepository;

    /**
     * Local cars found after login that await upload; set by syncLocalCarsToServer and read by
     * syncViolationCars.
     */
    List<Car> mCarsWaitToSync = new ArrayList<>();

    /**
     * One timer for the presenter's lifetime, started in sendMsg and cancelled in unregister.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(COUNT_DOWN_TOTAL_TIME, COUNT_DOWN_UNIT) {


        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms shows 59; false marks the countdown as still
            // running.
            mIAuthView.setSendMsgCountDown(millisUntilFinished / 1000, false);
        }

        @Override
        public void onFinish() {
            // true with 0 marks the countdown as finished.
            mIAuthView.setSendMsgCountDown(0L, true);
        }
    };

    /**
     * Repositories are matched by runtime type, so list order does not matter; a missing type
     * leaves its field null and other types are ignored.
     */
    public AuthPresenter(@NonNull AuthContract.IAuthView iAuthView, @Size(2) List<BaseRepository> iBaseRepositories,
                         int accountType) {
        mIAuthView = iAuthView;
        iAuthView.setPresenter(this);
        mAccountType = accountType;
        for (BaseRepository repo : iBaseRepositories) {
            if (repo instanceof AuthRepository) {
                mAuthRepository = (AuthRepository) repo;
            } else if (repo instanceof CarRepository) {
                mCarRepository = (CarRepository) repo;
            }
        }
    }

    @Override
    public void start() {
        User u = Session.getInstance().getUser();
        // Pre-fills the session user's mobile, except in change-phone mode, where the user must
        // enter a new number.
        mIAuthView.setDefaultAccount(u != null && u.mobile != null && mAccountType != TYPE_CHANGE_PHONE ? u.mobile : "");
        switch (mAccountType) {
            case TYPE_LOGIN:
            default:
                mIAuthView.setLoginLayout();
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
        }
    }

    @Override
    public void onAccountChange(String account) {
        mAccount = account;
        mIAuthView.setSubmitButtonEnabled(isSubmitEnabled());
    }

    /**
     * Required fields per mode: register and bind need account, code and password; change phone
     * needs account and code; reset needs all four; login and any other mode need account and
     * password.
     */
    private boolean isSubmitEnabled() {
        switch (mAccountType) {
            case TYPE_REGISTER:
            case TYPE_BIND_PHONE:
                return mAccount.length() > 0 && mMsgCode.length() > 0 && mPassword.length() > 0;
            case TYPE_CHANGE_PHONE:
                return mAccount.length() > 0 && mMsgCode.length() > 0;
            case TYPE_FORGET_PASSWORD:
                return mAccount.length() > 0 && mPassword.length() > 0 && mPasswordConfirm.length() > 0 && mMsgCode.length() > 0;
            case TYPE_LOGIN:
            default:
                return mAccount.length() > 0 && mPassword.length() > 0;
        }
    }

    @Override
    public void onPasswordChange(String password) {
        mPassword = password;
        mIAuthView.setSubmitButtonEnabled(isSubmitEnabled());
    }

    @Override
    public void onPasswordConfirmChange(String PasswordConfirm) {
        mPasswordConfirm = PasswordConfirm;
        mIAuthView.setSubmitButtonEnabled(isSubmitEnabled());
    }

    @Override
    public void onMsgCodeChange(String s) {
        mMsgCode = s;
        mIAuthView.setSubmitButtonEnabled(isSubmitEnabled());
    }

    @Override
    public void register() {
        // Must pair with unregister so the default bus does not keep this presenter after the
        // screen goes away.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
        mCountDownTimer.cancel();
    }

    @Override
    public void submit() {
        // There is no default case, so an unlisted mode makes submit do nothing.
        switch (mAccountType) {
            case TYPE_PASSPORT:
                passportLogin();
                break;
            case TYPE_LOGIN:
                login();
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
        }
    }

    private void passportLogin() {
        Map<String, Object> params = new HashMap<>();
        params.put("passport", mAccount);
        params.put("password", mPassword);
        // Passport login sends passport and password keys through the repository's register call.
        mAuthRepository.register(params);
    }

    private void bind(boolean isChange) {
        Map<String, Object> params = new HashMap<>();
        // Change mode sends the typed number as new_mobile and the session user's mobile as
        // mobile; bind mode sends the typed number with the password. Both add the SMS code.
        if (isChange) {
            params.put("new_mobile", mAccount);
            params.put("mobile", Session.getInstance().getUser().mobile);
        } else {
            params.put("mobile", mAccount);
            params.put("password", mPassword);
        }
        params.put("smscode", mMsgCode);
        mAuthRepository.bindPhone(params, isChange);
    }

    private void resetPWD() {
        // Both entries are compared before any request; on mismatch only a tip is shown.
        if (!mPassword.equals(mPasswordConfirm)) {
            mIAuthView.showTips("密码不一致");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", mAccount);
            params.put("smscode", mMsgCode);
            params.put("new_password", mPassword);
            mAuthRepository.resetPWD(params);
        }
    }

    private void login() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mAccount);
        params.put("password", mPassword);
        mAuthRepository.login(params);
    }


    private void userRegister() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mAccount);
        params.put("smscode", mMsgCode);
        params.put("password", mPassword);
        mAuthRepository.register(params);
    }


    /**
     * Parses error JSON into NetworkError and shows its message; input that fails to parse is
     * dropped with no tip.
     */
    private void onErrorResponse(String error) {
        NetworkError ne;
        try {
            ne = new Gson().fromJson(error, NetworkError.class);
        } catch (JsonParseException e) {
            return;
        }
        mIAuthView.showTips(ne.errorMsg);
    }

    @Override
    public void sendMsg() {
        // With no account entered, no request is sent and the countdown does not start.
        if (mAccount.length() == 0) return;
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mAccount);
        // Login and passport modes get no type entry in the request.
        switch (mAccountType) {
            case TYPE_REGISTER:
                params.put("type", LoginType.REGISTER);
                break;
            case TYPE_FORGET_PASSWORD:
                params.put("type", LoginType.RESET_PASSWORD);
                break;
            case TYPE_BIND_PHONE:
                params.put("type", LoginType.BIND_MOBILE);
                break;
            case TYPE_CHANGE_PHONE:
                params.put("type", LoginType.CHANGE_MOBILE);
                break;
        }
        // The countdown starts when the request is sent, whatever the request's result.
        mCountDownTimer.start();
        mAuthRepository.getSMSCode(params);
    }

    @Override
    public void loginByThirdParty(SocialType type, LoginResult result) {

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> subParams = new HashMap<>();

        // Both platforms send the token; only WeChat also sends the openid.
        subParams.put("access_token", result.token);

        if (SocialType.SINA.equals(type)) {
            params.put("weibo", subParams);
        } else if (SocialType.WECHAT.equals(type)) {
            subParams.put("openid", result.openId);
            params.put("weixin", subParams);
        } else {
            // Other social types return without sending a request.
            return;
        }
        params.put("app_key", 1);
        mAuthRepository.loginByThirdParty(params);
    }

    @Override
    public void syncViolationCars() {
        // Uploads whatever the last local load stored; before any load this list is empty.
        addLocalCarsToServer(mCarsWaitToSync);
    }

    /**
     * A User event on the bus after a successful auth starts the local car sync.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(User u) {
        syncLocalCarsToServer();
    }

    /**
     * 把本地的车辆信息同步到服务器
     */
    private void syncLocalCarsToServer() {
        mCarRepository.getLocalCars(new ICarDataResource.GetCarsCallback() {
            @Override
            public void onLoadCarsSuccess(List<Car> carList) {
                //有本地车辆时才提示页面
                if (carList == null || carList.size() == 0) {
                    mIAuthView.toMainActivity();
                } else {
                    // Cars are kept and the view asks the user; the upload waits until
                    // syncViolationCars is called.
                    mCarsWaitToSync = carList;
                    mIAuthView.isToSyncViolationCars();
                }
            }

            @Override
            public void onLoadCarsFail(Throwable throwable) {
                failedToSync();
            }
        });
    }

    /**
     * Every sync failure still sends the user to the main screen, leaving local cars in place.
     */
    private void failedToSync() {
        mIAuthView.toMainActivity();
    }

    private void addLocalCarsToServer(List<Car> cars) {
        mCarRepository.addCars(cars, new ICarDataResource.AddCarsCallback() {
            @Override
            public void onAddCarSuccess(CarResponse carResponse) {
                //同步成功后，再清空本地车辆
                clearLocalCars();
            }

            @Override
            public void onAddCarFail() {
                failedToSync();
            }
        });
    }

    /**
     * 清空本地车辆数据
     */
    private void clearLocalCars() {
        mCarRepository.clearLocalCars(new ICarDataResource.DeleteCarCallback() {
            @Override
            public void onDeleteSuccess() {
                mIAuthView.toMainActivity();
            }

            @Override
            public void onDeleteFail(Throwable throwable) {
                failedToSync();
            }
        });
    }

    /**
     * Any String posted on the bus is handled as an error response body.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(String error) {
        onErrorResponse(error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        SmsMessage smsMessage = messageEvent.smsMessage;
        // Extracts the code from the SMS body; the submit state is computed from fields already
        // stored, since mMsgCode changes only through onMsgCodeChange.
        String msgCode = SMSMessageUtil.getSMSCode(smsMessage.getMessageBody(), 6);
        mIAuthView.setSubmitButtonEnabled(isSubmitEnabled());
        mIAuthView.setMsgCode(msgCode == null ? "" : msgCode);
    }
}
