/*
 * Pairs a dealer record with its own selection flag, both set once through the constructor.
 */
package com.sohu.auto.sohuauto.modules.specialcar.entitys;

/**
 * 经销商
 *
 */
public class MyDealerInfo {
    public DealerInfo dealerInfo;
    public boolean isSelect;

    public MyDealerInfo(DealerInfo dealerInfo, boolean isSelect) {
        this.dealerInfo = dealerInfo;
        this.isSelect = isSelect;
    }
}
