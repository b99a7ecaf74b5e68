/*
 * Shows a WalletFragment for the wallet type the screen was opened with. initViews injects
 * walletType first, because both the fragment bundle and the slide-back setting read it.
 */
package com.sohu.auto.me.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.me.R;

import com.sohu.auto.me.ui.fragment.WalletFragment;

@Route(path = "/me/walletActivity")
public class WalletActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected int getContainerId() {
        return R.id.content;
    }

    /**
     * Filled from the intent's "type" extra by the injector and defaults to 0; MissionActivity
     * passes the page's "tab" value here.
     */
    @Autowired(name = "type")
    int walletType;

    @Override
    protected void initViews() {
        AutoRouter.getInstance().inject(this);
        Bundle bundle = new Bundle();
        bundle.putInt("type", walletType);
        // findOrCreateFragment receives the same "type" in its bundle.
        showFragment(findOrCreateFragment(WalletFragment.class, bundle));
        // Slide-back interception is enabled only when the type is 0.
        getSlideBackLayout().setInterceptEnable(walletType == 0);
    }
}
