package com.sohu.auto.account.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.account.presenter.LoginPresenter;
import com.sohu.auto.account.repository.AuthRepository;
import com.sohu.auto.account.ui.fragment.LoginFragment;

/**
 * 密码登陆界面
 */

@Route(path = "/account/LoginByPassportActivity")
public class LoginByPassportActivity extends BaseAuthActivity {

    @Override
    protected void initViews() {
        // All auth screens share LoginFragment and LoginPresenter. Only this type value, TYPE_PASSPORT, sets
        // this screen apart.
        LoginFragment loginFragment = (LoginFragment) findOrCreateFragment(LoginFragment.class, getAuthArguments(LoginPresenter.TYPE_PASSPORT));
        AuthRepository authRepository = new AuthRepository(this);
        new LoginPresenter(loginFragment, authRepository);
        showFragment(loginFragment);
    }
}
