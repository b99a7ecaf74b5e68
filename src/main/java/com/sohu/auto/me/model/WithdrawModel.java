/*
 * Wraps the two withdrawal calls of AssetsApi, reading the Session token at call time and
 * reporting through CallbackSubscriber, with a message fit to show on failure.
 */
package com.sohu.auto.me.model;

import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.respository.BaseRepository;
import com.sohu.auto.base.respository.RxLifecycleBinder;
import com.sohu.auto.me.net.AssetsApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Data of withdrawing cash
 */
public class WithdrawModel extends BaseRepository {

    public WithdrawModel(RxLifecycleBinder binder) {
        super(binder);
    }

    /**
     * The entity is written fully qualified because this class has the same simple name,
     * WithdrawModel.
     */
    public void getWithdrawInfo(DataCallback<com.sohu.auto.me.entity.WithdrawModel> callback) {
        AssetsApi.getInstance()
                .getWithdrawInfo(Session.getInstance().getAuthToken())
                .compose(defaultRxConfig())
                .subscribe(new CallbackSubscriber<>(callback));
    }

    public void withdraw(double money, DataCallback<com.sohu.auto.me.entity.WithdrawModel> callback) {
        Map<String, Object> body = new HashMap<>();
        // Amount in yuan, passed unchecked; WithdrawPresenter validates it first.
        body.put("money", money);
        AssetsApi.getInstance()
                .withdraw(Session.getInstance().getAuthToken(), body)
                .compose(defaultRxConfig())
                .subscribe(new CallbackSubscriber<>(callback));
    }
}
