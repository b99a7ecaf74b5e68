/*
 * Withdrawal data with public fields and getters and setters. remainMoney is boxed so that a
 * missing value stays null, and both accessors turn null into zero.
 */
package com.sohu.auto.me.entity;

import com.sohu.auto.base.entity.BaseEntity;

import java.text.DecimalFormat;

public class WithdrawModel extends BaseEntity {

    public long userId;
    public double money;
    public int remainCoin;
    /**
     * Boxed Double so a missing value can be told apart from 0; the getters below map null to 0.
     */
    public Double remainMoney;
    public int rate;        // 每提现1元所需要的金币数
    public int coin;        // 要提现的金币数

    /**
     * Null returns "0". Otherwise the all-'#' pattern keeps at most two decimals, drops trailing
     * zeros and adds no grouping. For example, 12.5 gives "12.5" and 3.456 gives "3.46". The
     * decimal separator follows the default locale.
     */
    public String getRemainMoneyWithTwoDigit() {
        if (remainMoney == null) {
            return "0";
        }

        DecimalFormat df = new DecimalFormat("###################.##");
        return df.format(remainMoney);
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getRemainCoin() {
        return remainCoin;
    }

    public void setRemainCoin(int remainCoin) {
        this.remainCoin = remainCoin;
    }

    /**
     * Unboxes with a fallback of 0, so callers never get a null.
     */
    public double getRemainMoney() {
        return remainMoney == null ? 0 : remainMoney;
    }

    /**
     * The double is autoboxed, so a value set here is never null.
     */
    public void setRemainMoney(double remainMoney) {
        this.remainMoney = remainMoney;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
