/*
 * Holds a paged picture result: a long page count and total, the picture items, the picture types
 * and two CarColor lists.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;

import java.util.List;

public class CarPicResult extends BaseEntity {

    public long PageCount;
    public long Total;
    public List<CarPic> PicItems;
    public List<CarPicType> PicTypes;
    public List<CarColor> PicWColors;
    public List<CarColor> PicNColors;
}
