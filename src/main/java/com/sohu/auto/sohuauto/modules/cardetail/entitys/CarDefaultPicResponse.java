/*
 * Default pictures for a car, returned as four CarDefaultPicItem lists, one per picture category.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import java.util.List;

public class CarDefaultPicResponse extends BaseEntity
{
    public List<CarDefaultPicItem> dipan;//底盘图片
    public List<CarDefaultPicItem> neishi;//内饰图片
    public List<CarDefaultPicItem> waiguan;//外观图片
    public List<CarDefaultPicItem> qita;//其他图片
}
