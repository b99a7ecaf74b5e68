/*
 * One page of discounted-car listings with its paging counters, which are boxed and stay null when
 * absent.
 */
package com.sohu.auto.sohuauto.modules.specialcar.entitys;

import java.util.List;

public class SpecialCarResult {
    public Integer currentPage;//当前页
    public Integer pageSize;//每页数量
    public Integer totalSize;//总数量
    public Integer totalPage;//总页数
    public List<SpecialCar> list;
}
