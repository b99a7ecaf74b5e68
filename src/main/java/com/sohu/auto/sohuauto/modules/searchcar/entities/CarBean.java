/*
 * One item of CarBrand.list, exposing an id, names and a logo URL as public fields with no logic.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;

public class CarBean extends BaseEntity {

    public String capitalPy;
    public String logoUrl;
    public String nameZh;
    public String namePy;
    public int id;
}
