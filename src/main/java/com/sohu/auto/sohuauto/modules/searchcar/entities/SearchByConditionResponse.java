/*
 * One page of SearchByConditionCar items with paging figures kept as strings, in the same shape as
 * RankModel.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import java.util.List;

public class SearchByConditionResponse {
    public String pageIndex;
    public String pageCount;
    public String pageSize;
    public String itemCount;
    public List<SearchByConditionCar> items;
}
