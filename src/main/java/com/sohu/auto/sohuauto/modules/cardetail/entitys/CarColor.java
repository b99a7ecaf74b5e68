/*
 * One color option for a car model: its id, the id of the model it belongs to, its name and a
 * single color value string.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

public class CarColor extends BaseEntity
{
    public long id; //颜色id
    public long modelId; //车型id
    public String colorName; //颜色名称
    public String colorValue1; // #aaaaaa
}
