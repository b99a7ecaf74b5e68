/*
 * Full detail for one used car: brand, model and trim names and ids, prices, mileage and
 * registration dates, dealer contact data, a list of picture URLs and a list of promise strings.
 * In this class each explanatory comment sits on the line below the field it describes, not above
 * it.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import java.util.List;

public class SecondhandCarDetail extends BaseEntity {


    public String trimm_id;
    public String brand;
    //品牌名
    public String model;
    //车系名称
    public String trimm;
    //车型名称
    public String first_photo_link;
    public String first_license_date;
    public String mileage;
    // 里程（公里）
    public String car_price;
    // 价格
    public String guide_price;
    //指导价
    public String year_model;
    //年款
    public String color;
    //颜色
    public String car_name;
    public String contact_name;
    //车商联系人
    public String contact_phone;
    //车商联系电话
    public String car_link;


    public int car_type;
    public String dealer_address;
    //车商地址
    public String dealer_name;
    //车商名字
    public String dealer_id;
    //车商id
    public String dealer_phone;
    //车商电话号码
    public String tip_message;
    // 提示信息
    public List<String> pics;

    /**
     * Dates, engine size and release data are held as Strings exactly as received, so any date or
     * number handling must parse them first.
     */
    public String annual_inspection_date;
    public String engine_size;
    public String environmental_standards;
    public String business_time;
    public String insurance_date;
    public String brand_id;
    public String model_id;
    public String release_date;
    public String trans_drv;


    /**
     * transfer_fee_flag is an int flag rather than a boolean, like car_type above.
     */
    public int transfer_fee_flag;
    public String car_id;
    public String dict_name;//国六

    public List<String> promise;
}
