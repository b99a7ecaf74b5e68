/*
 * Shows the coin exchange screen: the layout supplies a toolbar and a container, and an exchange
 * fragment is shown in that container. During initViews the fragment is created, a presenter is
 * built around that fragment and a model bound to this activity, and then the fragment is shown.
 * Tapping the toolbar's right text logs an analytics event and opens the assets record screen with
 * type 0.
 */
package com.sohu.auto.me.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.me.R;
import com.umeng.analytics.MobclickAgent;

import com.sohu.auto.me.presenter.ExchangePresenter;

import com.sohu.auto.me.model.ExchangeModel;

import com.sohu.auto.me.ui.fragment.ExchangeFragment;

import java.util.HashMap;

@Route(path = "/me/CoinExchangeActivity")
public class CoinExchangeActivity extends BaseActivity {

    private SHAutoActionbar actionBar;
    private ExchangeFragment exchangeFragment;
    /**
     * One map is reused for analytics parameters, and it is cleared before each event so keys from
     * an earlier report do not carry into the next.
     */
    protected HashMap<String, String> eventParams;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_exchange;
    }

    @Override
    protected int getContainerId() {
        return R.id.container;
    }

    @Override
    protected void initViews() {
        eventParams = new HashMap<>();
        exchangeFragment = createFragment(ExchangeFragment.class);
        actionBar = (SHAutoActionbar) findViewById(R.id.toolbar);
        actionBar.setListener(new SHAutoActionbar.ActionBarListener() {
            @Override
            public void onEvent(SHAutoActionbar.ActionBarEvent event) {
                // Only the right-text tap is handled; every other toolbar event is ignored.
                if (SHAutoActionbar.ActionBarEvent.RIGHT_TEXT_CLICK == event) {
                    eventParams.clear();
                    eventParams.put("Region", "Record");
                    MobclickAgent.onEvent(getApplicationContext(), "Exchange_click", eventParams);
                    AutoRouter.getInstance().build("/me/AssetsRecordActivity").withInt("type", 0).navigate();
                }
            }
        });
        // presenter 在构造时与 fragment 绑定
        new ExchangePresenter(
                exchangeFragment,
                new ExchangeModel(this));
        // The fragment is shown only after the presenter has been built with it.
        showFragment(exchangeFragment);
    }


}
