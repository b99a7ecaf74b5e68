/*
 * Exchange screen whose presenter is injected through setPresenter and started in onInitView. The
 * presenter reports back through showWallet, onExchangeSuccess and showError. Typed input is
 * turned into a whole coin count before it reaches the presenter.
 */
package com.sohu.auto.me.ui.fragment;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.me.R;
import com.sohu.auto.me.contract.WalletContract;
import com.sohu.auto.me.entity.WalletInfo;

import java.util.Locale;

/**
 * Exchange coins for cash
 */
public class ExchangeFragment extends BaseFragment implements WalletContract.ExchangeView {

    private WalletContract.IExchangePresenter mPresenter;
    private TextView tvCoin;
    private TextView tvChange;
    private EditText etCoin;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_exchange;
    }

    @Override
    protected void onInitView() {
        tvCoin = (TextView) findViewById(R.id.tv_exchange_coin);
        tvChange = (TextView) findViewById(R.id.tv_exchange_change);
        etCoin = (EditText) findViewById(R.id.et_exchange_coin);
        findViewById(R.id.btn_exchange_submit).setOnClickListener(v -> {
            String text = etCoin.getText().toString().trim();
            // Empty text passes isDigitsOnly, so emptiness is checked separately. Fewer than 10
            // digits keeps the value within int range, while "12a" or "9999999999" is sent as 0.
            mPresenter.exchange(TextUtils.isDigitsOnly(text) && !text.isEmpty() && text.length() < 10
                    ? Integer.parseInt(text) : 0);
        });
        mPresenter.start();
    }

    @Override
    public void showWallet(WalletInfo walletInfo) {
        tvCoin.setText(String.valueOf(walletInfo.coin));
        tvChange.setText(String.format(Locale.US, "%.2f", walletInfo.change));
    }

    @Override
    public void onExchangeSuccess(WalletInfo walletInfo) {
        showWallet(walletInfo);
        // The input is cleared only on success; after an error the typed amount stays.
        etCoin.setText("");
        ToastUtils.show(getHoldingActivity(), getString(R.string.wallet_exchange_success));
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(getHoldingActivity(), message);
    }

    @Override
    public void setPresenter(WalletContract.IExchangePresenter presenter) {
        mPresenter = presenter;
    }
}
