package com.sohu.auto.me.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.me.entity.AssetsRecord;
import com.sohu.auto.me.entity.WalletInfo;
import com.sohu.auto.me.entity.WithdrawModel;

import java.util.List;

/**
 * 钱包相关页面：金币兑换、零钱提现和记录。
 */
public interface WalletContract {

    interface ExchangeView extends BaseView<IExchangePresenter> {
        void showWallet(WalletInfo walletInfo);

        void onExchangeSuccess(WalletInfo walletInfo);

        void showError(String message);
    }

    interface IExchangePresenter extends BasePresenter {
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
        /** refresh 为 true 时替换列表，否则追加 */
        void showRecords(List<AssetsRecord> records, boolean refresh, boolean hasMore);

        void showError(String message);
    }

    interface IRecordPresenter extends BasePresenter {
        void setType(int type);

        void loadMore();
    }
}
