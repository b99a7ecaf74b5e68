/*
 * Parcel-annotated car summary whose prices, counts and ids are all strings taken as received, so
 * they need parsing before any arithmetic; isNew alone is a boxed Integer that stays null when
 * absent.
 */
package com.sohu.auto.searchcar.entity;

import com.sohu.auto.base.entity.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class CarInfo extends BaseEntity {
    public String id;//车型id
    public String minPriceGuide;//价格,
    public String promotionUrl;
    public String rootBrandId;//品牌id
    public String salesNum;//pv
    public String whiteGroundFocusPic;//白色焦点图
    public String maxPriceGuide;
    public String newsUrl;
    public String nameZh;//车的名字
    public String pub;//年份
    public String price;//价格
    public String focus;
    public String title;
    public Integer isNew;
    public String rootBrandNameZh;
}
