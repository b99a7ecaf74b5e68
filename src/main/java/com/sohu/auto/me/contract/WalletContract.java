/*
 * Pairs each wallet page's view with its presenter; each view is typed by its own presenter, so
 * the presenter registers itself through setPresenter when built.
 */
package com.sohu.auto.me.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.me.entity.AssetsRecord;
import com.sohu.auto.me.entity.WalletInfo;
import com.sohu.auto.me.entity.WithdrawModel;

import java.util.List;

/**
 * Wallet pages: coin exchange, cash withdrawal and records.
 */
public interface WalletContract {

    interface ExchangeView extends BaseView<IExchangePresenter> {
        void showWallet(WalletInfo walletInfo);

        void onExchangeSuccess(WalletInfo walletInfo);

        void showError(String message);
    }

    interface IExchangePresenter extends BasePresenter {
        /**
         * A whole coin count; ExchangePresenter rejects zero, negatives and more than the loaded
         * balance.
         */
        void exchange(int coin);
    }

    interface WithdrawView extends BaseView<IWithdrawPresenter> {
        void showWithdrawInfo(WithdrawModel info);

        void onWithdrawSuccess(WithdrawModel info);

        void showError(String message);
    }

    interface IWithdrawPresenter extends BasePresenter {
        void withdraw(double money);
    }

    interface RecordView extends BaseView<IRecordPresenter> {
        /** With refresh true replaces the list, otherwise appends */
        void showRecords(List<AssetsRecord> records, boolean refresh, boolean hasMore);

        void showError(String message);
    }

    interface IRecordPresenter extends BasePresenter {
        /**
         * Type 0 is exchange, 1 withdrawal; set it before start, which loads page 1.
         */
        void setType(int type);

        /**
         * Requests the page after the last loaded one; ignored while a load is running.
         */
        void loadMore();
    }
}
