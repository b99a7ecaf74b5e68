/*
 * Login and registration host. The auth type comes from the intent and defaults to TYPE_LOGIN. The
 * presenter receives a list holding an auth repository and a car repository. An SMS receiver is
 * registered in onCreate and unregistered in onDestroy, so the two calls stay paired for the
 * activity's lifetime. Every finish reports RESULT_OK to the caller.
 */
package com.sohu.auto.sohuauto.ui.activities;

import android.content.IntentFilter;
import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.presenters.AuthPresenter;
import com.sohu.auto.account.receiver.SMSReceiver;
import com.sohu.auto.sohuauto.repository.AuthRepository;
import com.sohu.auto.sohuauto.repository.BaseRepository;
import com.sohu.auto.sohuauto.repository.CarRepository;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.ui.fragments.AuthFragment;

import java.util.ArrayList;
import java.util.List;

public class AuthActivity extends BaseActivity {

    public static final String EXTRA_AUTH_TYPE = "authType";

    private AuthFragment mAuthFragment;
    private SMSReceiver mSmsReceiver;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.ll_login_activity_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows super.onCreate and is undone in onDestroy.
        registerSMSReceiver();
    }

    @Override
    protected void initViewAfterSetContentView() {
        int type = getIntent().getIntExtra(EXTRA_AUTH_TYPE, AuthPresenter.TYPE_LOGIN);
        addAccountFragment(type);
    }

    /**
     * Each call builds a new fragment, new repositories and a new presenter, then adds the
     * fragment.
     */
    public void addAccountFragment(int type) {
        mAuthFragment = AuthFragment.newInstance();
        AuthRepository authRepository = new AuthRepository(this);
        CarRepository carRepository = new CarRepository(this);
        // The repositories are listed in the order auth first, then car.
        List<BaseRepository> repositories  = new ArrayList<>();
        repositories.add(authRepository);
        repositories.add(carRepository);
        new AuthPresenter(mAuthFragment, repositories, type);
        addFragment(mAuthFragment);
    }
    
    @Override
    public void finish() {
        // The result is RESULT_OK on every exit path, whether or not authentication succeeded.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * 注册短信验证广播接受者
     */
    private void registerSMSReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // SMS_RECEIVED is an ordered broadcast, so a priority of 1000 places this receiver ahead
        // of lower-priority ones.
        filter.setPriority(1000);
        mSmsReceiver = new SMSReceiver();
        this.registerReceiver(mSmsReceiver, filter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate; skipping it would leak the
        // receiver.
        unregisterReceiver(mSmsReceiver);
    }
}
