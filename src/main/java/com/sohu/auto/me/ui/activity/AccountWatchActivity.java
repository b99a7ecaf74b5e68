/*
 * Routed screen that shows only an AccountWatchFragment inside the layout's container;
 * BaseActivity's createFragment and showFragment do the placement.
 */
package com.sohu.auto.me.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.me.R;

import com.sohu.auto.me.ui.fragment.AccountWatchFragment;

@Route(path = "/me/accountWatchActivity")
public class AccountWatchActivity extends BaseActivity {

    private AccountWatchFragment watchFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_watch;
    }

    @Override
    protected int getContainerId() {
        return R.id.container;
    }

    @Override
    protected void initViews() {
        // The fragment is created and shown during initViews.
        watchFragment = createFragment(AccountWatchFragment.class);
        showFragment(watchFragment);
    }

}
