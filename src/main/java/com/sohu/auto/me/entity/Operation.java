/*
 * Plain data holder for one operation row with an icon, title, hint and new-item flag. It has
 * public fields and a constructor that fills the main five.
 */
package com.sohu.auto.me.entity;

import com.sohu.auto.base.entity.BaseEntity;

public class Operation extends BaseEntity {
    public String title;
    public CharSequence hint;
    public int iconRes;
    public boolean hasNew;
    public String tag;
    public boolean isShowWallet;

    /**
     * Both are strings here, even though WalletInfo holds change as a double and coin as an int.
     */
    public String change, coin;

    public Operation() {

    }

    public Operation(int iconRes, String title, CharSequence hint, boolean hasNews, String tag) {
        this.iconRes = iconRes;
        this.title = title;
        this.hint = hint;
        this.hasNew = hasNews;
        this.tag = tag;
    }
}
