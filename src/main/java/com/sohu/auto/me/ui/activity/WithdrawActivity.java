/*
 * Hosts the withdraw screen. initViews creates a WithdrawFragment, connects it to a
 * WithdrawPresenter backed by a WithdrawModel, and then shows it in the container. The toolbar's
 * right text opens the assets record screen with type 1 after logging a "Cash_click" analytics
 * event with Region "Record".
 */
package com.sohu.auto.me.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.me.R;
import com.umeng.analytics.MobclickAgent;

import com.sohu.auto.me.ui.fragment.WithdrawFragment;

import java.util.HashMap;

import com.sohu.auto.me.model.WithdrawModel;

import com.sohu.auto.me.presenter.WithdrawPresenter;

@Route(path = "/me/WithdrawActivity")
public class WithdrawActivity extends BaseActivity {
    private SHAutoActionbar toolbar;

    private WithdrawFragment withdrawFragment;

    /**
     * Reused for every click and cleared first, so each event carries only the Region entry.
     */
    private HashMap<String, String> eventParams;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected int getContainerId() {
        return R.id.container;
    }

    @Override
    protected void initViews() {
        eventParams = new HashMap<>();

        // Created before the presenter so that the presenter can be built around this instance; it
        // is shown only after that wiring.
        withdrawFragment = createFragment(WithdrawFragment.class);

        toolbar = (SHAutoActionbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.wallet_withdraw));
        toolbar.setRightTx(getString(R.string.wallet_withdraw_record));
        toolbar.setListener(new SHAutoActionbar.ActionBarListener() {
            @Override
            public void onEvent(SHAutoActionbar.ActionBarEvent event) {
                if (SHAutoActionbar.ActionBarEvent.RIGHT_TEXT_CLICK == event) {
                    eventParams.clear();
                    eventParams.put("Region", "Record");
                    MobclickAgent.onEvent(getApplicationContext(), "Cash_click", eventParams);
                    AutoRouter.getInstance().build("/me/AssetsRecordActivity").withInt("type", 1).navigate();
                }
            }
        });

        // The presenter is not stored here; only the fragment and model are passed to it.
        new WithdrawPresenter(withdrawFragment, new WithdrawModel(this));

        showFragment(withdrawFragment);
    }
}
