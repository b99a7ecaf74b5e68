/*
 * Color entry tied to a model id, with a name and string color values.
 */
package com.sohu.auto.searchcar.entity;

import com.sohu.auto.base.entity.BaseEntity;

public class CarColor extends BaseEntity{
    public long modelId;
    public String colorName;
    public String[] colorValues;
}
