/*
 * Wraps the two exchange calls of AssetsApi. Each reads the auth token from Session at call time,
 * applies the shared Rx config and reports through CallbackSubscriber, which turns failures into a
 * message fit to show.
 */
package com.sohu.auto.me.model;

import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.respository.BaseRepository;
import com.sohu.auto.base.respository.RxLifecycleBinder;
import com.sohu.auto.me.entity.WalletInfo;
import com.sohu.auto.me.net.AssetsApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Data of exchanging coins for cash
 */
public class ExchangeModel extends BaseRepository {

    public ExchangeModel(RxLifecycleBinder binder) {
        super(binder);
    }

    /**
     * The wallet returned here becomes ExchangePresenter's balance for later checks.
     */
    public void getWallet(DataCallback<WalletInfo> callback) {
        AssetsApi.getInstance()
                .getWallet(Session.getInstance().getAuthToken())
                .compose(defaultRxConfig())
                .subscribe(new CallbackSubscriber<>(callback));
    }

    public void exchange(int coin, DataCallback<WalletInfo> callback) {
        // The amount is not checked here; ExchangePresenter validates it before calling.
        Map<String, Object> body = new HashMap<>();
        body.put("coin", coin);
        AssetsApi.getInstance()
                .exchange(Session.getInstance().getAuthToken(), body)
                .compose(defaultRxConfig())
                .subscribe(new CallbackSubscriber<>(callback));
    }
}
