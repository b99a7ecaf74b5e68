/*
 * Shows the check-in reward screen using two separate account requests started in initViews. The
 * check-in result fills the streak, today's gain and make-up cost rows, and the assets result
 * fills the coin balance. The two callbacks touch different views, so they can return in either
 * order. All views must be bound before either request is issued, because the callbacks write to
 * them directly.
 */
package com.sohu.auto.me.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.me.R;
import com.sohu.auto.me.entity.Assets;
import com.sohu.auto.me.entity.CheckIn;
import com.sohu.auto.me.model.CallbackSubscriber;
import com.sohu.auto.me.repositiory.AccountRepository;

/**
 * 签到奖励：连续签到天数、今日所得、金币余额和补签花费。
 */
public class CheckInActivity extends BaseActivity {

    /**
     * Streak row; when loading check-in info fails it shows the load-failed message instead.
     */
    private TextView tvDays;
    private TextView tvToday;
    private TextView tvCoins;
    private TextView tvRecheck;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_in;
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void initViews() {
        ((SHAutoActionbar) findViewById(R.id.toolbar)).setTitle(getString(R.string.check_in_title));
        tvDays = (TextView) findViewById(R.id.tv_check_in_days);
        tvToday = (TextView) findViewById(R.id.tv_check_in_today);
        tvCoins = (TextView) findViewById(R.id.tv_check_in_coins);
        tvRecheck = (TextView) findViewById(R.id.tv_check_in_recheck);

        // One repository instance per screen serves both requests.
        AccountRepository repository = new AccountRepository(this);
        repository.getCheckInfo(new AccountRepository.GetCheckInfoCallback() {
            @Override
            public void getCheckInfoSuccess(CheckIn result) {
                showCheckIn(result);
            }

            @Override
            public void getCheckInfoFail(Throwable throwable) {
                // Only the days row reports the failure; the today and make-up rows keep their
                // layout defaults.
                tvDays.setText(R.string.check_in_load_failed);
            }
        });
        repository.getAssets(new AccountRepository.GetAssetsCallback() {
            @Override
            public void getAssetsSuccess(Assets result) {
                // A missing coin count is shown as 0 rather than failing to unbox.
                tvCoins.setText(getString(R.string.check_in_coins, result.coins == null ? 0 : result.coins));
            }

            @Override
            public void getAssetsFail(Throwable throwable) {
                // 同钱包：提示服务器错误体里的 message，不是错误体（如网络不通）时给通用提示
                ToastUtils.show(CheckInActivity.this, CallbackSubscriber.messageOf(throwable));
            }
        });
    }

    /**
     * Renders a check-in result; boxed fields that come back null either fall back to 0 or hide
     * their row.
     */
    private void showCheckIn(CheckIn checkIn) {
        int days = checkIn.continuousDays == null ? 0 : checkIn.continuousDays;
        tvDays.setText(getString(R.string.check_in_days, days));
        // The today row appears only when both growth and its coin value exist, so growth without
        // coinsGrowth hides it.
        if (checkIn.growth != null && checkIn.growth.coinsGrowth != null) {
            tvToday.setText(getString(R.string.check_in_today, checkIn.growth.coinsGrowth));
            tvToday.setVisibility(View.VISIBLE);
        } else {
            tvToday.setVisibility(View.GONE);
        }
        // 断签后可用金币或补签卡补签
        if (checkIn.needRecheckIn && checkIn.recheckInCost != null) {
            // Either part of the cost may be missing; coins 5 with null cards prints as 5 and 0.
            int coins = checkIn.recheckInCost.coins == null ? 0 : checkIn.recheckInCost.coins;
            int cards = checkIn.recheckInCost.cards == null ? 0 : checkIn.recheckInCost.cards;
            tvRecheck.setText(getString(R.string.check_in_recheck, coins, cards));
            tvRecheck.setVisibility(View.VISIBLE);
        } else {
            tvRecheck.setVisibility(View.GONE);
        }
    }
}
