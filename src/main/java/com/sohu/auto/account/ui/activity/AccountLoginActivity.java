/*
 * Password login screen: the user enters a phone number and password, and the login button is
 * enabled only when both reach their minimum lengths. A tap checks the agreement box and the
 * network, fills the shared authRequestHelper with grant type, mobile and password, stores the
 * mobile in Session, and fires requestLogin. The outcome comes back only through the EventBus
 * handlers: an UpdateSessionEvent closes the screen with RESULT_OK, and an ErrorEvent shows its
 * message. A password-reset flow started from here also closes this screen with RESULT_OK when it
 * returns successfully.
 */
package com.sohu.auto.account.ui.activity;

import android.view.ViewGroup;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sohu.auto.account.rxentity.NoopSubscriber;

import com.sohu.auto.account.ui.listener.SimpleTextWatcher;

import com.sohu.auto.account.event.ErrorEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.account.R;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.net.session.UpdateSessionEvent;
import com.sohu.auto.base.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/account/AccountLoginActivity")
public class AccountLoginActivity extends BaseAuthActivity2 {

    /**
     * Bound in bindViews. Each is non-null only after initAuthViews has run.
     */
    private EditText phoneEdit;
    private EditText passwordEdit;
    private TextView forgetPwdView;
    private Button loginButton;

    /**
     * A phone number needs at least 11 characters and a password at least 6 before login is
     * enabled. These are length checks only; the format is not checked.
     */
    private final int phoneMinLength = 11;
    private final int passwordMinLength = 6;

    @Override
    protected int getLayoutId2() {
        return R.layout.activity_account_login;
    }

    @Override
    protected void initAuthViews() {
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        phoneEdit = (EditText) findViewById(R.id.et_account_login_mobile);
        passwordEdit = (EditText) findViewById(R.id.et_account_login_password);
        forgetPwdView = (TextView) findViewById(R.id.tv_account_forget_pwd);
        loginButton = (Button) findViewById(R.id.btn_account_login);

        // Sets agreementCheckBox in the base class, which attemptLogin reads.
        bindProtocolViews((ViewGroup) findViewById(R.id.ll_login_protocol));
    }

    private void bindListeners() {
        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are checked on every change, because a change in either one can open
                // or close the gate. For example, phone "13800000000" (11 chars) with password
                // "abc12" (5) stays disabled, and typing a sixth password character enables the
                // button.
                if (s.length() >= phoneMinLength && passwordEdit.getText().length() >= passwordMinLength) {
                    loginButton.setEnabled(true);
                } else if (loginButton.isEnabled()) {
                    loginButton.setEnabled(false);
                }
            }
        });

        passwordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= passwordMinLength && phoneEdit.getText().length() >= phoneMinLength) {
                    loginButton.setEnabled(true);
                } else if (loginButton.isEnabled()) {
                    loginButton.setEnabled(false);
                }
            }
        });

        forgetPwdView.setOnClickListener(v -> {
            inputMethodManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(),0);
            // Opens the forgot-password screen for a result with request code 107. A RESULT_OK
            // from it ends up in onActivityResult below.
            AutoRouter.getInstance().navigate("/account/ForgetPasswordActivity", this, 107);
        });

        loginButton.setOnClickListener(v -> attemptLogin());
    }

    private void attemptLogin() {
        // Blocks login until the protocol checkbox is ticked. The keyboard is hidden first so the
        // toast is not covered.
        if (!agreementCheckBox.isChecked()) {
            inputMethodManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
            ToastUtils.show(getApplicationContext(), "尚未同意《用户服务协议》和《隐私政策》");
            return;
        }
        // isNetworkAvailable shows its own toast when it returns false.
        if (!isNetworkAvailable()) {
            return;
        }

        // authRequestHelper is the same builder instance for the whole life of the activity. Each
        // attempt sets these fields again before build().
        authRequestHelper.withGrantType("password")
                .withMobile(phoneEdit.getText().toString())
                .withPassword(passwordEdit.getText().toString());

        // The mobile is stored before the request is sent, so it is kept whether or not login
        // succeeds.
        Session.getInstance().setMobile(phoneEdit.getText().toString());
        // Results emit 800 ms late and are discarded here. This screen reacts only through the
        // UpdateSessionEvent and ErrorEvent handlers below.
        requestLogin(authRequestHelper.build()).delay(800, TimeUnit.MILLISECONDS)
                .subscribe(new NoopSubscriber());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Clears both fields when an existing instance of this screen is brought back with a new
        // intent.
        super.onNewIntent(intent);
        phoneEdit.setText("");
        passwordEdit.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so RESULT_OK from any screen this activity started also
        // finishes it with RESULT_OK.
        if (resultCode == RESULT_OK) {
            finishWithResultOk();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSessionEvent(UpdateSessionEvent event) {
        finishWithResultOk();
        // Called after finish so the closing screen slides out toward the bottom.
        overridePendingTransition(0, R.anim.activity_bottom_out_anim);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(ErrorEvent errorEvent) {
        // Shows the message from any posted ErrorEvent, whichever request caused it.
        ToastUtils.show(getApplicationContext(), errorEvent.message);
    }
}
