package com.sohu.auto.base.utils;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.R;

/**
 * Coin reward hint
 */
public class CoinUtils {

    private CoinUtils() {
    }

    /**
     * Shows "金币 +N" centred when coins were earned; no hint when none were earned
     */
    public static void showReward(int coin) {
        if (coin > 0) {
            ToastUtils.ShowCenter(BaseApplication.getBaseApplication(),
                    BaseApplication.getBaseApplication().getString(R.string.coin_reward, coin));
        }
    }
}
