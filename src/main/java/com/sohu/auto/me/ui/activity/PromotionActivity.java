/*
 * Hosts the promotion list screen: it creates a PromotionFragment, gives it a PromotionPresenter
 * backed by an AccountRepository, and shows it in R.id.container.
 */
package com.sohu.auto.me.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.me.R;
import com.sohu.auto.me.presenter.PromotionPresenter;
import com.sohu.auto.me.repositiory.AccountRepository;
import com.sohu.auto.me.ui.fragment.PromotionFragment;

@Route(path = "/me/promotionActivity")
public class PromotionActivity extends BaseActivity {

    private PromotionFragment mFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion;
    }

    @Override
    protected int getContainerId() {
        return R.id.container;
    }

    @Override
    protected void initViews() {
        mFragment = createFragment(PromotionFragment.class);
        // Passing this activity works because AccountRepository's constructor takes an
        // RxLifecycleBinder, which BaseActivity must therefore be.
        new PromotionPresenter(new AccountRepository(this), mFragment);
        showFragment(mFragment);
    }

}
