package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;

import java.util.List;

public class SecondhandCarDetail extends BaseEntity {
	//基本信息
	public String car_id; //车源ID
	public String car_name; //车辆名称
	public String car_price; //车辆价格
	/**
	 * Only car_type and transfer_fee_flag are ints and default to 0. Every id, price and date is a
	 * string, so parse before comparing numerically.
	 */
	public int car_type; //手动自动
	public String trans_drv; //变速箱
	public String car_link; //车源链接
	public String mileage; //行驶里程
	public String guide_price; //新车指导价
	public String brand; //品牌
	public String model; //车型车款
	public String brand_id; //品牌id
	public String model_id; //车型id
	public String color; //颜色
	public String year_model; //年款
	public String trimm; //车款
	public String dict_name; //档位
	public int transfer_fee_flag; //是否包过户费
	/**
	 * pics and promise are null until assigned, not empty lists.
	 */
	public List<String> pics; //图片列表
	//车主信息
	public String contact_name; //联系人姓名
	public String contact_phone; //联系电话
	public String dealer_name; //商户名
	public String dealer_address; //商户地址
	public String business_time; //营业时间
	public String dealer_phone; //商户电话
	public String dealer_id; //车商id
	//车辆参数
	public String engine_size; //排量
	public String environmental_standards; //环保标准
	public String first_license_date; //上牌日期
	public String annual_inspection_date; //年检到期
	public String insurance_date; //保险到期
	public String release_date; //发布日期
	public String first_photo_link; //是否有原图
	//车款参数ID
	public String trimm_id;
	public String tip_message; // 1钱详情页 置灰需要提示的信息
	/**
	 * 承诺
	 */
    public List<String> promise;

}
