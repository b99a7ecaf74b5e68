/*
 * First step of SMS login: the user enters a phone number and, once it has 11 characters, taps
 * next to request a login SMS code. On success the number is stored in Session and the SMS code
 * screen opens with the mobile, the action "login" and the code length. isRequesting stops
 * duplicate requests until a failure or a return to this screen. The action bar's right text
 * switches to password login, and a RESULT_OK from either child screen closes this one.
 */
package com.sohu.auto.account.ui.activity;

import android.view.ViewGroup;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.sohu.auto.account.ui.listener.SimpleTextWatcher;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.account.R;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.net.ApiCallback;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.session.AuthApi;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.net.session.SmsCode;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;

@Route(path = "/account/login")
public class LoginActivity2 extends BaseAuthActivity2 {

    private SHAutoActionbar actionBar;
    private EditText phoneEdit;
    private Button nextButton;
    /**
     * Set when an SMS request starts. It is cleared on failure and in onRestart, but not on
     * success, so a code can't be requested twice while the SMS screen is open.
     */
    private boolean isRequesting;

    @Autowired(name = "isToReLogin")
    boolean toReLogin;
    private final int phoneMinLength = 11;

    @Override
    protected int getLayoutId2() {
        return R.layout.activity_login2;
    }

    @Override
    protected void initAuthViews() {
        // Runs after injection in initViews, so toReLogin already holds the intent value here.
        showReLoginToast();
        initActionBar();
        initPhoneInput();
    }

    private void showReLoginToast() {
        if (toReLogin) {
            ToastUtils.show(getApplicationContext(), getString(R.string.account_fragment_re_login_toast));
        }
    }

    private void initActionBar() {
        actionBar = (SHAutoActionbar) findViewById(R.id.login_action_bar);
        actionBar.setRightTx(getString(R.string.account_login));
        actionBar.setListener(event -> {
            if (event == SHAutoActionbar.ActionBarEvent.RIGHT_TEXT_CLICK) {
                inputMethodManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                // Opens password login with request code 106. Its RESULT_OK finishes this screen
                // through onActivityResult.
                AutoRouter.getInstance().navigate("/account/AccountLoginActivity", this, 106);
                overridePendingTransition(R.anim.activity_right_in_anim, 0);
            }
        });
    }

    private void initPhoneInput() {
        phoneEdit = (EditText) findViewById(R.id.et_login_phone);
        nextButton = (Button) findViewById(R.id.btn_login_next);

        bindProtocolViews((ViewGroup) findViewById(R.id.ll_login_protocol));

        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button depends on the phone length alone. Any 11 or more characters enable
                // it.
                if (s.length() >= LoginActivity2.this.phoneMinLength) {
                    nextButton.setEnabled(true);
                } else if (nextButton.isEnabled()) {
                    nextButton.setEnabled(false);
                }
            }
        });

        nextButton.setOnClickListener(v -> attemptSendSms());
    }

    private void attemptSendSms() {
        // The agreement check comes before the isRequesting check, so an unticked box always shows
        // the toast.
        if (!agreementCheckBox.isChecked()) {
            inputMethodManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
            ToastUtils.show(getApplicationContext(), "尚未同意《用户服务协议》和《隐私政策》");
            return;
        }
        if (!isNetworkAvailable() || isRequesting) {
            return;
        }
        // Set before the request is sent, so a second tap before the response arrives returns
        // early above.
        isRequesting = true;

        authRequestHelper.withMobile(phoneEdit.getText().toString())
                .withSmsCodeType(AuthApi.SmsCodeType.LOGIN_BY_SMS_CODE);

        requestSmsCode(authRequestHelper.build())
                .subscribe(new ApiCallback<SmsCode>() {
                    @Override
                    public void onSuccess(SmsCode smsCode) {
                        inputMethodManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
                        Session.getInstance().setMobile(phoneEdit.getText().toString());
                        AutoRouter.getInstance().build("/account/SmsCodeActivity")
                                .withString("mobile", phoneEdit.getText().toString())
                                .withString("action", "login")
                                .withString("code_length", String.valueOf(smsCode.length))
                                .navigateForResult(LoginActivity2.this, 110);
                        overridePendingTransition(R.anim.activity_right_in_anim, R.anim.activity_hold_anim);
                    }

                    @Override
                    public void onFailure(NetError error) {
                        ToastUtils.show(getApplicationContext(), error.message);
                        // Cleared only on failure, so the user can retry after the error toast.
                        isRequesting = false;
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The phone field is cleared whenever the screen comes back from the stopped state, for
        // example after the SMS screen is closed.
        phoneEdit.setText("");
        // back from the SMS code page: allow requesting a new code
        isRequesting = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes on RESULT_OK from the password-login or SMS-code screen. finish then plays the
        // exit animation.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Overridden so every finish plays the slide-out-to-bottom exit, whether the user presses
        // back or a child screen returns RESULT_OK.
        overridePendingTransition(0, R.anim.activity_bottom_out_anim);
    }
}
