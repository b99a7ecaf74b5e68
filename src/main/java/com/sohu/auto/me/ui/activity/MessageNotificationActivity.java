/*
 * Hosts a single MessageNotificationFragment in the fl_message_notification_container view, shown
 * from initViews after router injection.
 */
package com.sohu.auto.me.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.me.R;

import com.sohu.auto.me.ui.fragment.MessageNotificationFragment;

@Route(path = "/me/MessageNotificationActivity")
public class MessageNotificationActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_notification;
    }

    @Override
    protected int getContainerId() {
        return R.id.fl_message_notification_container;
    }

    @Override
    protected void initViews() {
        AutoRouter.getInstance().inject(this);
        showFragment(new MessageNotificationFragment());
    }
}
