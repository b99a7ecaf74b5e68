/*
 * Lets the user enter an SMS code sent to a phone number, drawing one underlined cell per digit
 * over a hidden EditText that receives the typing. The action extra chooses the flow. For "login"
 * and "reset_password", a code of full length is submitted automatically: login goes through
 * requestLogin, and reset goes through checkSmsCode and then opens the reset-password screen. For
 * "logout", a submit button is enabled once the code is complete, and verifySmsCode calls the
 * account-logout API. initAuthViews must call findViews before setupCodeViews, because findViews
 * parses smsCodeLength. A 60-second countdown holds back the resend link.
 */
package com.sohu.auto.account.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.account.ui.listener.SimpleTextWatcher;

import com.sohu.auto.account.ui.widget.NoticeDialogFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.account.R;
import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.ApiCallback;
import com.sohu.auto.base.net.session.AccountApi;
import com.sohu.auto.base.net.session.AuthApi;
import com.sohu.auto.base.net.session.SmsCode;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.net.session.UpdateSessionEvent;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.social.SocialManager;

import com.sohu.auto.account.event.ErrorEvent;
import com.sohu.auto.account.rxentity.NoopSubscriber;
import com.sohu.auto.account.utils.DisplayUtils;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import rx.schedulers.Schedulers;

@Route(path = "/account/SmsCodeActivity")
public class SmsCodeActivity extends BaseAuthActivity2 {

    @Autowired(name = "mobile")
    public String mobile;
    @Autowired(name = "action")
    public String action;

    @Autowired(name = "code_length")
    public String codeLengthText;
    /**
     * Parsed from codeLengthText in findViews and replaced by the server's length after a resend;
     * it sets the input filter, the number of cells and when a code counts as complete.
     */
    private int smsCodeLength;

    private TextView phoneNumberView;
    private LinearLayout codeContainer;
    private TextView countdownView;
    private TextView resendView;
    private EditText codeInput;
    private SHAutoActionbar actionBar;
    private Button submitButton;

    private NoticeDialogFragment noticeFragment;

    /**
     * 短信验证码
     */
    private String smsCode;
    /**
     * With 60 000 ms ticking every 1 000 ms, the label shows at most 60000 / 1000 = 60 seconds.
     */
    private long countDownMillis = 60 * 1000;
    private long tickIntervalMillis = 1000;
    /**
     * Created once in startCountDown; onDestroy and the event handlers cancel it, so they rely on
     * initAuthViews having run.
     */
    private CountDownTimer countDownTimer;


    /**
     * 登录Action
     */
    private final String loginAction = "login";

    /**
     * 重置密码Action
     */
    private final String resetPasswordAction = "reset_password";


    @Override
    protected int getLayoutId2() {
        return R.layout.activity_sms_code;
    }

    @Override
    protected void initAuthViews() {
        findViews();
        setupCodeViews();
        bindListeners();
        startCountDown();
    }

