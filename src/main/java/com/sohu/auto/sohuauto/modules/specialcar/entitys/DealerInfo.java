/*
 * Plain data holder for one dealer, with contact, quote, promotion and ranking fields kept as
 * strings, plus two view flags.
 */
package com.sohu.auto.sohuauto.modules.specialcar.entitys;

public class DealerInfo {
    /**
     * Both flags start false, and nothing in this class sets them, so callers own their state.
     */
    public boolean isSelect = false;
    public boolean isTop = false;
    public String name;
    public String jiangE;
    public String jiangFu;
    public String cuxiaoId;
    public String cuxiaoName;
    public String cuxiaoUrl;
    public String fullAddress;
    public String rank_score;
    public String dealerUrl;
    public String phone;
    public String address;
    public String trimId;
    public String dealerType;
    public String priceUrl;
    public String status;
    public String isComm;
    public String kuaizhanDomain;
    public String modelId;
    public String level;
    public String dealerId;
    public String isAuth;
    public String dealerPay;
    public String price;
    public String uname;
    public String logType;
    public String pdate;
    public String brandId;
    public String refPrice;

}
