/*
 * Plain holder for one dealer's data, kept in public fields that are mostly strings and stay null
 * until assigned.
 */
package com.sohu.auto.searchcar.entity;

/**
 * 经销商的信息
 */
public class DealerInfo {
	public String jiangFu;//返金额度
	public String dealerId;
	public String name;
	/**
	 * isSelect and isTop start false, unlike the string fields, which start null.
	 */
	public boolean isSelect = false;
	public String address;
	public String trimId;
	public String modelId;
	public String brandId;
	public String phone;
	public String isAuth;
	public String level;
	public String dealerPay;
	public String jiangE;
	public String fullAddress;
	public String isComm;
	public String rank_score;
	public String priceUrl;
	public String logType;
	public String dealerType;
	public String status;
	public String price;
	public String refPrice;
	public String uname;
	public String pdate;
	
	public String cuxiaoId;
	public String cuxiaoUrl;
	public String cuxiaoName;
	
	public String kuaizhanDomain;
	public String dealerUrl;
	
	public boolean isTop = false;
	
}
