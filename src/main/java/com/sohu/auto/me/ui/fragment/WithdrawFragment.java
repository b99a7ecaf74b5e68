/*
 * Withdrawal screen driven by a presenter that is set through setPresenter and started in
 * onInitView. It parses the typed amount for the presenter and shows the remaining balance and
 * rate that the presenter returns.
 */
package com.sohu.auto.me.ui.fragment;

import android.widget.EditText;
import android.widget.TextView;

import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.me.R;
import com.sohu.auto.me.contract.WalletContract;
import com.sohu.auto.me.entity.WithdrawModel;

/**
 * Withdraw cash
 */
public class WithdrawFragment extends BaseFragment implements WalletContract.WithdrawView {

    private WalletContract.IWithdrawPresenter mPresenter;
    private TextView tvRemain;
    private TextView tvRate;
    private EditText etMoney;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_withdraw;
    }

    @Override
    protected void onInitView() {
        tvRemain = (TextView) findViewById(R.id.tv_withdraw_remain);
        tvRate = (TextView) findViewById(R.id.tv_withdraw_rate);
        etMoney = (EditText) findViewById(R.id.et_withdraw_money);
        findViewById(R.id.btn_withdraw_submit).setOnClickListener(v -> {
            double money;
            // Unparsable input, including an empty field, becomes 0 and is still passed on for the
            // presenter to judge.
            try {
                money = Double.parseDouble(etMoney.getText().toString().trim());
            } catch (NumberFormatException e) {
                money = 0;
            }
            mPresenter.withdraw(money);
        });
        mPresenter.start();
    }

    @Override
    public void showWithdrawInfo(WithdrawModel info) {
        // The model formats the remaining amount itself; the rate fills a placeholder in a string
        // resource.
        tvRemain.setText(info.getRemainMoneyWithTwoDigit());
        tvRate.setText(getString(R.string.wallet_withdraw_rate, info.rate));
    }

    @Override
    public void onWithdrawSuccess(WithdrawModel info) {
        showWithdrawInfo(info);
        // The input is cleared only on success; after an error the typed amount remains.
        etMoney.setText("");
        ToastUtils.show(getHoldingActivity(), getString(R.string.wallet_withdraw_success));
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(getHoldingActivity(), message);
    }

    @Override
    public void setPresenter(WalletContract.IWithdrawPresenter presenter) {
        mPresenter = presenter;
    }
}
