/*
 * One page of SearchByConditionCar results, with page index, count, size and item count all held
 * as strings.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entitys;

import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import java.util.List;

public class SearchByConditionResponse {
    public String pageIndex;
    public String pageCount;
    public String pageSize;
    public String itemCount;
    public List<SearchByConditionCar> items;
}
