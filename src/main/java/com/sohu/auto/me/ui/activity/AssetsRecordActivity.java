/*
 * Routed screen listing asset records, either exchange or withdrawal, as chosen by the injected
 * recordType. The title follows the type, and the right text opens a feedback web page. initViews
 * wires an AssetsRecordPresenter to the record fragment and its model, then passes the type to the
 * fragment as an argument.
 */
package com.sohu.auto.me.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.config.AppConfig;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.me.R;

import com.sohu.auto.me.presenter.AssetsRecordPresenter;

import com.sohu.auto.me.ui.fragment.AssetsRecordFragment;

@Route(path = "/me/AssetsRecordActivity")
public class AssetsRecordActivity extends BaseActivity {

    @Autowired
    public int recordType;

    private AssetsRecordFragment recordFragment;
    private SHAutoActionbar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assets_record;
    }

    @Override
    protected int getContainerId() {
        return R.id.container;
    }

    @Override
    protected void initViews() {
        // Must run before recordType is read below, or it stays at its default of 0.
        AutoRouter.getInstance().inject(this);
        //初始化 ActionBar
        actionBar = (SHAutoActionbar) findViewById(R.id.toolbar);
        // 0 shows the exchange-record title; any other value shows the withdrawal-record title.
        if (recordType == 0) {
            actionBar.setTitle(getString(R.string.wallet_exchange_record));
        }else {
            actionBar.setTitle(getString(R.string.wallet_withdraw_record));
        }
        actionBar.setListener(new SHAutoActionbar.ActionBarListener(){

            @Override
            public void onEvent(SHAutoActionbar.ActionBarEvent event) {
                // The right text opens the simple web screen on the feedback URL, passing the
                // session's post data.
                if (event== SHAutoActionbar.ActionBarEvent.RIGHT_TEXT_CLICK) {
                    AutoRouter.getInstance()
                            .build("/web/simple")
                            .withString("url", AppConfig.FEEDBACK_URL)
                            .withString("post_data", Session.getInstance().getPostData())
                            .withString("title", getString(R.string.feedback))
                            .navigate();
                }
            }
        });

        recordFragment = createFragment(AssetsRecordFragment.class);
        // The presenter is only built with the fragment and model; this activity keeps no
        // reference to it.
        new AssetsRecordPresenter(recordFragment, new com.sohu.auto.me.model.AssetsRecordModel(this));

        Bundle data = new Bundle();
        data.putInt("type",recordType);
        // Arguments are set before showFragment so the fragment has "type" by the time it is
        // shown.
        recordFragment.setArguments(data);
        showFragment(recordFragment);
    }
}
