/*
 * Groups CarBean items under one cap value, alongside a list of TagSelectedCarInfo entries.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;

import java.util.List;

public class CarBrand extends BaseEntity {

    public String cap;
    public List<CarBean> list;
    public List<TagSelectedCarInfo> lstTags;

}
