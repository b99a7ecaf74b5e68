/*
 * Hosts a single account-binding fragment in the layout's container, under the shared action bar.
 * The fragment is added only when savedInstanceState is null. After recreation the fragment
 * manager restores the existing one, so it is never added twice. The two public constants name
 * intent extras for a mobile number and a message captcha.
 */
package com.sohu.auto.sohuauto.modules.account.activity;

import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.modules.account.BindAccountFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

public class BindAccountActivity extends BaseActivity {

    public static final String INTENT_EXTRA_MOBILE = "mobile";
    public static final String INTENT_EXTRA_MSGCAPTCHA = "msgCaptcha";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        ActionbarUtils.setUpActionBar(BindAccountActivity.this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ll_bind_account_activity, new BindAccountFragment())
                    .commit();
        }
    }
}
