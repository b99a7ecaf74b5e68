/*
 * Wallet overview that highlights the coin or cash column chosen by the type argument and routes
 * to exchange, withdrawal and the two record lists. The model is created in onInitView, and the
 * balance is fetched through it on every onResume. That way, returning from an exchange or a
 * withdrawal shows fresh numbers.
 */
package com.sohu.auto.me.ui.fragment;

import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.me.R;
import com.sohu.auto.me.entity.WalletInfo;
import com.sohu.auto.me.model.DataCallback;
import com.sohu.auto.me.model.ExchangeModel;

import java.util.Locale;

/**
 * My wallet: coin and cash columns (parameter type 0 coins, 1 cash, decides which column is highlighted first), leading to exchange, withdrawal and records.
 * Reads the balance again every time this page comes back.
 */
public class WalletFragment extends BaseFragment {

    private TextView tvCoin;
    private TextView tvChange;
    private ExchangeModel mModel;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_wallet;
    }

    @Override
    protected void onInitView() {
        tvCoin = (TextView) findViewById(R.id.tv_wallet_coin);
        tvChange = (TextView) findViewById(R.id.tv_wallet_change);
        int type = getArguments() == null ? 0 : getArguments().getInt("type", 0);
        // Type 1 selects the cash column; any other value, including a missing argument, selects
        // coins.
        findViewById(type == 1 ? R.id.ll_wallet_change : R.id.ll_wallet_coin).setSelected(true);

        findViewById(R.id.btn_wallet_exchange).setOnClickListener(
                v -> RouterManager.getInstance().startActivity("/me/CoinExchangeActivity"));
        findViewById(R.id.btn_wallet_withdraw).setOnClickListener(
                v -> RouterManager.getInstance().startActivity("/me/WithdrawActivity"));
        // Record type 0 lists exchanges and 1 lists withdrawals, passed as an int route parameter.
        findViewById(R.id.tv_wallet_exchange_record).setOnClickListener(v -> toRecord(0));
        findViewById(R.id.tv_wallet_withdraw_record).setOnClickListener(v -> toRecord(1));
        mModel = new ExchangeModel(getHoldingActivity());
    }

    private void toRecord(int type) {
        RouterManager.getInstance().createUri("/me/AssetsRecordActivity")
                .withInt("type", type)
                .buildByUri();
    }

    @Override
    public void onResume() {
        super.onResume();
        mModel.getWallet(new DataCallback<WalletInfo>() {
            @Override
            public void onSuccess(WalletInfo data) {
                tvCoin.setText(String.valueOf(data.coin));
                // Cash is shown with two decimals in US format, so 3.5 becomes "3.50".
                tvChange.setText(String.format(Locale.US, "%.2f", data.change));
            }

            @Override
            public void onFailure(String message) {
                // A failure only shows a toast; the last balance shown stays on screen.
                ToastUtils.show(getHoldingActivity(), message);
            }
        });
    }
}
