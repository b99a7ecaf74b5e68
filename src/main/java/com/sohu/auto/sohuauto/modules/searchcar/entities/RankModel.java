/*
 * Holds one page of CarModel items with paging figures that are all kept as strings.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;

import java.util.List;

public class RankModel extends BaseEntity{
    public String pageIndex;
    public String pageCount;
    public String pageSize;
    public String itemCount;
    public List<CarModel> items;
}
