package com.sohu.auto.account.ui.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.account.R;
import com.sohu.auto.account.presenter.EditUserInfoPresenter;
import com.sohu.auto.account.repository.AuthRepository;
import com.sohu.auto.account.ui.fragment.UserInfoFragment;
import com.sohu.auto.base.ui.BaseActivity;

/**
 * Profile page; its content is given by UserInfoFragment.
 */
@Route(path = "/account/UserInfoActivity")
public class UserInfoActivity extends BaseActivity {

    private UserInfoFragment mFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getContainerId() {
        return R.id.ll_login_activity_content;
    }

    @Override
    protected void initViews() {
        mFragment = createFragment(UserInfoFragment.class);
        new EditUserInfoPresenter(mFragment, new AuthRepository(this));
        showFragment(mFragment);
    }

    /**
     * The city picker is opened by this page (the result comes back here) and handed to the profile fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UserInfoFragment.REQUEST_CITY_EDITOR) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
