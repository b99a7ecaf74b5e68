/*
 * Holds one dealer's listing as strings, including ids, names, prices, addresses, a phone number
 * and several URLs, plus two boolean flags.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

public class DealerInfo {
    public String trimId;
    public String modelId;
    public String name;
    public String jiangE;
    public String jiangFu;
    public String refPrice;
    public String brandId;
    public String pdate;
    public String isAuth;
    public String cuxiaoId;
    public String status;
    public String price;
    public String isComm;
    public String cuxiaoName;
    public String dealerId;
    public String address;
    public String fullAddress;
    public String uname;
    public String phone;
    public String rank_score;
    public String cuxiaoUrl;
    public String dealerUrl;
    public String priceUrl;
    public String kuaizhanDomain;
    public String level;
    public String dealerPay;
    public String logType;
    public String dealerType;
    /**
     * isSelect and isTop are the only non-string fields. Both start as false until something sets
     * them.
     */
    public boolean isSelect = false;
    public boolean isTop = false;
}
