package com.sohu.auto.base.utils;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.R;

/**
 * 金币奖励提示
 */
public class CoinUtils {

    private CoinUtils() {
    }

    /**
     * 得到金币时居中提示 "金币 +N"; 没有得到金币时不提示
     */
    public static void showReward(int coin) {
        if (coin > 0) {
            ToastUtils.ShowCenter(BaseApplication.getBaseApplication(),
                    BaseApplication.getBaseApplication().getString(R.string.coin_reward, coin));
        }
    }
}