    private void findViews() {
        phoneNumberView = (TextView) findViewById(R.id.tv_sms_phone_number);
        codeContainer = (LinearLayout) findViewById(R.id.ll_sms_code_container);
        countdownView = (TextView) findViewById(R.id.tv_sms_code_countdown);
        resendView = (TextView) findViewById(R.id.tv_sms_code_resend);
        codeInput = (EditText) findViewById(R.id.et_sms_code_temp);
        actionBar = (SHAutoActionbar) findViewById(R.id.sms_code_action_bar);
        submitButton = (Button) findViewById(R.id.btn_sms_submit);

        // Integer.valueOf throws NumberFormatException when code_length is missing or not numeric;
        // "6" gives six cells.
        smsCodeLength = Integer.valueOf(codeLengthText);

        actionBar.setTitleLineVisible(false);
        phoneNumberView.setText(" " + mobile);

        // Only the logout flow needs the explicit button, because login and reset submit on their
        // own.
        if ("logout".equals(action)) {
            submitButton.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.GONE);
        }
    }

    private void setupCodeViews() {

        // Caps typed text at smsCodeLength so the input never outgrows the cells.
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(smsCodeLength)});


        // Clearing first lets resendSmsCode call this again with a new length without stacking
        // extra cells.
        codeContainer.removeAllViews();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) codeContainer.getLayoutParams();
        params.leftMargin = DisplayUtils.dpToPx(this, 7);
        params.rightMargin = DisplayUtils.dpToPx(this, 8);

        codeContainer.setLayoutParams(params);

        codeContainer.setWeightSum(smsCodeLength);

        // One fixed 50dp-wide cell per digit, with an underline drawable under the text.
        for (int i = 0; i < smsCodeLength; i++) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this, 50), LinearLayout.LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(R.color.cG1));
            textView.setTextSize(DisplayUtils.toTextSize(this, 11));
            textView.setPadding(0, 0, DisplayUtils.dpToPx(this, 1), 0);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.bg_underline));
            textView.setCompoundDrawablePadding(DisplayUtils.dpToPx(this, 4));
            codeContainer.addView(textView);
        }
    }

    private void bindListeners() {
        // Typing goes to codeInput rather than to the cells, so tapping the cells focuses it and
        // opens the keyboard.
        codeContainer.setOnClickListener(v -> {
            codeInput.requestFocus();
            inputMethodManager.showSoftInput(codeInput, 0);
        });

        // Clearing the input also fires the watcher with empty text, which for logout resets
        // smsCode and disables the button.
        resendView.setOnClickListener(v -> {
            fillCodeDigits("");
            codeInput.setText("");
            resendSmsCode();
        });


        codeInput.requestFocus();
        // Because the length filter caps input, the length check below first passes when the last
        // digit is typed, and that is when login or reset fires.
        codeInput.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void handleTextChanged(CharSequence s, int start, int before, int count) {
                fillCodeDigits(s);
                if ("logout".equals(action)) {
                    updateSubmitState(s.length());
                    smsCode = s.toString();
                }
                if (s.length() >= smsCodeLength) {
                    if (loginAction.equals(action)) {
                        loginWithCode(s.toString());
                    } else if (resetPasswordAction.equals(action)) {
                        resetPasswordWithCode(s.toString());
                    }
                }
            }
        });

        submitButton.setOnClickListener(v -> {
            verifySmsCode();
        });

        // The button starts disabled; updateSubmitState enables it once the logout code is
        // complete.
        submitButton.setClickable(false);
    }

    private void startCountDown() {
        countDownTimer = new CountDownTimer(countDownMillis, tickIntervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds left; 45 300 ms shows 45.
                countdownView.setText(millisUntilFinished / tickIntervalMillis + getString(R.string.account_fragment_text_remaining_time_right));
            }

            @Override
            public void onFinish() {
                // When time runs out, the countdown is replaced by the resend link.
                countdownView.setVisibility(View.GONE);
                resendView.setVisibility(View.VISIBLE);
            }
        };

        countDownTimer.start();
    }

    /**
     * Cell i shows character i of s, or blank past its end; "12" on four cells fills only the
     * first two.
     */
    private void fillCodeDigits(CharSequence s) {

        for (int i = 0; i < codeContainer.getChildCount(); i++) {
            View view = codeContainer.getChildAt(i);
            if (view != null && view instanceof TextView) {
                if (i < s.length()) {
                    ((TextView) view).setText("" + s.charAt(i));
                } else {
                    ((TextView) view).setText("");
                }
            }
        }
        codeContainer.invalidate();
    }

    private void updateSubmitState(int length) {
        // Below smsCodeLength the button gets the grey style and is not clickable; at full length
        // it gets the blue style and can be clicked.
        if (length < smsCodeLength) {
            submitButton.setBackgroundResource(R.drawable.bg_f6f7fb_22);
            submitButton.setTextColor(getResources().getColor(R.color.D7DAE3));
            submitButton.setClickable(false);
        } else {
            submitButton.setBackgroundResource(R.drawable.bg_397efd_22);
            submitButton.setTextColor(getResources().getColor(R.color.white));
            submitButton.setClickable(true);
        }
    }

    private void verifySmsCode() {
        // Only the logout branch of the watcher sets smsCode, and only a complete code is sent.
        if (!TextUtils.isEmpty(smsCode) && smsCode.length() >= smsCodeLength) {
            HashMap<String, String> params = new HashMap<>();
            // Uses the mobile stored in the current Session, not the mobile extra.
            params.put("mobile", Session.getInstance().getMobile());
            params.put("smscode", smsCode);
            // bindToLifecycle ties the request to this activity's lifecycle.
            AccountApi.getInstance().logoutAccount(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new ApiCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    if(noticeFragment == null){
                        noticeFragment = new NoticeDialogFragment();
                    }

                    // The isAdded check keeps a repeated success from showing the dialog twice or
                    // logging out twice.
                    if(!noticeFragment.isAdded()){
                        noticeFragment.show(getSupportFragmentManager(), "notice");
                        Session.getInstance().logout();
                        SocialManager.getInstance(SmsCodeActivity.this, null).logout();
                    }

                }

                @Override
                public void onFailure(NetError error) {
                    ToastUtils.show(BaseApplication.getBaseApplication(), error.message);
                }
            });
        }
    }

    private void loginWithCode(String code) {
        // Without network nothing is sent, and the typed code stays in the cells.
        if (!isNetworkAvailable()) {
            return;
        }

        // authRequestHelper is shared by every request here, so it is reset before each build.
        authRequestHelper.reset();
        authRequestHelper.withGrantType("smscode").withMobile(mobile)
                .withSmsCode(code);

        // Subscribing starts the request built from grant type smscode, the mobile extra and the
        // typed code.
        requestLogin(authRequestHelper.build()).subscribe(new NoopSubscriber());
    }

    private void resetPasswordWithCode(final String smsCode) {

        if (!isNetworkAvailable()) {
            return;
        }

        authRequestHelper.reset();
        // Checks the code with type RESET_PASSWORD before leaving this screen.
        authRequestHelper.withMobile(mobile).withSmsCode(smsCode).withSmsCodeType(AuthApi.SmsCodeType.RESET_PASSWORD);
        buildSmsRequest(authRequestHelper.build()).subscribe(new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // On success: stop the timer, hide the keyboard, open the reset screen with the
                // mobile and the verified code, then finish with RESULT_OK.
                countDownTimer.cancel();

                inputMethodManager.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);

                AutoRouter.getInstance().build("/account/ResetPasswordActivity")
                        .withString("mobile", mobile)
                        .withString("sms_code", smsCode)
                        .navigation();

                finishWithResultOk();
            }

            @Override
            public void onFailure(NetError error) {
                ToastUtils.show(getApplicationContext(), error.message);
            }
        });
    }

    /**
     * 重新发送验证码
     */
    private void resendSmsCode() {
        // 重置密码使用类型0，其余使用类型4
        int codeType = resetPasswordAction.equals(action) ? AuthApi.SmsCodeType.RESET_PASSWORD : AuthApi.SmsCodeType.LOGIN_BY_SMS_CODE;

        // Reset-password codes use RESET_PASSWORD; every other action asks for LOGIN_BY_SMS_CODE.
        authRequestHelper.reset();
        authRequestHelper.withMobile(mobile).withSmsCodeType(codeType);
        requestSmsCode(authRequestHelper.build()).subscribe(new ApiCallback<SmsCode>() {
            @Override
            public void onSuccess(SmsCode data) {

                // The server may report a different code length, for example 6 instead of 4; only
                // then are the filter and cells rebuilt.
                if (smsCodeLength != data.length) {
                    smsCodeLength = data.length;

                    setupCodeViews();
                }
                // Cancel followed by start runs the full 60-second countdown again, and the resend
                // link is hidden.
                countDownTimer.cancel();
                resendView.setVisibility(View.GONE);
                countdownView.setVisibility(View.VISIBLE);
                countDownTimer.start();

                inputMethodManager.showSoftInput(codeInput, 0);
            }

            @Override
            public void onFailure(NetError error) {
                ToastUtils.show(getApplicationContext(), error.message);
            }

            @Override
            public void onCompleted() {
                // Clears the shared helper after the request completes.
                authRequestHelper.reset();
            }
        });
    }

    /**
     * Sends bodyMap to checkSmsCode with the schedulers from applySchedulers applied.
     */
    private Observable<Response<Void>> buildSmsRequest(Map<String, Object> bodyMap) {
        return AccountApi.getInstance()
                .checkSmsCode(bodyMap)
                .compose(applySchedulers());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns RESULT_OK closes this one with OK too, passing the result up
        // the chain.
        if (resultCode == RESULT_OK) {
            finishWithResultOk();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to views after the screen is destroyed.
        countDownTimer.cancel();
    }

    /**
     * A session update ends the flow: stop the timer, hide the keyboard, finish with OK, and exit
     * with the hold/bottom-out animations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSessionEvent(UpdateSessionEvent event) {
        countDownTimer.cancel();

        inputMethodManager.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);

        finishWithResultOk();

        overridePendingTransition(R.anim.activity_hold_anim, R.anim.activity_bottom_out_anim);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(ErrorEvent event) {
        // Shows the message carried by the error event.
        ToastUtils.show(getApplicationContext(), event.message);
    }
}
