/*
 * Groups CarBean entries under one cap string, with an optional list of TagSelectedCarInfo tags;
 * every field is public and mutable.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import com.sohu.auto.sohuauto.modules.searchcar.entities.TagSelectedCarInfo;
import java.util.List;

public class CarBrand extends BaseEntity {
    public String cap;
    public List<CarBean> list;
    //tag
    public  List<TagSelectedCarInfo> lstTags;
}
