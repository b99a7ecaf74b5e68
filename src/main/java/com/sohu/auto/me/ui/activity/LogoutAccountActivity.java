/*
 * Shows an account-cancellation notice page: a web view loads the notice, a checkbox records
 * agreement with it, and a button starts cancellation. initViews binds the views, colours the end
 * of the agreement text and prepares one SMS-code request for the session's mobile number. A click
 * goes to requestLogout only while the session is logged in. requestLogout stops with a toast if
 * the box is unchecked. Otherwise it requests an SMS code off the main thread and, on success,
 * routes to the SMS code screen with action "logout" and the returned code length.
 */
package com.sohu.auto.me.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.ApiCallback;
import com.sohu.auto.base.net.session.SmsCode;
import com.sohu.auto.base.net.session.AuthParamBuilder;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.net.session.AccountApi;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.base.widget.SHWebView;
import com.sohu.auto.me.R;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 注销账号提示页面
 */
@Route(path = "/me/logoutAccountActivity")
public class LogoutAccountActivity extends BaseActivity {

    private SHAutoActionbar actionBar;
    private SHWebView webView;
    private CheckBox noticeCheckBox;
    private TextView noticeText;
    private InputMethodManager inputMethodManager;
    private Button logoutButton;
    /**
     * Built once in initLogoutRequest, so the mobile number inside it is the one the session held
     * when the page opened; every click reuses it through build().
     */
    private AuthParamBuilder logoutRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout_account;
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void initViews() {
        ARouter.getInstance().inject(this);
        actionBar = (SHAutoActionbar) findViewById(R.id.action_bar);
        webView = (SHWebView) findViewById(R.id.wv_web_activity_content);
        logoutButton = (Button) findViewById(R.id.btn_logout);
        noticeCheckBox = (CheckBox) findViewById(R.id.cb_logout_notice);
        noticeText = (TextView) findViewById(R.id.tv_logout_notice);

        actionBar.setTitle(getResources().getString(R.string.log_out));

        initNoticeText();
        initLogoutRequest();

        //注销账号
        logoutButton.setOnClickListener(v -> {
            // A click while logged out does nothing and shows no message.
            if (Session.getInstance().isLogin()) {
                requestLogout();
            }
        });

        webView.loadUrl("https://mobile.carportal.example/cancel_account_notice.html");
    }

    private void initNoticeText() {
        SpannableString spannableString = new SpannableString("我已阅读并同意《注销须知》");
        // The span runs from length - 6 to the end: the text has 13 characters, so it covers
        // indices 7 to 13, the six characters "《注销须知》" including both brackets; changing the text
        // means changing this offset.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cG1)),
                spannableString.length() - 6, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noticeText.setText(spannableString);
    }

    private void initLogoutRequest() {
        // Kept only so requestLogout can hide the soft keyboard before showing its toast.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        logoutRequest = new AuthParamBuilder();
        // The mobile number is read from Session here, not at click time; the type value is passed
        // to the builder as is.
        logoutRequest.withMobile(Session.getInstance().getMobile()).withSmsCodeType(5);
    }

    private void requestLogout() {
        if (!noticeCheckBox.isChecked()) {
            // The soft keyboard is hidden first so the toast that follows is not covered.
            inputMethodManager.hideSoftInputFromWindow(logoutButton.getWindowToken(), 0);
            ToastUtils.show(getApplicationContext(), "您尚未同意《注销须知》");
            return;
        }
        // The request runs on the IO scheduler and results arrive on the main thread;
        // bindToLifecycle ends the subscription with the activity's lifecycle.
        AccountApi.getInstance().getSmsCode(logoutRequest.build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(new ApiCallback<SmsCode>() {
                @Override
                public void onSuccess(SmsCode smsCode) {
                    // The mobile number is read from Session again here, and the code length is
                    // sent as a String extra.
                    AutoRouter.getInstance().build("/account/SmsCodeActivity")
                        .withString("mobile", Session.getInstance().getMobile())
                        .withString("action", "logout")
                        .withString("code_length", String.valueOf(smsCode.length))
                        .navigate();
                }

                @Override
                public void onFailure(NetError error) {
                    // The server's error message is shown as given, using the application context
                    // rather than this activity.
                    ToastUtils.show(BaseApplication.getBaseApplication(), error.message);
                }
            });
    }
}
