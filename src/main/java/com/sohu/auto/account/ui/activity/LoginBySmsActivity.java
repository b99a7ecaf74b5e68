/*
 * Opens the shared login fragment in SMS-code login mode and plays its own exit animation when
 * closed.
 */
package com.sohu.auto.account.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.account.R;
import com.sohu.auto.account.presenter.LoginPresenter;
import com.sohu.auto.account.repository.AuthRepository;
import com.sohu.auto.account.ui.fragment.LoginFragment;

/**
 * 验证码登陆界面
 */

@Route(path = "/account/LoginBySmsActivity")
public class LoginBySmsActivity extends BaseAuthActivity {
    @Override
    protected void initViews() {

        // All auth screens share LoginFragment and LoginPresenter. Only this type value, TYPE_LOGIN_BY_SMS, sets
        // this screen apart.
        LoginFragment loginFragment = (LoginFragment) findOrCreateFragment(LoginFragment.class, getAuthArguments(LoginPresenter.TYPE_LOGIN_BY_SMS));
        AuthRepository authRepository = new AuthRepository(this);
        new LoginPresenter(loginFragment, authRepository);
        showFragment(loginFragment);
    }

    @Override
    public void finish() {
        // super.finish() still sets RESULT_OK in BaseAuthActivity. The transition is overridden
        // afterwards because Android applies overridePendingTransition to the finish call that
        // just ran, here using the hold and right-out animations.
        super.finish();
        overridePendingTransition(R.anim.activity_hold_anim, R.anim.activity_right_out_anim);
    }
}
