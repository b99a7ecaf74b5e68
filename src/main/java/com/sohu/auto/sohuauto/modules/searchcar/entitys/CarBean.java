/*
 * Public-field data record, used in CarBrand lists, holding a name, logo URL, integer id and two
 * spelling fields.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

public class CarBean extends BaseEntity {
    public String nameZh;
    public String logoUrl;
    public int id;
    public String namePy;
    public String capitalPy;
}
