/*
 * Base activity for the auth screens, sharing one layout and fragment container and listening for
 * incoming SMS while the screen exists.
 */
package com.sohu.auto.account.ui.activity;

import android.content.IntentFilter;
import android.os.Bundle;

import com.sohu.auto.account.R;
import com.sohu.auto.account.receiver.SMSReceiver;
import com.sohu.auto.base.ui.BaseActivity;

/**
 * 登录、注册、绑定手机、修改密码等界面父类
 */

public abstract class BaseAuthActivity extends BaseActivity {

    private SMSReceiver mSmsReceiver;

    @Override
    public void finish() {
        // Every auth screen reports success to its caller whenever finish() runs.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getContainerId() {
        return R.id.ll_login_activity_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerSMSReceiver();
    }

    /**
     * Each subclass passes its LoginPresenter type constant through here into the LoginFragment
     * arguments, under the key "type".
     */
    public Bundle getAuthArguments(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        return bundle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stays registered for the whole
        // life of the activity, not only while it is visible.
        unregisterReceiver(mSmsReceiver);
    }

    private void registerSMSReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Priority 1000 puts this receiver early among those handling the ordered SMS broadcast.
        intentFilter.setPriority(1000);
        mSmsReceiver = new SMSReceiver();
        registerReceiver(mSmsReceiver, intentFilter);
    }

}
