/*
 * One page of CarModel results, with the paging counts kept as strings rather than numbers.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import java.util.List;

public class RankModel extends BaseEntity {
    public String pageIndex;
    public String pageCount;
    public String pageSize;
    public String itemCount;
    public List<CarModel> items;
}
