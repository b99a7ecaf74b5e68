/*
 * Shared base for the account screens. initViews gets the input method service, creates a fresh
 * AuthParamBuilder, injects routed extras, and then hands off to the subclass. It also offers the
 * network helpers: login and SMS-code requests run on the IO scheduler, deliver on the main
 * thread, and are bound to the activity lifecycle. It wires the agreement checkbox and the two
 * protocol links, which open the in-app web page.
 */
package com.sohu.auto.account.ui.activity;

import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sohu.auto.account.R;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.config.AppConfig;
import com.sohu.auto.base.net.session.AccountApi;
import com.sohu.auto.base.net.session.AuthParamBuilder;
import com.sohu.auto.base.net.session.SmsCode;
import com.sohu.auto.base.net.session.User;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.ToastUtils;

import com.sohu.auto.account.rxentity.UserMapper;


import retrofit2.Response;
import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;

import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * Subclasses supply the layout through getLayoutId2 and bind their views in initAuthViews,
 * which runs last in initViews.
 */
public abstract class BaseAuthActivity2 extends BaseActivity {

    /**
     * Request builder shared by a subclass across all of its requests. It is created in initViews.
     */
    protected AuthParamBuilder authRequestHelper;

    protected InputMethodManager inputMethodManager;

    /**
     * Set only by bindProtocolViews. A subclass must call that method before it reads isChecked.
     */
    protected CheckBox agreementCheckBox;

    protected abstract int getLayoutId2();

    protected abstract void initAuthViews();

    @Override
    protected int getLayoutId() {
        // The base class gets its layout from getLayoutId2, so each subclass chooses the layout
        // through that method.
        return getLayoutId2();
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void initViews() {
        // Set before initAuthViews so subclass listeners can use them.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        authRequestHelper = new AuthParamBuilder();

        // Fills @Autowired fields from the intent extras before initAuthViews reads them.
        AutoRouter.getInstance().inject(this);

        initAuthViews();
    }

    protected Observable<Response<SmsCode>> requestSmsCode(Map<String, Object> params) {
        return AccountApi.getInstance().sendSmsCode(params)
                .compose(applySchedulers());
    }

    protected Observable<Response<User>> requestLogin(Map<String, Object> params) {
        return AccountApi.getInstance().login(params)
                .map(new UserMapper())
                .compose(applySchedulers());
    }

    protected <T> Observable.Transformer<T, T> applySchedulers() {
        // subscribeOn runs the request on the IO pool and observeOn delivers results on the main
        // thread. bindToLifecycle from BaseActivity is composed last, so it wraps the whole chain.
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle());
    }

    protected boolean isNetworkAvailable() {
        // Shows the network toast and returns false when the device reports no connection. Callers
        // just return on false.
        if (!DeviceInfo.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.show(getApplicationContext(), getString(R.string.toast_network_not_enable));
            return false;
        }
        return true;
    }

    protected void bindProtocolViews(ViewGroup protocolLayout) {
        TextView userProtocolView = protocolLayout.findViewById(R.id.tv_user_protocol);
        TextView personPrivacyView = protocolLayout.findViewById(R.id.tv_person_privacy);
        agreementCheckBox = protocolLayout.findViewById(R.id.cb_agreed_protocol);

        userProtocolView.setOnClickListener(v -> openWebPage(getString(R.string.user_protocol), AppConfig.userProtocolUrl));
        // The privacy link opens personPrivacyUrl only when the channel equals "auto", and
        // personPrivacyUrlAlt for any other channel, null included.
        personPrivacyView.setOnClickListener(v -> openWebPage(getString(R.string.person_privacy),
                "auto".equals(AppConfig.channel) ? AppConfig.personPrivacyUrl : AppConfig.personPrivacyUrlAlt));
    }

    private void openWebPage(String title, String url) {
        // Opens the shared web route, passing the URL and the page title as string extras.
        AutoRouter.getInstance().build("/web/simple")
                .withString("url", url)
                .withString("title", title)
                .navigate();
    }

    protected void finishWithResultOk() {
        // The result is set before finish so the caller's onActivityResult receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
