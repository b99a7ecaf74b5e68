/*
 * Response body that holds two separate CarColor lists, split by which part of the car the color
 * applies to.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import java.util.List;

public class CarColorListResponse extends BaseEntity
{
    public List<CarColor> inside; //内饰颜色数据
    public List<CarColor> outside; //外观颜色数据
}
