/*
 * Default pictures grouped into four CarDefaultPicItem lists, one for each category field; each
 * list is null unless assigned.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;

import java.util.List;

public class CarDefaultPicResponse extends BaseEntity {

    public List<CarDefaultPicItem> dipan;
    public List<CarDefaultPicItem> neishi;
    public List<CarDefaultPicItem> waiguan;
    public List<CarDefaultPicItem> qita;
}
