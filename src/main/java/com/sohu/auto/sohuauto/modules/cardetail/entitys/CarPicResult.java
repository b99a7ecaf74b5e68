/*
 * Paged picture data for a car: total and page counts, the picture items, the two sets of matching
 * color options, and the picture categories usable for filtering.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import com.sohu.auto.sohuauto.modules.searchcar.entities.CarPic;
import java.util.List;

public class CarPicResult extends BaseEntity
{
    public long Total;
    public long PageCount;
    public List<CarPic> PicItems; //图片地址数据
    public List<CarColor> PicNColors; //适配内饰颜色数据
    public List<CarColor> PicWColors; //适配外观颜色数据
    public List<CarPicType> PicTypes; //图片分类数据
}
