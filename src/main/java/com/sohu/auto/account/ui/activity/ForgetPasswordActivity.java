package com.sohu.auto.account.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.account.presenter.LoginPresenter;
import com.sohu.auto.account.repository.AuthRepository;
import com.sohu.auto.account.ui.fragment.LoginFragment;

/**
 * 忘记密码界面
 */

@Route(path = "/account/ForgetPasswordActivity")
public class ForgetPasswordActivity extends BaseAuthActivity {
    @Override
    protected void initViews() {

        // All auth screens share LoginFragment and LoginPresenter. Only this type value, TYPE_FORGET_PASSWORD, sets
        // this screen apart.
        LoginFragment loginFragment = (LoginFragment) findOrCreateFragment(LoginFragment.class, getAuthArguments(LoginPresenter.TYPE_FORGET_PASSWORD));
        AuthRepository authRepository = new AuthRepository(this);
        new LoginPresenter(loginFragment, authRepository);
        showFragment(loginFragment);
    }
}
