/*
 * Keeps the latest withdrawal info from the server. start loads and shows it, and withdraw checks
 * the amount against its remaining cash before calling the model. A successful withdrawal replaces
 * it with the returned info.
 */
package com.sohu.auto.me.presenter;

import com.sohu.auto.me.contract.WalletContract;
import com.sohu.auto.me.entity.WithdrawModel;
import com.sohu.auto.me.model.DataCallback;

/**
 * Withdraws cash. The amount must be positive and at most the withdrawable cash.
 */
public class WithdrawPresenter implements WalletContract.IWithdrawPresenter {

    private final WalletContract.WithdrawView mView;
    /**
     * Written fully qualified because the entity WithdrawModel is imported under the same simple
     * name.
     */
    private final com.sohu.auto.me.model.WithdrawModel mModel;
    private WithdrawModel mInfo;

    public WithdrawPresenter(WalletContract.WithdrawView view, com.sohu.auto.me.model.WithdrawModel model) {
        mView = view;
        mModel = model;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        mModel.getWithdrawInfo(new DataCallback<WithdrawModel>() {
            @Override
            public void onSuccess(WithdrawModel data) {
                mInfo = data;
                mView.showWithdrawInfo(data);
            }

            @Override
            public void onFailure(String message) {
                mView.showError(message);
            }
        });
    }

    @Override
    public void withdraw(double money) {
        if (money <= 0) {
            mView.showError("请输入提现金额");
            return;
        }
        // Once info is loaded, a null remainMoney blocks every withdrawal. E.g. with 10.5
        // remaining, asking for 20 shows 可提现零钱不足 without a request. Before info loads, this check
        // is skipped.
        if (mInfo != null && (mInfo.remainMoney == null || money > mInfo.remainMoney)) {
            mView.showError("可提现零钱不足");
            return;
        }
        mModel.withdraw(money, new DataCallback<WithdrawModel>() {
            @Override
            public void onSuccess(WithdrawModel data) {
                mInfo = data;
                mView.onWithdrawSuccess(data);
            }

            @Override
            public void onFailure(String message) {
                mView.showError(message);
            }
        });
    }
}
