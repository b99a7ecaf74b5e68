/*
 * Last step of password recovery: the user types a new password twice, and the change button is
 * enabled once both fields have at least 6 characters. The text watchers keep the current text in
 * firstPassword and againPassword. A tap checks that both are non-empty and equal before sending.
 * The reset request carries the mobile and SMS code received as intent extras plus the new
 * password, and on success the screen opens password login and closes.
 */
package com.sohu.auto.account.ui.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.sohu.auto.account.ui.listener.SimpleTextWatcher;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.account.R;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.net.ApiCallback;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.session.AccountApi;
import com.sohu.auto.base.utils.ToastUtils;


import retrofit2.Response;
import rx.Observable;

import java.util.Map;

@Route(path = "/account/ResetPasswordActivity")
public class ResetPasswordActivity extends BaseAuthActivity2 {

    @Autowired(name = "mobile")
    public String mobile;

    @Autowired(name = "sms_code")
    public String smsCode;

    private EditText firstPasswordEdit;
    private EditText againPasswordEdit;
    private Button changeButton;

    /**
     * Kept current by the text watchers, and compared and sent when the button is tapped.
     */
    private String firstPassword;
    private String againPassword;

    @Override
    protected int getLayoutId2() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initAuthViews() {
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        firstPasswordEdit = (EditText) findViewById(R.id.et_reset_pwd_first);
        againPasswordEdit = (EditText) findViewById(R.id.et_reset_pwd_again);
        changeButton = (Button) findViewById(R.id.btn_reset_pwd_change);
    }

    private void bindListeners() {
        firstPasswordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                firstPassword = s.toString();
                // Unlike the login screens, the disable call is made on every short input, not
                // only when the button is enabled. Example: "abc123" with "abc12" gives lengths 6
                // and 5, so the button is disabled.
                if (s.length() >= 6 && againPasswordEdit.getText().length() >= 6) {
                    changeButton.setEnabled(true);
                } else {
                    changeButton.setEnabled(false);
                }
            }
        });

        againPasswordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                againPassword = s.toString();
                if (s.length() >= 6 && firstPasswordEdit.getText().length() >= 6) {
                    changeButton.setEnabled(true);
                } else {
                    changeButton.setEnabled(false);
                }
            }
        });

        changeButton.setOnClickListener(v -> {
            // Lengths are already gated by the button. This catches a mismatch: "abc123" and
            // "abc124" show the not-the-same toast and no request is sent.
            if (TextUtils.isEmpty(firstPassword) || TextUtils.isEmpty(againPassword)
                    || !firstPassword.equals(againPassword)) {
                ToastUtils.show(getApplicationContext(), getString(R.string.not_the_same_password));
                return;
            }

            resetPassword();
        });
    }

    private void resetPassword() {
        if (!isNetworkAvailable()) {
            return;
        }

        // Reuses the builder from the base class, adding the SMS code and the new password to the
        // routed mobile.
        authRequestHelper.withMobile(mobile)
                .withSmsCode(smsCode)
                .withNewPassword(firstPassword);

        requestResetPassword(authRequestHelper.build())
                .subscribe(new ApiCallback<Void>() {

                    @Override
                    public void onSuccess(Void aVoid) {
                        inputMethodManager.hideSoftInputFromWindow(firstPasswordEdit.getWindowToken(), 0);
                        ToastUtils.show(getApplicationContext(), getString(R.string.reset_password_success));
                        // Opens the password-login screen so the user can sign in with the new
                        // password, then closes this screen.
                        AutoRouter.getInstance().navigate("/account/AccountLoginActivity");
                        finish();
                    }

                    @Override
                    public void onFailure(NetError error) {
                        // On failure the screen stays open with the button still enabled, so the
                        // user can tap again.
                        ToastUtils.show(getApplicationContext(), error.message);
                    }
                });
    }

    private Observable<Response<Void>> requestResetPassword(Map<String, Object> params) {
        // Uses the same IO-to-main-thread and lifecycle transformer as the base class's requests.
        return AccountApi.getInstance().resetPassword(params)
                .compose(applySchedulers());
    }
}
