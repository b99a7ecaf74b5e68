/*
 * Routed screen for binding an invite code; all of its content is a BindInviteCodeFragment placed
 * in the layout's container.
 */
package com.sohu.auto.me.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.me.R;

import com.sohu.auto.me.ui.fragment.BindInviteCodeFragment;

/**
 * 绑定邀请码
 */
@Route(path = "/me/bindInviteCodeActivity")
public class BindInviteCodeActivity extends BaseActivity {

    protected @Override
    int getLayoutId() {
        return R.layout.activity_bind_invite_code;
    }
    protected @Override
    int getContainerId() {
        return R.id.container;
    }

    protected @Override
    void initViews() {
        // The fragment is created and shown during initViews, so this activity holds no state of
        // its own.
        BindInviteCodeFragment fragment = createFragment(BindInviteCodeFragment.class);
        showFragment(fragment);
    }
}
