/*
 * Holds the last wallet the server returned. start loads and shows it, and exchange checks the
 * amount against it before calling the model. A successful exchange replaces it with the returned
 * wallet.
 */
package com.sohu.auto.me.presenter;

import com.sohu.auto.me.contract.WalletContract;
import com.sohu.auto.me.entity.WalletInfo;
import com.sohu.auto.me.model.DataCallback;
import com.sohu.auto.me.model.ExchangeModel;

/**
 * Exchanges coins for cash. The amount must be positive and at most the current coins.
 */
public class ExchangePresenter implements WalletContract.IExchangePresenter {

    private final WalletContract.ExchangeView mView;
    private final ExchangeModel mModel;
    /**
     * Null until start succeeds; while it is null the balance check is skipped and only the server
     * can refuse.
     */
    private WalletInfo mWallet;

    public ExchangePresenter(WalletContract.ExchangeView view, ExchangeModel model) {
        mView = view;
        mModel = model;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        mModel.getWallet(new DataCallback<WalletInfo>() {
            @Override
            public void onSuccess(WalletInfo data) {
                mWallet = data;
                mView.showWallet(data);
            }

            @Override
            public void onFailure(String message) {
                mView.showError(message);
            }
        });
    }

    @Override
    public void exchange(int coin) {
        if (coin <= 0) {
            mView.showError("请输入要兑换的金币数");
            return;
        }
        // E.g. with 500 coins held, asking for 600 shows 金币不足 without sending a request.
        if (mWallet != null && coin > mWallet.coin) {
            mView.showError("金币不足");
            return;
        }
        mModel.exchange(coin, new DataCallback<WalletInfo>() {
            @Override
            public void onSuccess(WalletInfo data) {
                // Keeping the returned wallet means the next check uses the new balance.
                mWallet = data;
                mView.onExchangeSuccess(data);
            }

            @Override
            public void onFailure(String message) {
                mView.showError(message);
            }
        });
    }
}
